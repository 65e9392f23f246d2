/*
 * Builds the joining tab for a one-to-many mapping: a help-linked description, a mapped-by group,
 * a join-columns group and a collapsed table-generation group, stacked in one GridBag column. The
 * join-columns and table-definition panes are enabled only while the subject mapping has no
 * mapped-by mapping. Each of the two panes gets its own enabler, built on a new adapter over the
 * subject's "mappedByMapping" property. The join-column list is edited through an anonymous editor
 * that forwards additions, removals and lookups to the subject mapping. The table-definition pane
 * reads the subject's join table definition through a transformation model over the same subject
 * holder.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableDefinition;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWRelationshipMappingJoinColumnPair;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.JoinColumnsPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.MappedByPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.TableDefinitionPane;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This pane is used to display the joining-specific information for a
 * one-to-many mapping, such as: mapped-by mapping, join
 * columns, join table.
 *
 * @see OneToManyMappingTabbedPane
 * @see OneToManyMappingGeneralPane
 */
@SuppressWarnings("nls")
final class OneToManyMappingJoiningPane extends AbstractSubjectPane<MWOneToManyMapping>
{
	/**
     * Creates a new <code>OneToManyMappingJoiningPane</code>.
     *
     * @param parent The parent container of this pane
     * @param subjectHolder The holder of this pane's subject
     */
    OneToManyMappingJoiningPane(AbstractPane           parent,
                                ValueModel<MWOneToManyMapping> subjectHolder)
    {
        // The subject holder passed here is what later calls to subjectHolder() return, and the
        // adapters built in this class listen to it.
        super(parent, subjectHolder);
        // Registers the help topic for the whole pane, which is separate from the help link built
        // in the description.
        addHelpTopicId(this, "jpa.mapping.oneToMany.joining");
    }

    /**
     * Creates the enabler for the panes that are only enabled if the mapped-by
     * is not set.
     *
     * @return The <code>Boolean</code> to use for enabling those panes
     */
    private ValueModel<Boolean> buildComponentEnablerBooleanHolder()
    {
        // Each call wraps a new mapped-by adapter, so the two enablers never share a model. For
        // example, setting a mapped-by mapping on the subject makes the adapter report a non-null
        // value, this model yields false, and both panes become disabled; clearing it yields true
        // again.
        return new TransformationValueModel<Boolean, MWMapping>(buildMappedByHolder())
        {
            @Override
            protected Boolean transform(MWMapping value)
            {
                // This overrides transform rather than transformNonNull, unlike the table holder
                // below, so the null case arrives here and is the one that produces true.
                return (value == null);
            }
        };
    }

    /**
     * Creates the specialized <code>ColumnPairEditor</code> used for the join
     * columns.
     *
     * @return The pre-configured editor for the join columns
     */
    private JoinColumnsPane.ColumnPairEditor<MWOneToManyMapping, MWRelationshipMappingJoinColumnPair> buildJoinColumnPairEditor()
    {
        // Adapts the generic join-columns pane to this mapping. Resource keys come from the
        // one-to-many key set, and every data operation delegates to the subject mapping.
        return new JoinColumnsPane.ColumnPairEditor<MWOneToManyMapping, MWRelationshipMappingJoinColumnPair>()
        {
            public String addButtonKey()
            {
                return "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON";
            }

            public MWRelationshipMappingJoinColumnPair addColumnPair(MWOneToManyMapping subject,
                                                                     MWColumn            sourceColumn)
            {
                // The subject creates and stores the new pair, and the pane receives the pair that
                // the subject returns.
                return subject.addJoinColumnPair(sourceColumn);
            }

            public Iterator<MWColumn> candidateSourceColumns(MWOneToManyMapping subject)
            {
                // Candidate columns for both sides come from the subject, so the chooser lists
                // only what the mapping offers.
                return subject.candidateSourceJoinColumns();
            }

            public Iterator<MWColumn> candidateTargetColumns(MWOneToManyMapping subject)
            {
                return subject.candidateTargetJoinColumns();
            }

            public String chooserDialogDescriptionKey()
            {
                return "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
            }

            public String chooserDialogDescriptionTitleKey()
            {
                return "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
            }

            public String chooserDialogTitleKey()
            {
                return "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
            }

            public ListIterator<MWRelationshipMappingJoinColumnPair> columnPairs(MWOneToManyMapping subject)
            {
                return subject.joinColumnPairs();
            }

            public int columnPairsSize(MWOneToManyMapping subject)
            {
                // Walks a fresh iterator from joinColumnPairs() to count the pairs, so each call
                // costs time proportional to the number of pairs.
                return CollectionTools.size(subject.joinColumnPairs());
            }

            public boolean isPaneEnabled(MWOneToManyMapping subject)
            {
                // Repeats the mapped-by rule used by the enablers: with a mapped-by mapping set,
                // the join columns are not editable.
                return subject.getMappedByMapping() == null;
            }

            public String listName()
            {
                return "joinColumnPairs";
            }

            public String removeButtonKey()
            {
                return "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON";
            }

            public void removeColumnPair(MWOneToManyMapping             subject,
                                         MWRelationshipMappingJoinColumnPair columnPair)
            {
                // Removal is left to the subject, which keeps the list of pairs.
                subject.removeJoinColumnPair(columnPair);
            }
        };
    }

    /**
     * Creates the <code>ValueModel</code> used to hold onto the selected
     * mapped-by mapping from the given <code>MWOneToManyMapping</code>.
     *
     * @return The <code>ValueModel</code> that wraps the selected mapped-by
     * @see MWOneToManyMapping#getMappedByMapping()
     */
    private ValueModel<MWMapping> buildMappedByHolder()
    {
        // The aspect name must match the property the subject reports changes for; otherwise the
        // enablers keep a stale mapped-by value.
        return new PropertyAspectAdapter<MWMapping, MWOneToManyMapping>(subjectHolder(), "mappedByMapping")
        {
            /**
             * {@inheritDoc}
             */
            @Override
            protected MWMapping getValueFromSubject()
            {
                return this.subject.getMappedByMapping();
            }
        };
    }

    /**
     * Creates a <code>ValueModel</code> that can be used to transform the
     * <code>MWOneToManyMapping</code> into a <code>MWJoinTableDefinition</code>.
     *
     * @return The <code>ValueModel</code> holding onto a <code>MWJoinTableDefinition</code>
     */
    private ValueModel<MWJoinTableDefinition> buildTableDefinitionHolder()
    {
        // Recomputed from the current subject, so switching the selected mapping switches the join
        // table shown.
        return new TransformationValueModel<MWJoinTableDefinition, MWOneToManyMapping>(subjectHolder())
        {
            @Override
            protected MWJoinTableDefinition transformNonNull(MWOneToManyMapping value)
            {
                return value.getJoinTableDefinition();
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout()
    {
        // A single constraints object is reused for all rows. Every field is reset before each add
        // because GridBagLayout copies the constraints at add time, and any value left unset would
        // carry over from the previous row.
        GridBagConstraints constraints = new GridBagConstraints();
        setBorder(UITools.PANE_BORDER);

        // Description
        LabelArea description = buildLink(
            "ONE_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_1",
            "mapping.oneToMany.large",
            buildHelpLink("ONE_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_2", "jpa.mapping.oneToMany")
        );

        // Row 0 holds the description with no inset. Rows 1 to 3 follow with top gaps of 15, 10
        // and 10 pixels.
        constraints.gridx         = 0;
        constraints.gridy         = 0;
        constraints.gridwidth     = 1;
        constraints.gridheight    = 1;
        constraints.weightx       = 1;
        constraints.weighty       = 0;
        constraints.fill          = GridBagConstraints.HORIZONTAL;
        constraints.anchor        = GridBagConstraints.CENTER;
        constraints.insets        = new Insets(0, 0, 0, 0);
        add(description, constraints);

        // Mapped By pane
        MappedByPane mappedByPane = new MappedByPane(this);
        // Shown expanded, so the mapped-by choice is visible without user action.
        JComponent groupMappedByPane = buildExpandedTitledPane(
	    	"COMMON_MAPPED_BY_GROUP_BOX",
	    	mappedByPane
        );

        constraints.gridx         = 0;
        constraints.gridy         = 1;
        constraints.gridwidth     = 1;
        constraints.gridheight    = 1;
        constraints.weightx       = 1;
        constraints.weighty       = 0;
        constraints.fill          = GridBagConstraints.HORIZONTAL;
        constraints.anchor        = GridBagConstraints.CENTER;
        constraints.insets        = new Insets(15, 0, 0, 0);
        add(groupMappedByPane, constraints);
        // Registering the pane with the aligners lets its labels line up with those of the other
        // groups.
        addToAligners(mappedByPane);

        // Join columns pair pane
        JoinColumnsPane<?, ?> joinColumnsPane = new JoinColumnsPane<MWOneToManyMapping, MWRelationshipMappingJoinColumnPair>(
	        this,
	        buildJoinColumnPairEditor()
        );

        JComponent groupJoinColumnsPane = buildExpandedTitledPane(
            "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX",
	        joinColumnsPane
        );

        constraints.gridx         = 0;
        constraints.gridy         = 2;
        constraints.gridwidth     = 1;
        constraints.gridheight    = 1;
        constraints.weightx       = 1;
        constraints.weighty       = 0;
        constraints.fill          = GridBagConstraints.HORIZONTAL;
        constraints.anchor        = GridBagConstraints.CENTER;
        constraints.insets        = new Insets(10, 0, 0, 0);
        add(groupJoinColumnsPane, constraints);
        addToAligners(joinColumnsPane);
        // Enabling depends only on the mapped-by value, not on the join columns themselves.
        installJoinColumnsPaneEnabler(joinColumnsPane);

        // Join table pane
        TableDefinitionPane tableDefinitionPane = new TableDefinitionPane(this, buildTableDefinitionHolder());
        // Unlike the two groups above, table generation starts collapsed.
        JComponent groupTableDefinitionPane = buildCollapsedTitledPane(
        	"COMMON_TABLE_GENERATION_GROUP_BOX",
        	tableDefinitionPane
        );

        constraints.gridx         = 0;
        constraints.gridy         = 3;
        constraints.gridwidth     = 1;
        constraints.gridheight    = 1;
        constraints.weightx       = 1;
        // Only this last row has weighty 1, so it takes all extra height, and PAGE_START keeps its
        // content at the top. The rows above therefore stay packed together.
        constraints.weighty       = 1;
        constraints.fill          = GridBagConstraints.HORIZONTAL;
        constraints.anchor        = GridBagConstraints.PAGE_START;
        constraints.insets        = new Insets(10, 0, 0, 0);
        add(groupTableDefinitionPane, constraints);
        addToAligners(tableDefinitionPane);
        installTableDefinitionComponentEnabler(tableDefinitionPane);
    }

    /**
     * Installs the <code>ComponentEnabler</code> that enables/disables the join
     * columns pane based on whether no mapped-by mapping was selected or not.
     *
     * @param joinColumnsPane The pane to enable/disable based on the selected mapped-by
     */
    private void installJoinColumnsPaneEnabler(JoinColumnsPane<?, ?> joinColumnsPane)
    {
        // The enabler is not stored in a field and is created here only for its effect on the
        // pane.
        new ComponentEnabler(buildComponentEnablerBooleanHolder(), joinColumnsPane);
    }

    /**
     * Installs the <code>ComponentEnabler</code> that enables/disables the join
     * table pane based on whether no mapped-by mapping was selected or not.
     *
     * @param tableDefinitionPane The pane to enable/disable based on the selected mapped-by
     */
    private void installTableDefinitionComponentEnabler(TableDefinitionPane tableDefinitionPane)
    {
        // Uses a second, separate mapped-by holder with the same rule, so the table pane toggles
        // together with the join-columns pane.
        new ComponentEnabler(buildComponentEnablerBooleanHolder(), tableDefinitionPane);
    }
}

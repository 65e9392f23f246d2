package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableDefinition;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMappingPKColumnJoin;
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
 * <p>
 * This pane is used to present groups related to how the mapping on one side
 * of the relationship is joined to the mapping on the other side of the
 * relationship. This pane is used when the selected mapping is a 1:1
 * relationship.
 * <p>
 * The group boxes contained within this pane are:
 * <ul>
 * <li><code>Mapped By</code>
 * <li><code>Join Columns</code>
 * <li><code>Primary Key Join Columns</code>
 * <li><code>Join Table Generation</code>
 * </ul>
 */
final class OneToOneMappingJoiningPane extends AbstractSubjectPane<MWOneToOneMapping>
{
	/**
	 * Creates a new <code>OneToOneMappingJoiningPane</code>.
	 *
	 * @param parent The parent container
	 * @param subjectHolder The holder of this pane's subject, which should be
	 * the selected underlying mapping
	 */
	OneToOneMappingJoiningPane(AbstractPane parent,
	                           ValueModel<MWOneToOneMapping> subjectHolder)
	{
		super(parent, subjectHolder);

		addHelpTopicId(this, "jpa.mapping.oneToOne.joining");
	}

	/**
	 * Returns a holder of <code>Boolean</code>s. The holder will return
	 *  <code>true</code> when the <code>MWOneToOneMapping</code>'s mapped by
	 * mapping is <code>null</code>, <code>false</code> otherwise. This is
	 * used to enable the join columns and the join table definition panes.
	 *
	 * @return A holder of <code>Boolean</code>s which returns <code>true</code>
	 * when the <code>MWOneToOneMapping</code>'s mapped by mapping is
	 * <code>null</code>
	 */
	private ValueModel<Boolean> buildComponentEnablerBooleanHolder()
	{
		// The join columns, primary key join columns and join table panes become editable only
		// while no mapped by mapping is set, so this true/false turns on exactly when the holder
		// reads null.
		return new TransformationValueModel<Boolean, MWMapping>(buildMappedByHolder())
		{
			@Override
			protected Boolean transform(MWMapping value)
			{
				// A null mapped by mapping means this side owns the relationship; any non-null
				// mapping yields false.
				return (value == null);
			}
		};
	}

	/**
	 * Creates a <code>ColumnPairEditor</code> used for editing the reference
	 * key join column pairs for the subject.
	 *
	 * @return A new <code>ColumnPairEditor</code> to edit the reference key
	 * join column pairs
	 */
	private JoinColumnsPane.ColumnPairEditor<MWOneToOneMapping, MWRelationshipMappingJoinColumnPair>
	buildJoinColumnPairEditor()
	{
		return new JoinColumnsPane.ColumnPairEditor<MWOneToOneMapping, MWRelationshipMappingJoinColumnPair>()
		{
			@Override
			public String addButtonKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON";
			}

			@Override
			public MWRelationshipMappingJoinColumnPair addColumnPair(MWOneToOneMapping subject,
                                                                     MWColumn sourceColumn)
			{
				return subject.addJoinColumnPair(sourceColumn);
			}

			@Override
			public Iterator<MWColumn> candidateSourceColumns(MWOneToOneMapping subject)
			{
				return subject.candidateSourceJoinColumns();
			}

			@Override
			public Iterator<MWColumn> candidateTargetColumns(MWOneToOneMapping subject)
			{
				return subject.candidateTargetJoinColumns();
			}

			@Override
			public String chooserDialogDescriptionKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
			}

			@Override
			public String chooserDialogDescriptionTitleKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
			}

			@Override
			public String chooserDialogTitleKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
			}

			@Override
			public ListIterator<MWRelationshipMappingJoinColumnPair> columnPairs(MWOneToOneMapping subject)
			{
				return subject.joinColumnPairs();
			}

			@Override
			public int columnPairsSize(MWOneToOneMapping subject)
			{
				return subject.joinColumnPairsSize();
			}

			@Override
			public boolean isPaneEnabled(MWOneToOneMapping subject)
			{
				return (subject.getMappedByMapping() == null);
			}

			@Override
			public String listName()
			{
				// The list name is the subject's list property that the join columns pane listens
				// to; it has to match the name the mapping uses when it fires list changes, or the
				// table will not refresh.
				return "joinColumnPairs";
			}

			@Override
			public String removeButtonKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON";
			}

			@Override
			public void removeColumnPair(MWOneToOneMapping subject,
                                         MWRelationshipMappingJoinColumnPair columnPair)
			{
				subject.removeJoinColumnPair(columnPair);
			}
		};
	}

	/**
	 * Creates a holder of this pane's subject property holding the
	 * <code>MWOneToOneMapping</code>'s mapped by mapping.
	 *
	 * @return A newly created <code>ValueModel</code> representing the
	 * <code>MWOneToOneMapping</code>'s mapped by mapping
	 */
	private ValueModel<MWMapping> buildMappedByHolder()
	{
		// The "mappedByMapping" property name ties this adapter to the subject's change
		// notification, so the enabler re-evaluates whenever the mapped by mapping changes; it
		// must match the property name the mapping fires.
		return new PropertyAspectAdapter<MWMapping, MWOneToOneMapping>(subjectHolder(), "mappedByMapping")
		{
			@Override
			protected MWMapping getValueFromSubject()
			{
				return subject.getMappedByMapping();
			}
		};
	}

	/**
	 * Creates a <code>ColumnPairEditor</code> used for editing the primary key
	 * join column pairs for the subject.
	 *
	 * @return A new <code>ColumnPairEditor</code> to edit the primary key join
	 * column pairs
	 */
	private JoinColumnsPane.ColumnPairEditor<MWOneToOneMapping, MWOneToOneMappingPKColumnJoin>
	buildPrimaryKeyJoinColumnPairEditor()
	{
		return new JoinColumnsPane.ColumnPairEditor<MWOneToOneMapping, MWOneToOneMappingPKColumnJoin>()
		{
			@Override
			public String addButtonKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_ADD_BUTTON";
			}

			@Override
			public MWOneToOneMappingPKColumnJoin addColumnPair(MWOneToOneMapping subject,
                                                               MWColumn sourceColumn)
			{
				return subject.addPrimaryKeyJoin(sourceColumn);
			}

			@Override
			public Iterator<MWColumn> candidateSourceColumns(MWOneToOneMapping subject)
			{
				return subject.candidateSourcePKJoinColumns();
			}

			@Override
			public Iterator<MWColumn> candidateTargetColumns(MWOneToOneMapping subject)
			{
				return subject.candidateTargetPKJoinColumns();
			}

			@Override
			public String chooserDialogDescriptionKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
			}

			@Override
			public String chooserDialogDescriptionTitleKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
			}

			@Override
			public String chooserDialogTitleKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
			}

			@Override
			public ListIterator<MWOneToOneMappingPKColumnJoin> columnPairs(MWOneToOneMapping subject)
			{
				return subject.primaryKeyJoins();
			}

			@Override
			public int columnPairsSize(MWOneToOneMapping subject)
			{
				// The count is taken by walking the whole iterator, so it costs one pass over the
				// primary key joins on every call.
				return CollectionTools.size(subject.primaryKeyJoins());
			}

			@Override
			public boolean isPaneEnabled(MWOneToOneMapping subject)
			{
				return (subject.getMappedByMapping() == null);
			}

			@Override
			public String listName()
			{
				// Same rule as for the join columns: this name must match the list property the
				// mapping fires for its primary key joins.
				return "primaryKeyJoins";
			}

			@Override
			public String removeButtonKey()
			{
				return "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_REMOVE_BUTTON";
			}

			@Override
			public void removeColumnPair(MWOneToOneMapping subject,
                                         MWOneToOneMappingPKColumnJoin columnPair)
			{
				subject.removePrimaryKeyJoin(columnPair);
			}
		};
	}

	/**
	 * Creates a holder of this pane's subject property holding the
	 * <code>MWOneToOneMapping</code>'s join table definition.
	 *
	 * @return A newly created <code>ValueModel</code> representing the
	 * <code>MWOneToOneMapping</code>'s join table definition
	 */
	private ValueModel<MWJoinTableDefinition> buildTableDefinitionHolder()
	{
		// The transformNonNull override is only reached when a subject is present, so a null
		// subject yields a null table definition instead of a NullPointerException.
		return new TransformationValueModel<MWJoinTableDefinition, MWOneToOneMapping>(this.subjectHolder())
		{
			@Override
			protected MWJoinTableDefinition transformNonNull(MWOneToOneMapping value)
			{
				return value.getJoinTableDefinition();
			}
		};
	}

	/**
	 * Rows are laid out top to bottom on gridy 0 to 4 in a single column; every row stretches
	 * horizontally and only the last row takes vertical weight.
	 */
	@Override
	protected void initializeLayout()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		// Collects the panes that share the mapped by enablement, so one ComponentEnabler can
		// drive them together.
		Collection<JComponent> components = new ArrayList<JComponent>();
		setBorder(UITools.PANE_BORDER);

		// Description label
		LabelArea description = buildLink(
			"ONE_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_1",
			"mapping.oneToOne.large",
            buildHelpLink(
			 "ONE_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_2",
			 "jpa.mapping.oneToOne.joining"
		) );	   
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0,
                                             0,
                                             0,
                                             0);
		add(description, constraints);

		// "Mapped By" group box
		MappedByPane mappedByPane = new MappedByPane(this);
		JComponent groupMappedByPane = buildExpandedTitledPane(
			"COMMON_MAPPED_BY_GROUP_BOX",
			mappedByPane
		);
		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// The 15 pixel top inset separates the description from the first group; the later groups
		// use 10.
		constraints.insets      = new Insets(15,
                                             0,
                                             0,
                                             0);
		add(groupMappedByPane, constraints);
		// Adding each sub-pane to the aligners keeps the label columns of all groups lined up
		// across the tab.
		this.addToAligners(mappedByPane);

		// "Join Columns" group box
		JoinColumnsPane<?, ?> joinColumnsPane = new JoinColumnsPane<MWOneToOneMapping, MWRelationshipMappingJoinColumnPair>(
			this,
			buildJoinColumnPairEditor()
		);
		JComponent groupJoinColumnsPane = buildExpandedTitledPane(
			"ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX",
			joinColumnsPane
		);
		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(10,
                                             0,
                                             0,
                                             0);
		add(groupJoinColumnsPane, constraints);
		this.addToAligners(joinColumnsPane);
		components.add(joinColumnsPane);

		// "Primary Key Join Columns" group box
		JoinColumnsPane<?, ?> primaryKeyJoinColumnsPane = new JoinColumnsPane<MWOneToOneMapping, MWOneToOneMappingPKColumnJoin>(
			this,
			buildPrimaryKeyJoinColumnPairEditor()
		);
		JComponent groupPrimaryKeyJoinColumnsPane = buildExpandedTitledPane(
			"ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_GROUP_BOX",
			primaryKeyJoinColumnsPane
		);
		constraints.gridx       = 0;
		constraints.gridy       = 3;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		// PAGE_START keeps this group anchored to the top of its cell when the cell is taller than
		// the group.
		constraints.anchor      = GridBagConstraints.PAGE_START;
		constraints.insets      = new Insets(10,
                                             0,
                                             0,
                                             0);
		add(groupPrimaryKeyJoinColumnsPane, constraints);
		this.addToAligners(primaryKeyJoinColumnsPane);
		components.add(primaryKeyJoinColumnsPane);
		// Installed only after both join column panes are in the collection; anything added to it
		// later would not be enabled or disabled.
		installJoinColumnsPanesEnabler(components);

		// "Join Table Generation" group box
		TableDefinitionPane tableDefinitionPane = new TableDefinitionPane(
			this,
			buildTableDefinitionHolder()
		);
		// Unlike the other groups this one starts collapsed.
		JComponent groupTableDefinitionPane = buildCollapsedTitledPane(
			"COMMON_TABLE_GENERATION_GROUP_BOX",
			tableDefinitionPane
		);
		constraints.gridx       = 0;
		constraints.gridy       = 4;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		// The only row with a non-zero weighty, so it takes all spare vertical space and the
		// groups above stay packed at the top.
		constraints.weighty     = 1.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.PAGE_START;
		constraints.insets      = new Insets(10,
                                             0,
                                             0,
                                             0);
		add(groupTableDefinitionPane, constraints);
		this.addToAligners(tableDefinitionPane);
		// The table definition pane is tied to the same holder as the join column panes, so all
		// three switch on and off together with the mapped by mapping.
		installTableDefinitionComponentEnabler(tableDefinitionPane);
	}

	/**
	 * Installs a <code>ComponentEnabler</code> in order to make sure that the
	 * given components are enabled only when the
	 * <code>MWOneToOneMapping</code>'s mapped by mapping is <code>null</code>.
	 *
	 * @param components The components to enable or disable
	 */
	private void installJoinColumnsPanesEnabler(Collection<JComponent> components)
	{
		// The enabler is not kept in a field; it stays active through the listener it registers on
		// the holder.
		new ComponentEnabler(buildComponentEnablerBooleanHolder(), components);
	}

	/**
	 * Installs a <code>ComponentEnabler</code> in order to make sure that the
	 * given table definition pane is enabled or not depending on the
	 * <code>MWOneToOneMapping</code>'s mapped by <code>MWMapping</code>.
	 *
	 * @param tableDefinitionPane The pane that is affected by the allowable
	 * state of the <code>MWJoinTableDefinition</code>
	 */
	private void installTableDefinitionComponentEnabler(TableDefinitionPane tableDefinitionPane)
	{
		// A fresh boolean holder is built here, so this enabler listens independently of the one
		// for the join column panes.
		new ComponentEnabler(buildComponentEnablerBooleanHolder(), tableDefinitionPane);
	}
}

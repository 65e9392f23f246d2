package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWInheritanceInvolvementPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWInheritanceInvolvmentPKColumnJoin;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.JoinColumnsPane;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.app.AggregatePropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionPropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The <code>InheritanceInvolvementPane</code> represents the different aspects of
 * inheritance involvement: the discriminator value and the primary key join
 * columns.
 * <p>
 * This subject panel may be hosted by the following panes:
 * <ul>
 * <li><code>InheritancePane</code>
 * </ul>
 *
 * @see MWInheritanceInvolvementPolicy
 * @see JoinColumnsPane
 */
final class InheritanceInvolvementPane extends AbstractSubjectPane<MWInheritanceInvolvementPolicy> {

    /**
     * Creates a new <code>InheritanceInvolvementPane</code>.
     *
     * @param parentPane The parent container of this one
     * @param subjectHolder The holder of this pane's subject
     */
    InheritanceInvolvementPane(InheritancePane parentPane,
                               ValueModel<MWInheritanceInvolvementPolicy> subjectHolder) {
        super(parentPane, subjectHolder);
    }

    /**
     * Creates the <code>ValueModel</code> which holds onto the parent of the subject,
     * which is an <code>MWEntity</code>.
     *
     * @return The holder of the parent entity
     */
    private ValueModel<MWEntity> buildEntityHolder() {
        // Null subjects never reach transformNonNull, so the parent entity can be read directly
        // from the policy.
        return new TransformationValueModel<MWEntity, MWInheritanceInvolvementPolicy>(subjectHolder()) {
            protected MWEntity transformNonNull(MWInheritanceInvolvementPolicy value) {
                return value.getParent();
            }
        };
    }

    /**
     * Creates the <code>CollectionValueModel</code> which represents the columns
     * of the entity's primary table.
     *
     * @return The holder of the primary table's columns
     */
    private CollectionValueModel<MWColumn> buildEntityTableColumnCollectionHolder() {
        // Listening to the "columns" aspect means adding or removing a column of the primary table
        // re-evaluates the enabled state of the join columns pane.
        return new CollectionAspectAdapter<MWColumn, MWRelation>(buildEntityTableHolder(), "columns") {

            protected Iterator<MWColumn> getValueFromSubject() {
                return subject.columns();
            }

            protected int sizeFromSubject() {
                return subject.columnsSize();
            }
        };
    }

    /**
     * Creates the <code>ValueModel</code> which represents the primary table of the
     * subject's parent, which is an <code>MWEntity</code>.
     * <p>
     * Monitors the change of the primary table.
     *
     * @return The holder of the primary table of the parent entity
     */
    private ValueModel<MWRelation> buildEntityTableHolder() {

        // When the entity switches to another primary table, this holder changes, and the column
        // collection above follows the new table.
        return new PropertyAspectAdapter<MWRelation, MWEntity>(buildEntityHolder(), "primaryTable") {

            protected MWRelation getValueFromSubject() {
                return subject.getPrimaryTable();
            }
        };
    }

    /**
     * Creates the <code>ValueModel</code> which holds onto the mapped class of the
     * parent entity.
     *
     * @return The holder of the parent entity's mapped class
     */
    private ValueModel<MWClass> buildInheritenceRootClassHolder() {
        return new TransformationValueModel<MWClass, MWInheritanceInvolvementPolicy>(subjectHolder()) {
            protected MWClass transformNonNull(MWInheritanceInvolvementPolicy value) {
                // The superclass listener is attached to this class, so type hierarchy changes of
                // the parent entity's mapped class re-trigger the enabler.
                return value.getParent().getMappedClass();
            }
        };
    }

    /**
     * Creates the <code>ValueModel</code> whose value is used by
     * <code>ComponentEnabler</code> to decide if the join columns pane is enabled,
     * recalculated when the subject, the primary table's columns or the type
     * hierarchy change.
     *
     * @return The holder of the enabled state of the join columns pane
     *
     * @see #isPaneEnabled(MWInheritanceInvolvementPolicy)
     * @see oracle.toplink.workbench.uitools.ComponentEnabler
     */
    private ValueModel<Boolean> buildJoinColumnsPaneEnablerHolder() {
        // The three holders are listened to only as change triggers; the value is always
        // recomputed from the subject by isPaneEnabled, whatever those holders contain.
        return new AggregatePropertyValueModelAdapter<Boolean, MWInheritanceInvolvementPolicy>
        (
            subjectHolder(),
            buildEntityTableColumnCollectionHolder(),
            buildTypeHierarchyHolder()
        )
        {
            protected Boolean getValueFromSubject() {
                // The editor's isPaneEnabled delegates to the same check, so the editor and the
                // ComponentEnabler cannot disagree.
                return isPaneEnabled(subject);
            }
        };
    }

    /**
     * Creates the editor used to add/remove <code>MWInheritanceInvolvmentPKColumnJoin</code>s.
     *
     * @return The editor used to add/remove primary key join columns
     */
    private JoinColumnsPane.ColumnPairEditor<MWInheritanceInvolvementPolicy, MWInheritanceInvolvmentPKColumnJoin>
    buildPrimaryKeyJoinColumnsEditor() {
        return new JoinColumnsPane.ColumnPairEditor<MWInheritanceInvolvementPolicy, MWInheritanceInvolvmentPKColumnJoin>() {
            public String addButtonKey() {
                return "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_ADD_BUTTON";
            }

            public MWInheritanceInvolvmentPKColumnJoin addColumnPair(MWInheritanceInvolvementPolicy subject,
                                                                     MWColumn sourceColumn) {
                // The new join is created and owned by the policy; this editor only forwards the
                // chosen source column.
                return subject.addPrimaryKeyJoin(sourceColumn);
            }

            public Iterator<MWColumn> candidateSourceColumns(MWInheritanceInvolvementPolicy subject) {
                return subject.candidateSourceColumns();
            }

            public Iterator<MWColumn> candidateTargetColumns(MWInheritanceInvolvementPolicy subject) {
                return subject.candidateTargetColumns();
            }

            public String chooserDialogDescriptionKey() {
                return "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
            }

            public String chooserDialogDescriptionTitleKey() {
                return "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
            }

            public String chooserDialogTitleKey() {
                return "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
            }

            public ListIterator<MWInheritanceInvolvmentPKColumnJoin> columnPairs(MWInheritanceInvolvementPolicy subject) {
                return subject.primaryKeyJoins();
            }

            public int columnPairsSize(MWInheritanceInvolvementPolicy subject) {
                return subject.primaryKeyJoinsSize();
            }

            public boolean isPaneEnabled(MWInheritanceInvolvementPolicy subject) {
                return InheritanceInvolvementPane.this.isPaneEnabled(subject);
            }

            public String listName() {
                // The name must match the list aspect the policy fires on when joins are added or
                // removed, or the table will not refresh.
                return "primaryKeyJoins";
            }

            public String removeButtonKey() {
                return "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_REMOVE_BUTTON";
            }

            public void removeColumnPair(MWInheritanceInvolvementPolicy subject, MWInheritanceInvolvmentPKColumnJoin columnPair) {
                subject.removePrimaryKeyJoin(columnPair);
            }
       };
    }

    /**
     * Creates the <code>CollectionValueModel</code> which represents all the super
     * classes of the parent entity's mapped class.
     *
     * @return The holder of the super classes
     */
    private CollectionValueModel<MWClass> buildTypeHierarchyCollectionHolder() {
        return new CollectionAspectAdapter<MWClass, MWClass>(buildInheritenceRootClassHolder(), "superclasses") {
            protected Iterator<MWClass> getValueFromSubject() {
                return subject.superclasses();
            }
        };
    }

    /**
     * Creates the <code>PropertyValueModel</code> whose value changes whenever the
     * super classes change.
     *
     * @return The holder that reflects changes of the type hierarchy
     */
    private PropertyValueModel<Boolean> buildTypeHierarchyHolder() {
        // The Boolean is never read for meaning. It only exists to fire a change whenever the
        // superclasses change, so the aggregate enabler re-evaluates.
        return new CollectionPropertyValueModelAdapter<Boolean>(buildTypeHierarchyCollectionHolder()) {
            // Flipping the value guarantees old and new values differ, so every rebuild fires a
            // change event. For example: null gives TRUE, then FALSE, then TRUE.
            protected Boolean buildValue() {
                // Starts with TRUE, then flips the previous value on each rebuild
                return (value == null) ? Boolean.TRUE : !value.booleanValue();
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        GridBagConstraints constraints = new GridBagConstraints();

        // Discriminator Value
        DiscriminatorValueTextFieldPane discriminatorValueWidgets = new DiscriminatorValueTextFieldPane();

        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);
        add(discriminatorValueWidgets, constraints);
        // Registering with the aligners lines the discriminator label up with labels in the other
        // panes sharing this aligner.
        addToAligners(discriminatorValueWidgets);

        // Primary Key Join Columns
        JoinColumnsPane<?, ?> joinColumnsPane = new JoinColumnsPane<>(this, buildPrimaryKeyJoinColumnsEditor());
        JComponent joinColumnsGroupPane = buildLabeledPane("INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_GROUP_BOX", joinColumnsPane);

        constraints.gridx       = 0;
        constraints.gridy       = 1;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        // The 10 pixel top inset separates the join columns group from the discriminator field
        // above it.
        constraints.insets      = new Insets(10, 0, 0, 0);
        add(joinColumnsGroupPane, constraints);
        // This is installed after the pane is added, so the enabler can toggle the pane already in
        // the layout.
        installJoinColumnsPaneEnabler(joinColumnsPane);
    }

    /**
     * Installs a <code>ComponentEnabler</code>.
     *
     * @param joinColumnsPane The pane for the primary key join columns
     */
    private void installJoinColumnsPaneEnabler(JoinColumnsPane<?, ?> joinColumnsPane) {
        new ComponentEnabler(buildJoinColumnsPaneEnablerHolder(), joinColumnsPane);
    }

    /**
     * Determines whether this pane should be enabled or not. It is enabled when the
     * parent entity's primary table exists and has columns and the subject has an
     * inheritance root.
     *
     * @param subject The subject object
     * @return <code>TRUE</code> if the panel should be enabled; <code>FALSE</code>
     * otherwise
     */
    private Boolean isPaneEnabled(MWInheritanceInvolvementPolicy subject) {
        // The parent entity is assumed non-null here. The subject itself must be non-null, which
        // the aggregate adapter's subject is expected to be when it is called.
        MWRelation primaryTable = subject.getParent().getPrimaryTable();
        // All three conditions are needed: without a primary table or columns there is nothing to
        // join, and without an inheritance root there is no target side.
        return (primaryTable != null) &&
               (primaryTable.columnsSize() > 0) &&
               (subject.getInheritenceRoot() != null);
    }

    /**
     * This panel allows the user to define the discriminator value that identifies
     * the inheritance type.
     */
    private class DiscriminatorValueTextFieldPane extends LabeledTextFieldWithDefault<MWInheritanceInvolvementPolicy> {

        /**
         * Creates a new <code>DiscriminatorValueTextFieldPane</code>.
         */
        private DiscriminatorValueTextFieldPane() {
            super(InheritanceInvolvementPane.this);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected PropertyValueModel<String> buildValueHolder() {
            // The aspect name must match the property name the policy fires on, spelling included,
            // or edits made elsewhere will not refresh the field.
            return new PropertyAspectAdapter<String, MWInheritanceInvolvementPolicy>(subjectHolder(), "descriminatorValue") {

                protected void fireAspectChange(Object oldValue, Object newValue) {

                    // Make sure a change is fired even when both values are null
                    if (oldValue == newValue && oldValue == null) {
                        oldValue = "";
                    }

                    super.fireAspectChange(oldValue, newValue);
                }

                protected String getValueFromSubject() {

                    // A defaulted value is not returned, the default comes from defaultValue()
                    if (subject.getDiscriminatorValueProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS) {
                        return null;
                    }

                    return subject.getDiscriminatorValue();
                }

                @Override
                protected void setValueOnSubject(String value) {
                    subject.setDiscriminatorValue(value);
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String defaultValue() {
            // The value is read explicitly at the DEFAULTS level, so it is shown even when an
            // explicit value overrides it.
            return (String) subject().getDiscriminatorValueProperty().getValue(JPAMetadataType.DEFAULTS);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String labelKey() {
            return "INHERITANCE_INVOLVEMENT_PANE_DISCRIMINATOR_VALUE_LABEL";
        }
    }
}

/*
 * Builds the inheritance editor for a JPA entity: three stacked combo boxes that read and write
 * the inheritance strategy, discriminator column and discriminator type of a
 * MWInheritanceDeclarationPolicy. Each combo is an inner subclass of ComboBoxWithDefaultPane. Each
 * supplies its items as wrapper objects, a renderer, and a test for whether the policy's current
 * value comes from the DEFAULTS metadata source. When it does, the selection is a default wrapper
 * built from the DEFAULTS value, and choosing that wrapper writes null to the policy; choosing any
 * other wrapper writes its wrapped value. The two enum combos list every constant of their enum,
 * with text looked up by resource key. The column combo lists the columns of the owning entity's
 * primary table, which it reaches by deriving the entity from the shared subject holder.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Locale;

import javax.persistence.DiscriminatorType;
import javax.persistence.InheritanceType;
import javax.swing.Icon;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.ComboBoxWithDefaultPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWInheritanceDeclarationPolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.ColumnCellRendererAdapter;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * This pane is used to display the UI of a {@link MWInheritanceDeclarationPolicy}.
 */
final class InheritanceDeclarationPane
    extends AbstractSubjectPane<MWInheritanceDeclarationPolicy>
{
    /**
     * Creates a new <code>InheritanceDeclarationPane</code>.
     *
     * @param parentPane The parent container of this pane
     * @param subjectHolder The model representing the subject
     */
    InheritanceDeclarationPane(InheritancePane parentPane,
                               ValueModel<MWInheritanceDeclarationPolicy> subjectHolder) {

        // The subject holder given here is what the two enum combos return as their list subject,
        // and it is the source from which the column combo derives the owning entity, so a new
        // policy placed in it retargets all three combos.
        super(parentPane, subjectHolder);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        // One GridBagConstraints object is reused for all three rows. Each block reassigns every
        // field it relies on before calling add, so settings from one row do not carry into the
        // next as long as that pattern is kept.
        GridBagConstraints constraints = new GridBagConstraints();

        // Inheritance strategy
        InheritanceTypeComboPane inheritanceTypePane = new InheritanceTypeComboPane();
        // Row 0 spans one cell. weightx 1.0 with HORIZONTAL fill stretches the combo across the
        // pane's width, and weighty 0 keeps it from taking extra vertical space.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        // The first row has no inset because nothing sits above it.
        constraints.insets = new Insets(0, 0, 0, 0);
        add(inheritanceTypePane, constraints);
        addToAligners(inheritanceTypePane);

        // Discriminator column
        DiscriminatorColumnComboPane discriminatorColumnComboPane = new DiscriminatorColumnComboPane();
        constraints.gridx = 0;
        // Row 1 places the discriminator column combo directly below the strategy combo.
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        // A top inset of 5 pixels separates this row from row 0. Rows 1 and 2 share this gap,
        // while row 0 has none.
        constraints.insets = new Insets(5, 0, 0, 0);
        add(discriminatorColumnComboPane, constraints);
        addToAligners(discriminatorColumnComboPane);

        // Discriminator type
        DiscriminatorTypeComboPane discriminatorTypePane = new DiscriminatorTypeComboPane();
        constraints.gridx = 0;
        // Row 2 is the last row; it uses the same weights, fill and 5-pixel top gap as row 1.
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(5, 0, 0, 0);
        add(discriminatorTypePane, constraints);
        addToAligners(discriminatorTypePane);
    }

    /**
     * This combo box widget presents a list of available columns from the primary table.
     */
    private class DiscriminatorColumnComboPane extends ComboBoxWithDefaultPane<MWInheritanceDeclarationPolicy, MWColumn, MWRelation, MWColumn> {

        /**
         * Creates a new <code>DiscriminatorColumnComboPane</code>.
         */
        private DiscriminatorColumnComboPane() {
            // Passing the enclosing pane ties this combo to the same parent and subject that
            // InheritanceDeclarationPane was built with.
            super(InheritanceDeclarationPane.this);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected CellRendererAdapter<MWColumn> buildCellRendererAdapter() {
            // Columns are drawn by ColumnCellRendererAdapter. The resource repository, both
            // boolean flags and NoneSelectedCellRendererAdapter.NULL_VALUE are handed to it
            // unchanged.
            return new ColumnCellRendererAdapter(resourceRepository(), true, true, NoneSelectedCellRendererAdapter.NULL_VALUE);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected DefaultColumnWrapper buildDefaultValueWrapper(MWInheritanceDeclarationPolicy subject) {
            // Reads the value kept for JPAMetadataType.DEFAULTS, not getDiscriminatorColumn(), and
            // casts it to MWColumn. The default entry therefore shows the defaults-source column
            // even when an explicit column is set.
            MWColumn column = (MWColumn) subject.getDiscriminatorColumnProperty().getValue(JPAMetadataType.DEFAULTS);

            // When the defaults source holds no column there is no default entry: null is returned
            // rather than a wrapper around null.
            if (column == null) {
                return null;
            }

            return new DefaultColumnWrapper(column);
        }

        /**
         * Creates the <code>ValueModel</code> holding the entity that owns the subject policy.
         *
         * @return The <code>ValueModel</code> of the parent entity
         */
        private ValueModel<MWEntity> buildEntityHolder() {

            // Maps each non-null policy in the shared subject holder to its parent entity. The
            // resulting entity holder follows whichever policy is current without a separate
            // holder being kept in sync.
            return new TransformationValueModel<MWEntity, MWInheritanceDeclarationPolicy>(subjectHolder()) {
                @Override
                protected MWEntity transformNonNull(MWInheritanceDeclarationPolicy value) {
                    return value.getParent();
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected Iterator<ColumnWrapper> buildItemsWrapper(MWRelation subject) {
            // A null primary table yields an empty iterator, so the list is empty instead of
            // columns() being called on null.
            if (subject == null) {
                return NullIterator.instance();
            }
            // Each column from subject.columns() is wrapped in a ColumnWrapper as the iterator
            // advances, keeping the relation's column order.
            return new TransformationIterator<ColumnWrapper, MWColumn>(subject.columns()) {
                @Override
                protected ColumnWrapper transform(MWColumn next) {
                    return new ColumnWrapper(next);
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected ValueModel<MWRelation> buildListSubjectHolder() {
            // The list subject is the primary table of the entity from buildEntityHolder(),
            // adapted through the "primaryTable" aspect and read with getPrimaryTable(). Its value
            // is what buildItemsWrapper receives, so the offered columns are only those of that
            // table.
            return new PropertyAspectAdapter<MWRelation, MWEntity>(buildEntityHolder(), "primaryTable") {
                @Override
                protected MWRelation getValueFromSubject() {
                    return subject.getPrimaryTable();
                }
            };
        }

        @Override
        protected ValueWrapper<MWInheritanceDeclarationPolicy, MWColumn, MWColumn> buildValueWrapper(MWInheritanceDeclarationPolicy subject) {

            // If the discriminator column's metadata source is DEFAULTS, the selection is the
            // default wrapper. That is null when the defaults source has no column, and never an
            // explicit ColumnWrapper.
            if (isDefaultValueSet(subject)) {
                return buildDefaultValueWrapper(subject);
            }

            MWColumn column = subject.getDiscriminatorColumn();

            // With a non-default source and no column set, the selection is null.
            if (column == null) {
                return null;
            }

            return new ColumnWrapper(column);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected MWColumn getSelectedValue(MWInheritanceDeclarationPolicy subject) {
            // Returns the stored column without regard to its metadata source. buildValueWrapper,
            // by contrast, switches to the default wrapper for DEFAULTS.
            return subject.getDiscriminatorColumn();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean isDefaultValueSet(MWInheritanceDeclarationPolicy subject) {
            // Default means the property's metadata source reports the DEFAULTS type, compared by
            // reference. buildValueWrapper depends on this to choose between the two wrapper
            // kinds.
            return subject.getDiscriminatorColumnProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String labelKey() {
            return "INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_COLUMN_LABEL";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String propertyName() {
            return "discriminatorColumn";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void setNullValueOnSubject() {
            // Clears the explicit discriminator column on the current subject. This is the same
            // write that DefaultColumnWrapper.setValueOnSubject performs.
            subject().setDiscriminatorColumn(null);
        }

        /**
         * The wrapper around a {@link MWColumn}.
         */
        @SuppressWarnings("unchecked")
        private class ColumnWrapper extends AbstractValueWrapper<MWInheritanceDeclarationPolicy, MWColumn, MWColumn> {

            /**
             * Creates a new <code>ColumnWrapper</code>.
             *
             * @param column The wrapped {@link MWColumn}
             */
            ColumnWrapper(MWColumn column) {
                super(column);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public String displayString(CellRendererAdapter<MWColumn> renderer) {
                // Text and icon both come from the combo's renderer, applied to the wrapped
                // column, so entries look the same as the renderer draws columns anywhere else it
                // is used.
                return renderer.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<MWColumn> renderer) {
                return renderer.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWInheritanceDeclarationPolicy subject) {
                // Choosing a column entry stores exactly that MWColumn as the policy's
                // discriminator column.
                subject.setDiscriminatorColumn(value());
            }
        }

        /**
         * The wrapper around the default {@link MWColumn}.
         */
        @SuppressWarnings("unchecked")
        private class DefaultColumnWrapper extends DefaultValueWrapper<MWInheritanceDeclarationPolicy, MWColumn, MWColumn> {

            /**
             * Creates a new <code>DefaultColumnWrapper</code>.
             *
             * @param column The wrapped {@link MWColumn}
             */
            DefaultColumnWrapper(MWColumn column) {
                super(column);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected String defaultDisplayString(CellRendererAdapter<MWColumn> renderer) {
                // The default entry's base text is the renderer's text for the default column.
                // Unlike the two enum default wrappers, this class does not override
                // displayString, so it adds no INHERITANCE_DECLARATION_PANE_DEFAULT formatting
                // here.
                return renderer.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<MWColumn> renderer) {
                return renderer.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWInheritanceDeclarationPolicy subject) {
                // Choosing the default entry writes null rather than the wrapped column. It clears
                // any explicit column instead of copying the default into the policy.
                subject.setDiscriminatorColumn(null);
            }
        }
    }

    /**
     * This combo box widget presents a list of available discriminator types.
     */
    private class DiscriminatorTypeComboPane extends ComboBoxWithDefaultPane<MWInheritanceDeclarationPolicy, DiscriminatorType, MWInheritanceDeclarationPolicy, DiscriminatorType> {

        /**
         * Creates a new <code>DiscriminatorTypeComboPane</code>.
         */
        private DiscriminatorTypeComboPane() {
            super(InheritanceDeclarationPane.this);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected CellRendererAdapter<DiscriminatorType> buildCellRendererAdapter() {
            // Only buildText is overridden; each discriminator type's label is fetched from the
            // resource repository.
            return new AbstractCellRendererAdapter<DiscriminatorType>() {
                @Override
                public String buildText(DiscriminatorType type) {

                    StringBuilder sb = new StringBuilder();
                    sb.append("INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_TYPE_");
                    // The key is the prefix plus the constant name. For example,
                    // DiscriminatorType.INTEGER gives
                    // INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_TYPE_INTEGER. Locale.ENGLISH
                    // keeps the case mapping the same under any default locale.
                    sb.append(type.name().toUpperCase(Locale.ENGLISH));

                    return resourceRepository().getString(sb.toString());
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected DefaultValueWrapper<MWInheritanceDeclarationPolicy, DiscriminatorType, DiscriminatorType> buildDefaultValueWrapper(MWInheritanceDeclarationPolicy subject) {

            // As with the column combo, this reads the DEFAULTS-source value and casts it, here to
            // DiscriminatorType. A missing default returns null and so gives no default entry.
            DiscriminatorType inheritanceType = (DiscriminatorType) subject.getDiscriminatorTypeProperty().getValue(JPAMetadataType.DEFAULTS);

            if (inheritanceType == null) {
                return null;
            }

            return new DefaultDiscriminatorTypeWrapper(inheritanceType);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected Iterator<DiscriminatorTypeWrapper> buildItemsWrapper(MWInheritanceDeclarationPolicy subject) {

            // A null subject yields an empty list. Otherwise every DiscriminatorType constant is
            // offered, whatever the policy's current state.
            if (subject == null) {
                return NullIterator.instance();
            }

            // Each constant is wrapped in a DiscriminatorTypeWrapper in the order
            // DiscriminatorType.values() returns them: STRING, CHAR, INTEGER.
            return new TransformationIterator<DiscriminatorTypeWrapper, DiscriminatorType>(discriminatorTypes()) {
                @Override
                protected DiscriminatorTypeWrapper transform(DiscriminatorType next) {
                    return new DiscriminatorTypeWrapper(next);
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected ValueModel<MWInheritanceDeclarationPolicy> buildListSubjectHolder() {
            // The items do not depend on any object other than the policy, so the policy holder
            // itself serves as the list subject.
            return subjectHolder();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected ValueWrapper<MWInheritanceDeclarationPolicy, DiscriminatorType, DiscriminatorType> buildValueWrapper(MWInheritanceDeclarationPolicy subject) {

            // The same DEFAULTS test as isDefaultValueSet picks the default wrapper. Otherwise the
            // explicit type is wrapped, and null gives no selection.
            if (isDefaultValueSet(subject)) {
                return buildDefaultValueWrapper(subject);
            }

            DiscriminatorType inheritanceType = subject.getDiscriminatorType();

            if (inheritanceType == null) {
                return null;
            }

            return new DiscriminatorTypeWrapper(inheritanceType);
        }

        private Iterator<DiscriminatorType> discriminatorTypes() {
            // values() returns a fresh array on each call, so each iteration walks its own copy of
            // the constants.
            return CollectionTools.iterator(DiscriminatorType.values());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected DiscriminatorType getSelectedValue(MWInheritanceDeclarationPolicy subject) {
            // Returns the stored type regardless of whether it came from the defaults source.
            return subject.getDiscriminatorType();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean isDefaultValueSet(MWInheritanceDeclarationPolicy subject) {
            // The rule is the same as for the column combo, applied to the discriminator type
            // property's metadata source.
            return subject.getDiscriminatorTypeProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String labelKey() {
            return "INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_TYPE_LABEL";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String propertyName() {
            return "discriminatorType";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void setNullValueOnSubject() {
            // Clears the explicit discriminator type on the current subject;
            // DefaultDiscriminatorTypeWrapper writes the same null.
            subject().setDiscriminatorType(null);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean supportsNoneSelected() {
            // Returning false means this combo offers no none-selected entry. The column combo
            // does not override this method and keeps the inherited behaviour.
            return false;
        }

        /**
         * The wrapper around the default {@link DiscriminatorType}.
         */
        @SuppressWarnings("unchecked")
        private class DefaultDiscriminatorTypeWrapper extends DefaultValueWrapper<MWInheritanceDeclarationPolicy, DiscriminatorType, DiscriminatorType> {

            /**
             * Creates a new <code>DefaultDiscriminatorTypeWrapper</code>.
             *
             * @param discriminatorType The wrapped {@link DiscriminatorType}
             */
            DefaultDiscriminatorTypeWrapper(DiscriminatorType discriminatorType) {
                super(discriminatorType);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected String defaultDisplayString(CellRendererAdapter<DiscriminatorType> renderer) {
                // The base text for the default entry is the same resource text an explicit entry
                // of that type would show.
                return renderer.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public String displayString(CellRendererAdapter<DiscriminatorType> renderer) {
                // Fills the INHERITANCE_DECLARATION_PANE_DEFAULT resource with the base text as
                // its single argument. A default of STRING is therefore shown as that pattern
                // applied to the text for key
                // INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_TYPE_STRING.
                return resourceRepository().getString("INHERITANCE_DECLARATION_PANE_DEFAULT",
                                                       new String[] { defaultDisplayString(renderer) });
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<DiscriminatorType> renderer) {
                return renderer.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWInheritanceDeclarationPolicy subject) {
                // Choosing the default entry clears the explicit discriminator type by writing
                // null instead of the wrapped constant.
                subject.setDiscriminatorType(null);
            }
        }

        /**
         * The wrapper around a {@link DiscriminatorType}.
         */
        @SuppressWarnings("unchecked")
        private class DiscriminatorTypeWrapper extends AbstractValueWrapper<MWInheritanceDeclarationPolicy, DiscriminatorType, DiscriminatorType> {

            /**
             * Creates a new <code>DiscriminatorTypeWrapper</code>.
             *
             * @param discriminatorType The wrapped {@link DiscriminatorType}
             */
            DiscriminatorTypeWrapper(DiscriminatorType discriminatorType) {
                super(discriminatorType);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public String displayString(CellRendererAdapter<DiscriminatorType> renderer) {
                // The entry's text and icon come from the combo's renderer for the wrapped
                // constant.
                return renderer.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<DiscriminatorType> renderer) {
                return renderer.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWInheritanceDeclarationPolicy subject) {
                // Choosing a type entry stores that constant as the policy's explicit
                // discriminator type.
                subject.setDiscriminatorType(value());
            }
        }
    }

    /**
     * This combo box widget presents a list of available inheritance types.
     */
    private class InheritanceTypeComboPane extends ComboBoxWithDefaultPane<MWInheritanceDeclarationPolicy, InheritanceType, MWInheritanceDeclarationPolicy, InheritanceType> {

        /**
         * Creates a new <code>InheritanceTypeComboPane</code>.
         */
        private InheritanceTypeComboPane() {
            super(InheritanceDeclarationPane.this);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected CellRendererAdapter<InheritanceType> buildCellRendererAdapter() {
            // Only buildText is overridden; strategy labels are fetched from the resource
            // repository.
            return new AbstractCellRendererAdapter<InheritanceType>() {
                @Override
                public String buildText(InheritanceType type) {

                    StringBuilder sb = new StringBuilder();
                    sb.append("INHERITANCE_DECLARATION_PANE_INHERITANCE_STRATEGY_");
                    // For example, InheritanceType.SINGLE_TABLE gives the key
                    // INHERITANCE_DECLARATION_PANE_INHERITANCE_STRATEGY_SINGLE_TABLE.
                    // Locale.ENGLISH keeps the upper-casing independent of the default locale.
                    sb.append(type.name().toUpperCase(Locale.ENGLISH));

                    return resourceRepository().getString(sb.toString());
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected DefaultValueWrapper<MWInheritanceDeclarationPolicy, InheritanceType, InheritanceType> buildDefaultValueWrapper(MWInheritanceDeclarationPolicy subject) {

            // Reads the inheritance strategy held by the DEFAULTS source and casts it to
            // InheritanceType. When none is held, no default entry exists.
            InheritanceType inheritanceType = (InheritanceType) subject.getInheritanceStrategyProperty().getValue(JPAMetadataType.DEFAULTS);

            if (inheritanceType == null) {
                return null;
            }

            return new DefaultInheritanceTypeWrapper(inheritanceType);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected Iterator<InheritanceTypeWrapper> buildItemsWrapper(MWInheritanceDeclarationPolicy subject) {

            // A null subject yields an empty list; otherwise all strategies are listed.
            if (subject == null) {
                return NullIterator.instance();
            }

            // Wraps each InheritanceType constant in declaration order, giving three entries:
            // SINGLE_TABLE, TABLE_PER_CLASS, JOINED.
            return new TransformationIterator<InheritanceTypeWrapper, InheritanceType>(inheritanceTypes()) {
                @Override
                protected InheritanceTypeWrapper transform(InheritanceType next) {
                    return new InheritanceTypeWrapper(next);
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected ValueModel<MWInheritanceDeclarationPolicy> buildListSubjectHolder() {
            // As in the discriminator type combo, the policy holder is the list subject because
            // the items depend on nothing else.
            return subjectHolder();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected ValueWrapper<MWInheritanceDeclarationPolicy, InheritanceType, InheritanceType> buildValueWrapper(MWInheritanceDeclarationPolicy subject) {

            // The same test that isDefaultValueSet makes, written out here. If the rule for what
            // counts as a default changes, both places must change together.
            if (subject.getInheritanceStrategyProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS) {
                return buildDefaultValueWrapper(subject);
            }

            InheritanceType inheritanceType = subject.getInheritanceStrategy();

            // With an explicit source but no strategy set, the selection is null.
            if (inheritanceType == null) {
                return null;
            }

            return new InheritanceTypeWrapper(inheritanceType);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected InheritanceType getSelectedValue(MWInheritanceDeclarationPolicy subject) {
            // Returns the stored strategy without checking its metadata source.
            return subject.getInheritanceStrategy();
        }

        private Iterator<InheritanceType> inheritanceTypes() {
            // Iterates a fresh copy of the InheritanceType constants on each call.
            return CollectionTools.iterator(InheritanceType.values());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean isDefaultValueSet(MWInheritanceDeclarationPolicy subject) {
            return subject.getInheritanceStrategyProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String labelKey() {
            return "INHERITANCE_DECLARATION_PANE_INHERITANCE_STRATEGY_LABEL";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String propertyName() {
            return "inheritanceStrategy";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void setNullValueOnSubject() {
            // Clears the explicit inheritance strategy on the current subject, the same null write
            // that the default entry performs.
            subject().setInheritanceStrategy(null);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean supportsNoneSelected() {
            // Returning false means the strategy combo offers no none-selected entry.
            return false;
        }

        /**
         * The wrapper around the default {@link InheritanceType}.
         */
        @SuppressWarnings("unchecked")
        private class DefaultInheritanceTypeWrapper extends DefaultValueWrapper<MWInheritanceDeclarationPolicy, InheritanceType, InheritanceType> {

            /**
             * Creates a new <code>DefaultInheritanceTypeWrapper</code>.
             *
             * @param inheritanceType The wrapped {@link InheritanceType}
             */
            DefaultInheritanceTypeWrapper(InheritanceType inheritanceType) {
                super(inheritanceType);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected String defaultDisplayString(CellRendererAdapter<InheritanceType> renderer) {
                return renderer.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public String displayString(CellRendererAdapter<InheritanceType> renderer) {
                // Fills INHERITANCE_DECLARATION_PANE_DEFAULT with the strategy's label. For
                // example, a JOINED default is shown as that pattern applied to the text for
                // INHERITANCE_DECLARATION_PANE_INHERITANCE_STRATEGY_JOINED.
                return resourceRepository().getString("INHERITANCE_DECLARATION_PANE_DEFAULT",
                                                       new String[] { defaultDisplayString(renderer) });
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<InheritanceType> renderer) {
                return renderer.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWInheritanceDeclarationPolicy subject) {
                // Choosing the default entry writes null, removing any explicit strategy rather
                // than storing the default constant.
                subject.setInheritanceStrategy(null);
            }
        }

        /**
         * The wrapper around an {@link InheritanceType}.
         */
        @SuppressWarnings("unchecked")
        private class InheritanceTypeWrapper extends AbstractValueWrapper<MWInheritanceDeclarationPolicy, InheritanceType, InheritanceType> {

            /**
             * Creates a new <code>InheritanceTypeWrapper</code>.
             *
             * @param inheritanceType The wrapped {@link InheritanceType}
             */
            InheritanceTypeWrapper(InheritanceType inheritanceType) {
                super(inheritanceType);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public String displayString(CellRendererAdapter<InheritanceType> renderer) {
                return renderer.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<InheritanceType> renderer) {
                return renderer.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWInheritanceDeclarationPolicy subject) {
                // Choosing a strategy entry stores that constant as the policy's explicit
                // inheritance strategy.
                subject.setInheritanceStrategy(value());
            }
        }
    }
}

package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Locale;

import javax.persistence.GenerationType;
import javax.swing.Icon;
import javax.swing.JCheckBox;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.ComboBoxWithDefaultPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleValueMetadataSource;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.string.BidiStringConverter;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Pane showing the generated value settings of an ID mapping.
 *
 * Layout:
 * <pre>{@code
 * +-------------------------------------------------------+
 * | <check box> 'Use Generated Value'                     |
 * |                                                       |
 * | - Label 'Strategy' ----------------------v----------+ |
 * | |                                                   | |
 * | |                                                   | |
 * | +---------------------------------------------------+ |
 * |                                                       |
 * | - Label 'Generator' ---------------------v----------+ |
 * | |                                                   | |
 * | |                                                   | |
 * | +---------------------------------------------------+ |
 * +-------------------------------------------------------+
 * }</pre>
 *
 * @see ComboBoxWithDefaultPane
 * @see MWIdMapping
 */
public final class GeneratedValuePane
        extends AbstractSubjectPane<MWIdMapping>
{
    /**
     * Creates a new <code>GeneratedValuePane</code>.
     *
     * @param parent The parent pane
     */
    public GeneratedValuePane(AbstractSubjectPane<MWIdMapping> parent) {
        // The parent pane supplies the subject holder that every value model and combo pane in
        // this pane listens to.
        super(parent);
    }

    /**
     * Creates the value holder that listens to the "usesGeneratedValue" of the
     * active subject, which is the value that dictates if an ID is generated
     * when persisted.
     */
    private PropertyValueModel<Boolean> buildUseGeneratedValueHolder() {
        // The aspect name must match the property change event fired by MWIdMapping; otherwise the
        // check box does not refresh when the mapping changes elsewhere.
        return new PropertyAspectAdapter<Boolean, MWIdMapping>(subjectHolder(), "usesGeneratedValue") {
            @Override
            protected Boolean getValueFromSubject() {
                return subject.usesGeneratedValue();
            }
            @Override
            protected void setValueOnSubject(Boolean value) {
                subject.setUsesGeneratedValue(value);
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {
        Insets margin;
        GridBagConstraints constraints = new GridBagConstraints();
        margin = UITools.groupBoxMargin();

        // Use Generate Value check box
        JCheckBox useGeneratedValueCheckBox = buildCheckBox(
            "GENERATED_VALUE_PANE_USE_GENERATED_VALUE_CHECK_BOX",
            buildUseGeneratedValueHolder()
        );

        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        // The first row gets no top inset; each later row adds 5 pixels above itself, which spaces
        // the rows out evenly.
        constraints.insets     = new Insets(0, margin.left, 0, margin.right);

        add(useGeneratedValueCheckBox, constraints);

        // Generation Type combo box
        GenerationTypeComboPane generationTypeComboPane = new GenerationTypeComboPane();

        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(5, margin.left, 0, margin.right);

        add(generationTypeComboPane, constraints);
        // Registering with the aligners lines up the label widths of the two combo panes so that
        // their combo boxes start at the same column.
        addToAligners(generationTypeComboPane);

        // Generator Name combo box
        GeneratorNameComboPane generatorNameComboPane = new GeneratorNameComboPane();

        constraints.gridx      = 0;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(5, margin.left, 0, margin.right);

        add(generatorNameComboPane, constraints);
        addToAligners(generatorNameComboPane);
    }

    /**
     * The list of {@link GenerationType GenerationTypes}.
     */
    private class GenerationTypeComboPane
        extends ComboBoxWithDefaultPane<MWIdMapping, GenerationType, MWIdMapping, GenerationType>
    {
        /**
         * Creates a new <code>GenerationTypeComboPane</code>.
         */
        GenerationTypeComboPane() {
            // The enclosing pane is passed so the combo pane shares its subject holder and
            // resource repository.
            super(GeneratedValuePane.this);
        }

        /**
         * Creates the renderer use to display the generation type's strategy
         * in a human readable format.
         *
         * @return A new <code>CellRendererAdapter</code>
         */
        @Override
        protected CellRendererAdapter<GenerationType> buildCellRendererAdapter() {
            return new AbstractCellRendererAdapter<GenerationType>() {
                @Override
                public String buildText(GenerationType value) {
                    StringBuilder key = new StringBuilder();
                    key.append("GENERATED_VALUE_PANE_STRATEGY_");
                    // Locale.ENGLISH keeps the upper casing fixed whatever the default locale is,
                    // so for instance "identity" still maps to the key suffix "IDENTITY" under a
                    // Turkish locale. The enum constant TABLE gives the key
                    // "GENERATED_VALUE_PANE_STRATEGY_TABLE", and every constant needs a matching
                    // resource entry.
                    key.append(value.name().toUpperCase(Locale.ENGLISH));
                    return resourceRepository().getString(key.toString());
                }
            };
        }

        /**
         * Wraps the default {@link GenerationType}.
         *
         * @param subject The subject
         * @return The wrapper around the default value or <code>null</code>
         * if no default value is defined
         */
        @Override
        protected DefaultValueWrapper<MWIdMapping, GenerationType, GenerationType> buildDefaultValueWrapper(MWIdMapping subject) {
            // Only the value that comes from the DEFAULTS metadata type is used, so a value from
            // any other source never turns into the default entry of the list.
            GenerationType defaultGenerationType = subject.getGenerationStrategyProperty().getValue(JPAMetadataType.DEFAULTS);

            // If no default strategy exists, no default entry is offered, and buildValueWrapper
            // also returns null while the default source is active.
            if (defaultGenerationType == null) {
                return null;
            }

            return new DefaultGenerationTypeWrapper(defaultGenerationType);
        }

        /**
         * Creates the iterator of wrappers around the {@link GenerationType}s.
         *
         * @param subject The subject
         * @return Either an iterator of wrappers around the {@link GenerationType}s
         * or an empty iterator if the subject is <code>null</code>
         */
        @Override
        protected Iterator<GenerationTypeWrapper> buildItemsWrapper(MWIdMapping subject) {

            // A null subject yields an empty list in place of a NullPointerException when the pane
            // has no active mapping.
            if (subject == null) {
                return NullIterator.instance();
            }

            return new TransformationIterator<GenerationTypeWrapper, GenerationType>(generationTypes()) {
                @Override
                protected GenerationTypeWrapper transform(GenerationType next) {
                    return new GenerationTypeWrapper(next);
                }
            };
        }

        /**
         * Returns the holder of the active subject.
         *
         * @return The value model around the active subject
         */
        @Override
        protected ValueModel<MWIdMapping> buildListSubjectHolder() {
            return subjectHolder();
        }

        /**
         * Wraps the subject's {@link GenerationType}, or the default one if the
         * default value is set.
         *
         * @param subject The subject
         * @return The wrapper or <code>null</code> if there is no value
         */
        @Override
        protected ValueWrapper<MWIdMapping, GenerationType, GenerationType> buildValueWrapper(MWIdMapping subject) {

            // When the active metadata source is the defaults one, the combo shows the default
            // wrapper and not a plain strategy, so choosing it again writes null and keeps the
            // property on its default.
            if (isDefaultValueSet(subject)) {
                return buildDefaultValueWrapper(subject);
            }

            GenerationType generationType = subject.getGenerationStrategy();

            if (generationType == null) {
                return null;
            }

            return new GenerationTypeWrapper(generationType);
        }

        /**
         * Returns an iterator over all the possible {@link GenerationType}s.
         *
         * @return The items that will be put in the combo box
         */
        private Iterator<GenerationType> generationTypes() {
            // The items follow the declaration order of the enum constants, so adding a constant
            // to GenerationType adds a list entry that needs its own resource key.
            return CollectionTools.iterator(GenerationType.values());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected GenerationType getSelectedValue(MWIdMapping subject) {
            return subject.getGenerationStrategy();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean isDefaultValueSet(MWIdMapping subject) {
            // The default state is judged by the type of the metadata source that currently
            // supplies the strategy, not by whether the value is null.
            return subject.getGenerationStrategyProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String labelKey() {
            return "GENERATED_VALUE_PANE_STRATEGY_LABEL";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String propertyName() {
            return "generationStrategy";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void setNullValueOnSubject() {
            // Null clears the explicit strategy, and the property then falls back to whichever
            // source is next in line.
            subject().setGenerationStrategy(null);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean supportsNoneSelected() {
            // No "none" entry is offered here, so the user can only get back to a missing strategy
            // through the default entry.
            return false;
        }

        /**
         * A wrapper around a {@link GenerationType} used when the default value
         * has been chosen.
         */
        private class DefaultGenerationTypeWrapper
            extends DefaultValueWrapper<MWIdMapping, GenerationType, GenerationType>
        {
            /**
             * Creates a new <code>DefaultGenerationTypeWrapper</code>.
             *
             * @param defaultGenerationType The default {@link GenerationType}
             */
            DefaultGenerationTypeWrapper(GenerationType defaultGenerationType) {
                super(defaultGenerationType);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected String defaultDisplayString(CellRendererAdapter<GenerationType> cellRendererAdapter) {
                return cellRendererAdapter.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public String displayString(CellRendererAdapter<GenerationType> cellRendererAdapter) {
                // The localized template receives the strategy's own display text as its single
                // argument, so the default entry shows which strategy it stands for.
                return resourceRepository().getString(
                    "GENERATED_VALUE_PANE_STRATEGY_DEFAULT",
                    new String[] { defaultDisplayString(cellRendererAdapter) }
                );
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<GenerationType> cellRendererAdapter) {
                return cellRendererAdapter.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWIdMapping subject) {
                // Writing null rather than the wrapped strategy is what lets the property fall
                // back to its default source; storing value() here would pin the default as an
                // explicit setting.
                subject.setGenerationStrategy(null);
            }
        }

        /**
         * A wrapper around a {@link GenerationType}.
         */
        private class GenerationTypeWrapper
            extends AbstractValueWrapper<MWIdMapping, GenerationType, GenerationType>
        {
            /**
             * Creates a new <code>GenerationTypeWrapper</code>.
             *
             * @param generationType The {@link GenerationType} wrapped by this object
             */
            GenerationTypeWrapper(GenerationType generationType) {
                super(generationType);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public String displayString(CellRendererAdapter<GenerationType> cellRendererAdapter) {
                return cellRendererAdapter.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<GenerationType> cellRendererAdapter) {
                return cellRendererAdapter.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWIdMapping subject) {
                // The cast is needed because value() is typed by the wrapper's generic parameters;
                // it holds because only GenerationType values are ever wrapped in this pane.
                subject.setGenerationStrategy((GenerationType) value());
            }
        }
    }

    /**
     * The list of names of the ID generators.
     */
    private class GeneratorNameComboPane
        extends ComboBoxWithDefaultPane<MWIdMapping, String, MWIdMapping, String>
    {
        /**
         * Creates a new <code>GeneratorNameComboPane</code>.
         */
        public GeneratorNameComboPane() {
            super(GeneratedValuePane.this);
            // The editor has to be installed after super() returns, because it needs the combo
            // built by the superclass and this class's renderer and converter.
            installEditor();
        }

        /**
         * Creates the string converter capable of transforming a string value
         * into the corresponding {@link ComboBoxWithDefaultPane.ValueWrapper}.
         *
         * @return A new {@link BidiStringConverter}
         */
        private BidiStringConverter<ValueWrapper<MWIdMapping, String, String>> buildBidiStringConverter() {
            return new BidiStringConverter<ValueWrapper<MWIdMapping, String, String>>() {
                @Override
                public ValueWrapper<MWIdMapping, String, String> convertToObject(String value) {

                    // An empty or blank edit turns into null and not a wrapper around "", so
                    // clearing the editor clears the selection.
                    if (StringTools.stringIsEmpty(value)) {
                        return null;
                    }

                    // An existing wrapper is reused, so typing a listed name selects that list
                    // entry. Any other text becomes a new wrapper, which lets a user enter the
                    // name of a generator that is not in the list.
                    ValueWrapper<MWIdMapping, String, String> wrapper = findValueWrapper(value);

                    if (wrapper == null) {
                        wrapper = new GeneratorNameWrapper(value);
                    }

                    return wrapper;
                }

                @Override
                public String convertToString(ValueWrapper<MWIdMapping, String, String> value) {
                    // The converter shows text through the same cell renderer adapter as the list,
                    // so an entry reads the same in the editor and in the drop-down.
                    return (value == null) ? null : value.displayString(getCellRendererAdapter());
                }
            };
        }

        /**
         * Creates the cell renderer that will convert the string representing a
         * generator name in the list to a display context meaningful representation.
         *
         * @return A new {@link CellRendererAdapter}
         */
        @Override
        protected CellRendererAdapter<String> buildCellRendererAdapter() {
            // Null values render through the NoneSelected adapter's null text, and any other name
            // is shown as it is.
            return new NoneSelectedCellRendererAdapter<String>(
                    resourceRepository(),
                    NoneSelectedCellRendererAdapter.NULL_VALUE) {
                @Override
                protected String buildNonNullValueText(String value) {
                    return value;
                }
            };
        }

        /**
         * Creates the value model that holds onto the value of the subject's
         * generator name property.
         *
         * @return A new {@link ValueModel} wrapping a string that is the generator name
         */
        private ValueModel<String> buildDefaultValueHolder() {
            return new SimplePropertyValueModel<String>() {
                @Override
                public String getValue() {
                    // This reads the effective value of the property from whatever source
                    // currently provides it, so the editor can show the default name when the user
                    // has set none explicitly.
                    return subject().getIdGeneratorNameProperty().getValue();
                }
            };
        }

        /**
         * Creates the wrapper around the default generator name.
         *
         * @param subject The subject
         * @return Either the wrapper around the default value or <code>null</code>
         * if the generator's name is not defined
         */
        @Override
        protected DefaultValueWrapper<MWIdMapping, String, String> buildDefaultValueWrapper(MWIdMapping subject) {

            // A null source means no defaults source exists at all; the name inside a source that
            // does exist can still be null, and that case is checked next.
            JPASingleValueMetadataSource<?> valueSource = subject.getIdGeneratorNameProperty().getValueSource(
                JPAMetadataType.DEFAULTS
            );

            if (valueSource == null){
                return null;
            }

            String generatorName = (String) valueSource.getValue();

            if (generatorName == null) {
                return null;
            }

            return new DefaultGeneratorNameWrapper(generatorName);
        }

        /**
         * Creates an iterator of wrappers around the names of all the ID
         * generators.
         *
         * @param subject The subject
         * @return An iterator of wrappers around the names of existing generators
         */
        @Override
        protected Iterator<ValueWrapper<MWIdMapping, String, String>> buildItemsWrapper(MWIdMapping subject) {
            // The list holds every name the subject reports from allIdGeneratorNames, in the order
            // that collection gives. Two equal names would make two separate entries.
            return new TransformationIterator<ValueWrapper<MWIdMapping, String, String>, String>(subject.allIdGeneratorNames().iterator()) {
                @Override
                protected ValueWrapper<MWIdMapping, String, String> transform(String identifier) {
                    return new GeneratorNameWrapper(identifier);
                }
            };
        }

        /**
         * Returns the holder of the active subject.
         *
         * @return A value model around the active subject
         */
        @Override
        protected ValueModel<MWIdMapping> buildListSubjectHolder() {
            return subjectHolder();
        }

        /**
         * Creates the value holder that listens to the "idGeneratorName", which
         * is the name of the generator capable of creating the persistent
         * entity's identifier.
         *
         * @return A new {@link PropertyValueModel} listening to the generator
         * name of the active subject
         */
        private PropertyValueModel<String> buildValueHolder() {
            // The aspect name must match the property change event name, which is also the name
            // given by propertyName(), so the editor text follows changes to the model.
            return new PropertyAspectAdapter<String, MWIdMapping>(subjectHolder(), "idGeneratorName") {
                @Override
                protected String getValueFromSubject() {
                    return subject.getIdGeneratorName();
                }
                @Override
                protected void setValueOnSubject(String value) {
                    subject.setIdGeneratorName(value);
                }
            };
        }

        /**
         * Wraps the subject's generator name, or the default one if the default
         * value is set.
         *
         * @param subject The subject
         * @return The wrapper or <code>null</code> if there is no value
         */
        @Override
        protected ValueWrapper<MWIdMapping, String, String> buildValueWrapper(MWIdMapping subject) {
            // This is the same default-first rule as in the strategy pane: while the defaults
            // source is active, the selection shows the default wrapper and not the stored name.
            if (isDefaultValueSet(subject)) {
                return buildDefaultValueWrapper(subject);
            }

            String generatorName = subject.getIdGeneratorName();

            if (generatorName == null) {
                return null;
            }

            return new GeneratorNameWrapper(generatorName);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String getSelectedValue(MWIdMapping subject) {
            return subject.getIdGeneratorName();
        }

        /**
         * Adds a combo box editor to the combo box.
         */
        private void installEditor() {
            installComboEditor(
                getCombo(),
                buildValueHolder(),
                buildDefaultValueHolder(),
                buildCellRendererAdapter(),
                buildBidiStringConverter()
            );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean isDefaultValueSet(MWIdMapping subject) {
            // This follows the same rule as the strategy pane: the default state comes from the
            // source type of the effective generator name.
            return subject.getIdGeneratorNameProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String labelKey() {
            return "GENERATED_VALUE_PANE_GENERATOR_NAME_LABEL";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String propertyName() {
            return "idGeneratorName";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void setNullValueOnSubject() {
            subject().setIdGeneratorName(null);
        }

        /**
         * The wrapper around the default generator name.
         */
        private class DefaultGeneratorNameWrapper
            extends DefaultValueWrapper<MWIdMapping, String, String>
        {
            /**
             * Creates a new <code>DefaultGeneratorNameWrapper</code>.
             *
             * @param generatorName The default generator's name
             */
            DefaultGeneratorNameWrapper(String generatorName) {
                super(generatorName);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected String defaultDisplayString(CellRendererAdapter<String> cellRendererAdapter) {
                return cellRendererAdapter.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<String> cellRendererAdapter) {
                return cellRendererAdapter.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWIdMapping subject) {
                // Null is written here and not the name, so the generator name keeps following its
                // default source instead of becoming a fixed explicit name.
                subject.setIdGeneratorName(null);
            }
        }

        /**
         * A wrapper around a generator's name.
         */
        private class GeneratorNameWrapper
                extends AbstractValueWrapper<MWIdMapping, String, String>
        {
            /**
             * Creates a new <code>GeneratorNameWrapper</code>.
             *
             * @param generatorName The name of an ID generator
             */
            GeneratorNameWrapper(String generatorName) {
                super(generatorName);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public String displayString(CellRendererAdapter<String> cellRendererAdapter) {
                return cellRendererAdapter.buildText(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon icon(CellRendererAdapter<String> cellRendererAdapter) {
                return cellRendererAdapter.buildIcon(value());
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setValueOnSubject(MWIdMapping subject) {
                // The cast holds because this wrapper is only built around String generator names.
                subject.setIdGeneratorName((String) value());
            }
        }
    }
}

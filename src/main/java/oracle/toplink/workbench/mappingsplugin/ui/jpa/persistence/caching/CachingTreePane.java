package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.caching;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.old.SwingComponentFactory;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.CacheType;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfiguration;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.AggregatePropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ComboBoxModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.TriStateCheckBoxModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabeledButton;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.NonCachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.Pane;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;
import oracle.toplink.workbench.utility.TriStateBoolean;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;

/**
 * The pane shown inside a caching tree cell, which edits the cache type, the cache size and the
 * "use shared server cache" property of a {@link MWCachingConfiguration}.
 */
final class CachingTreePane extends AbstractSubjectPane<MWCachingConfiguration> {

    /**
     * A list of the combo boxes used by this pane.
     */
    private List<CustomTreeComboBox> combos;

    /**
     * The list of components within this panel that can have focus (some of them are inside a
     * panel).
     */
    private List<JComponent> focusableComponents;

    /**
     * Creates a new <code>CachingTreePane</code>.
     *
     * @param treeCell The cell for this pane
     */
    CachingTreePane(CachingTreeCell treeCell) {
        super(treeCell);
    }

    /**
     * Creates a model adapter that wraps two internal models, one has the persistence unit's
     * "use shared cache" property, the other has the value of a particular {@link
     * MWCachingConfiguration}'s "use shared cache" value.
     *
     * @return A model adapter used to hold onto all of the necessary models for this tree pane
     */
    private ValueModel<TriStateBoolean[]> buildAllSharedServerCacheHolder() {
        // The aggregate listens to both the entity's and the persistence unit's shared cache
        // models, so a change to either recomputes the pair and the check box text follows.
        return new AggregatePropertyValueModelAdapter<TriStateBoolean[], MWCachingConfiguration>(subjectHolder(), buildSharedServerCacheHolder(), buildDefaultSharedServerCacheHolder()) {

            @Override
            protected TriStateBoolean[] getValueFromSubject() {
                // Index 0 holds this configuration's own value and index 1 the persistence unit's;
                // both start as UNDEFINED so a null property leaves its cell undefined.
                TriStateBoolean[] values = new TriStateBoolean[2];
                Arrays.fill(values, TriStateBoolean.UNDEFINED);

                // 1st cell - the caching configuration's shared server cache value
                Boolean value = subject.usesSharedServerCache();

                if (value != null) {
                    values[0] = TriStateBoolean.valueOf(value);
                }

                // 2nd cell - the persistence unit's caching server cache value
                value = subject.getParent().getPeristenceUnitCachingConfiguration().usesSharedServerCache();

                if (value != null) {
                    values[1] = TriStateBoolean.valueOf(value);
                }

                // An undefined persistence unit value is shown as TRUE
                if (values[1] == TriStateBoolean.UNDEFINED) {
                    values[1] = TriStateBoolean.TRUE;
                }

                return values;
            }
        };
    }

    /**
     * Creates the model that holds on to the cache's size.
     *
     * @return The model for the cache size spinner
     */
    private PropertyValueModel<Integer> buildCacheSizeHolder() {
        return new PropertyAspectAdapter<Integer, MWCachingConfiguration>(subjectHolder(), "cacheSize") {

            @Override
            protected Integer getValueFromSubject() {
                return subject.getCacheSize();
            }

            @Override
            protected void setValueOnSubject(Integer value) {
                subject.setCacheSize(value);
            }
        };
    }

    /**
     * Creates a {@link CellRendererAdapter} used to render the selected cache type.
     *
     * @return The cell renderer used to render the selected cache type
     */
    private CellRendererAdapter<CacheType> buildCacheTypeCellRendererAdapter() {
        // NULL_VALUE is the placeholder for "no cache type chosen"; it must match the extra entry
        // added in the list and combo models so the default row renders and selects consistently.
        return new NoneSelectedCellRendererAdapter<CacheType>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {

            @Override
            protected String buildNonNullValueText(CacheType value) {
                StringBuilder sb = new StringBuilder();
                // The resource key is built from the enum constant name, so renaming a CacheType
                // constant needs a matching resource key.
                sb.append("PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_");
                sb.append(value.name());
                return resourceRepository().getString(sb.toString());
            }

            @Override
            protected String buildNullValueText() {
                return resourceRepository().getString("PERSISTENCE_UNIT_CACHING_PANE_CACHE_TYPE_CHOICE_DEFAULT", new String[] { persistenceUnitDefaultCacheType() });
            }

            // Falls back to DEFAULT_CACHE_TYPE when there is no subject or the persistence unit
            // leaves the type unset, so the default row always names a concrete type.
            private String persistenceUnitDefaultCacheType() {
                CacheType cacheType = null;

                if (subject() != null) {
                    cacheType = subject().getParent().getPeristenceUnitCachingConfiguration().getCacheType();
                }

                if (cacheType == null) {
                    cacheType = MWCachingConfiguration.DEFAULT_CACHE_TYPE;
                }

                return buildNonNullValueText(cacheType);
            }
        };
    }

    /**
     * Creates the model of values for the {@link CacheType}.
     *
     * @return The model of values shown in the cache type combo box
     */
    private ComboBoxModelAdapter buildCacheTypeComboModel() {
        // The same NULL_VALUE marker is passed here so that selecting the default row stores null
        // on the configuration rather than the marker object.
        return new ComboBoxModelAdapter(buildCacheTypeListHolder(), buildCacheTypeHolder(), NoneSelectedCellRendererAdapter.NULL_VALUE);
    }

    /**
     * Creates a {@link Comparator} used for sorting all the available cache types.
     *
     * @return The {@link CacheType} comparator
     */
    private Comparator<CacheType> buildCacheTypeComparator() {
        return new Comparator<CacheType>() {

            // One renderer adapter is built per comparator and reused for every comparison, so
            // sorting does not create an adapter per call.
            private final CellRendererAdapter<CacheType> adapter;
            {
                adapter = buildCacheTypeCellRendererAdapter();
            }

            @Override
            public int compare(CacheType type1, CacheType type2) {
                String cacheName1 = adapter.buildText(type1);
                String cacheName2 = adapter.buildText(type2);
                // Types are ordered by their displayed, localized text using the collator rather
                // than by enum order.
                return Displayable.DEFAULT_COLLATOR.compare(cacheName1, cacheName2);
            }
        };
    }

    /**
     * Creates the model that holds onto the selected caching type.
     *
     * @return The model that holds onto the selected caching type
     */
    private PropertyValueModel<CacheType> buildCacheTypeHolder() {
        return new PropertyAspectAdapter<CacheType, MWCachingConfiguration>(subjectHolder(), "cachingType") {

            @Override
            protected CacheType getValueFromSubject() {
                return subject.getCacheType();
            }

            @Override
            protected void setValueOnSubject(CacheType value) {
                subject.setCacheType(value);
            }
        };
    }

    /**
     * Creates the model of available {@link CacheType}s.
     *
     * @return The list of available {@link CacheType}s
     */
    private ListValueModel<Object> buildCacheTypeListHolder() {
        ListValueModel<CacheType> listHolder = new ReadOnlyListValueModel<CacheType>(sortedCacheTypes());
        // NULL_VALUE is prepended ahead of the sorted types, so the default choice is always the
        // first entry.
        return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
    }

    /**
     * Creates the non caching model used by the cache type combo box.
     *
     * @return The non caching combo box model created from the combo box model
     */
    private NonCachingComboBoxModel buildCacheTypeNonCachingComboModel() {
        return new NonCachingComboBoxModel(buildCacheTypeComboModel());
    }

    /**
     * Creates the {@link Pane panel} that wrappers the label with the combo box used to select the
     * {@link CacheType}.
     *
     * @return The {@link Pane} containing the hierarchical label/combo box
     */
    private JComponent buildCacheTypeWidgets() {
        GridBagConstraints constraints = new GridBagConstraints();
        JComponent container = new Pane(new GridBagLayout());

        // Label
        JLabel label = buildLabel("PERSISTENCE_UNIT_CACHING_PANE_TYPE_LABEL");

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(0, 0, 0, 0);
        container.add(label, constraints);

        // Registering with the left aligner gives this label the same width as the cache size
        // label, so the controls line up in a column.
        addToLeftAligner(label);

        // Combo box
        CustomTreeComboBox comboBox = SwingComponentFactory.buildCustomTreeSingleComboBox(buildCacheTypeNonCachingComboModel(),
                buildCacheTypeCellRendererAdapter());

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(0, 5, 0, 0);
        container.add(comboBox, constraints);

        label.setLabelFor(comboBox);
        // focusableComponents and combos are created in initialize, which must run before
        // initializeLayout calls this method.
        focusableComponents.add(comboBox);
        combos.add(comboBox);

        return container;
    }

    /**
     * Creates the model that holds on to the default cache's size, which is the cache size of the
     * persistence unit's caching configuration, or 1000 if that one is not set.
     *
     * @return The model for the cache size spinner
     */
    private ValueModel<Integer> buildDefaultCacheSizeHolder() {
        // This follows the persistence unit's configuration, so the value shown as default changes
        // when that configuration's cache size changes.
        return new PropertyAspectAdapter<Integer, MWCachingConfiguration>(buildDefaultCachingHolder(), "cacheSize") {

            @Override
            protected Integer getValueFromSubject() {
                Integer value = subject.getCacheSize();
                // An unset persistence unit cache size is shown as 1000.
                if (value == null) {
                    value = 1000;
                }
                return value;
            }
        };
    }

    /**
     * Creates the model that holds the default caching configuration, which will be the persistence
     * unit's caching configuration.
     *
     * @return The default caching configuration used to hold onto default values, if the normal
     * values are not set
     */
    private ValueModel<MWCachingConfiguration> buildDefaultCachingHolder() {
        return new TransformationValueModel<MWCachingConfiguration, MWCachingConfiguration>(subjectHolder()) {

            @Override
            protected MWCachingConfiguration transformNonNull(MWCachingConfiguration value) {
                return value.getParent().getPeristenceUnitCachingConfiguration();
            }
        };
    }

    /**
     * Creates the model that holds onto the default "use shared server cache" value which comes
     * from the persistence unit settings.
     *
     * @return The model that holds on to the persistence unit's caching configurations "use shared
     * server cache" property
     */
    private ValueModel<TriStateBoolean> buildDefaultSharedServerCacheHolder() {
        return new PropertyAspectAdapter<TriStateBoolean, MWCachingConfiguration>(buildDefaultCachingHolder(), "useSharedServerCache") {

            @Override
            protected TriStateBoolean getValueFromSubject() {
                return TriStateBoolean.valueOf(subject.usesSharedServerCache());
            }
        };
    }

    /**
     * Creates the check box model for the caching configuration's "use shared server cache" value.
     *
     * @return The model that holds on to the caching configuration's "use shared server cache"
     * property
     */
    private TriStateCheckBox.TriStateButtonModel buildSharedServerCacheCheckBoxModel() {
        return new TriStateCheckBoxModelAdapter(buildSharedServerCacheHolder());
    }

    /**
     * Creates the model that holds onto the caching configuration's "use shared server cache"
     * value.
     *
     * @return The model that holds on to the caching configuration's "use shared server cache"
     * property
     */
    private PropertyValueModel<TriStateBoolean> buildSharedServerCacheHolder() {
        return new PropertyAspectAdapter<TriStateBoolean, MWCachingConfiguration>(subjectHolder(), "useSharedServerCache") {

            @Override
            protected TriStateBoolean getValueFromSubject() {
                return TriStateBoolean.valueOf(subject.usesSharedServerCache());
            }

            @Override
            protected void setValueOnSubject(TriStateBoolean value) {
                // UNDEFINED is stored as null, so the configuration reverts to inheriting the
                // persistence unit value rather than storing FALSE.
                subject.setUseSharedServerCache(value.isUndefined() ? null : Boolean.valueOf(value.booleanValue()));
            }
        };
    }

    /**
     * Creates the model that holds onto the state of the shared cache as a string to display in the
     * shared cache check box if it is {@link TriStateBoolean#UNDEFINED undefined}.
     *
     * @return The model that holds onto the shared cache property formatted as a string
     */
    private ValueModel<String> buildSharedServerCacheStringHolder() {
        return new TransformationValueModel<String, TriStateBoolean[]>(buildAllSharedServerCacheHolder()) {

            @Override
            protected String transformNonNull(TriStateBoolean[] value) {
                // Only when this configuration leaves the value undefined does the label show the
                // inherited state; e.g. [UNDEFINED, TRUE] uses the key ending in _STATE_TRUE.
                if (value[0] == TriStateBoolean.UNDEFINED) {
                    // Locale.ENGLISH keeps the upper-casing independent of the default locale, so
                    // the built resource key always matches.
                    String state = resourceRepository().getString("PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_STATE_" + value[1].toString().toUpperCase(Locale.ENGLISH));
                    return resourceRepository().getString("PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_CHECKBOX_DEFAULT", new String[] { state });
                }

                return resourceRepository().getString("PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_CHECKBOX");
            }
        };
    }

    /**
     * Returns the list of combo boxes used by this panel.
     *
     * @return The list of combo boxes
     */
    ListIterator<CustomTreeComboBox> combos() {
        // Both accessors iterate over a copy, so callers cannot change the lists through the
        // iterator.
        return new CloneListIterator<CustomTreeComboBox>(combos);
    }

    /**
     * Returns the list of components within this panel that can have focus (some of them are inside
     * a panel).
     *
     * @return The components that can have focus
     */
    ListIterator<JComponent> focusableComponents() {
        return new CloneListIterator<JComponent>(focusableComponents);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(ValueModel<MWCachingConfiguration> subjectHolder) {
        super.initialize(subjectHolder);
        // Sized for the one combo box and the three focusable components that the layout adds.
        combos          = new ArrayList<CustomTreeComboBox>(1);
        focusableComponents = new ArrayList<JComponent>(3);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {
        final GridBagConstraints constraints = new GridBagConstraints();

        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

        // Cache Type
        JComponent cacheTypeWidgets = buildCacheTypeWidgets();

        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 0, 0, 0);
        // Rows start at gridy 1; weightx 1.0 on this row is the only horizontal weight in the
        // pane.
        add(cacheTypeWidgets, constraints);

        
        // Cache Size
        JComponent sizeWidgets = SwingComponentFactory.buildCustomTreeLabeledSpinnerNumber(
            buildLabel("PERSISTENCE_UNIT_CACHING_PANE_SIZE_LABEL"),
            subjectHolder(),
            buildCacheSizeHolder(),
            buildDefaultCacheSizeHolder(),
            0,
            Integer.MAX_VALUE,
            1,
            6,
            leftAligner(),
            rightAligner()
        );

        constraints.gridx      = 0;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(5, 0, 0, 0);
        add(sizeWidgets, constraints);

        // Index 1 is taken as the spinner inside the labeled container, index 0 being its label;
        // the cast fails if the factory changes that order.
        focusableComponents.add((JComponent) sizeWidgets.getComponent(1));

        // Server caching
        TriStateCheckBox sharedServerCacheCheckBox =
            SwingComponentFactory.buildCustomTreeTriStateCheckBox(
                resourceRepository().getString("PERSISTENCE_UNIT_CACHING_PANE_SHARED_SERVER_CACHE_CHECKBOX"),
                buildSharedServerCacheCheckBoxModel()
        );

        constraints.gridx      = 0;
        constraints.gridy      = 3;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 0.0;
        constraints.weighty    = 0.0;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(5, 0, 0, 0);
        add(sharedServerCacheCheckBox, constraints);

        // The constant text given at construction is replaced by the updater, which follows the
        // inherited shared cache state.
        installLabeledComponentUpdater(sharedServerCacheCheckBox);

        focusableComponents.add(sharedServerCacheCheckBox);
    }

    /**
     * Keeps the check box's text in sync with the shared server cache state.
     */
    private void installLabeledComponentUpdater(JCheckBox checkBox) {
        new LabeledComponentUpdater(new LabeledButton(checkBox), buildSharedServerCacheStringHolder());
    }

    /**
     * Returns the list of available cache types sorted according to the locale.
     *
     * @return The sorted cache types
     */
    private CacheType[] sortedCacheTypes() {
        CacheType[] types = CacheType.values();
        // The values array is sorted in place and returned as is, so the combo list order is set
        // once when the list model is built.
        Arrays.sort(types, buildCacheTypeComparator());
        return types;
    }
}

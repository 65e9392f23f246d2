package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.persistence.FetchType;
import javax.swing.JRadioButton;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWPropertyMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabeledButton;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.TitledPane;

/**
 * This pane and its subjects allows to define the "fetch type", which
 * specifies whether a field or property should be fetched lazily or eagerly.
 * 
 * @see FetchType
 * @see JPAMetadataType#DEFAULTS
 */
@SuppressWarnings("nls")
public final class FetchTypePane
    extends AbstractSubjectPane<MWPropertyMapping>
{
    /**
     * The {@link JRadioButton} is selected when no {@link FetchType}, which
     * means the default value is used.
     */
    private static final String DEFAULT_RADIO_BUTTON = "FETCH_TYPE_PANE_DEFAULT_RADIO_BUTTON";

    /**
     * The {@link JRadioButton} is selected when the {@link FetchType} is
     * {@link FetchType#EAGER}, which means the field or property will be
     * fetched eagerly.
     */
    private static final String EAGER_RADIO_BUTTON = "FETCH_TYPE_PANE_EAGER_RADIOBUTTON";

    /**
     * The {@link TitledPane} uses this key to retrieve its title.
     */
    private static final String FETCH_TYPE_PANE_GROUP_BOX = "FETCH_TYPE_PANE_GROUP_BOX";

    /**
     * The {@link JRadioButton} is selected when the {@link FetchType} is
     * {@link FetchType#LAZY}, which means the field or property will be fetched
     * lazily.
     */
    private static final String LAZY_RADIO_BUTTON = "FETCH_TYPE_PANE_LAZY_RADIOBUTTON";

    /**
     * The possible {@link JRadioButton}s state that are used to represent the
     * different possible {@link FetchType} values. {@link #DEFAULT} is choosen
     * when the fetch type is <code>null</code>.
     */
    private static enum FetchTypeUI {

        /**
         * No fetch type is set, the default value is used.
         */
        DEFAULT,

        /**
         * The field or property is fetched eagerly.
         */
        EAGER,

        /**
         * The field or property is fetched lazily.
         */
        LAZY;
    }

    /**
     * Creates a new <code>FetchTypePane</code> which provides a way to define
     * the {@link FetchType} of the field or property.
     * 
     * @param parent The container of this pane
     */
    public FetchTypePane(AbstractSubjectPane<? extends MWPropertyMapping> parent) {
        super(parent);
    }

    /**
     * Builds the label text for the Default button from the fetch type the defaults supply, so the
     * label shows what the default is.
     */
    private ValueModel<String> buildDefaultTextHolder() {

        return new TransformationValueModel<String, MWPropertyMapping>(subjectHolder()) {
            @Override
            protected String transformNonNull(MWPropertyMapping value) {

                // EAGER is the label used unless the defaults give LAZY; a null default also shows
                // EAGER.
                String defaultValueKey = EAGER_RADIO_BUTTON;
                FetchType fetchType = (FetchType) value.getFetchTypeProperty()
                        .getValue(JPAMetadataType.DEFAULTS);

                if (fetchType == FetchType.LAZY) {
                    defaultValueKey = LAZY_RADIO_BUTTON;
                }

                // The resolved eager or lazy label is passed as the argument of the Default
                // button's text.
                return resourceRepository().getString(
                        DEFAULT_RADIO_BUTTON,
                        new String[] { resourceRepository().getString(defaultValueKey) });
            }
        };
    }

    private PropertyValueModel<FetchType> buildFetchTypeHolder() {

        return new PropertyAspectAdapter<FetchType, MWPropertyMapping>(
            subjectHolder(),
            "fetchType")
        {
            /**
             * {@inheritDoc}
             */
            @Override
            protected FetchType getValueFromSubject() {

                FetchType fetchType = subject.getFetchType();
                JPAMetadataType metadataType = subject.getFetchTypeProperty().getMetadataSource().getMetadataType();

                // A defaulted fetch type is reported as null so the Default button is selected
                // instead of EAGER or LAZY.
                if (metadataType == JPAMetadataType.DEFAULTS) {
                    fetchType = null;
                }

                return fetchType;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected void setValueOnSubject(FetchType value) {

                JPAMetadataType metadataType = subject.getFetchTypeProperty().getMetadataSource().getMetadataType();

                // A defaulted value is always set, even when it is unchanged
                if ((subject.getFetchType() != value) ||
                     (metadataType == JPAMetadataType.DEFAULTS)) {

                    subject.setFetchType(value);
                }
            }
        };
    }

    private PropertyValueModel<FetchTypeUI> buildFetchTypeUIHolder() {

        return new TransformationPropertyValueModel<FetchTypeUI, FetchType>(
            buildFetchTypeHolder())
        {
            /**
             * {@inheritDoc}
             */
            @Override
            protected FetchType reverseTransform(FetchTypeUI value) {

                switch (value) {
                    case EAGER: return FetchType.EAGER;
                    case LAZY:  return FetchType.LAZY;
                    // DEFAULT maps back to null, which clears the explicit fetch type.
                    default:    return null;
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected FetchTypeUI transform(FetchType value) {

                if (value != null) {
                    switch (value) {
                        case EAGER: return FetchTypeUI.EAGER;
                        case LAZY:  return FetchTypeUI.LAZY;
                    }
                }

                // Reached for null and for any constant other than EAGER or LAZY.
                return FetchTypeUI.DEFAULT;
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        GridBagConstraints constraints = new GridBagConstraints();
        PropertyValueModel<FetchTypeUI> fetchTypeHolder = buildFetchTypeUIHolder();

        // Fetch type container
        TitledPane container = new TitledPane(
                new GridBagLayout(),
                resourceRepository().getString(FETCH_TYPE_PANE_GROUP_BOX));

        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(0, 0, 0, 0);

        // The radio buttons go into the titled container, not this pane. Their grid cells are
        // counted inside that container, so they can reuse gridy 0.
        add(container, constraints);

        // Default
        JRadioButton defaultRadioButton = buildRadioButton(
            DEFAULT_RADIO_BUTTON,
            fetchTypeHolder,
            FetchTypeUI.DEFAULT
        );

        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 0, 0, 30);
        container.add(defaultRadioButton, constraints);

        // Keeps the Default button's text tied to the subject's defaults, so the label updates
        // when the mapping or its defaults change.
        installLabeledComponentUpdater(defaultRadioButton);

        // Eager
        JRadioButton eagerRadioButton = buildRadioButton(
            EAGER_RADIO_BUTTON,
            fetchTypeHolder,
            FetchTypeUI.EAGER
        );

        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 0, 0, 30);

        container.add(eagerRadioButton, constraints);

        // Lazy
        JRadioButton lazyRadioButton = buildRadioButton(
            LAZY_RADIO_BUTTON,
            fetchTypeHolder,
            FetchTypeUI.LAZY
        );

        constraints.gridx      = 0;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 0, 0, 30);

        container.add(lazyRadioButton, constraints);
    }

    @SuppressWarnings("all")
    private void installLabeledComponentUpdater(JRadioButton defaultRadioButton) {

        // Only the constructor is needed; the instance is not stored.
        new LabeledComponentUpdater(
            new LabeledButton(defaultRadioButton),
            buildDefaultTextHolder());
    }
}

/*
 * Shows three radio buttons (none, string, ordinal) for the enumerated type of a basic mapping. A
 * PropertyAspectAdapter reads and writes the mapping's enumeratedType and reports a defaulted
 * value as null. A TransformationPropertyValueModel wraps that adapter and converts between
 * EnumType and the private EnumTypeUI, so null becomes the selectable NONE. All three buttons are
 * bound to one shared holder. Selecting a button writes its value, and the buttons reflect
 * whatever value that holder reports.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.persistence.EnumType;
import javax.swing.JRadioButton;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;

final class EnumeratedPane
    extends AbstractSubjectPane<MWBasicMapping>
{
    /**
     * Each radio button needs its own non-null value to compare against the holder. NONE stands
     * for a null EnumType, which covers both "not set" and "defaulted".
     */
    private static enum EnumTypeUI {

        NONE,
        STRING,
        ORDINAL
    }

    /**
     * Creates a new <code>EnumeratedPane</code>.
     * 
     * @param parent The container of this pane
     */
    EnumeratedPane(AbstractSubjectPane<MWBasicMapping> parent) {
        super(parent);
    }

    private PropertyValueModel<EnumType> buildEnumTypeHolder() {

        return new PropertyAspectAdapter<EnumType, MWBasicMapping>(
            subjectHolder(),
            "enumeratedType")
        {
            @Override
            protected EnumType getValueFromSubject() {

                // A type that comes only from defaults is reported as null, so None is selected.
                // This matches the isDefault check in ConverterPane.
                if (subject.getEnumeratedTypeProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS) {
                    return null;
                }

                return subject.getEnumeratedType();
            }

            @Override
            protected void setValueOnSubject(EnumType value) {
                // Choosing None passes null here, which clears the explicit enumerated type.
                subject.setEnumeratedType(value);
            }
        };
    }

    private PropertyValueModel<EnumTypeUI> buildEnumTypeUIHolder() {

        return new TransformationPropertyValueModel<EnumTypeUI, EnumType>(
            buildEnumTypeHolder())
        {
            @Override
            protected EnumType reverseTransform(EnumTypeUI value) {

                // NONE falls to the default branch and yields null. A button value is never null,
                // so the switch always has a constant to match.
                switch (value) {
                    case ORDINAL: return EnumType.ORDINAL;
                    case STRING:  return EnumType.STRING;
                    default:      return null;
                }
            }

            @Override
            protected EnumTypeUI transform(EnumType value) {

                // The guard comes before the switch because switching on a null enum throws
                // NullPointerException. A defaulted type arrives here as null and maps to NONE.
                if (value == null) {
                    return EnumTypeUI.NONE;
                }

                switch (value) {
                    case ORDINAL: return EnumTypeUI.ORDINAL;
                    case STRING:  return EnumTypeUI.STRING;
                    default:      return EnumTypeUI.NONE;
                }
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        GridBagConstraints constraints = new GridBagConstraints();

        // Building the holder once and sharing it keeps the three buttons reading and writing the
        // same adapter.
        PropertyValueModel<EnumTypeUI> enumTypeHolder = buildEnumTypeUIHolder();

        // None
        JRadioButton noneRadioButton = buildRadioButton(
            "ENUMERATED_PANE_NONE_RADIO_BUTTON",
            enumTypeHolder,
            EnumTypeUI.NONE
        );

        // The buttons stack in column 0, rows 0 to 2, left-aligned. weightx 1 lets the column take
        // the pane's width, while fill NONE keeps each button at its preferred size.
        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 0, 0, 0);

        add(noneRadioButton, constraints);

        // String
        JRadioButton stringRadioButton = buildRadioButton(
            "ENUMERATED_PANE_STRING_RADIO_BUTTON",
            enumTypeHolder,
            EnumTypeUI.STRING
        );

        // Same constraints as the first button except for row 1.
        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 0, 0, 0);

        add(stringRadioButton, constraints);

        // Ordinal
        JRadioButton ordinalRadioButton = buildRadioButton(
            "ENUMERATED_PANE_ORDINAL_RADIO_BUTTON",
            enumTypeHolder,
            EnumTypeUI.ORDINAL
        );

        // Same constraints as the first button except for row 2.
        constraints.gridx      = 0;
        constraints.gridy      = 2;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        constraints.insets     = new Insets(0, 0, 0, 0);

        add(ordinalRadioButton, constraints);
    }
}

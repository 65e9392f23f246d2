/*
 * Lets the user pick how a basic mapping converts its value: no conversion, LOB, temporal or
 * enumerated. initializeLayout puts a description link above a GroupBox that pairs four check
 * boxes with four panes by array position. Only the temporal and enumerated choices get a settings
 * pane. Each check box is bound to the mapping through a PropertyAspectAdapter. Checking LOB,
 * temporal or enumerated sets that one converter and clears the other two. An enumerated type that
 * comes from the defaults metadata source counts as unset.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.persistence.EnumType;
import javax.persistence.TemporalType;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.GroupBox;
import oracle.toplink.workbench.uitools.swing.LabelArea;

public final class ConverterPane
    extends AbstractSubjectPane<MWBasicMapping>
{
    /**
     * Creates a new <code>ConverterPane</code>.
     * 
     * @param parent The parent container of this pane
     * @param subjectHolder The {@link ValueModel} which stores the
     * {@link MWBasicMapping} used by this pane
     */
    public ConverterPane(AbstractPane parent,
                         ValueModel<MWBasicMapping> subjectHolder) {

        super(parent, subjectHolder);
        addHelpTopicId(this, "jpa.mapping.converter");
    }

    private JCheckBox[] buildCheckBoxes() {

        // GroupBox pairs this array with the one from buildPanes by index. The order here (no
        // conversion, LOB, temporal, enumerated) must therefore match the order there.
        JCheckBox[] buttons = new JCheckBox[4];
        int index = 0;

        // No Conversion
        buttons[index++] = buildCheckBox(
            "CONVERTER_PANE_NO_CONVERSION_RADIO_BUTTON",
            buildNoConversionHolder()
        );

        // LOB
        buttons[index++] = buildCheckBox(
            "CONVERTER_PANE_LOB_RADIO_BUTTON",
            buildLobHolder()
        );

        // Temporal Type
        buttons[index++] = buildCheckBox(
            "CONVERTER_PANE_TEMPORAL_RADIO_BUTTON",
            buildTemporalHolder()
        );

        // Enumerated Type
        buttons[index++] = buildCheckBox(
            "CONVERTER_PANE_ENUMERATED_RADIO_BUTTON",
            buildEnumeratedHolder()
        );

        return buttons;
    }

    private PropertyValueModel<Boolean> buildEnumeratedHolder() {

        return new PropertyAspectAdapter<Boolean, MWBasicMapping>(
            subjectHolder(),
            "enumeratedType")
        {
            @Override
            protected Boolean getValueFromSubject() {
                // A defaulted enumerated type leaves the box unchecked even if getEnumeratedType
                // returns a value. This agrees with the no-conversion holder, which counts a
                // defaulted enumerated type as no conversion.
                if (isDefault(subject.getEnumeratedTypeProperty())) {
                    return false;
                }
                return (subject.getEnumeratedType() != null);
            }

            @Override
            protected void setValueOnSubject(Boolean value) {
                // Checking starts with ORDINAL, which EnumeratedPane can then change. Clearing LOB
                // and temporal keeps only one converter set.
                subject.setEnumeratedType(value ? EnumType.ORDINAL : null);
                subject.setIsLob(null);
                subject.setTemporalType(null);
            }
        };
    }

    private JComponent buildEnumeratedPane() {

        EnumeratedPane pane = new EnumeratedPane(this);
        // Both the group box styling and the border are removed so the sub-pane nests inside the
        // outer GroupBox without a second frame.
        GroupBox.noGroupBoxBorder(pane);
        pane.setBorder(BorderFactory.createEmptyBorder());
        return pane;
    }

    private PropertyValueModel<Boolean> buildLobHolder() {

        return new PropertyAspectAdapter<Boolean, MWBasicMapping>(
            subjectHolder(),
            "isLob")
        {
            @Override
            protected Boolean getValueFromSubject() {
                // The Boolean is passed through as is and may be null, since the setters in this
                // pane store null instead of false.
                return subject.isLob();
            }

            @Override
            protected void setValueOnSubject(Boolean value) {
                // Unchecking stores null rather than false. The no-conversion holder accepts
                // either null or false as "not LOB".
                if (value == Boolean.FALSE) {
                    value = null;
                }

                subject.setIsLob(value);
                subject.setEnumeratedType(null);
                subject.setTemporalType(null);
            }
        };
    }

    private PropertyValueModel<Boolean> buildNoConversionHolder() {

        String[] propertyNames = new String[] {
                "enumeratedType",
                "isLob",
                "temporalType"
        };

        // The adapter listens to all three converter properties. That way this box refreshes
        // whenever any of them changes, not only when it is clicked.
        return new PropertyAspectAdapter<Boolean, MWBasicMapping>(
            subjectHolder(),
            propertyNames)
        {
            @Override
            protected Boolean getValueFromSubject() {

                // True only when LOB is unset or false, no temporal type is set and the
                // enumerated type is defaulted.
                return (subject.isLob() == null || !subject.isLob()) &&
                       (subject.getTemporalType() == null) &&
                       isDefault(subject.getEnumeratedTypeProperty());
            }

            @Override
            protected void setValueOnSubject(Boolean value) {

                // Checking clears every converter. Unchecking must leave some converter chosen, so
                // it turns LOB on as the fallback. For example, with nothing set, unchecking this
                // box stores isLob true and the LOB box becomes checked.
                if (value) {
                    subject.setIsLob(null);
                    subject.setEnumeratedType(null);
                    subject.setTemporalType(null);
                }
                else {
                    subject.setIsLob(true);
                }
            }
        };
    }

    private JComponent[] buildPanes() {

        // Each entry lines up with the check box at the same index. No conversion and LOB have no
        // settings, so they get GroupBox.NO_PANE.
        JComponent[] panes = new JComponent[4];
        int index = 0;

        // No Conversion
        panes[index++] = GroupBox.NO_PANE;

        // LOB
        panes[index++] = GroupBox.NO_PANE;

        // Temporal Type
        panes[index++] = buildTemporalPane();

        // Enumerated Type
        panes[index++] = buildEnumeratedPane();

        return panes;
    }

    private PropertyValueModel<Boolean> buildTemporalHolder() {

        return new PropertyAspectAdapter<Boolean, MWBasicMapping>(
            subjectHolder(),
            "temporalType")
        {
            @Override
            protected Boolean getValueFromSubject() {
                return subject.getTemporalType() != null;
            }

            @Override
            protected void setValueOnSubject(Boolean value) {
                // Checking starts with DATE, which TemporalTypePane can then change. Clearing
                // enumerated and LOB keeps only one converter set.
                subject.setTemporalType(value ? TemporalType.DATE : null);
                subject.setEnumeratedType(null);
                subject.setIsLob(null);
            }
        };
    }

    private JComponent buildTemporalPane() {

        TemporalTypePane pane = new TemporalTypePane(this);
        // The empty border is set on the pane's first child rather than on the pane itself, as
        // buildEnumeratedPane does. The cast requires that first child to be a JComponent.
        GroupBox.noGroupBoxBorder(pane);
        (((JComponent) pane.getComponent(0)))
            .setBorder(BorderFactory.createEmptyBorder());

        return pane;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {
        setBorder(UITools.PANE_BORDER);

        GridBagConstraints constraints = new GridBagConstraints();

        LabelArea description = buildLink(
            "CONVERTER_PANE_DESCRIPTION_1",
            "jpa.mapping.conversion.large",
            buildHelpLink("CONVERTER_PANE_DESCRIPTION_2",
                          "jpa.mapping.basic")
        );

        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(0, 0, 0, 0);
        add(description, constraints);

        // The description occupies row 0 and this group box row 1.
        GroupBox groupBox = new GroupBox(buildCheckBoxes(), buildPanes());

        constraints.gridx      = 0;
        constraints.gridy      = 1;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 1d;
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.PAGE_START;
        // The 15-pixel top inset separates the group box from the description. weighty 1 with
        // PAGE_START gives it the remaining height while keeping it at the top.
        constraints.insets     = new Insets(15, 0, 0, 0);
        add(groupBox, constraints);
    }

    /**
     * Returns true when the metadata source of the property's current value is of type DEFAULTS.
     */
    private boolean isDefault(JPAMultiSourceProperty<?> property) {
        return (property.getMetadataSource().getMetadataType() ==
            JPAMetadataType.DEFAULTS);
    }
}

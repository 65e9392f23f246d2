/*
 * Binds the temporal type of a basic mapping to three radio buttons. initializeLayout creates one
 * property adapter over the mapping in subjectHolder(). It hands that same adapter to each button
 * built by addRadioButton, together with the TemporalType that button stands for. It then places
 * the titled container as the only row of this pane.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.persistence.TemporalType;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * Lets the user choose the temporal type of a basic mapping: date, time or
 * timestamp. The radio buttons sit in a titled group box, the first child of
 * this pane.
 */
final class TemporalTypePane
    extends AbstractSubjectPane<MWBasicMapping>
{
    /**
     * Creates a new <code>TemporalTypePane</code>.
     *
     * @param parent The container of this pane
     */
    TemporalTypePane(AbstractSubjectPane<MWBasicMapping> parent) {
        super(parent);
    }

    /**
     * The adapter is keyed by the literal aspect name "temporalType", so renaming that property on
     * the mapping means changing this string too; nothing ties the two together at compile time.
     */
    private PropertyValueModel<TemporalType> buildTemporalTypeHolder() {

        return new PropertyAspectAdapter<TemporalType, MWBasicMapping>(
            subjectHolder(),
            "temporalType")
        {
            @Override
            protected TemporalType getValueFromSubject() {
                return subject.getTemporalType();
            }

            @Override
            protected void setValueOnSubject(TemporalType value) {
                subject.setTemporalType(value);
            }
        };
    }

    /**
     * Places one button in column 0 at the given row, so the row argument alone fixes the order:
     * date 0, time 1, timestamp 2. Weight 1 across with fill NONE keeps each button at its
     * preferred width, pinned to the line start, so the labels line up on the left however wide
     * the box grows.
     */
    private void addRadioButton(JComponent container,
                                String key,
                                PropertyValueModel<TemporalType> temporalTypeHolder,
                                TemporalType temporalType,
                                int row) {

        JRadioButton radioButton = buildRadioButton(key, temporalTypeHolder, temporalType);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx      = 0;
        constraints.gridy      = row;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        constraints.fill       = GridBagConstraints.NONE;
        constraints.anchor     = GridBagConstraints.LINE_START;
        // No insets, so the buttons stack with no gap between rows.
        constraints.insets     = new Insets(0, 0, 0, 0);

        container.add(radioButton, constraints);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        // All the radio buttons share one holder, so selecting one deselects the others.
        PropertyValueModel<TemporalType> temporalTypeHolder = buildTemporalTypeHolder();

        // The buttons are added to this titled container rather than to the pane itself.
        JComponent container = buildTitledPane("TEMPORAL_TYPE_PANE_GROUP_BOX");

        addRadioButton(container, "TEMPORAL_TYPE_PANE_DATE_RADIO_BUTTON",      temporalTypeHolder, TemporalType.DATE,      0);
        addRadioButton(container, "TEMPORAL_TYPE_PANE_TIME_RADIO_BUTTON",      temporalTypeHolder, TemporalType.TIME,      1);
        addRadioButton(container, "TEMPORAL_TYPE_PANE_TIMESTAMP_RADIO_BUTTON", temporalTypeHolder, TemporalType.TIMESTAMP, 2);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        constraints.weightx    = 1d;
        constraints.weighty    = 0d;
        // The box takes the full width of the pane but, with weight 0 down, only its preferred
        // height.
        constraints.fill       = GridBagConstraints.HORIZONTAL;
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.insets     = new Insets(0, 0, 0, 0);

        add(container, constraints);
    }
}

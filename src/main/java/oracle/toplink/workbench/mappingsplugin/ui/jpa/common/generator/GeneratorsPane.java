package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This pane is used as the default pane shown when a generator node is selected
 * in the generators selection tree.
 * <pre>
 * +-------------------------------------------------------------------------+
 * | Generators are special TopLink Essentials data source metadata used to  |
 * | generate identifiers for entities.  [schema.generation.large (H)]       |
 * |                                                                         |
 * | +- Sequence Generator --------------------------------------------[+]-+ |
 * | +-------------------------------------------------------------------+ | |
 * | | GENERATION Pane                                                   | | |
 * | | ALLOCATION SIZE Pane                                              | | |
 * | | INITIAL VALUE Pane                                                | | |
 * | +-------------------------------------------------------------------+ | |
 * +-------------------------------------------------------------------------+ |
 * | +- Table Generator -----------------------------------------------[+]-+ |
 * | +-------------------------------------------------------------------+ | |
 * | | GENERATION Pane                                                   | | |
 * | | ALLOCATION SIZE Pane                                              | | |
 * | | INITIAL VALUE Pane                                                | | |
 * | +-------------------------------------------------------------------+ | |
 * +-------------------------------------------------------------------------+ |
 * </pre>
 *
 * @see MWORMConfiguration
 * @see GeneratorsNode
 * @see SequenceGeneratorPane
 * @see TableGeneratorPane
 */
public final class GeneratorsPane extends AbstractSubjectPane<MWORMConfiguration> {

    /**
     * Creates a new <code>GeneratorsPane</code>.
     *
     * @param parent The parent container
     * @param subjectHolder The holder of the selected {@link MWORMConfiguration}
     */
    public GeneratorsPane(AbstractPane parent, ValueModel<MWORMConfiguration> subjectHolder) {
        super(parent, subjectHolder);
        addHelpTopicId(this, "jpa.generators");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {
        GridBagConstraints constraints = new GridBagConstraints();
        setBorder(UITools.PANE_BORDER);

        // The description text is split around a help link, so the first key and the second key
        // are rendered on either side of that link.
        LabelArea description = buildLink(
            "GENERATORS_PANE_DESCRIPTION_1",
            "schema.generation.large",
            buildHelpLink("GENERATORS_PANE_DESCRIPTION_2", "jpa.generators")
        );

        // Description label
        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);

        // Row 0 holds the description; weighty 0 keeps it from taking extra vertical space.
        add(description, constraints);

        // Sequence Generator composite property pane
        SequenceGeneratorPane sequenceGeneratorPane = new SequenceGeneratorPane(this);
        // The group pane is built expanded, so the sequence fields are visible on first display.
        JComponent seqenceGeneratorGroupPane = buildExpandedTitledPane("GENERATORS_PANE_SEQUENCE_GROUP_BOX", sequenceGeneratorPane);

        // Sequence Generator group pane
        constraints.gridx       = 0;
        constraints.gridy       = 1;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        // A top inset of 15 separates the sequence group from the description above it.
        constraints.insets      = new Insets(15, 0, 0, 0);

        add(seqenceGeneratorGroupPane, constraints);
        // Registering with the aligners lines up this group's labels with the table group's
        // labels.
        addToAligners(sequenceGeneratorPane);
        addHelpTopicId(seqenceGeneratorGroupPane, "jpa.generators.sequenceGenerator");

        // Table Generator composite property pane
        TableGeneratorPane tableGeneratorPane = new TableGeneratorPane(this);
        JComponent tableGeneratorGroupPane = buildExpandedTitledPane("GENERATORS_PANE_TABLE_GROUP_BOX", tableGeneratorPane);

        // Table Generator group pane
        constraints.gridx       = 0;
        constraints.gridy       = 2;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        // Only the last row has weighty 1 and anchors at PAGE_START. Any extra height therefore
        // goes below the groups, keeping them at the top; move this if rows are reordered.
        constraints.weighty     = 1;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.PAGE_START;
        // The smaller inset of 10 separates the two groups, compared with 15 above the first
        // group.
        constraints.insets      = new Insets(10, 0, 0, 0);

        add(tableGeneratorGroupPane, constraints);
        addToAligners(tableGeneratorPane);
        addHelpTopicId(tableGeneratorGroupPane, "jpa.generators.tableGenerator");
    }
}

package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.ColumnPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.FetchTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.OptionalPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The General tab of a {@link MWBasicMapping}: a description of the mapping followed by its column,
 * fetch type and optionality.
 */
@SuppressWarnings("nls")
final class BasicMappingGeneralPane
	extends AbstractSubjectPane<MWBasicMapping>
{
	/**
	 * Creates a new <code>BasicMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	BasicMappingGeneralPane(AbstractPane parent, ValueModel<MWBasicMapping> subjectHolder) {
		super(parent, subjectHolder);
		addHelpTopicId(this, "jpa.mapping.basic");
	}

	/**
	 * Adds the given component as a row; the last row takes the free height
	 * and keeps its component at the top.
	 */
	private void addRow(JComponent component, int row, int top) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx       = 0;
		constraints.gridy       = row;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		constraints.weighty     = (row == 3) ? 1d : 0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = (row == 3) ? GridBagConstraints.PAGE_START : GridBagConstraints.CENTER;
		constraints.insets      = new Insets(top, 0, 0, 0);
		add(component, constraints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		this.setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea description = buildLink(
			"BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_1",
			"jpa.mapping.basic.large",
			buildHelpLink("BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.basic")
		);
		addRow(description, 0, 0);

		// Column
		ColumnPane columnPane = new ColumnPane(this);
		addRow(columnPane, 1, 15);
		addToAligners(columnPane);

		// Fetch type
		FetchTypePane fetchTypePane = new FetchTypePane(this);
		addRow(fetchTypePane, 2, 5);
		addToAligners(fetchTypePane);

		// Optional
		OptionalPane optionalPane = new OptionalPane(this);
		addRow(optionalPane, 3, 5);
	}
}

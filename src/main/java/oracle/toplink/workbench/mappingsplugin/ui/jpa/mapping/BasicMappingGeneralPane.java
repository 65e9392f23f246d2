package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.ColumnPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.FetchTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.OptionalPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The General tab of a {@link MWBasicMapping}: a description of the mapping followed by its column,
 * fetch type and optionality.
 */
@SuppressWarnings("nls")
final class BasicMappingGeneralPane
	extends AbstractMappingGeneralPane<MWBasicMapping>
{
	/**
	 * Creates a new <code>BasicMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	BasicMappingGeneralPane(AbstractPane parent, ValueModel<MWBasicMapping> subjectHolder) {
		super(parent, subjectHolder);
		// The help topic id is the same as the last argument given to addDescription below.
		addHelpTopicId(this, "jpa.mapping.basic");
	}

	/** {@inheritDoc} */
	@Override
	int lastRow() {
		// Row 3, the optional pane, is the last row. This value has to change whenever a row is
		// added to or removed from initializeLayout.
		return 3;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		this.setBorder(UITools.PANE_BORDER);

		// Description
		addDescription("BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_1", "jpa.mapping.basic.large", "BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.basic");

		// Column
		ColumnPane columnPane = new ColumnPane(this);
		// Rows are numbered from 1. The first row after the description passes 15 here, and every
		// later row passes 5.
		addRow(columnPane, 1, 15);
		// Only the column and fetch type panes join the aligners. The optional pane is added
		// without them.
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

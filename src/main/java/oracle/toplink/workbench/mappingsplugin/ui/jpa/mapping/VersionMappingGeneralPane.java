package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWVersionMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.ColumnPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The General tab of a {@link MWVersionMapping}: a description of the mapping followed by its column.
 */
@SuppressWarnings("nls")
final class VersionMappingGeneralPane
	extends AbstractMappingGeneralPane<MWVersionMapping>
{
	/**
	 * Creates a new <code>VersionMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	VersionMappingGeneralPane(AbstractPane parent, ValueModel<MWVersionMapping> subjectHolder) {
		super(parent, subjectHolder);
		// The help topic id is the same as the last argument given to addDescription below.
		addHelpTopicId(this, "jpa.mapping.version");
	}

	/** {@inheritDoc} */
	@Override
	int lastRow() {
		// The column pane on row 1 is the only row after the description.
		return 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		this.setBorder(UITools.PANE_BORDER);

		// Description
		addDescription("VERSION_MAPPING_GENERAL_PANE_DESCRIPTION_1", "jpa.mapping.version.large", "VERSION_MAPPING_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.version");

		// Column
		ColumnPane columnPane = new ColumnPane(this);
		addRow(columnPane, 1, 15);
		// The column pane joins the aligners even though no other row follows it.
		addToAligners(columnPane);
	}
}

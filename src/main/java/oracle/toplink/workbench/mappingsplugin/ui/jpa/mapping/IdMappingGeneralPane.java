package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.ColumnPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The General tab of a {@link MWIdMapping}: a description of the mapping followed by its column.
 */
@SuppressWarnings("nls")
final class IdMappingGeneralPane
	extends AbstractMappingGeneralPane<MWIdMapping>
{
	/**
	 * Creates a new <code>IdMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	IdMappingGeneralPane(AbstractPane parent, ValueModel<MWIdMapping> subjectHolder) {
		super(parent, subjectHolder);
		// This topic id is spelled "jpa.mapping.Id" with a capital I, as in the last argument of
		// addDescription, while the icon key there uses "id".
		addHelpTopicId(this, "jpa.mapping.Id");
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
		addDescription("ID_MAPPING_GENERAL_PANE_DESCRIPTION_1", "jpa.mapping.id.large", "ID_MAPPING_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.Id");

		// Column
		ColumnPane columnPane = new ColumnPane(this);
		addRow(columnPane, 1, 15);
		// The column pane joins the aligners even though no other row follows it.
		addToAligners(columnPane);
	}
}

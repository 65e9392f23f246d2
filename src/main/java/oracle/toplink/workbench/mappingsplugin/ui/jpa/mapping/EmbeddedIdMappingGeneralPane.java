package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import javax.swing.JLabel;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedIdMapping;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The General tab of a {@link MWEmbeddedIdMapping}: a description of the mapping, which needs no other
 * setting.
 */
@SuppressWarnings("nls")
final class EmbeddedIdMappingGeneralPane
	extends AbstractMappingGeneralPane<MWEmbeddedIdMapping>
{
	/**
	 * Creates a new <code>EmbeddedIdMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	EmbeddedIdMappingGeneralPane(AbstractPane parent, ValueModel<MWEmbeddedIdMapping> subjectHolder) {
		super(parent, subjectHolder);
		// The help topic id is the same as the last argument given to addDescription below.
		addHelpTopicId(this, "jpa.mapping.embeddedId");
	}

	/** {@inheritDoc} */
	@Override
	int lastRow() {
		// The label on row 1 is the only row after the description, so the last row is 1.
		return 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		this.setBorder(UITools.PANE_BORDER);

		// Description
		addDescription("EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_1", "jpa.mapping.embeddedId.large", "EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_2", "jpa.mapping.embeddedId");

		// Nothing else to configure
		JLabel label = buildLabel("COMMON_NO_INFORMATION_REQUIRED_LABEL");
		// The label takes the first row's place and passes 15, like the first pane of the other
		// mapping types. It joins no aligner.
		addRow(label, 1, 15);
	}
}

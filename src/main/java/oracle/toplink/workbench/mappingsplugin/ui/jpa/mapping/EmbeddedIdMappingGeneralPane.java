package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedIdMapping;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The General tab of a {@link MWEmbeddedIdMapping}: a description of the mapping, which needs no other
 * setting.
 */
@SuppressWarnings("nls")
final class EmbeddedIdMappingGeneralPane
	extends AbstractSubjectPane<MWEmbeddedIdMapping>
{
	/**
	 * Creates a new <code>EmbeddedIdMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	EmbeddedIdMappingGeneralPane(AbstractPane parent, ValueModel<MWEmbeddedIdMapping> subjectHolder) {
		super(parent, subjectHolder);
		addHelpTopicId(this, "jpa.mapping.embeddedId");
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
		constraints.weighty     = (row == 1) ? 1d : 0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = (row == 1) ? GridBagConstraints.PAGE_START : GridBagConstraints.CENTER;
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
			"EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_1",
			"jpa.mapping.embeddedId.large",
			buildHelpLink("EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_2", "jpa.mapping.embeddedId")
		);
		addRow(description, 0, 0);

		// Nothing else to configure
		JLabel label = buildLabel("COMMON_NO_INFORMATION_REQUIRED_LABEL");
		addRow(label, 1, 15);
	}
}

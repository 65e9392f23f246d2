package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.ColumnPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The General tab of a {@link MWIdMapping}: a description of the mapping followed by its column.
 */
@SuppressWarnings("nls")
final class IdMappingGeneralPane
	extends AbstractSubjectPane<MWIdMapping>
{
	/**
	 * Creates a new <code>IdMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	IdMappingGeneralPane(AbstractPane parent, ValueModel<MWIdMapping> subjectHolder) {
		super(parent, subjectHolder);
		addHelpTopicId(this, "jpa.mapping.Id");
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
			"ID_MAPPING_GENERAL_PANE_DESCRIPTION_1",
			"jpa.mapping.id.large",
			buildHelpLink("ID_MAPPING_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.Id")
		);
		addRow(description, 0, 0);

		// Column
		ColumnPane columnPane = new ColumnPane(this);
		addRow(columnPane, 1, 15);
		addToAligners(columnPane);
	}
}

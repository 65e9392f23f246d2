package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.CascadeTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.FetchTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.OptionalPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.TargetEntityPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The General tab of a {@link MWOneToOneMapping}: a description of the mapping followed by its target
 * entity, fetch type, optionality and cascaded operations.
 */
@SuppressWarnings("nls")
final class OneToOneMappingGeneralPane
	extends AbstractSubjectPane<MWOneToOneMapping>
{
	/**
	 * Creates a new <code>OneToOneMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	OneToOneMappingGeneralPane(AbstractPane parent, ValueModel<MWOneToOneMapping> subjectHolder) {
		super(parent, subjectHolder);
		addHelpTopicId(this, "jpa.mapping.oneToOne");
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
		constraints.weighty     = (row == 4) ? 1d : 0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = (row == 4) ? GridBagConstraints.PAGE_START : GridBagConstraints.CENTER;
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
			"ONE_TO_ONE_GENERAL_PANE_DESCRIPTION_1",
			"mapping.oneToOne.large",
			buildHelpLink("ONE_TO_ONE_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.oneToOne")
		);
		addRow(description, 0, 0);

		// Target entity
		TargetEntityPane targetEntityPane = new TargetEntityPane(this);
		addRow(targetEntityPane, 1, 15);
		addToAligners(targetEntityPane);

		// Fetch type
		FetchTypePane fetchTypePane = new FetchTypePane(this);
		addRow(fetchTypePane, 2, 5);
		addToAligners(fetchTypePane);

		// Optional
		OptionalPane optionalPane = new OptionalPane(this);
		addRow(optionalPane, 3, 5);

		// Cascade types
		CascadeTypePane cascadeTypePane = new CascadeTypePane(this);
		addRow(cascadeTypePane, 4, 5);
	}
}

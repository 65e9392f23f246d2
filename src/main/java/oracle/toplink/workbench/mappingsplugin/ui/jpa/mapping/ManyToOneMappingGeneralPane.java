package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.CascadeTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.FetchTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.OptionalPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.TargetEntityPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The General tab of a {@link MWManyToOneMapping}: a description of the mapping followed by its target
 * entity, fetch type, optionality and cascaded operations.
 */
@SuppressWarnings("nls")
final class ManyToOneMappingGeneralPane
	extends AbstractSubjectPane<MWManyToOneMapping>
{
	/**
	 * Creates a new <code>ManyToOneMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	ManyToOneMappingGeneralPane(AbstractPane parent, ValueModel<MWManyToOneMapping> subjectHolder) {
		super(parent, subjectHolder);
		addHelpTopicId(this, "jpa.mapping.manyToOne");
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
			"MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_1",
			"mapping.manyToOne.large",
			buildHelpLink("MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.manyToOne")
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

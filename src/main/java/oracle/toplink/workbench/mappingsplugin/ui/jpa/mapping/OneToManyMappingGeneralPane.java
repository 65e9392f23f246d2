package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.CascadeTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.FetchTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.OrderByPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.TargetEntityPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The General tab of a {@link MWOneToManyMapping}: a description of the mapping followed by its target
 * entity, fetch type, cascaded operations and ordering.
 */
@SuppressWarnings("nls")
final class OneToManyMappingGeneralPane
	extends AbstractSubjectPane<MWOneToManyMapping>
{
	/**
	 * Creates a new <code>OneToManyMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	OneToManyMappingGeneralPane(AbstractPane parent, ValueModel<MWOneToManyMapping> subjectHolder) {
		super(parent, subjectHolder);
		addHelpTopicId(this, "jpa.mapping.oneToMany");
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
			"ONE_TO_MANY_GENERAL_PANE_DESCRIPTION_1",
			"mapping.oneToMany.large",
			buildHelpLink("ONE_TO_MANY_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.oneToMany")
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

		// Cascade types
		CascadeTypePane cascadeTypePane = new CascadeTypePane(this);
		addRow(cascadeTypePane, 3, 5);

		// Order by
		OrderByPane orderByPane = new OrderByPane(this);
		addRow(orderByPane, 4, 5);
	}
}

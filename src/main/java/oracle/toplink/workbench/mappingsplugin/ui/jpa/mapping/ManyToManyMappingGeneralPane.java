package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.CascadeTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.FetchTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.OrderByPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.TargetEntityPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The General tab of a {@link MWManyToManyMapping}: a description of the mapping followed by its
 * target entity, fetch type, cascaded operations and ordering.
 */
@SuppressWarnings("nls")
final class ManyToManyMappingGeneralPane
	extends AbstractMappingGeneralPane<MWManyToManyMapping>
{
	/**
	 * Creates a new <code>ManyToManyMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	ManyToManyMappingGeneralPane(AbstractPane parent, ValueModel<MWManyToManyMapping> subjectHolder) {
		super(parent, subjectHolder);
		// The help topic id is the same as the last argument given to addDescription below.
		addHelpTopicId(this, "jpa.mapping.manyToMany");
	}

	/** {@inheritDoc} */
	@Override
	int lastRow() {
		// Row 4, the order-by pane, is the last row. This value has to change together with the
		// rows added in initializeLayout.
		return 4;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		this.setBorder(UITools.PANE_BORDER);

		// Description
		addDescription("MANY_TO_MANY_GENERAL_PANE_DESCRIPTION_1", "jpa.mapping.manyToMany.large", "MANY_TO_MANY_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.manyToMany");

		// Target entity
		TargetEntityPane targetEntityPane = new TargetEntityPane(this);
		// The first row after the description passes 15, and the later rows pass 5.
		addRow(targetEntityPane, 1, 15);
		addToAligners(targetEntityPane);

		// Fetch type
		FetchTypePane fetchTypePane = new FetchTypePane(this);
		addRow(fetchTypePane, 2, 5);
		// Only the target entity and fetch type panes join the aligners. The cascade and order-by
		// panes do not.
		addToAligners(fetchTypePane);

		// Cascade types
		CascadeTypePane cascadeTypePane = new CascadeTypePane(this);
		addRow(cascadeTypePane, 3, 5);

		// Order by
		OrderByPane orderByPane = new OrderByPane(this);
		addRow(orderByPane, 4, 5);
	}
}

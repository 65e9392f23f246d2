package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.CascadeTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.FetchTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.OptionalPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common.TargetEntityPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The General tab of a {@link MWManyToOneMapping}: a description of the mapping followed by its target
 * entity, fetch type, optionality and cascaded operations.
 */
@SuppressWarnings("nls")
final class ManyToOneMappingGeneralPane
	extends AbstractMappingGeneralPane<MWManyToOneMapping>
{
	/**
	 * Creates a new <code>ManyToOneMappingGeneralPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the mapping
	 */
	ManyToOneMappingGeneralPane(AbstractPane parent, ValueModel<MWManyToOneMapping> subjectHolder) {
		super(parent, subjectHolder);
		// The help topic id is the same as the last argument given to addDescription below.
		addHelpTopicId(this, "jpa.mapping.manyToOne");
	}

	/** {@inheritDoc} */
	@Override
	int lastRow() {
		// Row 4, the cascade pane, is the last row. This value has to change together with the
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
		addDescription("MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_1", "mapping.manyToOne.large", "MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_2", "jpa.mapping.manyToOne");

		// Target entity
		TargetEntityPane targetEntityPane = new TargetEntityPane(this);
		// The first row after the description passes 15, and the later rows pass 5.
		addRow(targetEntityPane, 1, 15);
		addToAligners(targetEntityPane);

		// Fetch type
		FetchTypePane fetchTypePane = new FetchTypePane(this);
		addRow(fetchTypePane, 2, 5);
		// Only the target entity and fetch type panes join the aligners. The optional and cascade
		// panes do not.
		addToAligners(fetchTypePane);

		// Optional
		OptionalPane optionalPane = new OptionalPane(this);
		addRow(optionalPane, 3, 5);

		// Cascade types
		CascadeTypePane cascadeTypePane = new CascadeTypePane(this);
		addRow(cascadeTypePane, 4, 5);
	}
}

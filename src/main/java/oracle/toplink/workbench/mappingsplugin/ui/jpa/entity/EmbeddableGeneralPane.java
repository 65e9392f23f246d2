/*
 * Lays out the General tab of an embeddable as one GridBagLayout column of five rows: a
 * description with a help link, the declaring ORM configuration, the metadata-complete check box,
 * the access type and the description widgets. One GridBagConstraints object is reused and every
 * field is reset before each add, so no row inherits settings from the row above. Only the last
 * row has a vertical weight, so extra height collects below it and the rows stay packed at the
 * top. The help topic is registered when the pane is built, before any layout runs.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.AccessTypePane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.DeclaringORMConfigurationPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.DescriptionPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common.MetadataCompletePane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This pane shows general properties of a {@link MWEmbeddable}.
 */
@SuppressWarnings("nls")
final class EmbeddableGeneralPane
	extends AbstractSubjectPane<MWEmbeddable>
{
	/**
	 * Creates a new <code>EmbeddableGeneralPane</code>.
	 *
	 * @param parent The owner of this pane
	 * @param subjectHolder The holder of this pane's subject, which is an
	 * {@link MWEmbeddable embeddable}
	 */
	EmbeddableGeneralPane(EmbeddableTabbedPane parent,
	                      ValueModel<MWEmbeddable> subjectHolder) {

		// The superclass gets the parent and the holder of the embeddable, and then the help topic
		// is tied to this pane.
		super(parent, subjectHolder);

		// Add the help topic ID
		this.addHelpTopicId(this, "jpa.embeddable.general");
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		// The left inset of a group box indents the ORM pane and the check box so they line up
		// with group-box content.
		Insets groupBoxMargin = UITools.groupBoxMargin();

		this.setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea description = buildLink(
			"EMBEDDABLE_GENERAL_PANE_DESCRIPTION_1",
			"embeddable.large",
			this.buildHelpLink("EMBEDDABLE_GENERAL_PANE_DESCRIPTION_2", "jpa.embeddable")
		);

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);

		this.add(description, constraints);

		// Declaring ORM.xml pane
		DeclaringORMConfigurationPane declaringORMConfigurationPane = new DeclaringORMConfigurationPane(this);
		// The empty border adds 15 pixels above this row to separate it from the description, and
		// 5 pixels below it.
		declaringORMConfigurationPane.setBorder(BorderFactory.createEmptyBorder(15, groupBoxMargin.left, 5, 0));

		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);

		this.add(declaringORMConfigurationPane, constraints);
		// Of these rows, only this pane is passed to addToAligners.
		this.addToAligners(declaringORMConfigurationPane);

		// Metadata complete check box
		MetadataCompletePane metadataCompletePane = new MetadataCompletePane(this);

		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		// A zero horizontal weight and no fill keep the check box at its preferred width, pinned
		// to the leading edge.
		constraints.weightx     = 0d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(5, groupBoxMargin.left, 0, 0);

		this.add(metadataCompletePane, constraints);

		// Access type pane
		AccessTypePane accessTypePane = new AccessTypePane(this);

		constraints.gridx       = 0;
		constraints.gridy       = 3;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0d;
		constraints.weighty     = 0d;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		// Unlike the check box row, this row has no left indent, only 5 pixels of space above.
		constraints.insets      = new Insets(5, 0, 0, 0);

		this.add(accessTypePane, constraints);

		// Description
		DescriptionPane descriptionWidgets = new DescriptionPane(this);

		constraints.gridx       = 0;
		constraints.gridy       = 4;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		// With every other row at weight 0, this weight of 1 takes all spare height. PAGE_START
		// then keeps the widgets at its top instead of centred in that space.
		constraints.weighty     = 1d;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.PAGE_START;
		constraints.insets      = new Insets(5, 0, 0, 0);

		this.add(descriptionWidgets, constraints);
	}
}

package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.ui.view.TitledPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.Pane;

/**
 * This pane is used in the right-hand <em>properties pane</em> when the user
 * has the <em>orm container node</em> selected in the navigator pane.
 * This pane contains a description and a single property pane,
 * {@link JPAMappingDescriptorPane}, which shows the JPA descriptor for the
 * collection of ORM Xml Files.
 * 
 * @see OrmContainerNode
 */
final class OrmContainerPane extends TitledPropertiesPane<MWPersistenceUnit> {
	
	// ********** Constructors **********
	
	/**
	 * Construct the pane with the given application context and component factory.
	 */
	protected OrmContainerPane(ApplicationContext context, ComponentFactory componentFactory) {
		super(context, componentFactory);
	}
	
	// ********** AbstractPropertiesPane implementation **********
	
	/**
	 * @see AbstractPropertiesPane#buildContentPane()
	 */
	@Override
	protected JComponent buildContentPane() {
		GridBagConstraints constraints = new GridBagConstraints();
		JComponent component = new Pane(new GridBagLayout());
		component.setBorder(UITools.PANE_BORDER);
		
		// The description text is followed by a help link that opens the "jpa.orm" topic.
		LabelArea description = this.buildLink("JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_1",
												   "orm.files.large",
												   this.buildHelpLink("JPA_MAPPING_DESCRIPTOR_PANE_DESCRIPTION_2",
												   "jpa.orm"));
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Zero weights keep the description at its preferred height while it still fills the
		// width.
		constraints.weightx = 0.0D;
		constraints.weighty = 0.0D;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		component.add(description, constraints);

		JPAMappingDescriptorPane jMappingDescriptorPane = new JPAMappingDescriptorPane(this);
		JComponent groupPane = this.buildLabeledPane("JPA_MAPPING_DESCRIPTOR_PANE_GROUP_BOX", jMappingDescriptorPane);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0D;
		// Full weights give the group box all the extra space; PAGE_START pins it to the top under
		// the description.
		constraints.weighty = 1.0D;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		// A 15 pixel top inset separates the group box from the description above it.
		constraints.insets = new Insets(15, 0, 0, 0);
		component.add(groupPane, constraints);
		return component;
	}	
}

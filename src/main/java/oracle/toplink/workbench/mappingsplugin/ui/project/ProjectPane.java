/*
 * Shows a project's properties as a titled pane holding one labeled text field for the directory
 * its deployment XML goes to. The field reads and writes the path through an adapter built on the
 * pane's subject holder, so edits go straight to the project the pane is showing.
 */
package oracle.toplink.workbench.mappingsplugin.ui.project;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.ui.view.TitledPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.Pane;

/**
 * The properties of a TopLink map, shown when its project node is selected:
 * the directory its deployment XML is generated in.
 */
@SuppressWarnings("nls")
final class ProjectPane
	extends TitledPropertiesPane<MWProject>
{
	/**
	 * Creates a new <code>ProjectPane</code>.
	 *
	 * @param context The context of the application
	 * @param componentFactory The factory of the pane's widgets
	 */
	ProjectPane(ApplicationContext context, ComponentFactory componentFactory) {
		super(context, componentFactory);
	}

	private PropertyValueModel<String> buildDeploymentXMLDirectoryHolder() {
		// The property name ties the adapter to the project's path property as well as to the
		// subject holder.
		return new PropertyAspectAdapter<String, MWProject>(subjectHolder(), MWProject.DEPLOYMENT_XML_DIRECTORY_PATH_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getDeploymentXMLDirectoryPath();
			}

			@Override
			protected void setValueOnSubject(String value) {
				// A typed value is written straight to the project, with no check of the path
				// here.
				this.subject.setDeploymentXMLDirectoryPath(value);
			}
		};
	}

	@Override
	protected JComponent buildContentPane() {
		JComponent container = new Pane(new GridBagLayout());
		container.setBorder(UITools.PANE_BORDER);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx   = 0;
		constraints.gridy   = 0;
		// With weighty 1 and a PAGE_START anchor, the single row stays at the top and the spare
		// height stays empty below it, while HORIZONTAL fill stretches the field across the pane.
		constraints.weightx = 1d;
		constraints.weighty = 1d;
		constraints.fill    = GridBagConstraints.HORIZONTAL;
		constraints.anchor  = GridBagConstraints.PAGE_START;
		constraints.insets  = new Insets(0, 0, 0, 0);
		container.add(buildLabeledTextField("PROJECT_PANE_DEPLOYMENT_XML_DIRECTORY_LABEL", buildDeploymentXMLDirectoryHolder()), constraints);

		return container;
	}
}

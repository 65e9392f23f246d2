/*
 * Starting page of the standalone import wizard. Its top part is a bordered
 * WorkbenchProjectLocationPane, labelled "From", where the user picks the incoming project. Below
 * it is a bordered ProjectLocationPane, labelled "To", where the user picks the JDeveloper
 * destination. Both sub-panes edit the shared StandaloneImportStateObject. getExitTransition hands
 * the state object's incoming project type to the wizard, which uses it to choose the next page.
 */
package oracle.toplink.workbench.addin.wizard.migration.standalone;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.toplink.workbench.addin.model.stateobject.migration.StandaloneImportStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.addin.wizard.migration.ProjectLocationPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;

/**
 * This wizard page prompts the user for both an incoming TopLink project to import
 * and the location in the JDeveloper project tree to which it should be added.
 */
final class SourceAndTargetPane extends AbstractTopLinkWizardPane<StandaloneImportStateObject> {	
	/**
	 * Creates a new <code>SourceAndTargetPane</code> for the specified wizard.
	 *
	 * @param wizard The owning wizard
	 */
	SourceAndTargetPane(StandaloneImportWizard wizard) {
		super(wizard);
	}
	
	/**
	 * This pane may report a number of warnings and errors, relating to properties
	 * validated by subcomponents.
	 */
	@Override
	public void addProblemNamesTo(List<String> problemNames) {
		// The sub-panes validate the properties these names cover, so the page reports them for
		// their checks as well as for its own.
		super.addProblemNamesTo(problemNames);
		problemNames.add("1012");
		problemNames.add("1013");
		problemNames.add("1014");
		problemNames.add("1011");
		problemNames.add("1009");
		problemNames.add("1016");
		problemNames.add("1018");
		problemNames.add("1017");
	}
	
	@Override
	protected JComponent buildContentPane() {
		JComponent container = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);
		JLabel description = buildLabelArea(
			StandaloneImportWizardMessages.SourceAndTargetPane_Description
		);
		
		layoutBuilder.addDescription(description, 10);
		
		WorkbenchProjectLocationPane workbenchProjectLocationPane = buildWorkbenchProjectLocationPane();
		layoutBuilder.addWidgets(workbenchProjectLocationPane);
	
		// Initial focus goes to the source location pane, which is the first input the user fills
		// in.
		setInitialFocusableComponent(workbenchProjectLocationPane.focusableComponent());
		addToAligners(workbenchProjectLocationPane);
		
		ProjectLocationPane<StandaloneImportStateObject> projectLocationWizardPane 
			= buildJDeveloperProjectLocationPane();
		
		layoutBuilder.addWidgets(projectLocationWizardPane, true, false);
		addToAligners(projectLocationWizardPane);
		return container;
	}

	/**
	 * The border label is resolved from the "To" message key, which marks this pane as the
	 * destination side.
	 */
	private ProjectLocationPane<StandaloneImportStateObject> buildJDeveloperProjectLocationPane() {
		ProjectLocationPane<StandaloneImportStateObject> projectLocationPanel 
			= new ProjectLocationPane<StandaloneImportStateObject>(this);

		projectLocationPanel.setBorder(
			buildTitledBorder(StandaloneImportWizardMessages.SourceAndTargetPane_ToBorderLabel)
		);
		
		return projectLocationPanel;
	}

	/**
	 * This pane gets the "From" border and is the one added first in buildContentPane, so it
	 * appears above the destination pane.
	 */
	private WorkbenchProjectLocationPane buildWorkbenchProjectLocationPane() {
		WorkbenchProjectLocationPane workbenchProjectLocationPane = new WorkbenchProjectLocationPane(this);
		workbenchProjectLocationPane.setBorder(
			buildTitledBorder(StandaloneImportWizardMessages.SourceAndTargetPane_FromBorderLabel)
		);
		
		return workbenchProjectLocationPane;
	}

	@Override
	public Object getExitTransition() {
		// StandaloneImportWizard registers transitions keyed on this value. EIS_PROJECT and
		// OX_PROJECT jump straight to the classpath page. Any other type goes to the follow-up
		// named for this step, which is the offline database page.
		return subject().getIncomingProjectType();
	}

	@Override
	protected String helpTopicId() {
		return "wizard.migration.standaloneImport.sourceAndTarget";
	}

	@Override
	public String pageTitleKey() {
		return StandaloneImportWizardMessages.SourceAndTargetPane_Title;
	}
}

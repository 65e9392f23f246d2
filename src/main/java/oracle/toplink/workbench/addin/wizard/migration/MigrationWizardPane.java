/*
 * Builds the wizard step for choosing the deployment descriptor and input paths of a CMP
 * migration: a description label above an embedded MigrationPane that holds the input widgets. The
 * title and description are keys from MigrationWizardMessages rather than display text.
 */
package oracle.toplink.workbench.addin.wizard.migration;

import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.toplink.workbench.addin.model.stateobject.migration.AbstractCMPMigrationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;

public final class MigrationWizardPane<T extends AbstractCMPMigrationStateObject>
extends AbstractTopLinkWizardPane<T>
{

	public MigrationWizardPane(AbstractTopLinkWizard<? extends T> wizard, String helpTopicId) {
		super(wizard, helpTopicId);
		// Registers the help topic on the pane itself too, besides passing it to the superclass.
		this.addHelpTopicId(this, helpTopicId);
	}

	@Override
	public void addProblemNamesTo(List<String> problemNames) {
		super.addProblemNamesTo(problemNames);
		// The extra problem name goes after the superclass's names, so the inherited entries stay
		// first.
		problemNames.add("handleAllProblems");
	}
	
	@Override
	protected JComponent buildContentPane() {
		JComponent container = new JPanel(new GridBagLayout());
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);
		
		JLabel description = buildLabelArea(MigrationWizardMessages.MigrationWizardPane_Description);
		layoutBuilder.addDescription(description, 10);

		MigrationPane<T> migrationPane = new MigrationPane<T>(this);
		layoutBuilder.addWidgets(migrationPane, true);
		
		// The step opens with focus on a component supplied by the embedded pane.
		this.setInitialFocusableComponent(migrationPane.focusableComponent());
		
		return container;
	}
	
	@Override
	protected boolean canFinish() {
		// Finishing is allowed from this step whatever its state.
		return true;
	}

	@Override
	protected String helpTopicId() {
		return (String) this.helpers()[0];
	}

	@Override
	public String pageTitleKey() {
		return MigrationWizardMessages.MigrationWizardPane_Title;
	}

}

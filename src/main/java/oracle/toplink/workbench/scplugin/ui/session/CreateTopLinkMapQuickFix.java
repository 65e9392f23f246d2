/*
 * Offers a quick fix that opens the map-creation wizard for the database session's deployment
 * platform and login type. fix() creates an empty project-context holder and passes it to the
 * wizard. It also registers a listener that reads the same holder once the wizard's command is
 * done. On an OK status, the listener makes the session's primary project a design-time project
 * that points at the deployment XML file path from that holder.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizard;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.node.QuickFix;

public final class CreateTopLinkMapQuickFix extends AbstractApplicationQuickFix<MWDatabaseSession> {

	public CreateTopLinkMapQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}

	/**
	 * The returned listener reads the project context from the same holder handed to the wizard,
	 * so it sees whatever the wizard stored there. Any status other than OK leaves the primary
	 * project unchanged.
	 */
	private CommandChangeListener buildCommandChangeListener(final PropertyValueModel<TopLinkProjectContext> contextHolder) {
		return new CommandChangeAdapter() {
			@Override
			public void done(CommandChangeEvent event) {
				if (event.getStatus().isOK()) {
					MWProject project = source().getPrimaryProject();
					project.setProjectType(ProjectType.DESIGN_TIME);
					project.setProject(contextHolder.getValue().getModelObject().getDeploymentXMLFilePath());
				}
			}
		};
	}
	
	private Context buildContext() {
		// The IDE context comes from the context manager's entry for this session and is the
		// context the wizard is shown in.
		return contextManager().getContext(source()).buildContext();
	}

	private PropertyValueModel<TopLinkProjectContext> buildContextHolder() {
		// The holder starts with no value and is shared by the wizard and the completion listener.
		return new SimplePropertyValueModel<TopLinkProjectContext>();
	}

	private TopLinkContextManager contextManager() {
		return topLinkAddin().getContextManager();
	}

	@Override
	protected String descriptionKey() {
		return "CREATE_TOPLINK_MAP_QUICK_FIX_DESCRIPTION";
	}

	@Override
	protected String displayStringKey() {
		return "CREATE_TOPLINK_MAP_QUICK_FIX_TEXT";
	}

	@Override
	public void fix() {
		PropertyValueModel<TopLinkProjectContext> contextHolder = buildContextHolder();
		Context context = buildContext();
		
		TopLinkMapWizard wizard = new TopLinkMapWizard(
			topLinkAddin().buildWorkbenchContext(),
			contextManager(),
			contextHolder,
			source().getDeploymentPlatform(),
			projectType()
		);
		// The listener gets the same contextHolder instance the wizard was built with. This is
		// what links the wizard's result to the project update.
		wizard.addCommandChangeListener(buildCommandChangeListener(contextHolder));
		wizard.setOpenEditor(false);
		wizard.showWizard(context);
	}

	private TopLinkProjectContext.ProjectType projectType() {
		// EIS maps to EIS_PROJECT and XML maps to OX_PROJECT. Every other login type falls through
		// the switch to RELATIONAL_PROJECT.
		switch (source().getLoginType()) {
			case EIS :
				return TopLinkProjectContext.ProjectType.EIS_PROJECT;
			case XML :
				return TopLinkProjectContext.ProjectType.OX_PROJECT;
		}
		return TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT;
	}

	private TopLinkAddin topLinkAddin() {
		// The cast requires the running application to be the TopLink add-in and fails with a
		// ClassCastException otherwise.
		return (TopLinkAddin) applicationContext().getApplication();
	}
}

/*
 * Dialog that adds a persistence unit to a project's persistence descriptor and then opens the new
 * unit for editing. buildStateObject prepares the unit state object from the project's first
 * descriptor, and buildPane supplies the page. buildCommand runs a NewPersistenceUnitCommand that
 * shares a context holder with its done listener. On success, handleCreationComplete is queued
 * with UITools.asyncExec. It finds the unit by the name that dispose recorded, so it relies on
 * persistenceUnitName being set before that deferred callback runs.
 */
package oracle.toplink.workbench.addin.wizard.persistence;

import java.awt.Dimension;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.command.NewPersistenceUnitCommand;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationCreationFactory;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceUnitStateObject;
import oracle.toplink.workbench.addin.ui.jpa.persistence.NewPersistenceUnitPaneResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;

/**
 * This dialog adds a new persistence unit to a
 * {@link MWPersistenceConfiguration Persistence Descriptor} and starts editing
 * the mapping information of this persistence unit.
 * 
 * @see NewPersistenceUnitCommand
 */
public final class PersistenceUnitWizard
	extends AbstractTopLinkDialog<PersistenceUnitStateObject>
{
	/**
	 * The name of the persistence unit that will be created, once the wizard
	 * is closed this information will be used to retrieve the persistence
	 * unit and open it in the editor.
	 */
	
	private String persistenceUnitName;
	
	@Override
	protected Command buildCommand() {

		// The "create a new persistence configuration" logic is embedded within
		// the NewPersistenceUnitCommand. The result of that operation needs
		// to be forwarded to this wizard.
		PropertyValueModel<TopLinkPersistenceConfigurationContext> contextHolder =
			new SimplePropertyValueModel<TopLinkPersistenceConfigurationContext>();

		// A fresh holder per command, shared with the listener, lets the callback read exactly the
		// context this command filled in.
		Command command = new NewPersistenceUnitCommand(
			subject().getParent(),
			contextHolder
		);

		command.addCommandChangeListener(buildCommandChangeListener(contextHolder));
		return command;
	}

	/**
	 * Acts only on a successful status. The editor is opened from a Runnable queued through
	 * UITools.asyncExec rather than directly inside the listener callback.
	 */
	private CommandChangeListener buildCommandChangeListener(
			final PropertyValueModel<TopLinkPersistenceConfigurationContext>
					contextHolder
	) {
		return new CommandChangeAdapter() {
			@Override
			public void done(CommandChangeEvent event) {
				if (event.getStatus().isOK()) {
					UITools.asyncExec(new Runnable() {
						@Override
						public void run() {
							handleCreationComplete(contextHolder);
						}
					});
				}	
			}			
		};
	}

	@Override
	protected AbstractTopLinkDialogPane<PersistenceUnitStateObject> buildPane() {
		return new PersistenceUnitPane(this);
	}

	/**
	 * Finds or creates the project context and uses its first descriptor as the initial choice.
	 * The factory builds a configuration state object together with a unit state object, and the
	 * unit is returned as this dialog's subject.
	 */
	@Override
	protected PersistenceUnitStateObject buildStateObject(Context context) {
		TopLinkPersistenceProjectContext projectContext =
			contextManager().findOrCreatePersistenceProjectContext(context);

		// Retrieve the first persistence configuration, if any
		Iterator<MWPersistenceConfiguration> persistences = 
				projectContext.getModelObject().persistenceConfigurations();
		
		// A project with no descriptors yields null here, so the factory starts without a selected
		// descriptor.
		MWPersistenceConfiguration persistence = 
				persistences.hasNext() ? persistences.next() : null;

		PersistenceConfigurationCreationFactory factory = 
				new PersistenceConfigurationCreationFactory(
						projectContext, contextManager(), persistence, true);
		
		PersistenceConfigurationStateObject stateObject = 
				factory.buildStateObjectWithUnit();
		
		return stateObject.getPersistenceUnitStateObject();
	}
	
	@Override
	protected String descriptionIconKey() {
		return "persistence.unit.tile";
	}

	@Override
	protected String descriptionKey() {
		return PersistenceWizardMessages.PersistenceUnitWizard_Description;
	}

	@Override
	protected String descriptionTitleKey() {
		return PersistenceWizardMessages.PersistenceUnitWizard_DescriptionTitle;
	}

	@Override
	protected void dispose() {
		// The name is read before super.dispose so it is taken while the subject is still in
		// place; handleCreationComplete later looks up the created unit by this name.
		persistenceUnitName = subject().getName();
		super.dispose();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		// Adds this package's bundle, the new-unit pane's bundle and the problems bundle, so
		// message keys from all three resolve in this dialog.
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(PersistenceWizardResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(NewPersistenceUnitPaneResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(PersistenceProblemsResourceBundle.class);
		return workbenchContext;
	}

	@Override
	protected String galleryDescriptionKey() {
		return PersistenceWizardMessages.PersistenceUnitWizard_Gallery_Description;
	}

	@Override
	protected String galleryDisplayStringKey() {
		return PersistenceWizardMessages.PersistenceUnitWizard_Gallery_DisplayString;
	}
	
	/**
	 * Reads the context the command stored in the holder. It then asks that descriptor for the
	 * unit named persistenceUnitName and starts editing it in that context.
	 */
	private void handleCreationComplete(
			PropertyValueModel<TopLinkPersistenceConfigurationContext>
					contextHolder
	) {
		TopLinkPersistenceConfigurationContext persistenceContext =
			contextHolder.getValue();
		
		MWPersistenceConfiguration persistenceConfiguration =
			persistenceContext.getModelObject();
		
		startEditing(
			persistenceContext,
			persistenceConfiguration.getPersistenceUnit(persistenceUnitName)
		);
	}

	@Override
	protected String iconKey() {
		return "persistence.unit.node";
	}

	@Override
	protected Dimension initialSize() {
		Dimension size = super.initialSize();
		// Enforces a minimum width of 450. For example, an inherited width of 380 becomes 450,
		// while 520 stays 520.
		size.width = Math.max(450, size.width);
		return size;
	}

	@Override
	public boolean isAvailable(Context context) {
		// A null context, a context with no project, or the default project makes the wizard
		// unavailable.
		return (context != null)
			&& (context.getProject() != null)
			&& !context.getProject().isDefault();
	}
	
	@Override
	protected boolean isDialogResizable() {
		return false;
	}

	@Override
	protected boolean isProgressPaneRequired() {
		// A progress pane is used exactly when the descriptor row is shown, since both follow the
		// same showLocation flag.
		return subject().getParent().showLocation();
	}

	@Override
	protected String titleKey() {
		return PersistenceWizardMessages.PersistenceUnitWizard_Title;
	}
}

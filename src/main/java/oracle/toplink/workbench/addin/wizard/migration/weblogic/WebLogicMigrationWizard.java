/*
 * Supplies the WebLogic-specific parts of the CMP migration wizard: the state object and command
 * it runs, its help topic, its texts and the bundle that holds them.
 */
package oracle.toplink.workbench.addin.wizard.migration.weblogic;

import java.util.ResourceBundle;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddinHelpConstants;
import oracle.toplink.workbench.addin.command.MigrateWebLogicCommand;
import oracle.toplink.workbench.addin.model.stateobject.migration.WebLogicMigrationStateObject;
import oracle.toplink.workbench.addin.wizard.migration.AbstractCMPMigrationWizard;
import oracle.toplink.workbench.utility.command.Command;

/**
 * Gallery wizard that migrates the CMP entity beans of a WebLogic application.
 */
public final class WebLogicMigrationWizard
	extends AbstractCMPMigrationWizard<WebLogicMigrationStateObject>
{
	/**
	 * Creates a new <code>WebLogicMigrationWizard</code>, the New Gallery's entry point.
	 */
	public WebLogicMigrationWizard() {
		super();
	}

	@Override
	protected Command buildCommand() {
		// On Finish, the command is built around the state object that the wizard's two pages have
		// filled in.
		return new MigrateWebLogicCommand(subject());
	}

	@Override
	protected WebLogicMigrationStateObject buildStateObject(Context ideContext) {
		// buildLogger is final in the base class, so both migration wizards report messages
		// through the same repository-backed logger.
		return new WebLogicMigrationStateObject(contextManager(), ideContext, buildLogger());
	}

	@Override
	protected String descriptionKey() {
		return WebLogicMigrationWizardMessages.WebLogicMigrationWizard_Description;
	}

	@Override
	protected String galleryDisplayStringKey() {
		return WebLogicMigrationWizardMessages.WebLogicMigrationWizard_GalleryDisplayString;
	}

	@Override
	protected String helpTopicId() {
		return TopLinkAddinHelpConstants.Migration_WebLogic;
	}

	@Override
	protected Class<? extends ResourceBundle> resourceBundleClass() {
		// This method is called while the base constructor is still running, so it must not read
		// any field of this class.
		return WebLogicMigrationWizardResourceBundle.class;
	}

	@Override
	protected String titleKey() {
		return WebLogicMigrationWizardMessages.WebLogicMigrationWizard_Title;
	}
}

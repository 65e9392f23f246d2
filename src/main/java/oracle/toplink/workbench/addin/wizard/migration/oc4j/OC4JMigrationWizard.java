/*
 * Supplies the OC4J-specific parts of the CMP migration wizard: its state object, its migration
 * command, its help topic, its texts and the bundle that holds them.
 */
package oracle.toplink.workbench.addin.wizard.migration.oc4j;

import java.util.ResourceBundle;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddinHelpConstants;
import oracle.toplink.workbench.addin.command.MigrateOC4JCommand;
import oracle.toplink.workbench.addin.model.stateobject.migration.OC4JMigrationStateObject;
import oracle.toplink.workbench.addin.wizard.migration.AbstractCMPMigrationWizard;
import oracle.toplink.workbench.utility.command.Command;

/**
 * Gallery wizard that migrates the CMP entity beans of an OC4J application.
 */
public final class OC4JMigrationWizard
	extends AbstractCMPMigrationWizard<OC4JMigrationStateObject>
{
	/**
	 * Creates a new <code>OC4JMigrationWizard</code>, the New Gallery's entry point.
	 */
	public OC4JMigrationWizard() {
		super();
	}

	@Override
	protected Command buildCommand() {
		// subject() is the state object built below and filled in by the two pages, so the command
		// migrates whatever the user entered.
		return new MigrateOC4JCommand(subject());
	}

	@Override
	protected OC4JMigrationStateObject buildStateObject(Context ideContext) {
		// The logger resolves its messages through the resource repository, which includes this
		// wizard's bundle once expandWorkbenchContext has added it.
		return new OC4JMigrationStateObject(contextManager(), ideContext, buildLogger());
	}

	@Override
	protected String descriptionKey() {
		return OC4JMigrationWizardMessages.OC4JMigrationWizard_Description;
	}

	@Override
	protected String galleryDisplayStringKey() {
		return OC4JMigrationWizardMessages.OC4JMigrationWizard_GalleryDisplayString;
	}

	@Override
	protected String helpTopicId() {
		return TopLinkAddinHelpConstants.Migration_OC4J;
	}

	@Override
	protected Class<? extends ResourceBundle> resourceBundleClass() {
		// Returns only a class literal, because the base constructor calls this before this
		// class's fields are set.
		return OC4JMigrationWizardResourceBundle.class;
	}

	@Override
	protected String titleKey() {
		return OC4JMigrationWizardMessages.OC4JMigrationWizard_Title;
	}
}

package oracle.toplink.workbench.addin.wizard.migration.weblogic;

import java.util.ListResourceBundle;

/**
 * English texts for the keys in WebLogicMigrationWizardMessages; the wizard adds this bundle to its
 * resource repository in expandWorkbenchContext. The description takes one argument, the line
 * break placed in the gallery's long label.
 */
public final class WebLogicMigrationWizardResourceBundle extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		// A new array is built on each call. There is no space around {0}, because its argument is
		// the line break that separates the two halves.
		Object[][] contents = {
			{ WebLogicMigrationWizardMessages.WebLogicMigrationWizard_Description,
				"Migrates the container-managed persistence of WebLogic entity beans " +
				"(ejb-jar.xml, weblogic-ejb-jar.xml and weblogic-cmp-rdbms-jar.xml){0}into a mapping project of the selected project." },

			{ WebLogicMigrationWizardMessages.WebLogicMigrationWizard_GalleryDisplayString,
				"WebLogic CMP Migration" },

			{ WebLogicMigrationWizardMessages.WebLogicMigrationWizard_Title,
				"Migrate WebLogic Container-Managed Persistence" },
		};
		return contents;
	}
}

package oracle.toplink.workbench.addin.wizard.migration.oc4j;

import java.util.ListResourceBundle;

/**
 * English texts for the keys in OC4JMigrationWizardMessages; the wizard adds this bundle to its
 * resource repository in expandWorkbenchContext. The description takes one argument, the line
 * break placed in the gallery's long label.
 */
public final class OC4JMigrationWizardResourceBundle extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		// A new array is built on each call. There is no space around {0}, because its argument is
		// the line break between the two halves of the sentence.
		Object[][] contents = {
			{ OC4JMigrationWizardMessages.OC4JMigrationWizard_Description,
				"Migrates the container-managed persistence of OC4J entity beans " +
				"(ejb-jar.xml and orion-ejb-jar.xml){0}into a mapping project of the selected project." },

			{ OC4JMigrationWizardMessages.OC4JMigrationWizard_GalleryDisplayString,
				"OC4J CMP Migration" },

			{ OC4JMigrationWizardMessages.OC4JMigrationWizard_Title,
				"Migrate OC4J Container-Managed Persistence" },
		};
		return contents;
	}
}

/*
 * Maps numeric problem codes, held as strings, to English messages. Jaxb20SchemaGenerationWizard
 * adds this bundle to the workbench resource repository ahead of JaxbWizardResourceBundle.
 */
package oracle.toplink.workbench.addin.wizard.jaxb;

import java.util.ListResourceBundle;

/**
 * <code>ListResourceBundle</code> displaying all messages that define problem
 * codes.
 */
public final class JaxbWizardProblemsResourceBundle extends ListResourceBundle
{
	/**
	 * Creates a new <code>JaxbWizardProblemsResourceBundle</code>.
	 */
	public JaxbWizardProblemsResourceBundle()
	{
		super();
	}

	@Override
	protected Object[][] getContents()
	{
		// Codes run from 1010 to 1025, but 1012 has no entry, so looking up "1012" finds nothing
		// here. Entry 1023 carries a {0} placeholder, which the caller fills with the reason the
		// schema is invalid. Keys are strings, so a lookup must use "1010", not the number 1010.
		Object[][] contents = { { "1010", "An input schema file must be specifed." }, { "1011", "The specified input schema file does not exist." }, { "1013", "A workbench project directory must be specified." }, { "1014", "An master directory must be specified." }, { "1015", "The interface package name cannot be a Java reserved word." }, { "1016", "The implementation package name cannot be a Java reserved word." }, { "1017", "The interface package name cannot end with a dot." }, { "1018", "The implementation package name cannot end with a dot." }, { "1019", "At least one class must be selected." }, { "1020", "The URL path of the XML Schema is invalid." },
			{ "1021", "The URL path of the customization file is invalid." }, { "1022", "The specified customization file does not exist." }, { "1023", "The specified file is not a valid XML Schema. Reason: {0}" }, { "1024", "This package name is discouraged. By convention, package names usually start with a lowercase letter." }, { "1025", "The customization file is not valid. Either it is not a valid XML file or the root element is not \"jaxb:bindings\"." } };

		return contents;
	}
}

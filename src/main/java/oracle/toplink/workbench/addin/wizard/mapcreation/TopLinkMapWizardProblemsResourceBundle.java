/*
 * Supplies the wizard's validation and error messages as a ListResourceBundle keyed by four-digit
 * codes, grouped by the step they concern. TopLinkMapWizard.expandWorkbenchContext adds this class
 * to its resource repository context, so these codes become resolvable there. Lookups go through
 * the standard ResourceBundle API, which reads getContents and answers by key.
 */
package oracle.toplink.workbench.addin.wizard.mapcreation;

import java.util.ListResourceBundle;

/**
 * This {@link ListResourceBundle} holds general error messages used
 * when creating both a non-CMP and a CMP version of a TopLink Map.
 * 
 * @see TopLinkMapWizardProblemsResourceBundle_ja
 */
@SuppressWarnings("nls")
public final class TopLinkMapWizardProblemsResourceBundle extends ListResourceBundle 
{

	/**
	 * Creates a new <code>TopLinkMapWizardProblemsResourceBundle</code>.
	 */
	public TopLinkMapWizardProblemsResourceBundle() {
		super();
	}

	/**
	 * Each row is a key/value pair, and neither may be null or loading the bundle fails. Asking
	 * for a code not listed here makes ResourceBundle.getString throw MissingResourceException
	 * rather than return null.
	 */
	@Override
	protected Object[][] getContents() 
	{		
		// Codes must stay unique, because each one maps to a single message. Messages 0223 to 0225
		// carry a {0} slot that the caller must fill with the offending class name, since the text
		// comes back unformatted.
		Object[][] contents = { 
				
				// **************************************** Missing Information **********************
				// ************************************** Admin *****************************************
				{"0110", "The name of the TopLink Map must be specified." },
				{ "0111", "The deployment database must be specified." },
				{"0112", "The development database must be specified."},
				{"0113", "A TopLink Map already exists with the specified name."},
				{"0114", "The TopLink Map name contains at least one invalid character."},

				// ************************************** Class Selection ***********************************
				{ "0200", "A TopLink Map must be specified."},
				{ "0201", "At least one class must be selected."},
				{ "0202", "No unmapped classes are availables, thus no TopLink descriptors can be created."},
	
				
				// ***************************Wrong/Missing information *********************************** 
				
				// ************************************** Admin *****************************************
				{ "0210", "Unable to connect to the selected database connection."},
				{ "0211", "A database connection must be specifed."},				
				
				{"0212", "The package name cannot be a Java reserved word."},
				{ "0213", "The package name cannot end with a dot."},
				{"0214", "A least one table, view or synonym must be specified."},
				{"0215", "The use of the default package is discouraged."},
				{"0216", "This package name is discouraged. By convention, package names usually start with a lowercase letter."},

				// ********************************** Project Creation **********************************
				
				{ "0217", "A project location must be specified." },
				{"0218", "A project name must be specified."},
				{"0219", "The specified location is not a valid location."},
				{"0220", "A project already exists at the specified location."},
				{"0221", "The project location cannot be the workspace location."},	
	
				// ********************************** Classes Selection **********************************
				
				{"0222", "Class names must be non-empty strings."},
				{"0223", "The class name {0} is invalid.  Class names cannot be Java reserved words."},
				{"0224", "{0} is not a valid class name."},
				{"0225", "The class name {0} is discouraged. By convention, class names usually start with a capital letter."},		
		};
		
		// The array is rebuilt on every call.
		return contents;
	}
}

/*
 * Supplies the English problem messages for the sessions wizard, keyed by numeric codes written as
 * strings. ListResourceBundle looks entries up by key, so the order of the array does not matter,
 * and the codes must match those in the Japanese variant for lookups to resolve in both locales.
 */
package oracle.toplink.workbench.addin.wizard.sessions;

import java.util.ListResourceBundle;

/**
 * The resource bundle containing all the problem messages.
 */
public final class TopLinkSessionsWizardProblemsResourceBundle extends ListResourceBundle
{

	/**
     * Creates a <code>TopLinkSessionsWizardProblemsResourceBundle</code>.
     */
    public TopLinkSessionsWizardProblemsResourceBundle() {
        super();
    }

    /**
     * {@inheritDoc}
     */
	@Override
	protected Object[][] getContents()
	{
        // The codes run from 1200 to 1207 but are not in order; lookups go by key, so the order is
        // harmless.
        Object[][] contents = new Object[][] {
            {
                "1203"
            ,   "The session name must be specified."
            }
        ,   {
                "1205"
            ,   "A TopLink Map must be specified."
            }
        ,   {
                "1206"
            ,   "The name is already used."
            }
        ,   {
                "1200"
            ,   "The TopLink Sessions name must be specified."
            }
        ,   {
                "1201"
            ,   "The specified location already exists."
            }
        ,   {
                "1202"
            ,   "Cannot create sessions at the specified location."
            }
        ,   {
                "1204"
            ,   "A location must be specified."
            }
        ,   {
                "1207"
            ,   "The TopLink Sessions name is invalid."
            }
        };
        // ListResourceBundle turns the returned pairs into its key map the first time it is used.
        return contents;
	}

}

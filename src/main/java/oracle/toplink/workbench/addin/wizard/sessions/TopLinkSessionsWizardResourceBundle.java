/*
 * Supplies the English labels and texts for the sessions wizard, keyed by the constants in
 * TopLinkSessionsWizardMessages plus one entry per deployment platform. The platform entries are
 * the prefix constant with a DeploymentPlatform name appended, ECLIPSELINK and ORACLE_TOPLINK, and
 * these become the combo's item texts and its sort order. A platform constant without an entry
 * here cannot be given a label.
 */
package oracle.toplink.workbench.addin.wizard.sessions;

import java.util.ListResourceBundle;

/**
 * The resource bundle containing all the labels.
 *
 * @see TopLinkSessionsWizardMessages
 */
public final class TopLinkSessionsWizardResourceBundle extends ListResourceBundle
{

	/**
	 * Creates a <code>TopLinkSessionsWizardResourceBundle</code>.
	 */
	public TopLinkSessionsWizardResourceBundle()
	{
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	public Object[][] getContents()
	{
        // The order of entries does not matter. Every key the wizard looks up needs an entry,
        // including the location label.
        Object[][] contents = new Object[][] {
            {
                "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_LABEL"
            ,   "&Persistence Provider:"
            }
        ,   {
                "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_ECLIPSELINK"
            ,   "EclipseLink (org.eclipse.persistence.*)"
            }
        ,   {
                "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_ORACLE_TOPLINK"
            ,   "TopLink (oracle.toplink.*)"
            }
        ,   {
                "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_LOCATION_LABEL"
            ,   "&Location:"
            }
        ,   {
                "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_NAME_LABEL"
            ,   "&Name:"
            }
        ,   {
                "TOPLINK_SESSIONS_WIZARD_DESCRIPTION"
            ,   "Specify the name and location of the new TopLink Sessions Configuration. An initial session is created by default, verify the default values."
            }
        ,   {
                "TOPLINK_SESSIONS_WIZARD_DESCRIPTION_TITLE"
            ,   "Create New TopLink Sessions Configuration"
            }
        ,   {
                "TOPLINK_SESSIONS_WIZARD_GALLERY_DISPLAY_STRING"
            ,   "TopLink Sessions Configuration"
            }
        ,   {
                "TOPLINK_SESSIONS_WIZARD_GALLERY_DESCRIPTION"
            ,   "Opens the Create New TopLink Sessions Configuration dialog, with which you create a new TopLink sessions configuration. Use the TopLink sessions configuration to provide a simple and flexible way to configure, modify, and troubleshoot application database sessions. The default name expected by the TopLink runtime is sessions.xml. Individual session instances are contained within the session configuration.{0}{0}To enable this option, you must select a project in the Application Navigator."
            }
        ,   {
            	"TOPLINK_SESSIONS_WIZARD_TITLE"
            ,   "Create TopLink Sessions Configuration"
            }
        ,   {
                "TOPLINK_SESSIONS_WIZARD_PANE_HIDE_INITIAL_SESSION"
            ,   "&Hide Initial Session Information"
            }
        ,   {
                "TOPLINK_SESSIONS_WIZARD_PANE_SHOW_INITIAL_SESSION"
            ,   "&Show Initial Session Information"
            }
        };
        // getContents is public here, unlike the protected override in the problems bundles, so
        // callers outside the bundle can read the raw pairs.
        return contents;
	}

}

/*
 * Provides the wizard's display strings for dialog titles, descriptions, gallery entries and the
 * location pane's labels, as a ListResourceBundle. Most keys come from the
 * TopLinkMapWizardMessages constants, and TopLinkMapWizard asks for several of them by the same
 * literal text, such as "TOPLINK_MAP_WIZARD_TITLE" in titleKey. Changing a constant's value
 * therefore breaks those lookups unless the literals change with it. The wizard registers this
 * class through expandWorkbenchContext.
 */
package oracle.toplink.workbench.addin.wizard.mapcreation;

import java.util.ListResourceBundle;

/**
 * This {@link ListResourceBundle} holds strings used when creating both a non-CMP 
 * and a CMP version of the TopLink Map.
 */
@SuppressWarnings("nls")
public final class TopLinkMapWizardResourceBundle extends ListResourceBundle
{

	/**
	 * Creates a new <code>TopLinkMapWizardResourceBundle</code>.
	 */
	public TopLinkMapWizardResourceBundle() 
	{
		super();
	}

	/**
	 * Declared public, wider than the protected method it overrides, so callers can read the raw
	 * key/value pairs directly as well as through ResourceBundle lookups.
	 */
	@Override
	public Object[][] getContents() 
	{
		// The persistence-provider keys are built from a prefix that ends in an underscore plus a
		// suffix. For example, DeploymentPlatform_Text + "ECLIPSELINK" yields
		// "TOPLINK_MAP_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_ECLIPSELINK", so only the
		// suffixes listed here resolve. TopLinkMapWizard.descriptionKey picks the
		// Description_Relational entry when RELATIONAL_PROJECT is the only supported type and the
		// general Description entry otherwise. The {0} slots in the gallery descriptions are
		// filled by the caller.
		Object[][] contents = { 
				
				// ************************************* TopLink CMP Map Wizard ***************************************

				{ TopLinkMapWizardMessages.TopLinkCMPMapWizard_Description, "This TopLink Map may be used to map entity beans and regular Java classes to a data source a data source (either a database or an EIS resource)." },
				{ TopLinkMapWizardMessages.TopLinkCMPMapWizard_DescriptionTitle, "Create New TopLink Object Map (EJB 2 CMP)" },
				{ TopLinkMapWizardMessages.TopLinkCMPMapWizard_Gallery_Description, "Opens the Create Object-Relational Map dialog, with which you create an EJB 2, CMP-enabled TopLink map for the selected project. Use the TopLink map to map entity beans or regular Java classes to a data source (either a database or an EIS resource).{0}{0}To enable this option, you must select a project in the Application Navigator. You may have only one EJB 2.0 TopLink map in a project." },
				{ TopLinkMapWizardMessages.TopLinkCMPMapWizard_Gallery_DisplayString, "TopLink Object Map (EJB 2 CMP)" },
				{ TopLinkMapWizardMessages.TopLinkCMPMapWizard_Title, "Create EJB 2 CMP Object Map" },
				
				// ************************************* TopLink Map Location Wizard Pane*************************************
				
				{ TopLinkMapWizardMessages.TopLinkMapLocationWizardPane_Database_RadioButton, "&Database"},
				{ TopLinkMapWizardMessages.TopLinkMapLocationWizardPane_DatabaseSource_GroupBox, "Data Source" },
				{ TopLinkMapWizardMessages.TopLinkMapLocationWizardPane_DeploymentPlatform_Label, "Pe&rsistence Provider:" },
				{ TopLinkMapWizardMessages.TopLinkMapLocationWizardPane_DeploymentPlatform_Text + "ECLIPSELINK", "EclipseLink (org.eclipse.persistence.*)" },
				{ TopLinkMapWizardMessages.TopLinkMapLocationWizardPane_DeploymentPlatform_Text + "ORACLE_TOPLINK", "TopLink (oracle.toplink.*)" },
				{ TopLinkMapWizardMessages.TopLinkMapLocationWizardPane_EIS_Platform_Label, "&Platform:" },
				{ TopLinkMapWizardMessages.TopLinkMapLocationWizardPane_EIS_RadioButton, "&EIS" },
				{ TopLinkMapWizardMessages.TopLinkMapWizardPane_TopLinkMapName_Label, "&TopLink Map Name:" },
				{ TopLinkMapWizardMessages.TopLinkMapLocationWizardPane_XML_RadioButton, "&XML" },
				
				// ************************************* TopLink Map Wizard **************************************
				
				{ TopLinkMapWizardMessages.TopLinkMapWizard_Description, "This TopLink Object Map may be used to map Java classes to a data source (either a database, an EIS resource or an XML schema)."},
				{ TopLinkMapWizardMessages.TopLinkMapWizard_DescriptionTitle, "Create New TopLink Object Map"},
				{ TopLinkMapWizardMessages.TopLinkMapWizard_Gallery_Description, "Opens the Create New TopLink Object Map dialog, with which you create a new TopLink map for the selected project. Use the TopLink map to map Java classes to a data source (either a database, an EIS resource or an XML schema).{0}{0}To enable this option, you must select a project in the Application Navigator. You may have as many TopLink maps as you like in a project."},
				{ TopLinkMapWizardMessages.TopLinkMapWizard_Gallery_DisplayString, "TopLink Object Map"},
				{ TopLinkMapWizardMessages.TopLinkMapWizard_Title, "New TopLink Object Map"},
				{ TopLinkMapWizardMessages.TopLinkMapWizard_Description_Relational, "This TopLink Object Map may be used to map Java classes to a database."},
		};
		// Returns a fresh array each time; the row order has no effect on lookups.
		return (contents);
	}
}

/*
 * Supplies the English text for the wizard's keys. ListResourceBundle reads the array that
 * getContents returns to build its key lookup. "&" marks the label mnemonic. "{0}" in the gallery
 * description is a MessageFormat placeholder that appears twice, so the same argument is inserted
 * at both places.
 */
package oracle.toplink.workbench.addin.wizard.projectcreation;

import java.util.ListResourceBundle;

/**
 * The strings localized for the TopLink-enabled project creation wizard.
 */
@SuppressWarnings("nls")
public final class TopLinkEnabledProjectWizardResourceBundle extends ListResourceBundle {


	// ********** java.util.ListResourceBundle implementation **********

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents() {
		// The same static array is returned on every call rather than a copy.
		return CONTENTS;
	}


	// ********** strings **********

	/**
	 * Cache the localized strings.
	 */
	private static final Object[][] CONTENTS = new Object[][] {

		// TopLinkEnabledProjectWizard
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Description, "Use to create a new TopLink-enabled project. You must select a project location, TopLink map, and specify a data source." },
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_DescriptionTitle, "Create New TopLink-Enabled Project" },

		// TopLinkEnabledProjectWizard
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Gallery_Description, "Create an empty TopLink project.{0}{0}To enable this option, you must select an application workspace in the Application Navigator." },
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Gallery_DisplayString, "TopLink Project" },
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Title, "New TopLink-Enabled Project" },

		// TopLinkEnabledProjectWizardPane
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizardPane_ProjectLocation_Label, "Project &Location:" },
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizardPane_ProjectName_Label, "P&roject Name:" },
	};
}

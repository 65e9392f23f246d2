/*
 * Holds resource keys for the labels on the TopLink preferences page.
 */
package oracle.toplink.workbench.addin.ui.preference;

interface TopLinkPreferencesMessages {
	static final String TopLinkPreferencesPage_ShowProblemsViewCheckBox = "TOPLINK_PREFERENCES_PAGE_SHOW_PROBLEMS_VIEW_CHECKBOX";
}

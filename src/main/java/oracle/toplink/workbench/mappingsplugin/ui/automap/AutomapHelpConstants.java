/*
 * Help topic identifiers for the automap wizard panes and its finish page; each value is the topic
 * string used for lookup.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

public interface AutomapHelpConstants
{

	String AssociationWizardPane = "wizard.automap.databaseTable";
	String MappingDescriptionWizardPane = "wizard.automap.mappingDescription";
	String MappingTypeWizardPane = "wizard.automap.mappingType";
	String SummaryWizardPane = "wizard.automap.summary";

	String AutomapWizard_FinishPage = "wizard.automap";


}

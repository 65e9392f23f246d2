/*
 * Holds the help topic ID strings for the add-in's wizards, wizard panes, dialogs, project content
 * page and preferences page as fields of one interface. Interface fields are implicitly public
 * static final, so code names them as TopLinkAddinHelpConstants.Field without implementing the
 * interface. Each value is a compile-time constant that the compiler copies into the classes using
 * it, so a changed value takes effect there only after those classes are recompiled.
 */
package oracle.toplink.workbench.addin;

/**
 * INTERNAL:
 * The interface contains the Oracle Help for Java IDs used by the add-in's wizards, dialogs and pages.
 */
@SuppressWarnings("nls")
public interface TopLinkAddinHelpConstants {

	// ********** wizards **********
	
	String DescriptorCreationWizard = "wizard.descriptorcreation";
	String DescriptorSelectionWizardPane = "wizard.toplinkdescriptors";
	String ORMLocationWizardPane = "wizard.orm.location";
	/**
	 * Listed with the wizards, yet its value starts with dialog.; only the string identifies the
	 * topic, so the group a field sits in changes nothing.
	 */
	String PersistenceConfigurationWizard = "dialog.persistence.configuration";
	String PojoConnectionWizardPane = "wizard.pojocreation.connection";
	String PojoDefaultPackageWizardPane = "wizard.pojocreation.defaultPackage";
	String PojoRelationshipSelectionWizardPane = "wizard.pojocreation.relationships";
	String PojoObjectDetailsWizardPane = "wizard.pojocreation.classDetails";
	String PojoSummaryWizardPane = "wizard.pojocreation.finish";
	String AbstractTopLinkMapWizardPane_Location = "toplinkmap.location.dialog";
		/**
		 * This ID and the next add a dot and a suffix to the location pane's ID, giving one topic
		 * per field of that pane, e.g. toplinkmap.location.dialog plus .datasource.
		 */
		String AbstractTopLinkMapWizardPane_Location_Datasource = "toplinkmap.location.dialog.datasource";
		String AbstractTopLinkMapWizardPane_Location_TopLinkMapName = "toplinkmap.location.dialog.name";
	
	// ********** dialogs **********
	
	String AnnotationArrayPropertyEditorDialog = "dialog.annotationArrayPropertyEditor";
	String ClassArrayPropertyEditorDialog = "dialog.classArrayPropertyEditor";
	String ParameterPropertyEditorDialog = "dialog.parameterPropertyEditor";
	String StringArrayPropertyEditorDialog = "dialog.stringArrayPropertyEditor";
	
	// ********** project properties page **********
	
	String ProjectContent_TopLink = "f1_tl_projectcontent";
			
	// ********** preferences page **********
	
	String Preferences_TopLink = "preferences.toplink";
	
	//*********** Etc **********
	
	String TopLinkSessionsCreationPane = "wizard.sessionsCreation.sessions";
	/**
	 * Its value is the ID that TopLinkSessionsCreationPane extends with .sessions.
	 */
	String TopLinkSessionsDialog = "wizard.sessionsCreation";

	String PojoDbObjectSourcePane = "wizard.pojocreation.dbObjectSource";
	String PojoTableImportWizardPane = "wizard.createJavaObjects.tables";
	String PojoCreationFromTablesWizard = "wizard.pojocreation";

	String SessionCreationWizardPane = "wizard.sessioncreation.initialsession";
	String TopLinkSessionsCreationPane_Location = "wizard.sessionsCreationPane.location";
	String SessionCreationPane_Name = "dialog.sessionCreation.name";
	String SessionCreationPane_SessionType = "dialog.sessionCreation.sessionType";
	String SessionCreationPane_Datasource = "dialog.sessionCreation.dataSource";
	String SessionCreationPane_PrimaryProject = "dialog.sessionCreation.primaryProject";
	String SessionCreationPane_ServerPlatform = "dialog.sessionCreation.serverPlatform";

	String JaxbMapCreationWizard_Location = "wizard.jaxbMapCreation.location";
	String JaxbMapCreationWizard_From = "dialog.jaxbMapCreation.from";
	String JaxbMapCreationWizard_From_InputSchema = "dialog.jaxbMapCreation.from.inputSchema";
	String JaxbMapCreationWizard_From_CustomizationFile = "dialog.jaxbMapCreation.from.customizationFile";
	String JaxbMapCreationWizard_To10 = "wizard.jaxbMapCreation.to10";
	/**
	 * This value and the next leave out the to10 segment that the field names carry.
	 */
	String JaxbMapCreationWizard_To10_OutputSourceDirectory = "wizard.jaxbMapCreation.outputSourceDirectory";
	String JaxbMapCreationWizard_To10_OutputImplementationClassesPackageName = "wizard.jaxbMapCreation.outputImplementationClassesPackageName";
	/**
	 * Holds the same string as the three JaxbMapCreationWizard_To20 fields below, so all four lead
	 * to one topic; giving one of them a topic of its own means changing only that field's value.
	 */
	String JaxbMapCreationWizard_To10_OutputInterfacePackageName = "dialog.jaxb2MapCreation.from.inputSchema";

	String Jaxb20SchemaGenerationPane = "wizard.jaxbSchemaGeneration";
	String Jaxb20ContentModelCreationWizard_Location = "wizard.jaxb20MapCreation.location";
	String Jaxb20SchemaGenerationPane_OutputSourceDirectory = "wizard.jaxbSchemaGeneration.outputSourceDirectory";
	
	String JaxbMapCreationWizard_To20 = "dialog.jaxb2MapCreation.from.inputSchema";
	String JaxbMapCreationWizard_To20_OutputSourceDirectory = "dialog.jaxb2MapCreation.from.inputSchema";
	String JaxbMapCreationWizard_To20_PackageName = "dialog.jaxb2MapCreation.from.inputSchema";

	String SampleJavaClientAction_TopLinkMapChooserDialog = "dialog.generateJavaSampleClient";

	String StandaloneImportWizard_InputPaths = "wizard.migration.standaloneImport.inputPaths";
	String StandaloneImportWizard_SourceAndTargetPane = "wizard.migration.standaloneImport.sourceAndTarget";
	String StandaloneImportWizard_OfflineDatabaseSelection = "wizard.migration.standaloneImport.offlineDatabase";
	String Migration_OC4J = "dialog.migration.oc4j";
	String Migration_WebLogic = "dialog.migration.wls";

	String ProjectLocationWizardPane = "wizard.migration.projectLocation";
	
	String TopLinkEnabledProjectWizard = "wizard.toplinkEnabledProject";
	
}

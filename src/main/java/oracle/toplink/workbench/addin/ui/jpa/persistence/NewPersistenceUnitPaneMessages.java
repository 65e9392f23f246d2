/*
 * Holds the resource bundle keys for the new persistence unit pane as interface constants, which
 * are implicitly public static final; the pane passes them to its label and title builders and to
 * resourceRepository(). Both bundles refer to these constants rather than repeating the strings,
 * so a changed value stays consistent, but the values must stay distinct because two constants
 * with one value would share a single bundle entry.
 */
package oracle.toplink.workbench.addin.ui.jpa.persistence;

/**
 * Resource bundle keys used within the <code>NewPersistenceUnitPane</code> class.
 *
 * @see NewPersistenceUnitPane
 */
interface NewPersistenceUnitPaneMessages
{
	/**
	 * Key for the text of the NULL_VALUE entry in the database platform combo.
	 */
	String NewPersistenceUnitPane_DatabasePlatform_Choice_Default = "NEW_PERSISTENCE_UNIT_PANE_DATABASE_PLATFORM_CHOICE_DEFAULT";
	String NewPersistenceUnitPane_DatabasePlatform_Label           = "NEW_PERSISTENCE_UNIT_PANE_DATABASE_PLATFORM_LABEL";
	String NewPersistenceUnitPane_JTADatasourceName_Label          = "NEW_PERSISTENCE_UNIT_PANE_JTA_DATASOURCE_NAME_LABEL";
	String NewPersistenceUnitPane_Name_Label                       = "NEW_PERSISTENCE_UNIT_PANE_NAME_LABEL";
	String NewPersistenceUnitPane_NonJTADatasourceName_Label       = "NEW_PERSISTENCE_UNIT_PANE_NON_JTA_DATASOURCE_NAME_LABEL";
	String NewPersistenceUnitPane_ServerPlatform_Choice_Default    = "NEW_PERSISTENCE_UNIT_PANE_SERVER_PLATFORM_CHOICE_DEFAULT";
	String NewPersistenceUnitPane_ServerPlatform_Choice_None       = "NEW_PERSISTENCE_UNIT_PANE_SERVER_PLATFORM_CHOICE_NONE";
	String NewPersistenceUnitPane_ServerPlatform_Choice_OC4J_10_1_3 = "NEW_PERSISTENCE_UNIT_PANE_SERVER_PLATFORM_CHOICE_OC4J";
	String NewPersistenceUnitPane_ServerPlatform_Choice_SunAS9 = "NEW_PERSISTENCE_UNIT_PANE_SERVER_PLATFORM_CHOICE_SUN_AS_9";
	String NewPersistenceUnitPane_ServerPlatform_Choice_WebLogic_9 = "NEW_PERSISTENCE_UNIT_PANE_SERVER_PLATFORM_CHOICE_WEBLOGIC_9";
	String NewPersistenceUnitPane_ServerPlatform_Choice_WebLogic_10 = "NEW_PERSISTENCE_UNIT_PANE_SERVER_PLATFORM_CHOICE_WEBLOGIC_10";
	String NewPersistenceUnitPane_ServerPlatform_Choice_WebSphere_6_1 = "NEW_PERSISTENCE_UNIT_PANE_SERVER_PLATFORM_CHOICE_WEBSPHERE_6_1";
	String NewPersistenceUnitPane_ServerPlatform_Label             = "NEW_PERSISTENCE_UNIT_PANE_SERVER_PLATFORM_LABEL";
	String NewPersistenceUnitPane_TopLink_GroupBox                 = "NEW_PERSISTENCE_UNIT_PANE_TOPLINK_GROUPBOX";
}

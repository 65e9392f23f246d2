package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common;

import oracle.toplink.workbench.framework.internal.FrameworkMessages;

/**
 * The resource keys of the strings used by the JPA entity common panes.
 */
@SuppressWarnings("nls")
interface JPAEntityCommonMessages
	extends FrameworkMessages {

	// **************** AccessTypePane ***************************
	/**
	 * @nls Client.Default (Field)
	 */
	String AccessTypePane_Default_RadioButton = "ACCESS_TYPE_PANE_DEFAULT_RADIO_BUTTON";
	
	/**
	 * @nls Client.Field
	 */
	String AccessTypePane_Field_RadioButton = "ACCESS_TYPE_PANE_FIELD_RADIO_BUTTON";
	
	/**
	 * @nls Client.Access Type
	 */
	String AccessTypePane_GroupBox = "ACCESS_TYPE_PANE_GROUP_BOX";
	
	/**
	 * @nls Client.Property
	 */
	String AccessTypePane_Property_RadioButton = "ACCESS_TYPE_PANE_PROPERTY_RADIO_BUTTON";
	
	
	// **************** DeclaringORMConfigurationPane ************
	/**
	 * @nls Client.Declaring JPA Mappings:
	 */
	String DeclaringORMConfigurationPane_Label = "DECLARING_ORM_CONFIGURATION_PANE_LABEL";


	// **************** DescriptionPane ***************************
	/**
	 * @nls Client.Description
	 */
	String DescriptionPane_Description_GroupBox = "DESCRIPTION_PANE_DESCRIPTION_GROUP_BOX";


	// **************** MetadataCompletePane ***************************
	/**
	 * @nls Client.Metadata Complete (Ignore Annotations)
	 */
	String MetadataCompletePane_MetadataComplete_CheckBox = "METADA_COMPLATE_PANE_METADATA_COMPLETE_CHECKBOX";
}

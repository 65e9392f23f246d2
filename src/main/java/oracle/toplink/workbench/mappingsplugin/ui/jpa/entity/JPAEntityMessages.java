/*
 * Declares the string keys under which the JPA entity panes, tree nodes and actions look up their
 * display text, and JPAEntityResourceBundle maps each key to its English text. Every member is an
 * implicit public static final String constant, so callers refer to a key by name rather than by
 * its literal. The keys inherited from FrameworkMessages can be reached through this same type.
 * The interface is package-private, so only code in this package can see these names. A lookup
 * matches only the constant's value, never its name.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import oracle.toplink.workbench.framework.internal.FrameworkMessages;

/**
 * This class consolidates the statically exposed string bundle messages of the
 * JPA entity ui package so it is easier to work with.
 *
 * @see JPAEntityResourceBundle
 */
interface JPAEntityMessages extends FrameworkMessages {

	// Common labels and titles
	String Common_EntityListeners_Tab = "COMMON_ENTITY_LISTENERS_TAB";
	/**
	 * Tab titles used by more than one pane; each value here is a complete bundle key, unlike the
	 * two prefix keys further down.
	 */
	String Common_General_Tab = "COMMON_GENERAL_TAB";
	String Common_Generators_Tab = "COMMON_GENERATORS_TAB";
	String Common_SecondaryTables_Tab = "COMMON_SECONDARY_TABLES_TAB";
	String Common_Inheritance_Tab = "COMMON_INHERITANCE_TAB";
	String Common_Queries_Tab = "COMMON_QUERIES_TAB";

	/** Class Package Node **/
	String DefaultMappedClassesContainerNode_Text = "DEFAULT_MAPPED_CLASSES_CONTAINER_NODE_TEXT";

	/** Node Selection Browser - Open Source Action  **/
	String OpenSourceAction_Text = "OPEN_SOURCE_ACTION_TEXT";

	/** Class Package Pane **/
	String MappedClassPackagePane_Description1 = "MAPPED_CLASS_PACKAGE_PANE_DESCRIPTION_1";
	/**
	 * The Description1 text in the bundle contains a {0} placeholder, and the Description2 text is
	 * a short phrase that reads into that slot. For this pane that gives "Specifies the classes to
	 * include as {0} in this persistence unit." with "mapped classes". The same pairing holds for
	 * every DescriptionN pair below.
	 */
	String MappedClassPackagePane_Description2 = "MAPPED_CLASS_PACKAGE_PANE_DESCRIPTION_2";
	String MappedClassPackagePane_MappedClassesList_Label = "MAPPED_CLASS_PACKAGE_PANE_MAPPED_CLASSES_LIST_LABEL";
	String MappedClassPackagePane_Goto_Button = "MAPPED_CLASS_PACKAGE_PANE_GOTO_BUTTON";

	/** Entity Generators Pane **/
	String EntityGeneratorsPane_Description1 = "ENTITY_GENERATORS_PANE_DESCRIPTIONS_1";
	String EntityGeneratorsPane_Description2 = "ENTITY_GENERATORS_PANE_DESCRIPTIONS_2";

	/**
	 * There is one name label key and two generator group box keys, so a change to the "Name:"
	 * text reaches every place that looks up EntityGeneratorsPane_Name_Label.
	 */
	String EntityGeneratorsPane_SequenceGenerator_GroupBox = "ENTITY_GENERATORS_PANE_SEQUENCE_GENERATOR_GROUP_BOX";
	String EntityGeneratorsPane_Name_Label = "ENTITY_GENERATORS_PANE_NAME_LABEL";

	String EntityGeneratorsPane_TableGenerator_GroupBox = "ENTITY_GENERATORS_PANE_TABLE_GENERATOR_GROUP_BOX";

	/** Entity Package Node **/
	String EntityPackageNode_DefaultPackage_Text = "ENTITY_PACKAGE_NODE_DEFAULT_PACKAGE_TEXT";

	/** Entity General Pane **/
	String EntityGeneralPane_Description1 = "ENTITY_GENERAL_PANE_DESCRIPTION_1";
	String EntityGeneralPane_Description2 = "ENTITY_GENERAL_PANE_DESCRIPTION_2";

	String EntityGeneralPane_EntityName_Label  = "ENTITY_GENERAL_PANE_ENTITY_NAME_LABEL";
	String EntityGeneralPane_PrimaryTable_Label = "ENTITY_GENERAL_PANE_PRIMARY_TABLE_LABEL";
	/**
	 * Only the value reaches the bundle, so renaming this key means changing this constant and its
	 * bundle row together.
	 */
	String EntityGeneralPane_PrimaryKeyClass_Label = "ENTITY_GENERAL_PANE_PRIMARY_KEY_CLASS_CHECKBOX";
	String EntityGeneralPane_MappedClassesList_Label = "ENTITY_GENERAL_PANE_MAPPED_CLASSES_LIST_LABEL";

	String EntityGeneralPane_PrimaryKeyClass_DeleteButton = "ENTITY_GENERAL_PANE_PRIMARY_KEY_CLASS_DELETE_BUTTON";
	String EntityGeneralPane_PrimaryKeyClass_BrowseButton = "ENTITY_GENERAL_PANE_PRIMARY_KEY_CLASS_BROWSE_BUTTON";

	/**
	 * Each of the read-only and ignore-annotations settings has a plain key and a separate
	 * _Default key, which gives two distinct lookups per setting.
	 */
	String EntityGeneralPane_ReadOnly_CheckBox =  "ENTITY_GENERAL_PANE_READ_ONLY_CHECKBOX";
	String EntityGeneralPane_ReadOnly_Default_CheckBox = "ENTITY_GENERAL_PANE_READ_ONLY_DEFAULT_CHECKBOX";
	String EntityGeneralPane_IgnoreAnnotations_CheckBox =  "ENTITY_GENERAL_PANE_IGNORE_ANNOTATIONS_CHECKBOX";
	String EntityGeneralPane_IgnoreAnnotations_Default_CheckBox = "ENTITY_GENERAL_PANE_IGNORE_ANNOTATIONS_DEFAULT_CHECKBOX";

	/** Inheritance Pane **/
	String InheritancePane_Description1 = "INHERITANCE_PANE_DESCRIPTION_1";
	String InheritancePane_Description2 = "INHERITANCE_PANE_DESCRIPTION_2";

	String InheritancePane_Declaration_GroupBox = "INHERITANCE_PANE_DECLARATION_GROUP_BOX";
	String InheritancePane_Involvement_GroupBox = "INHERITANCE_PANE_INVOLVEMENT_GROUP_BOX";

	/** Inheritance Declaration Pane **/
	String InheritanceDeclarationPane_InheritanceStrategy_Label = "INHERITANCE_DECLARATION_PANE_INHERITANCE_STRATEGY_LABEL";
	String InheritanceDeclarationPane_DiscriminatorType_Label = "INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_TYPE_LABEL";
	String InheritanceDeclarationPane_DiscriminatorColumn_Label = "INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_COLUMN_LABEL";
	String InheritanceDeclarationPane_DiscriminatorValue_Label = "INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_VALUE_LABEL";
	/**
	 * The bundle text for this key is "Default ({0})", so the caller supplies the text that goes
	 * inside the parentheses.
	 */
	String InheritanceDeclarationPane_Default = "INHERITANCE_DECLARATION_PANE_DEFAULT";

	/**
	 * This is a prefix key ending in an underscore and has no bundle row of its own. The bundle
	 * appends a strategy name, for example "JOINED", to form
	 * "INHERITANCE_DECLARATION_PANE_INHERITANCE_STRATEGY_JOINED". A new strategy therefore needs a
	 * new row built from this prefix plus its suffix.
	 */
	String InheritanceDeclarationPane_InheritanceStrategy = "INHERITANCE_DECLARATION_PANE_INHERITANCE_STRATEGY_";
	/**
	 * This prefix works the same way for discriminator types. Appending "CHAR", "INTEGER" or
	 * "STRING" forms the three keys that the bundle defines.
	 */
	String InheritanceDeclarationPane_DiscriminatorType = "INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_TYPE_";

	/** Inheritance Involvement Pane **/
	String InheritanceInvolvementPane_PrimrayKeyJoinColumns_GroupBox = "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_GROUP_BOX";

	String InheritanceInvolvementPane_PrimrayKeyJoinColumns_AddButton = "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_ADD_BUTTON";
	String InheritanceInvolvementPane_PrimrayKeyJoinColumns_RemoveButton = "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_REMOVE_BUTTON";

	/**
	 * The chooser dialog uses three keys: the body description, the heading shown over it, and the
	 * window title.
	 */
	String InheritanceInvolvementPane_PrimrayKeyJoinColumns_ChooserDialog_Description = "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
	String InheritanceInvolvementPane_PrimrayKeyJoinColumns_ChooserDialog_DescriptionTitle = "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
	String InheritanceInvolvementPane_PrimrayKeyJoinColumns_ChooserDialog_Title = "INHERITANCE_INVOLVEMENT_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";

	/**Inheritance Involvement Pane **/
	String InheritanceInvolvementPane_DiscriminatorValue_Label = "INHERITANCE_INVOLVEMENT_PANE_DISCRIMINATOR_VALUE_LABEL";

	/** Secondary Tables Pane **/
	String SecondaryTablesPane_Description1 = "SECONDARY_TABLES_PANE_DESCRIPTION_1";
	String SecondaryTablesPane_Description2 = "SECONDARY_TABLES_PANE_DESCRIPTION_2";

	String SecondaryTablesPane_GroupBox = "SECONDATY_TABLES_PANE_GROUP_BOX";

	/** Secondary Tables Pane : Primary Key Join Columns **/
	String SecondaryTablesPane_PrimaryKeyJoinColumns_GroupBox = "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_GROUP_BOX";

	/**
	 * These keys carry the same English text as the inheritance pane's primary key join column
	 * keys, but they are separate keys, so either pane's wording can change without affecting the
	 * other.
	 */
	String SecondaryTablesPane_PrimaryKeyJoinColumns_AddButton = "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_ADD_BUTTON";
	String SecondaryTablesPane_PrimaryKeyJoinColumns_RemoveButton = "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_REMOVE_BUTTON";

	String SecondaryTablesPane_PrimaryKeyJoinColumns_Description = "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
	String SecondaryTablesPane_PrimaryKeyJoinColumns_DescriptionTitle = "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
	String SecondaryTablesPane_PrimaryKeyJoinColumns_Title = "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";

	/** Secondary Tables Pane : Add Secondary Table Dialog **/
	String SecondaryTablesPane_AddSecondaryTablesDialog_Description = "SECONDARY_TABLES_PANE_ADD_SECONDARY_TABLES_DIALOG_DESCRIPTION";
	/**
	 * These are the add-secondary-table dialog's description, description heading, list label and
	 * window title. The label text keeps an '&' character exactly as written.
	 */
	String SecondaryTablesPane_AddSecondaryTablesDialog_Description_Title = "SECONDARY_TABLES_PANE_ADD_SECONDARY_TABLES_DIALOG_DESCRIPTION_TITLE";
	String SecondaryTablesPane_AddSecondaryTablesDialog_Label = "SECONDARY_TABLES_PANE_ADD_SECONDARY_TABLES_DIALOG_LABEL";
	String SecondaryTablesPane_AddSecondaryTablesDialog_Title = "SECONDARY_TABLES_PANE_ADD_SECONDARY_TABLES_DIALOG_TITLE";

	/** Mapped Superclass General Pane **/
	String MappedSuperclassGeneralPane_Description1 = "MAPPED_SUPERCLASS_GENERAL_PANE_DESCRIPTION_1";
	String MappedSuperclassGeneralPane_Description2 = "MAPPED_SUPERCLASS_GENERAL_PANE_DESCRIPTION_2";

	/**
	 * The mapped superclass pane has its own primary key class, read-only and ignore-annotations
	 * keys, separate from the entity general pane's keys.
	 */
	String MappedSuperclassGeneralPane_PrimaryKeyClass_Label = "MAPPED_SUPERCLASS_GENERAL_PANE_PRIMARY_KEY_CLASS_LABEL";
	String MappedSuperclassGeneralPane_ReadOnly_CheckBox =  "MAPPED_SUPERCLASS_GENERAL_PANE_READ_ONLY_CHECKBOX";
	String MappedSuperclassGeneralPane_IgnoreAnnotations_CheckBox =  "MAPPED_SUPERCLASS_GENERAL_PANE_IGNORE_ANNOTATIONS_CHECKBOX";

	/** Embeddable General Pane **/
	String EmbeddableGeneralPane_Description1 = "EMBEDDABLE_GENERAL_PANE_DESCRIPTION_1";
	String EmbeddableGeneralPane_Description2 = "EMBEDDABLE_GENERAL_PANE_DESCRIPTION_2";

	String EmbeddableGeneralPane_ReadOnly_CheckBox =  "EMBEDDABLE_GENERAL_PANE_READ_ONLY_CHECKBOX";
	String EmbeddableGeneralPane_IgnoreAnnotations_CheckBox =  "EMBEDDABLE_GENERAL_PANE_IGNORE_ANNOTATIONS_CHECKBOX";

	/** Mapped Superclass Listeners Pane **/
	String MappedSuperclassEntityListenersPane_Description1 = "MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_ENTITY_LISTENERS_DESCRIPTION_1";
	String MappedSuperclassEntityListenersPane_Description2 = "MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_ENTITY_LISTENERS_DESCRIPTION_2";

	/**
	 * These are the entity listeners group box and the exclusions group box; the two checkboxes
	 * below belong to the exclusions group.
	 */
	String MappedSuperclassEntityListenersPane_EntityListeners_GroupBox = "MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_ENTITY_LISTENERS_GROUP_BOX";

	String MappedSuperclassEntityListenersPane_Exclusions_GroupBox = "MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_EXCLUSIONS_GROUP_BOX";
	String MappedSuperclassEntityListenersPane_DefaultListenerMethods_CheckBox =  "MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_DEFAULT_LISTENER_METHODS_CHECKBOX";
	String MappedSuperclassEntityListenersPane_SuperClassListeners_CheckBox =  "MAPPED_SUPERCLASS_ENTITY_LISTENERS_PANE_SUPERCLASS_LISTENERS_CHECKBOX";

	/** Copy Policy Pane **/
	String CopyPolicyPane_Description1 = "COPY_POLICY_PANE_DESCRIPTION_1";
	String CopyPolicyPane_Description2 = "COPY_POLICY_PANE_DESCRIPTION_2";

	/**
	 * The two radio button keys name the two copy policy choices, and Method_Label labels the
	 * method field.
	 */
	String CopyPolicyPane_Instantiation_RadioButton = "COPY_POLICY_PANE_INSTANTIATION_RADIOBUTTON";
	String CopyPolicyPane_CloneMethod_RadioButton = "COPY_POLICY_PANE_CLONE_METHOD_RADIOBUTTON";

	String CopyPolicyPane_Method_Label = "COPY_POLICY_PANE_METHOD_LABEL";
}

/*
 * Holds the resource-bundle keys for the text shown in the JPA mapping panes, tabs, group boxes,
 * buttons, chooser dialogs and "map as" actions. Each constant is implicitly public static final.
 * Callers pass the constant rather than its string; IdMappingTabbedPane.initializeTabs, for
 * example, hands Common_General_Tab and Common_IdGenerators_Tab to addTab as tab titles. Because
 * the interface extends FrameworkMessages, implementers and sub-interfaces also see the keys
 * declared there, and a constant here with the same name would hide the inherited one. Constants
 * are listed alphabetically by name.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.internal.FrameworkMessages;

/**
 * This interface contains keys that are looked up in a resource bundle
 * that defines the text that gets displayed in various JPA mapping related
 * widgets.
 */
interface JPAMappingMessages extends FrameworkMessages
{
	/**
	 * Panes take their descriptive text from numbered pairs, Description1 then Description2.
	 * Adding a pane usually means adding both keys together.
	 */
	String BasicMappingGeneralPane_Description1                             = "BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_1";
	String BasicMappingGeneralPane_Description2                             = "BASIC_MAPPING_GENERAL_PANE_DESCRIPTION_2";
	/**
	 * Keys prefixed Common_ are shared by several panes instead of belonging to one, so changing
	 * one of these values changes the text in every pane that uses it.
	 */
	String Common_Converter_Tab                                             = "COMMON_CONVERTER_TAB";
	/**
	 * IdMappingTabbedPane passes this key to addTab for its first tab, the one holding
	 * IdMappingGeneralPane.
	 */
	String Common_General_Tab                                               = "COMMON_GENERAL_TAB";
	/**
	 * Stays separate from Common_IdGenerators_Tab below. The Id mapping tabs use the IdGenerators
	 * key, so editing this value does not change the Id generator tab title.
	 */
	String Common_Generators_Tab                                            = "COMMON_GENERATORS_TAB";
	/**
	 * IdMappingTabbedPane passes this key to addTab for its second tab, the one holding
	 * IdMappingGeneratorsPane.
	 */
	String Common_IdGenerators_Tab                                          = "COMMON_ID_GENERATORS_TAB";
	String Common_Joining_Tab                                               = "COMMON_JOINING_TAB";
	String Common_MappedBy_GroupBox                                         = "COMMON_MAPPED_BY_GROUP_BOX";
	String Common_NoInformationRequired_Label                               = "COMMON_NO_INFORMATION_REQUIRED_LABEL";
	String Common_TableGeneration_GroupBox                                  = "COMMON_TABLE_GENERATION_GROUP_BOX";
	/**
	 * Embedded and EmbeddedId panes each keep their own description pair, so their texts can
	 * differ even though the names are close.
	 */
	String EmbeddedIdMappingPane_Description1                               = "EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_1";
	String EmbeddedIdMappingPane_Description2                               = "EMBEDDED_ID_MAPPING_PANE_DESCRIPTION_2";
	String EmbeddedMappingPane_Description1                                 = "EMBEDDED_MAPPING_PANE_DESCRIPTION_1";
	String EmbeddedMappingPane_Description2                                 = "EMBEDDED_MAPPING_PANE_DESCRIPTION_2";
	String IdMappingGeneralPane_Description1                                = "ID_MAPPING_GENERAL_PANE_DESCRIPTION_1";
	String IdMappingGeneralPane_Description2                                = "ID_MAPPING_GENERAL_PANE_DESCRIPTION_2";
	String IdMappingGeneratorsPane_Description1                             = "ID_MAPPING_GENERATORS_PANE_DESCRIPTION_1";
	String IdMappingGeneratorsPane_Description2                             = "ID_MAPPING_GENERATORS_PANE_DESCRIPTION_2";
	/**
	 * The IdMappingGeneratorsPane keys cover a name label and three group boxes: generator,
	 * sequence generator and table generator. Each widget gets its own key.
	 */
	String IdMappingGeneratorsPane_Generator_GroupBox                       = "ID_MAPPING_GENERATORS_PANE_GENERATOR_GROUP_BOX";
	String IdMappingGeneratorsPane_Name_Label                               = "ID_MAPPING_GENERATORS_PANE_NAME_LABEL";
	String IdMappingGeneratorsPane_SequenceGenerator_GroupBox               = "ID_MAPPING_GENERATORS_PANE_SEQUENCE_GENERATOR_GROUP_BOX";
	String IdMappingGeneratorsPane_TableGenerator_GroupBox                  = "ID_MAPPING_GENERATORS_PANE_TABLE_GENERATOR_GROUP_BOX";
	/**
	 * The string is not always built from the constant name: here MAPPING is left out of the
	 * value. Never derive a key from a name; copy the value exactly as the bundle expects it.
	 */
	String ManyToManyMappingGeneralPane_Description1                        = "MANY_TO_MANY_GENERAL_PANE_DESCRIPTION_1";
	String ManyToManyMappingGeneralPane_Description2                        = "MANY_TO_MANY_GENERAL_PANE_DESCRIPTION_2";
	String ManyToManyMappingJoiningPane_Description1                        = "MANY_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_1";
	String ManyToManyMappingJoiningPane_Description2                        = "MANY_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_2";
	String ManyToOneMappingGeneralPane_Description1                         = "MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_1";
	String ManyToOneMappingGeneralPane_Description2                         = "MANY_TO_ONE_GENERAL_PANE_DESCRIPTION_2";
	/**
	 * Each joining pane has the same group of keys for its join-column list: group box, add and
	 * remove buttons, and a chooser dialog with a title, a description title and a description.
	 */
	String ManyToOneMappingJoiningPane_Description1                         = "MANY_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_1";
	String ManyToOneMappingJoiningPane_Description2                         = "MANY_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_2";
	String ManyToOneMappingJoiningPane_JoinColumns_AddButton                = "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON";
	/**
	 * Names and values of the chooser-dialog keys are longer than the column padding, so they
	 * break the alignment. The value is still a plain string.
	 */
	String ManyToOneMappingJoiningPane_JoinColumns_ChooserDialog_Description = "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
	String ManyToOneMappingJoiningPane_JoinColumns_ChooserDialog_DescriptionTitle = "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
	String ManyToOneMappingJoiningPane_JoinColumns_ChooserDialog_Title      = "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
	String ManyToOneMappingJoiningPane_JoinColumns_GroupBox                 = "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX";
	String ManyToOneMappingJoiningPane_JoinColumns_RemoveButton             = "MANY_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON";
	/**
	 * One action-text key per mapping kind the "map as" actions can switch to: basic, embedded,
	 * embedded id, id, many-to-many, many-to-one, one-to-many, one-to-one, transient and version.
	 */
	String MapAsBasicAction_Text                                            = "MAP_AS_BASIC_ACTION_TEXT";
	String MapAsEmbeddedAction_Text                                         = "MAP_AS_EMBEDDED_ACTION_TEXT";
	String MapAsEmbeddedIdAction_Text                                       = "MAP_AS_EMBEDDED_ID_ACTION_TEXT";
	String MapAsIdAction_Text                                               = "MAP_AS_ID_ACTION_TEXT";
	String MapAsManyToManyAction_Text                                       = "MAP_AS_MANY_TO_MANY_ACTION_TEXT";
	String MapAsManyToOneAction_Text                                        = "MAP_AS_MANY_TO_ONE_ACTION_TEXT";
	String MapAsOneToManyAction_Text                                        = "MAP_AS_ONE_TO_MANY_ACTION_TEXT";
	String MapAsOneToOneAction_Text                                         = "MAP_AS_ONE_TO_ONE_ACTION_TEXT";
	String MapAsTransientAction_Text                                        = "MAP_AS_TRANSIENT_ACTION_TEXT";
	String MapAsVersionAction_Text                                          = "MAP_AS_VERSION_ACTION_TEXT";
	/**
	 * Separate from the per-kind MapAs keys above; this one belongs to the mapping node's own "map
	 * as" action.
	 */
	String MappingNode_MapAsAction_Text                                     = "MAPPING_NODE_MAP_AS_ACTION_TEXT";
	/**
	 * Default text for the morphing action, kept apart from the kind-specific action texts.
	 */
	String MorphingAction_DefaultText                                       = "MORPHING_ACTION_DEFAULT_TEXT";
	/**
	 * The one-to-many general description values also leave out MAPPING, while the joining-pane
	 * values just below keep it.
	 */
	String OneToManyMappingGeneralPane_Description1                         = "ONE_TO_MANY_GENERAL_PANE_DESCRIPTION_1";
	String OneToManyMappingGeneralPane_Description2                         = "ONE_TO_MANY_GENERAL_PANE_DESCRIPTION_2";
	String OneToManyMappingJoiningPane_Description1                         = "ONE_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_1";
	String OneToManyMappingJoiningPane_Description2                         = "ONE_TO_MANY_MAPPING_JOINING_PANE_DESCRIPTION_2";
	String OneToManyMappingJoiningPane_JoinColumns_AddButton                = "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON";
	String OneToManyMappingJoiningPane_JoinColumns_ChooserDialog_Description = "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
	String OneToManyMappingJoiningPane_JoinColumns_ChooserDialog_DescriptionTitle = "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
	String OneToManyMappingJoiningPane_JoinColumns_ChooserDialog_Title      = "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
	String OneToManyMappingJoiningPane_JoinColumns_GroupBox                 = "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX";
	String OneToManyMappingJoiningPane_JoinColumns_RemoveButton             = "ONE_TO_MANY_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON";
	String OneToOneMappingGeneralPane_Description1                          = "ONE_TO_ONE_GENERAL_PANE_DESCRIPTION_1";
	String OneToOneMappingGeneralPane_Description2                          = "ONE_TO_ONE_GENERAL_PANE_DESCRIPTION_2";
	String OneToOneMappingJoiningPane_Description1                          = "ONE_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_1";
	String OneToOneMappingJoiningPane_Description2                          = "ONE_TO_ONE_MAPPING_JOINING_PANE_DESCRIPTION_2";
	String OneToOneMappingJoiningPane_JoinColumns_AddButton                 = "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_ADD_BUTTON";
	String OneToOneMappingJoiningPane_JoinColumns_ChooserDialog_Description = "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
	String OneToOneMappingJoiningPane_JoinColumns_ChooserDialog_DescriptionTitle = "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
	String OneToOneMappingJoiningPane_JoinColumns_ChooserDialog_Title       = "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
	String OneToOneMappingJoiningPane_JoinColumns_GroupBox                  = "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_GROUP_BOX";
	String OneToOneMappingJoiningPane_JoinColumns_RemoveButton              = "ONE_TO_ONE_MAPPING_JOINING_PANE_JOIN_COLUMNS_REMOVE_BUTTON";
	/**
	 * One-to-one joining has a second list for primary-key join columns, with the same key shape
	 * as its join-column set. Both sets must be present for the pane's two lists.
	 */
	String OneToOneMappingJoiningPane_PrimaryKeyJoinColumns_AddButton       = "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_ADD_BUTTON";
	String OneToOneMappingJoiningPane_PrimaryKeyJoinColumns_ChooserDialog_Description = "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
	String OneToOneMappingJoiningPane_PrimaryKeyJoinColumns_ChooserDialog_DescriptionTitle = "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
	String OneToOneMappingJoiningPane_PrimaryKeyJoinColumns_ChooserDialog_Title = "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
	String OneToOneMappingJoiningPane_PrimaryKeyJoinColumns_GroupBox        = "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_GROUP_BOX";
	String OneToOneMappingJoiningPane_PrimaryKeyJoinColumns_RemoveButton    = "ONE_TO_ONE_MAPPING_JOINING_PANE_PRIMARY_KEY_JOIN_COLUMNS_REMOVE_BUTTON";
	/**
	 * Stand-alone action key, not tied to any pane prefix.
	 */
	String OpenSourceAction_Text                                            = "OPEN_SOURCE_ACTION_TEXT";
	/**
	 * The value reads TRANSFORMATION_PANE, without MAPPING, even though the constant is named
	 * TransformationMappingPane.
	 */
	String TransformationMappingPane_Description1                           = "TRANSFORMATION_PANE_DESCRIPTION_1";
	String TransformationMappingPane_Description2                           = "TRANSFORMATION_PANE_DESCRIPTION_2";
	String TransientMappingPane_Description1                                = "TRANSIENT_MAPPING_PANE_DESCRIPTION_1";
	String TransientMappingPane_Description2                                = "TRANSIENT_MAPPING_PANE_DESCRIPTION_2";
	/**
	 * The transient pane adds a group box key to its description pair.
	 */
	String TransientMappingPane_GroupBox                                    = "TRANSIENT_MAPPING_PANE_GROUP_BOX";
	/**
	 * The transient pane has its own "map as" action text, separate from MapAsTransientAction_Text
	 * and MappingNode_MapAsAction_Text.
	 */
	String TransientMappingPane_MapAsAction_Text                            = "TRANSIENT_MAPPING_PANE_MAP_AS_ACTION_TEXT";
	/**
	 * Every value in this list is distinct, so no two widgets share text by accident. A new key
	 * should keep it that way and be put in alphabetical order by name.
	 */
	String VersionMappingGeneralPane_Description1                           = "VERSION_MAPPING_GENERAL_PANE_DESCRIPTION_1";
	String VersionMappingGeneralPane_Description2                           = "VERSION_MAPPING_GENERAL_PANE_DESCRIPTION_2";
}

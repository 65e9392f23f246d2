/*
 * Supplies English text for the JPAEntityMessages keys through ListResourceBundle, which serves
 * ResourceBundle lookups from the pairs returned by getContents. ListResourceBundle copies the
 * rows into its own map the first time it is used. Because of that, row order does not matter, and
 * if a key appeared twice the later row would win. Most keys are JPAEntityMessages constants, the
 * inheritance strategy and discriminator type rows join a prefix constant to a suffix, and one row
 * uses a string literal. Looking up a key with no row throws MissingResourceException unless a
 * parent bundle has it.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.util.ListResourceBundle;

/**
 * This class contains all the string localized against JPA Entity pane and pages 
 */
public final class JPAEntityResourceBundle extends ListResourceBundle {
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {

		// Every key is a compile-time constant, including the prefix-plus-suffix rows; for
		// example, InheritanceDeclarationPane_DiscriminatorType + "CHAR" yields
		// "INHERITANCE_DECLARATION_PANE_DISCRIMINATOR_TYPE_CHAR". A null key or null value in any
		// row makes ListResourceBundle throw NullPointerException while loading. Texts containing
		// {0}, such as "Default ({0})", are stored with the braces, and substitution is left to
		// the caller. The '&' characters in "Go to &Source" and "&Relations:" are stored as
		// written. The row keyed by the literal "INHERITANCE_PANE_DISCRIMINATOR_VALUE_LABEL" is
		// matched to any lookup only by that exact string.
		Object[][] contents = {
		// Common labels and titles
		{ JPAEntityMessages.Common_EntityListeners_Tab, "Entity Listeners" }, 
		{ JPAEntityMessages.Common_General_Tab, "General" }, 
		{ JPAEntityMessages.Common_Generators_Tab, "Generators" }, 
		{ JPAEntityMessages.Common_Inheritance_Tab, "Inheritance" }, 
		{ JPAEntityMessages.Common_Queries_Tab, "Queries" },
		{ JPAEntityMessages.Common_SecondaryTables_Tab, "Secondary Tables" }, 

		/** Class Package Node **/
		{ JPAEntityMessages.DefaultMappedClassesContainerNode_Text, "Mapped Classes" },

		/** Embeddable General Pane **/
		{ JPAEntityMessages.EmbeddableGeneralPane_Description1, "An {0} in JPA specifies a class whose property instances are stored as an intrinsic part of an owning entity and share the identity of the entity. Each of the persistent properties or the embedded object is mapped to the database table for the owning entity." },
		{ JPAEntityMessages.EmbeddableGeneralPane_Description2, "embeddable" },

		/** Entity General Pane **/
		{ JPAEntityMessages.EntityGeneralPane_Description1, "An {0} is a plain old Java object (POJO) that is eligible for JPA services." },
		{ JPAEntityMessages.EntityGeneralPane_Description2, "entity" },
		{ JPAEntityMessages.EntityGeneralPane_EntityName_Label, "Entity Name:" },
		{ JPAEntityMessages.EntityGeneralPane_MappedClassesList_Label, "Mapped Classes" },
		{ JPAEntityMessages.EntityGeneralPane_PrimaryKeyClass_BrowseButton, "Open Type to Select Primary Key Class" },
		{ JPAEntityMessages.EntityGeneralPane_PrimaryKeyClass_Label, "Primary Key Class:" },
		{ JPAEntityMessages.EntityGeneralPane_PrimaryKeyClass_DeleteButton, "Remove Primary Key Class" },
		{ JPAEntityMessages.EntityGeneralPane_PrimaryTable_Label, "Table:" },

		/** Entity Generators Pane **/
		{ JPAEntityMessages.EntityGeneratorsPane_Description1, "{0} for an entity dictates the generation strategy to be employed and applicable primary key generator for the entity." },
		{ JPAEntityMessages.EntityGeneratorsPane_Description2, "Generators" },
		{ JPAEntityMessages.EntityGeneratorsPane_Name_Label, "Name:" },
		{ JPAEntityMessages.EntityGeneratorsPane_SequenceGenerator_GroupBox, "Sequence Generator" },
		{ JPAEntityMessages.EntityGeneratorsPane_TableGenerator_GroupBox, "Table Generator" },

		/** Entity Package Node **/
		{ JPAEntityMessages.EntityPackageNode_DefaultPackage_Text, "(default)" },

		/** Inheritance Declaration Pane **/
		{ JPAEntityMessages.InheritanceDeclarationPane_Default, "Default ({0})" },
		{ JPAEntityMessages.InheritanceDeclarationPane_DiscriminatorColumn_Label, "Discriminator Column:" },
		{ JPAEntityMessages.InheritanceDeclarationPane_DiscriminatorType + "CHAR", "Character" },
		{ JPAEntityMessages.InheritanceDeclarationPane_DiscriminatorType_Label, "Discriminator Type:" },
		{ JPAEntityMessages.InheritanceDeclarationPane_DiscriminatorType + "INTEGER", "Integer" },
		{ JPAEntityMessages.InheritanceDeclarationPane_DiscriminatorType + "STRING", "String" },
		{ JPAEntityMessages.InheritanceDeclarationPane_InheritanceStrategy_Label, "Inheritance Strategy:" },
		{ JPAEntityMessages.InheritanceDeclarationPane_InheritanceStrategy + "JOINED", "Joined" },
		{ JPAEntityMessages.InheritanceDeclarationPane_InheritanceStrategy + "SINGLE_TABLE", "Single Table" },
		{ JPAEntityMessages.InheritanceDeclarationPane_InheritanceStrategy + "TABLE_PER_CLASS", "Table Per Class" },

		/** Inheritance Involvement Pane **/
		{ JPAEntityMessages.InheritanceInvolvementPane_DiscriminatorValue_Label, "Discrimator Value:" },
		{ JPAEntityMessages.InheritanceInvolvementPane_PrimrayKeyJoinColumns_AddButton, "Create New Primary Key Join Column" },
		{ JPAEntityMessages.InheritanceInvolvementPane_PrimrayKeyJoinColumns_ChooserDialog_Description, "Select the source column of the primary key join column to create." },
		{ JPAEntityMessages.InheritanceInvolvementPane_PrimrayKeyJoinColumns_ChooserDialog_DescriptionTitle, "Create New Primary Key Join Column" },
		{ JPAEntityMessages.InheritanceInvolvementPane_PrimrayKeyJoinColumns_ChooserDialog_Title, "New Primary Key Join Column" },
		{ JPAEntityMessages.InheritanceInvolvementPane_PrimrayKeyJoinColumns_GroupBox, "Primary Key Join Columns" },
		{ JPAEntityMessages.InheritanceInvolvementPane_PrimrayKeyJoinColumns_RemoveButton, "Remove Primary Key Join Columns" },

		/** Inheritance Pane **/
		{ JPAEntityMessages.InheritancePane_Declaration_GroupBox, "Declaration" },
		{ JPAEntityMessages.InheritancePane_Description1,
		"In JPA, {0} describes the strategy to be used for relating an entity's class hierarchy, declaration and inherited mappings to the physical db metadata specified for the entity." },
		{ JPAEntityMessages.InheritancePane_Description2, "inheritance" },
		{ "INHERITANCE_PANE_DISCRIMINATOR_VALUE_LABEL", "Discriminator Value:" },
		{ JPAEntityMessages.InheritancePane_Involvement_GroupBox, "Involvement" },

		/** Class Package Pane **/
		{ JPAEntityMessages.MappedClassPackagePane_Description1, "Specifies the classes to include as {0} in this persistence unit." },
		{ JPAEntityMessages.MappedClassPackagePane_Description2, "mapped classes" },
		{ JPAEntityMessages.MappedClassPackagePane_Goto_Button, "Go to the Selected Mapped Class" },
		{ JPAEntityMessages.MappedClassPackagePane_MappedClassesList_Label, "Mapped Classes" },

		/** Entity Listeners Pane **/
		{ JPAEntityMessages.MappedSuperclassEntityListenersPane_DefaultListenerMethods_CheckBox, "Default Listener Methods" },
		{ JPAEntityMessages.MappedSuperclassEntityListenersPane_Description1, "{0} can be associated with an entity or mapped superclass if some logic needs to be executed when specified lifecycle events occur." },
		{ JPAEntityMessages.MappedSuperclassEntityListenersPane_Description2, "Entity listeners" },
		{ JPAEntityMessages.MappedSuperclassEntityListenersPane_EntityListeners_GroupBox, "Entity Listeners" },
		{ JPAEntityMessages.MappedSuperclassEntityListenersPane_Exclusions_GroupBox, "Exclusions" },
		{ JPAEntityMessages.MappedSuperclassEntityListenersPane_SuperClassListeners_CheckBox, "Superclass Listeners" },

		/** Mapped Superclass General Pane **/
		{ JPAEntityMessages.MappedSuperclassGeneralPane_Description1, "A {0} designates a superclass from which the entity class inherits persistent fields. This is a convenient pattern when multiple entity classes share common persistent fields or properties." },
		{ JPAEntityMessages.MappedSuperclassGeneralPane_Description2, "Mapped Superclass" },

		{ JPAEntityMessages.MappedSuperclassGeneralPane_PrimaryKeyClass_Label, "Primary Key Class:" },

		/** Node Selection Browser - Open Source Action **/
		{ JPAEntityMessages.OpenSourceAction_Text, "Go to &Source" },

		/** Secondary Tables Pane **/
		{ JPAEntityMessages.SecondaryTablesPane_AddSecondaryTablesDialog_Description, "Selects one or more secondary tables indicating that the data for the entity class is stored across multiple tables." },
		{ JPAEntityMessages.SecondaryTablesPane_AddSecondaryTablesDialog_Description_Title, "Select Secondary Tables" },
		{ JPAEntityMessages.SecondaryTablesPane_AddSecondaryTablesDialog_Label, "&Relations:" },
		{ JPAEntityMessages.SecondaryTablesPane_AddSecondaryTablesDialog_Title, "Secondary Tables" },
		{ JPAEntityMessages.SecondaryTablesPane_Description1, "One or more {0} indicates that the data for the entity class is stored across multiple tables." },
		{ JPAEntityMessages.SecondaryTablesPane_Description2, "secondary tables" },
		{ JPAEntityMessages.SecondaryTablesPane_GroupBox, "Secondary Tables" },

		/** Secondary Tables Pane : Primary Key Join Columns **/
		{ JPAEntityMessages.SecondaryTablesPane_PrimaryKeyJoinColumns_AddButton, "Create New Primary Key Join Column" },
		{ JPAEntityMessages.SecondaryTablesPane_PrimaryKeyJoinColumns_Description, "Select the source column of the primary key join column to create." },
		{ JPAEntityMessages.SecondaryTablesPane_PrimaryKeyJoinColumns_DescriptionTitle, "Create New Primary Key Join Column" },
		{ JPAEntityMessages.SecondaryTablesPane_PrimaryKeyJoinColumns_GroupBox, "Primary Key Join Columns" },
		{ JPAEntityMessages.SecondaryTablesPane_PrimaryKeyJoinColumns_RemoveButton, "Remove Primary Key Join Columns" },
		{ JPAEntityMessages.SecondaryTablesPane_PrimaryKeyJoinColumns_Title, "New Primary Key Join Column" } };

		// ListResourceBundle calls getContents when it builds its lookup map and then reads from
		// the map. A text change therefore takes effect only by editing the rows above, not by
		// changing the returned array later.
		return contents;
	}
}

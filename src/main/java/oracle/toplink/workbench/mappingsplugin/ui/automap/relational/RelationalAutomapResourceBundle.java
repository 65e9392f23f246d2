/*
 * Supplies the English display text for the relational automap wizard. Entries are keyed by the
 * constants of RelationalAutomapMessages plus a set of literal MAPPING_ keys that have no
 * constant. getContents builds the key/value table, and ListResourceBundle reads it to build the
 * map that getString and getObject search. Each of the 49 constants in RelationalAutomapMessages
 * has an entry here. The literal keys are spelled only inline, so their exact text is the sole
 * link to the code that looks them up. Label values keep their ampersand and any trailing colon
 * and space, because the bundle returns each value exactly as stored.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ListResourceBundle;

/**
 * Localizable strings for the foundation.
 */
public final class RelationalAutomapResourceBundle extends ListResourceBundle {

	/**
	 * getContents returns a new two-column array on each call. Each row holds a String key and its
	 * value, and the order of rows carries no meaning for lookups. A key must be a String and
	 * neither key nor value may be null for ListResourceBundle to accept the row. Keys are
	 * compared by their text, so a literal and a constant with equal text count as the same key.
	 * Adding a row whose key already exists leaves only one of the two texts reachable.
	 */
	protected Object[][] getContents() {

		// The rows fall into three runs. The first holds the constants for dialog, wizard-page and
		// tree-cell text. The second holds fourteen MAPPING_ groups, each with a plain label, a
		// _TOOLTIP sentence and an _ACCESSIBLE name. The third holds the
		// SummaryCellRendererAdapter prefixes. The morphed-descriptor display string uses {0} slot
		// syntax from java.text.MessageFormat. Formatting it with the argument Employee gives
		// "Employee will be morphed to an aggregate descriptor". The trailing comma after the last
		// row is legal in a Java array initializer.
		return new Object[][] {
			{ RelationalAutomapMessages.AssociatedTableDialog_AvailableItemsLabel, "&Available Tables:"
			},
			{ RelationalAutomapMessages.AssociatedTableDialog_PrimaryTableLabel, "&Primary Table:"
			},
			{ RelationalAutomapMessages.AssociatedTableDialog_SelectedItemsLabel, "&Selected Tables:"
			},
			{ RelationalAutomapMessages.AssociatedTableDialog_Title, "Additional Tables"
			},
			{ RelationalAutomapMessages.AssociatedTableDialog_Description, "Select which tables will be associated with the descriptor, excluding the primary table."
			},
			{ RelationalAutomapMessages.AssociatedTableDialog_DescriptionTitle, "Select Additional Tables"
			},
			{ RelationalAutomapMessages.AssociationMorphedDescriptorChildNode_DisplayString, "{0} will be morphed to an aggregate descriptor"
			},
			{ RelationalAutomapMessages.AssociationTableTreeCell_AssociatedTableChooser, "&Primary Table:"
			},
			{ RelationalAutomapMessages.AssociationTableTreeCell_UpdateButton, "&Additional Tables..."
			},
			{ RelationalAutomapMessages.AssociationWizardPane_Description, "Select the descriptors to automap and choose a primary table for each selected descriptor, and secondary tables, if applicable."
			},
			{ RelationalAutomapMessages.AssociationWizardPane_DescriptionTitle, "Associate with Database Table"
			},
			{ RelationalAutomapMessages.AssociationWizardPane_PageTitle, "Associate with Database Table"
			},
			{ RelationalAutomapMessages.DirectMappingChooserBuilder_DatabaseFieldChooser, "&Database Field:"
			},
			{ RelationalAutomapMessages.ManyToManyMappingTreeCell_SourceReferenceChooser, "&Source Reference:"
			},
			{ RelationalAutomapMessages.ManyToManyMappingTreeCell_TargetReferenceChooser, "&Target Reference:"
			},
			{ RelationalAutomapMessages.ManyToManyMappingTreeCell_RelationTableChooser, "&Joint Table:"
			},
			{ RelationalAutomapMessages.MappingTypeWizardPane_Description, "Verify the selected mapping type for each attribute."
			},
			{ RelationalAutomapMessages.MappingTypeWizardPane_DescriptionTitle, "Determine the Mapping Type"
			},
			{ RelationalAutomapMessages.MappingTypeWizardPane_PageTitle, "Determine the Mapping Type"
			},
			{ RelationalAutomapMessages.MappingDescriptionWizardPane_Description, "For direct mappings, verify the selected database field. For relationship mappings, verify the reference descriptor and the table reference." 
			},
			{ RelationalAutomapMessages.MappingDescriptionWizardPane_DescriptionTitle, "Complete the Mapping Description"
			},
			{ RelationalAutomapMessages.MappingDescriptionWizardPane_PageTitle, "Complete Mapping Description"
			},
			{ RelationalAutomapMessages.SummaryMappingNode_EditMappingDescriptionAction_Text, "Edit &Mapping Description"
			},
			{ RelationalAutomapMessages.SummaryMappingNode_EditMappingTypeAction_Text, "&Edit Mapping Type"
			},
			{ RelationalAutomapMessages.SummaryTableDescriptorNode_EditPrimaryTableAction_Text, "&Edit Primary Table"
			},
			{ RelationalAutomapMessages.SummaryWizardPane_Description, "To browse any mapping, expand the descriptor node in the explorer."
			},
			{ RelationalAutomapMessages.SummaryWizardPane_DescriptionTitle, "You have finished creating your mappings."
			},
			{ RelationalAutomapMessages.SummaryWizardPane_PageTitle, "Finish"
			},
			{ RelationalAutomapMessages.TableReferenceMappingTreeCell_ReferenceChooser, "&Table Reference:"
			},
			{ RelationalAutomapMessages.DirectMapMappingDescriptionTreeCell_DirectValueFieldChooser, "&Direct Value Field:"
			},
			{ RelationalAutomapMessages.DirectMapMappingDescriptionTreeCell_TargetTableChooser, "&Target Table:"
			},
			{ RelationalAutomapMessages.DirectCollectionMappingDescriptionTreeCell_DirectValueColumnChooser, "&Direct Field:"
			},
			{ RelationalAutomapMessages.TypeConversionMappingDescriptionTreeCell_AttributeTypeChooser, "&Attribute Type:"
			},
			{ RelationalAutomapMessages.TypeConversionMappingDescriptionTreeCell_DataTypeChooser, "&Data Type:"
			},
			{ RelationalAutomapMessages.VariableOneToOneMappingTreeCell_ClassIndicatorFieldChooser, "&Class Indicator Field:"
			},

			// various
			{ "MAPPING_AGGREGATE", "Aggregate"

			},
			{ "MAPPING_AGGREGATE_TOOLTIP", "Map the attribute as an aggregate mapping"

			},
			{ "MAPPING_AGGREGATE_ACCESSIBLE", "Aggregate Mapping"

			},
			{ "MAPPING_DIRECTCOLLECTION", "Direct Collection"

			},
			{ "MAPPING_DIRECTCOLLECTION_TOOLTIP", "Map the attribute as a direct collection mapping"

			},
			{ "MAPPING_DIRECTCOLLECTION_ACCESSIBLE", "Direct Collection Mapping"

			},
			{ "MAPPING_DIRECTMAP", "Direct Map"

			},
			{ "MAPPING_DIRECTMAP_TOOLTIP", "Map the attribute as a direct map mapping"

			},
			{ "MAPPING_DIRECTMAP_ACCESSIBLE", "Direct Map Mapping"

			},
			{ "MAPPING_DIRECTTOFIELD", "Direct to Field"

			},
			{ "MAPPING_DIRECTTOFIELD_TOOLTIP", "Map the attribute as a direct to field mapping"

			},
			{ "MAPPING_DIRECTTOFIELD_ACCESSIBLE", "Direct to Field Mapping"

			},
			{ "MAPPING_DIRECTTOXMLTYPE", "Direct to XML"

			},
			{ "MAPPING_DIRECTTOXMLTYPE_TOOLTIP", "Map the attribute as a direct to XML mapping"

			},
			{ "MAPPING_DIRECTTOXMLTYPE_ACCESSIBLE", "Direct to XML Mapping"

			},
			{ "MAPPING_MANYTOMANY", "Many to Many"

			},
			{ "MAPPING_MANYTOMANY_TOOLTIP", "Map the attribute as a many to many mapping"

			},
			{ "MAPPING_MANYTOMANY_ACCESSIBLE", "Many To Many Mapping"

			},
			{ "MAPPING_OBJECTTYPE", "Object Type"

			},
			{ "MAPPING_OBJECTTYPE_TOOLTIP", "Map the attribute as an object type mapping"

			},
			{ "MAPPING_OBJECTTYPE_ACCESSIBLE", "Object Type Mapping"

			},
			{ "MAPPING_ONETOMANY", "One to Many"

			},
			{ "MAPPING_ONETOMANY_TOOLTIP", "Map the attribute as a one to many mapping"

			},
			{ "MAPPING_ONETOMANY_ACCESSIBLE", "One to Many Mapping"

			},
			{ "MAPPING_ONETOONE", "One to One"

			},
			{ "MAPPING_ONETOONE_TOOLTIP", "Map the attribute as a one to one mapping"

			},
			{ "MAPPING_ONETOONE_ACCESSIBLE", "One to One Mapping"

			},
			{ "MAPPING_SERIALIZED", "Serialized"

			},
			{ "MAPPING_SERIALIZED_TOOLTIP", "Map the attribute as a serialized mapping"

			},
			{ "MAPPING_SERIALIZED_ACCESSIBLE", "Serialized Mapping"

			},
			{ "MAPPING_TRANSFORMATION", "Transformation"

			},
			{ "MAPPING_TRANSFORMATION_TOOLTIP", "Map the attribute as a transformation mapping"

			},
			{ "MAPPING_TRANSFORMATION_ACCESSIBLE", "Transformation Mapping"

			},
			{ "MAPPING_TYPECONVERSION", "Type Conversion"

			},
			{ "MAPPING_TYPECONVERSION_TOOLTIP", "Map the attribute as a type conversion mapping"

			},
			{ "MAPPING_TYPECONVERSION_ACCESSIBLE", "Type Conversion Mapping"

			},
			{ "MAPPING_UNMAPPED", "Unmapped"

			},
			{ "MAPPING_UNMAPPED_TOOLTIP", "Keep this attribute unmapped"

			},
			{ "MAPPING_UNMAPPED_ACCESSIBLE", "Unmapped"

			},
			{ "MAPPING_VARIABLEONETOONE", "Variable One to One"

			},
			{ "MAPPING_VARIABLEONETOONE_TOOLTIP", "Map the attribute as a variable one to one mapping"

			},
			{ "MAPPING_VARIABLEONETOONE_ACCESSIBLE", "Variable One to One Mapping"

			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_AssociatedTables, "Associated Tabled: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_AttributeType, "Attribute Type: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_DataType, "Data Type: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_DatabaseField, "Database Field: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_DirectValueField, "Direct Value Field: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_MapAs, "Map As: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_MorphedDescriptor, "Will be morphed to an aggregate descriptor"
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_NoneSelected, "<none selected>"
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_PrimaryTable, "Primary Table: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_Reference, "Reference: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_ReferenceDescriptor, "Reference Descriptor: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_RelationTable, "Relation Table: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_SourceReference, "Source Reference: "
			},
			{ RelationalAutomapMessages.SummaryCellRendererAdapter_TargetReference, "Target Reference: "
			},

		};
	}
}

/*
 * String keys for the images used by the automap UI. The values, not the constant names, are what
 * AutomapIconResourceFileNameMap pairs with icon paths.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

public interface AutomapImageConstants {

	String CLASS = "class"; //$NON-NLS-1$
	String COLLAPSE_ALL = "tree.collapseAll"; //$NON-NLS-1$
	String COLUMN = "column"; //$NON-NLS-1$
	String CONSTRAINTS = "database.constraints"; //$NON-NLS-1$
	/**
	 * DESCRIPTOR_AGGREGATE and the three DESCRIPTOR_ keys after it get no entry in
	 * AutomapIconResourceFileNameMap.
	 */
	String DESCRIPTOR_AGGREGATE = "descriptor.aggregate"; //$NON-NLS-1$
	String DESCRIPTOR_EJB = "descriptor.bean"; //$NON-NLS-1$
	String DESCRIPTOR_INTERFACE = "descriptor.interface"; //$NON-NLS-1$
	String DESCRIPTOR_RELATIONAL = "descriptor.class"; //$NON-NLS-1$
	String EXPAND_ALL = "tree.expandAll"; //$NON-NLS-1$
	String MAPPING_AGGREGATE = "mapping.aggregate"; //$NON-NLS-1$
	String MAPPING_DIRECT_COLLECTION = "mapping.directCollection"; //$NON-NLS-1$
	String MAPPING_DIRECT_MAP = "mapping.directMap"; //$NON-NLS-1$
	String MAPPING_DIRECT_TO_FIELD = "mapping.directToField"; //$NON-NLS-1$
	String MAPPING_DIRECT_TO_XML = "mapping.directToXmlType"; //$NON-NLS-1$
	String MAPPING_MANY_TO_MANY = "mapping.manyToMany"; //$NON-NLS-1$
	String MAPPING_OBJECT_TYPE = "mapping.objectType"; //$NON-NLS-1$
	String MAPPING_ONE_TO_MANY = "mapping.oneToMany"; //$NON-NLS-1$
	String MAPPING_ONE_TO_ONE = "mapping.oneToOne"; //$NON-NLS-1$
	String MAPPING_SERIALIZED = "mapping.serialized"; //$NON-NLS-1$
	String MAPPING_TRANSFORMATION = "mapping.transformation"; //$NON-NLS-1$
	String MAPPING_TYPE_CONVERSION = "mapping.typeConversion"; //$NON-NLS-1$
	String MAPPING_UNMAPPED = "mapping.unmapped"; //$NON-NLS-1$
	/**
	 * AutomapIconResourceFileNameMap refers to this constant name exactly as spelled, so a rename
	 * must be made there too.
	 */
	String MAPPING_VARIALBLE_ONE_TO_ONE = "mapping.variableOneToOne"; //$NON-NLS-1$
	String PACKAGE = "package"; //$NON-NLS-1$
	/**
	 * The value does not follow the constant name; any lookup uses the value tree.smartExpandAll.
	 */
	String SMART_ALL = "tree.smartExpandAll"; //$NON-NLS-1$
	String TABLE = "table"; //$NON-NLS-1$
	String VIEW = "view"; //$NON-NLS-1$
}

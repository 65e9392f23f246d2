/*
 * Declares a fixed set of mapping kinds as plain enum constants with no fields or methods.
 */
package oracle.toplink.workbench.mappingsmodel.mapping;

/**
 * Enum of mapping types.
 */
public enum MWMappingType
{
	
	/**
	 * Ordinals follow this alphabetical order, so inserting a constant renumbers every later one.
	 */
	AGGREGATE, 
	ANY_ATTRIBUTE, 
	ANY_COLLECTION, 
	ANY_OBJECT, 
	COLLECTION_REFERENCE, 
	COMPOSITE_COLLECTION, 
	COMPOSITE_OBJECT, 
	DIRECT, 
	DIRECT_COLLECTION, 
	DIRECT_MAP, 
	DIRECT_TO_FIELD, 
	DIRECT_TO_XML, 
	FRAGMENT, 
	FRAGMENT_COLLECTION, 
	MANY_TO_MANY, 
	OBJECT_REFERENCE, 
	ONE_TO_MANY, 
	ONE_TO_ONE, 
	TRANSFORMATION, 
	UNMAPPED, 
	VARIABLE_ONE_TO_ONE;
}

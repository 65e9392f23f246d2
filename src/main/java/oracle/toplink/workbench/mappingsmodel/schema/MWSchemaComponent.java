package oracle.toplink.workbench.mappingsmodel.schema;

import oracle.toplink.workbench.mappingsmodel.MWNode;

/**
 * A component of an XML schema (an element, attribute, type or model group).
 */
public interface MWSchemaComponent extends MWNode {

	/**
	 * Return the component's name; null for an anonymous component.
	 */
	String getName();

}

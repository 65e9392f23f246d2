/*
 * What a path segment resolves to: attribute and mapping lookup by name, the names it offers, and
 * its type. NULL_TARGET is one shared NullTarget.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

interface Target
{
	Target NULL_TARGET = new NullTarget();
	
	MWClassAttribute attribute(String stateField);
	Iterator<String> collectionNames();
	MWMapping mapping(String stateField);
	Iterator<String> propertyNames();
	MWClass type();
}

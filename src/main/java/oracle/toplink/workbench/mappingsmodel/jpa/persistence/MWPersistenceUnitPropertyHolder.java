/*
 * Contract for a node that holds persistence-unit properties: iterating over them, adding one by
 * name and value (which returns the new property), removing one, and counting them.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.Iterator;

import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * An object that can host {@link MWPersistenceUnitProperty}s.
 * @see MWPersistenceUnit
 */
public interface MWPersistenceUnitPropertyHolder extends NodeModel {
	
	Iterator<MWPersistenceUnitProperty> properties();

	MWPersistenceUnitProperty addProperty(String name, String value);
	
	void removeProperty(MWPersistenceUnitProperty property);

	int propertiesSize();

	String PROPERTY_LIST = "property";
}

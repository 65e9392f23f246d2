package oracle.toplink.workbench.mappingsmodel.common;

import java.util.ListIterator;

import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Interface defining a holder for a list of Properties.
 */
public interface PropertyHolder extends NodeModel
{
	// ************************* Collection names ***********************************

	public static final String PROPERTY_LIST	= "property";


	/**
	 * Add a new Property to this holder at the given index.
	 */
	Property addProperty(int index, String name, String value);

	/**
	 * Return a ListIterator on the collection of Properties.
	 */
	ListIterator<Property> properties();

	/**
	 * Return the size of the collection of Properties.
	 */
	int propertiesSize();

	/**
	 * Remove the specified property from this holder.
	 * @param property The property to remove
	 */
	void removeProperty(Property property);

}

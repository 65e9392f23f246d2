package oracle.toplink.workbench.mappingsmodel.common;

/**
 * Interface defining a property.
 */
public interface Property
{
	// ************************* property names *************************************

	public static final String NAME_PROPERTY	= "name";
	/**
	 * Names carried by property change events; listeners match on these strings, so changing one
	 * breaks them.
	 */
	public static final String VALUE_PROPERTY = "value";

	
	/**
	 * Return the property name.
	 */
	String getName();

	/**
	 * Return the value of this Property.
	 */
	String getValue();

	/**
	 * Set the property name.
	 */
	void setName(String name);

	/**
	 * Set the value of this Property.
	 */
	void setValue(String value);

}

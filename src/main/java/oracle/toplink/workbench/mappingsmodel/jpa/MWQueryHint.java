package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.utility.node.Node;

public interface MWQueryHint
	extends Node, MWNominative
{
	/*@aspect*/String HINT_NAME_PROPERTY = "hintName";
	/*@aspect*/String HINT_VALUE_PROPERTY = "hintValue";

	/**
	 * Set the query hint's name.
	 */
	void setName(String name);

	/**
	 * Return the query hint's value.
	 */
	String getValue();
	 
	/**
	 * Set the query hint's value.
	 */
	void setValue(String value);
}

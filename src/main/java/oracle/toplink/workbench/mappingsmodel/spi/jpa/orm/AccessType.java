package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

/**
 * How the persistence provider reaches an entity's state: through its fields or
 * through its property accessors.
 */
public enum AccessType {
	/**
	 * FIELD reads fields directly; PROPERTY goes through getters and setters.
	 */
	FIELD,
	PROPERTY
}

/*
 * Many-to-many mapping that adds map key and order-by field names.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

/**
 * A many-to-many mapping of the ORM file.
 */
public interface ExternalManyToManyMapping extends ExternalMappableMapping {

	String getMapKeyFieldName();

	/**
	 * Same signature as in ExternalMappableMapping, so one implementation serves both.
	 */
	String getMappedByMappingName();

	String getOrderByFieldName();

	void setMapKeyFieldName(String newValue);

	void setMappedByMappingName(String mapppedByMapping);

	void setOrderByFieldName(String newValue);
}

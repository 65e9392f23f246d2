package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

/**
 * A relationship mapping of the ORM file that may be mapped by the other side (mapped-by).
 */
public interface ExternalMappableMapping extends ExternalRelationshipMapping {

	/**
	 * Names the attribute on the other side of the relationship that maps it (mapped-by).
	 */
	String getMappedByMappingName();

	void setMappedByMappingName(String name);
}

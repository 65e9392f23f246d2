/*
 * Joins the many-to-many and many-to-one mapping contracts, adding a private-owned flag held as a
 * nullable Boolean.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

public interface ExternalOneToManyMapping extends ExternalManyToManyMapping, ExternalManyToOneMapping
{	
	Boolean isPrivateOwned();
	
	void setIsPrivateOwned(Boolean isPrivateOwned);
}

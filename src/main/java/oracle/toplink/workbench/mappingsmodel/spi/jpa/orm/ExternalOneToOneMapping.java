/*
 * Adds to the mappable and many-to-one contracts an index-addressed list of primary key join
 * columns and a private-owned flag held as a nullable Boolean.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

public interface ExternalOneToOneMapping extends ExternalMappableMapping, ExternalManyToOneMapping
{
	/**
	 * Creates the join column at the given position with the given name.
	 */
	void addPrimaryKeyJoinColumn(int index, String name);
	
	ExternalPrimaryKeyJoinColumn getPrimaryKeyJoinColumn(int index);
	
	ListIterator<ExternalPrimaryKeyJoinColumn> primaryKeyJoinColumns();
	
	int primaryKeyJoinColumnsSize();
	
	void removePrimaryKeyJoinColumn(int index);
	
	Boolean isPrivateOwned();
	
	void setIsPrivateOwned(Boolean isPrivateOwned);
}

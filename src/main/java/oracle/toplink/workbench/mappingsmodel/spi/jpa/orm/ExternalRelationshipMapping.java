/*
 * Adds relationship settings to a mapped mapping: cascade types edited one at a time, an optional
 * join table, a target entity name, an access type and an optional join fetch type.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

import javax.persistence.CascadeType;

import org.eclipse.persistence.annotations.JoinFetchType;

public interface ExternalRelationshipMapping extends ExternalMappedMapping
{	
	void addCascadeType(CascadeType cascadeType);

	/**
	 * Creates the join table by name; it is then read through getJoinTable.
	 */
	void addJoinTable(String name);

	ListIterator<CascadeType> cascadeTypes();

	ExternalJoinTable getJoinTable();

	String getTargetEntityName();

	void removeCascadeType(CascadeType cascadeType);

	void setTargetEntityName(String targetEntityName);
	
	AccessType getAccessType();
	
	void setAccessType(AccessType accessType);
	
	void addJoinFetchType(JoinFetchType fetchType);
	
	JoinFetchType getJoinFetchType();
	
	void removeJoinFetchType();
}

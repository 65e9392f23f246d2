package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

/**
 * State object for a relational class descriptor, exposing its associated and candidate tables
 * with and without inherited ones, so mapping state objects can pick references and columns during
 * automapping.
 */
public interface RelationalDescriptorStateObject
	extends StateObject
{
	/**
	 * Determine whether the descriptor represents an interface.
	 */
	boolean isInterface();

	/**
	 * Return whether the descriptor is the root descriptor in a inheritance hierarchy.
	 */
	boolean isRootDescriptor();

	/**
	 * Return all the tables that are associated with the descriptor.
	 */
	Iterator<MWRelation> associatedTables();

	/**
	 * Return the number of tables that are associated with the descriptor.
	 */
	int associatedTablesSize();

	/**
	 * Return all the tables that are associated with the descriptor, including
	 * inherited tables.
	 */
	Iterator<MWRelation> associatedTablesIncludingInherited();

	/**
	 * Return the number of tables that are associated with the descriptor,
	 * including inherited tables.
	 */
	int associatedTablesIncludingInheritedSize();

	/**
	 * Return the descriptor's primary table.
	 */
	MWRelation getPrimaryTable();

	/**
	 * Return all the tables that could be associated with the descriptor.
	 */
	Iterator<MWRelation> candidateTables();

	/**
	 * Return the number of tables that could be associated with the descriptor.
	 */
	int candidateTablesSize();

	/**
	 * Return all the tables that could be associated with the descriptor,
	 * including inherited tables.
	 */
	Iterator<MWRelation> candidateTablesIncludingInherited();

	/**
	 * Return the number of tables that could be associated with the descriptor,
	 * including inherited tables.
	 */
	int candidateTablesIncludingInheritedSize();

}

/*
 * Contract for a node that owns two ordered query lists, named queries and native queries. Each
 * list supports iteration, name listing, size, creation by name, removal and lookup by name, and a
 * constant names each list.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.MetaNode;

public interface MWNamedQueryProvider 
	extends MetaNode
{
	public static final String NAMED_QUERIES_LIST = "namedQueries";
	// ********** named queries **********

	ListIterator<MWNamedQuery> namedQueries();

	ListIterator<String> namedQueryNames();

	int namedQueriesSize();
	
	MWNamedQuery addNamedQuery(String name);
		
	void removeNamedQuery(MWNamedQuery namedQuery);

	MWNamedQuery getNamedQuery(String name);
	
	
	// ********** native queries **********
	static final String NATIVE_QUERIES_LIST = "nativeQueries";

	ListIterator<MWNativeQuery> nativeQueries();

	ListIterator<String> nativeQueryNames();

	MWEntityProvider<?> getEntityProvider();

	int nativeQueriesSize();

	MWNativeQuery addNativeQuery(String name);

	void removeNativeQuery(MWNativeQuery namedQuery);

	MWNativeQuery getNativeQuery(String name);

	
}

/*
 * Contract for a named JPA query: a name and a query expression, an ordered list of query hints
 * that can be added, removed and found by name, plus access to its external ORM form and to the
 * provider that owns it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.Iterator;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNamedQuery;
import oracle.toplink.workbench.utility.node.NodeModel;

public interface MWNamedQuery 
	extends
		NodeModel,
		MWNominative,
		MetaNode {
	String QUERY_NAME_PROPERTY = "name";
	
	void setName(String newName);

	String QUERY_EXPRESSION_PROPERTY = "queryExpression";
	
	String getExpression();
	
	void setExpression(String newExpression);

	public static final String QUERY_HINTS_LIST = "queryHintsCollection";
	
	ListIterator<MWQueryHint> queryHints();

	int queryHintsSize();

	MWQueryHint addQueryHint(String hintName);

	void removeQueryHint(MWQueryHint queryHint);

	void removeQueryHints(Iterator<MWQueryHint> queryHints);
	
	MWQueryHint getQueryHint(String hintName);

	ExternalNamedQuery getExternalORM();
	
	MWNamedQueryProvider getParent();
	
}

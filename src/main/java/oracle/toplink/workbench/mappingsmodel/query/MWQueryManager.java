/*
 * Keeps a descriptor's named queries in one list and refuses a second query whose signature is
 * already held. Every add goes through addQuery, which checks the signature with
 * queryWithSignature before appending and firing a list change. adjustFromTopLinkRuntime pulls the
 * named read queries out of a runtime descriptor and builds each one's signature in the same
 * format the read query's signature method uses. It skips those already present and turns the rest
 * into relational read-object or read-all queries with parameters and EJB QL. The query list
 * exists only after initialize has run.
 */
package oracle.toplink.workbench.mappingsmodel.query;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.query.relational.MWRelationalReadAllQuery;
import oracle.toplink.workbench.mappingsmodel.query.relational.MWRelationalReadObjectQuery;
import oracle.toplink.workbench.mappingsmodel.query.relational.MWRelationalReadQuery;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

import org.eclipse.persistence.queries.DatabaseQuery;

/**
 * The named queries of a descriptor. Two queries of a descriptor cannot have
 * the same signature.
 */
public final class MWQueryManager extends MWModel {

	private List<MWQuery> queries;
		public static final String QUERIES_LIST = "queries";


	public MWQueryManager(MWModel parent) {
		super(parent);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// Nothing else assigns the list. It is a synchronized Vector, and it is locked explicitly
		// below whenever it is iterated.
		this.queries = new Vector<MWQuery>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.queries) {
			children.addAll(this.queries);
		}
	}

	/**
	 * Return the descriptor that owns the queries.
	 */
	public MWMappingDescriptor getOwningDescriptor() {
		// Starts at the parent, not at the manager itself, and climbs to the first descriptor
		// ancestor; if the chain has none, the result is null.
		for (Node node = this.getParent(); node != null; node = node.getParent()) {
			if (node instanceof MWMappingDescriptor) {
				return (MWMappingDescriptor) node;
			}
		}
		return null;
	}

	public Iterator<MWQuery> queries() {
		return new CloneIterator<MWQuery>(this.queries);
	}

	public int queriesSize() {
		return this.queries.size();
	}

	public MWQuery queryWithSignature(String signature) {
		synchronized (this.queries) {
			for (MWQuery query : this.queries) {
				// An exact, case-sensitive match on the whole signature, so
				// findByName(java.lang.String) and findByName() count as different queries.
				if (query.signature().equals(signature)) {
					return query;
				}
			}
		}
		return null;
	}

	public MWReadObjectQuery addReadObjectQuery(String queryName) {
		return (MWReadObjectQuery) this.addQuery(new MWRelationalReadObjectQuery(this, queryName));
	}

	public MWReadAllQuery addReadAllQuery(String queryName) {
		return (MWReadAllQuery) this.addQuery(new MWRelationalReadAllQuery(this, queryName));
	}

	/**
	 * The signature of the query must not be held by the manager yet.
	 */
	private MWQuery addQuery(MWQuery query) {
		// The signature includes the parameter types, so callers must add parameters before
		// calling this for the duplicate check to see the final signature.
		if (this.queryWithSignature(query.signature()) != null) {
			throw new IllegalArgumentException("duplicate query: " + query.signature());
		}
		this.addItemToList(this.queries.size(), query, this.queries, QUERIES_LIST);
		return query;
	}

	/**
	 * Take the named read queries of a runtime descriptor that the manager does
	 * not hold yet: their name, argument types and EJB QL.
	 */
	public void adjustFromTopLinkRuntime(ClassDescriptor runtimeDescriptor) {
		for (Object each : runtimeDescriptor.getQueryManager().getAllQueries()) {
			DatabaseQuery runtimeQuery = (DatabaseQuery) each;
			String name = runtimeQuery.getName();
			// Unnamed queries and queries that are not read queries are skipped; only named read
			// queries are taken.
			if ((name == null) || ! runtimeQuery.isReadQuery()) {
				continue;
			}
			// Example: a query named findByName with argument types java.lang.String and int gives
			// findByName(java.lang.String, int); with no arguments it gives findByName().
			StringBuilder signature = new StringBuilder(name).append('(');
			List<String> argumentTypeNames = runtimeQuery.getArgumentTypeNames();
			for (int i = 0; i < argumentTypeNames.size(); i++) {
				signature.append((i == 0) ? "" : ", ").append(argumentTypeNames.get(i));
			}
			signature.append(')');
			if (this.queryWithSignature(signature.toString()) != null) {
				continue;
			}
			// Read-all runtime queries become read-all queries; every other read query becomes a
			// read-object query.
			MWRelationalReadQuery query = runtimeQuery.isReadAllQuery() ? new MWRelationalReadAllQuery(this, name) : new MWRelationalReadObjectQuery(this, name);
			for (String typeName : argumentTypeNames) {
				query.addParameter(this.typeNamed(typeName));
			}
			// Parameters are added before the query joins the manager so that addQuery checks the
			// full signature. The EJB QL is set afterwards and only when present; otherwise the
			// format keeps its initial string.
			this.addQuery(query);
			if (runtimeQuery.getEJBQLString() != null) {
				query.getQueryFormat().setQueryString(runtimeQuery.getEJBQLString());
			}
		}
	}

	public void removeQuery(MWQuery query) {
		this.removeNodeFromList(this.queries.indexOf(query), this.queries, QUERIES_LIST);
	}

	@Override
	public void toString(StringBuilder writer) {
		// Prints the count, e.g. "3 queries".
		writer.append(this.queries.size());
		writer.append(" queries");
	}

}

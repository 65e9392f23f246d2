/*
 * Holds a query's selection criteria as a single string, which starts empty, and fires a property
 * change with the old and new values whenever the string is set.
 */
package oracle.toplink.workbench.mappingsmodel.query.relational;

import oracle.toplink.workbench.mappingsmodel.MWModel;

/**
 * A query format whose selection criteria are a string (e.g. EJB QL).
 */
public abstract class MWStringQueryFormat extends MWModel {

	private volatile String queryString;
		public static final String QUERY_STRING_PROPERTY = "queryString";

	protected MWStringQueryFormat(MWRelationalReadQuery query) {
		super(query);
		this.queryString = "";
	}

	public String getQueryString() {
		return this.queryString;
	}

	/**
	 * Accepts any value, including null; the read query's update methods pass only non-null
	 * strings here.
	 */
	public void setQueryString(String queryString) {
		Object old = this.queryString;
		this.queryString = queryString;
		this.firePropertyChanged(QUERY_STRING_PROPERTY, old, queryString);
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.queryString);
	}

}

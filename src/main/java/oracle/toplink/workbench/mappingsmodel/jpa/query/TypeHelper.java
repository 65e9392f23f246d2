package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * A <code>TypeHelper</code> is used to lookup specialized types based on an <code>Expression</code>.
 */
abstract class TypeHelper {

	/**
	 * The query this helper works on.
	 */
	private final MWNamedQuery query;

	/**
	 * Creates a new <code>TypeHelper</code>.
	 *
	 * @param query The query which provides the context
	 */
	TypeHelper(MWNamedQuery query) {
		// The query is stored as given, with no null check. Subclasses read it only through
		// query().
		super();
		this.query = query;
	}

	/**
	 * Returns the specialized type for the given <code>Expression</code>.
	 *
	 * @param expression The <code>Expression</code> to determine its value type
	 * @return The runtime type that correlates directly to the <code>Expression</code>
	 */
	abstract MWClass type(Expression expression);

	/**
	 * Final, so every subclass resolves types against the same query passed at construction.
	 */
	final MWNamedQuery query() {
		return query;
	}
}

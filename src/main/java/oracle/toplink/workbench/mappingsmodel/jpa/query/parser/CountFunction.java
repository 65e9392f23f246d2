package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <code><b>COUNT</b> ({[<b>DISTINCT</b>] state_field_path_expression | identification_variable})</code>
 *
 * <pre>Example
 * SELECT e.employeeNumber, e.lastName
 * FROM Employee e JOIN e.phones p
 * WHERE p.type &lt;&gt; 'Office'
 * GROUP BY e.employeeNumber, e.lastName
 * HAVING COUNT(e.employeeNumber) &gt; 1
 * </pre>
 */
public final class CountFunction extends AbstractFunction
{
	/**
	 * The identifier for the <code>COUNT</code> function.
	 */
	public static final String COUNT = "COUNT";

	/**
	 * Creates a new <code>CountFunction</code>.
	 *
	 * @param parent The parent of this expression
	 */
	CountFunction(AbstractExpression parent) {
		// All parsing comes from AbstractFunction; only the identifier COUNT is given here.
		super(parent, COUNT);
	}
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This represents the JPQL named <b>HAVING</b> clause, which contains a
 * conditional expression using collection expressions.
 *
 * <pre><code> > SELECT emp
 *   > FROM Employee emp
 *   > WHERE emp.dept IS NOT NULL
 *   > GROUP BY emp.dept
 *   > HAVING AVG(emp.salary) > 40000.0</code></pre>
 *
 * In the example above, all employee not belonging to a department are filtered
 * out of this query, they are members of a department. These employees are then
 * grouped by their department, but only the groups whose their employees' average
 * salary is above $40000.0 is part of this query result.
 *
 * <pre>----------------------------------------------------------------------------------------------------
 * | state object       | child                 | managed child                               | child of child |
 * ----------------------------------------------------------------------------------------------------|
 *              1  HavingClause               1* {@link ConditionalExpression}             |                |
 * ** For BNF: having_clause ::= HAVING conditional_expression</pre>
 */
public final class HavingClause extends AbstractConditionalClause
{
	/**
	 * The identifier of the <b>HAVING</b> clause, which is <b>HAVING</b>.
	 */
	public static final String HAVING = "HAVING";

	/**
	 * Creates a new <code>HavingClause</code>.
	 */
	HavingClause(AbstractExpression parent)
	{
		// The same HAVING string is used as the clause identifier here and as the factory id
		// returned below.
		super(parent, HAVING);
	}

	@Override
	String identifierExpressionFactoryId()
	{
		// Matches HavingClauseFactory.ID, which is also "HAVING".
		return HAVING;
	}
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * This clause is used to restrict a result of a query.
 * <p>
 * <code>where_clause::= "WHERE" conditional_expression</code>
 */
public final class WhereClause extends AbstractConditionalClause
{
	/**
	 * The unique identifier of this clause.
	 */
	public static final String WHERE = "WHERE";

	/**
	 * Creates a new <code>WhereClause</code>.
	 *
	 * @param parent The owner of this expression
	 */
	WhereClause(AbstractExpression parent)
	{
		super(parent, WHERE);
	}

	/**
	 * This id is the same one WhereClauseFactory registers, tying the clause to its factory.
	 */
	@Override
	String identifierExpressionFactoryId()
	{
		return WHERE;
	}
}

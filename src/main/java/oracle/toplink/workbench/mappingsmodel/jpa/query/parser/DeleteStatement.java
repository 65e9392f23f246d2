package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The <code>DELETE FROM</code> statement of a query.
 *
 * <div><b>BNF:</b> <code>delete_statement ::= delete_clause [where_clause]</code></div>
 */
public final class DeleteStatement extends AbstractModifyStatement
{
	/**
	 * Creates a new <code>DeleteStatement</code>.
	 *
	 * @param parent The parent of this expression
	 */
	DeleteStatement(AbstractExpression parent)
	{
		super(parent);
	}

	/**
	 * Adds an empty <code>DELETE FROM</code> clause.
	 *
	 * @return The new clause
	 */
	DeleteClause addDeleteClause()
	{
		return (DeleteClause) addModifyClause();
	}

	/** {@inheritDoc} */
	@Override
	AbstractExpression buildModifyClause()
	{
		// addDeleteClause and getDeleteClause cast the modify clause to DeleteClause, relying on
		// it being built here.
		return new DeleteClause(this);
	}

	/**
	 * Returns the <code>DELETE FROM</code> clause.
	 *
	 * @return The clause, never <code>null</code>
	 */
	public DeleteClause getDeleteClause()
	{
		return (DeleteClause) getModifyClause();
	}
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The <code>UPDATE</code> statement of a query.
 *
 * <div><b>BNF:</b> <code>update_statement ::= update_clause [where_clause]</code></div>
 */
public final class UpdateStatement extends AbstractModifyStatement
{
	/**
	 * Creates a new <code>UpdateStatement</code>.
	 *
	 * @param parent The parent of this expression
	 */
	UpdateStatement(AbstractExpression parent)
	{
		super(parent);
	}

	/**
	 * Adds an empty <code>UPDATE</code> clause.
	 *
	 * @return The new clause
	 */
	UpdateClause addUpdateClause()
	{
		// The cast holds only while buildModifyClause builds an UpdateClause. Both casts in this
		// class rely on that.
		return (UpdateClause) addModifyClause();
	}

	/** {@inheritDoc} */
	@Override
	AbstractExpression buildModifyClause()
	{
		// This gives the modify clause its UPDATE kind. Building anything else breaks the casts in
		// addUpdateClause and getUpdateClause.
		return new UpdateClause(this);
	}

	/**
	 * Returns the <code>UPDATE</code> clause.
	 *
	 * @return The clause, never <code>null</code>
	 */
	public UpdateClause getUpdateClause()
	{
		return (UpdateClause) getModifyClause();
	}
}

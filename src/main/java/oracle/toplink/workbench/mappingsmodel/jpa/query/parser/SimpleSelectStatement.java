/*
 * Select statement whose FROM and SELECT clauses are built as SimpleFromClause and
 * SimpleSelectClause, each with this statement as parent.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

@SuppressWarnings("nls")
public final class SimpleSelectStatement
	extends AbstractSelectStatement
{
	SimpleSelectStatement(AbstractExpression parent) {
		super(parent);
	}

	@Override
	SimpleFromClause buildFromClause() {
		return new SimpleFromClause(this);
	}
	
	@Override
	SimpleSelectClause buildSelectClause() {
		return new SimpleSelectClause(this);
	}
}

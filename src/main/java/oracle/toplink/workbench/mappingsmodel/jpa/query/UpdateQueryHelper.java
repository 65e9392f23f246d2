package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.UpdateClause;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.UpdateStatement;

/**
 * An <code>UpdateQueryHelper</code> wraps an <code>UpdateStatement</code> and is able to resolve the content of
 * the statement's query.
 */
final class UpdateQueryHelper extends AbstractUpdateQueryHelper {

	/**
	 * Creates a new <code>UpdateQueryHelper</code>.
	 *
	 * @param query The query this helper works on
	 */
	UpdateQueryHelper(MWNamedQuery query) {
		super(query);
	}

	@Override
	Expression abstractSchemaName(Expression expression) {

		// The cast requires the root statement to be an UpdateStatement; any other statement type
		// throws ClassCastException. The given expression only serves to reach that root.
		UpdateStatement updateStatement = (UpdateStatement) expression.getRoot().getQueryStatement();
		UpdateClause updateClause = updateStatement.getUpdateClause();
		return updateClause.getAbstractSchemaName();
	}
}

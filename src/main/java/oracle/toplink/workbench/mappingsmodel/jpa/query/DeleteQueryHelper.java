/*
 * Supplies the entity name for property completion in DELETE statements by reading it from the
 * statement's delete clause.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.DeleteClause;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.DeleteStatement;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;

final class DeleteQueryHelper extends AbstractUpdateQueryHelper {
    
    DeleteQueryHelper(MWNamedQuery query) {
        super(query);
    }
    
    Expression abstractSchemaName(Expression expression) {
        // The cast needs the root statement to be a delete; DefaultExpressionFactoryHelper builds
        // this helper only when isDeleteStatement holds.
        DeleteStatement deleteStatement = (DeleteStatement) expression.getRoot().getQueryStatement();
        DeleteClause deleteClause = deleteStatement.getDeleteClause();
        return deleteClause.getAbstractSchemaName();
    }
}

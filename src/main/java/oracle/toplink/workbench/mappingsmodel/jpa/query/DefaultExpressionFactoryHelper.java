/*
 * Entry point for query completion: traverse picks a helper suited to where the caret sits and
 * delegates to it. A constructor class name takes precedence, so "NEW com.F" inside a SELECT
 * completes class names rather than state field paths. After that, collection member expressions
 * and SELECT, UPDATE and DELETE statements each get their own helper, with an empty fallback.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.CollectionMemberExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.ExpressionFactoryHelper;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.JPQLExpression;
import oracle.toplink.workbench.utility.iterators.NullIterator;

public final class DefaultExpressionFactoryHelper extends QueryHelper
    implements ExpressionFactoryHelper {
    
    public DefaultExpressionFactoryHelper(MWNamedQuery query) {
        super(query);
    }
    
    
    /**
     * Filters the schema names by the text and then formats them, both through inherited methods.
     */
    public Iterator<String> abstractSchemaNames(String text) {
        return formatAbstractSchemaNames(filteredAbstractSchemaNames(text));
    }
    
    private QueryHelper queryHelper(Expression expression, int position) {
        JPQLExpression jpqlExpression = expression.getRoot();

        if (ConstructorClassNameQueryHelper.isInClassName(expression, position)) {
            return new ConstructorClassNameQueryHelper(query());
        }
        
        if ((expression instanceof CollectionMemberExpression) ||
            jpqlExpression.isSelectStatement()) {
            
            return new StateFieldPathQueryHelper(query());
        }
        
        if (jpqlExpression.isUpdateStatement()) {
            return new UpdateQueryHelper(query());
        }
        
        if (jpqlExpression.isDeleteStatement()) {
            return new DeleteQueryHelper(query());
        }
        
        return new DefaultQueryHelper();
    }
    
    public Iterator<String> traverse(Expression expression, String text, int position) {
        // Text starting with a dot, such as ".na", gets no suggestions, and no helper is built for
        // it.
        if (text.startsWith(".")) {
            return NullIterator.instance();
        }
        
        QueryHelper helper = queryHelper(expression, position);
        return helper.traverse(expression, text, position);
    }
}

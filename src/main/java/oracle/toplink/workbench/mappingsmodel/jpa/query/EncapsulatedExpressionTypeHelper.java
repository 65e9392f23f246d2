/*
 * Gives the type of an encapsulated expression from the Java class it reports as its return type,
 * mapped to the query's model class. The expression must be an AbstractEncapsulatedExpression, or
 * the cast fails.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractEncapsulatedExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

final class EncapsulatedExpressionTypeHelper extends TypeHelper {
    
    EncapsulatedExpressionTypeHelper(MWNamedQuery query) {
        super(query);
    }
    
    
    @Override
    public MWClass type(Expression expression) {
        AbstractEncapsulatedExpression encapsulatedExpression = (AbstractEncapsulatedExpression) expression;
        Class<?> returnType = encapsulatedExpression.returnType();

        // An unknown return type falls back to Object rather than giving a null type.
        if (returnType == null) {
            returnType = Object.class;
        }
        return query().typeFor(returnType);
    }
}

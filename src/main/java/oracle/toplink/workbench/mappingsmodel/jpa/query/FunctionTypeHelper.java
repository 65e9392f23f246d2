package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractFunction;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * This helper is used to determine the return type of built-in functions.
 */
final class FunctionTypeHelper extends TypeHelper {

    /**
     * Creates a new <code>FunctionTypeHelper</code> for a specific database
     * query to help determine the type of an {@link Expression}.
     *
     * @param query This keeps track of where the query is located and provides
     * various information about it
     * @see NumericTypeHelper
     * @see NumberTypeHelper
     * @see IdentificationVariableTypeHelper
     * @see EncapsulatedExpressionTypeHelper
     */
    FunctionTypeHelper(MWNamedQuery query) {
        super(query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    MWClass type(Expression expression) {
        // Only valid for AbstractFunction expressions; JPQLQueryHelper routes only those here.
        AbstractFunction function = (AbstractFunction) expression;
        String functionText = function.getText();

        // AVG(state_field_path_expression)
        if (functionText == "AVG") {
            // AVG always yields a Double whatever the argument type.
            return query().typeFor(Double.class);
        }
        // COUNT(identification_variable)
        else if (functionText == "COUNT") {
            // COUNT always yields a Long.
            return query().typeFor(Long.class);
        }
        // MAX(state_field_path_expression)
        // MIN(state_field_path_expression)
        else if (functionText == "MIN" ||
                 functionText == "MAX") {
            // MIN and MAX take the argument's type, which is not resolved here, so Object is used.
            return query().typeFor(Object.class);
        }
        // SUM(state_field_path_expression)
        else if (functionText == "SUM") {
            // SUM depends on the argument type as well, so it also falls back to Object.
            return query().typeFor(Object.class);
        }
        // Any other function
        else {
            return query().typeFor(Object.class);
        }
    }
}

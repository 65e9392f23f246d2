package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.HashMap;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.IdentificationVariable;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * This helper is used to determine the type of the input parameter when a JPQL
 * query contains a named parameter and this parameter is compared to an
 * identification variable.
 */
final class IdentificationVariableTypeHelper extends TypeHelper {

    /**
     * Creates a new <code>IdentificationVariableTypeHelper</code> for a specific
     * database query to help determine the type of an {@link Expression}.
     *
     * @param query This keeps track of where the query is located and provides
     * various information about it
     * @see EncapsulatedExpressionTypeHelper
     * @see FunctionTypeHelper
     * @see NumericTypeHelper
     * @see NumberTypeHelper
     */
    IdentificationVariableTypeHelper(MWNamedQuery query) {
        super(query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    MWClass type(Expression expression) {
        // Collects every identification variable in the query, with the path it resolves to, keyed
        // by variable name.
        StateFieldPathQueryHelper queryHelper = new StateFieldPathQueryHelper(query());
        Map<String, TraversalPath> paths = new HashMap<String, TraversalPath>();
        queryHelper.resolve(expression, paths);

        // Nothing could be resolved, so no better type than Object can be given.
        if (paths.isEmpty()) {
            return query().typeFor(Object.class);
        }

        // Only valid for IdentificationVariable expressions; JPQLQueryHelper routes only those
        // here.
        IdentificationVariable identificationVariable = (IdentificationVariable) expression;
        TraversalPath traversalPath = paths.get(identificationVariable.getText());

        // The variable is not declared in the query, for example a misspelled alias; fall back to
        // Object.
        if (traversalPath != null) {
            return traversalPath.type();
        }

        return query().typeFor(Object.class);
    }
}

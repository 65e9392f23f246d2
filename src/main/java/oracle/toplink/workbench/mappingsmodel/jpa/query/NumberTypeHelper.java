package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * This helper is used to determine the return type of an expression
 * represented by a {@link Number}.
 */
final class NumberTypeHelper extends TypeHelper {

    /**
     * Creates a new <code>NumberTypeHelper</code> for a specific database
     * query to help determine the type of an {@link Expression}.
     *
     * @param query This keeps track of where the query is located and provides
     * various information about it
     * @see NumericTypeHelper
     * @see IdentificationVariableTypeHelper
     * @see EncapsulatedExpressionTypeHelper
     * @see FunctionTypeHelper
     */
    NumberTypeHelper(MWNamedQuery query) {
        super(query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    MWClass type(Expression expression) {
        // Used for arithmetic whose operand types are not inspected, so the widest numeric type is
        // returned.
        return query().typeFor(Number.class);
    }
}

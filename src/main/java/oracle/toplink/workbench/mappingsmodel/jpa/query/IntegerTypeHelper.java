package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * This helper is used to determine the return type of functions returning an
 * integer.
 */
final class IntegerTypeHelper extends TypeHelper {

    /**
     * Creates a new <code>IntegerTypeHelper</code> for a specific database
     * query to help determine the type of an {@link Expression}.
     *
     * @param query This keeps track of where the query is located and provides
     * various information about it
     * @see FunctionTypeHelper
     * @see NumericTypeHelper
     * @see NumberTypeHelper
     * @see IdentificationVariableTypeHelper
     * @see EncapsulatedExpressionTypeHelper
     */
    IntegerTypeHelper(MWNamedQuery query) {
        super(query);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MWClass type(Expression expression) {
        // Every expression routed here, such as MOD, is typed as Integer without inspecting its
        // operands.
        return query().typeFor(Integer.class);
    }
}

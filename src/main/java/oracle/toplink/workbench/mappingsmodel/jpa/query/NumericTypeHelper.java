package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.math.BigDecimal;
import java.math.BigInteger;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.NumericLiteral;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * This helper is used to determine the return type of an expression
 * represented by a {@link NumericLiteral}.
 */
final class NumericTypeHelper extends TypeHelper {

    /**
     * Creates a new <code>NumericTypeHelper</code> for a specific database
     * query to help determine the type of an {@link Expression}.
     *
     * @param query This keeps track of where the query is located and provides
     * various information about it
     * @see IdentificationVariableTypeHelper
     * @see EncapsulatedExpressionTypeHelper
     * @see NumberTypeHelper
     * @see FunctionTypeHelper
     */
    NumericTypeHelper(MWNamedQuery query) {
        super(query);
    }

    /**
     * Determines the numerical type of the given text. If the text doesn't
     * contain a dot it means it can only be Integer, Long or BigInteger. If a
     * dot is found then it means it can be Float, Double or BigDecimal.
     *
     * @param number The {@link String} representation that will be used to
     * pick up a numerical type ranging from Integer to BigDecimal
     * @return An object <code>Class</code> representing the numerical type
     */
    private Class<? extends Number> numericalType(String number) {
        // Without a dot the literal is treated as whole. Literals using only an exponent, such as
        // "1e5", also land here, fail both integer parses and come out as BigInteger.
        if (number.indexOf('.') == -1) {
            try {
                // Fits in an int
                Integer.valueOf(number);
                return Integer.class;
            }
            catch (NumberFormatException e) {}

            try {
                // Fits in a long
                Long.valueOf(number);
                return Long.class;
            }
            catch (NumberFormatException e) {}

            // Anything bigger than a "long"
            return BigInteger.class;
        }
        else {
            try {
                // Parsable as a float
                if (!Float.valueOf(number).isInfinite()) {
                    return Float.class;
                }
            }
            catch (NumberFormatException e) {}

            try {
                // Parsable as a double
                if (!Double.valueOf(number).isInfinite()) {
                    return Double.class;
                }
            }
            catch (NumberFormatException e) {}

            // Anything that can't be held by a "float" or "double"
            return BigDecimal.class;
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public MWClass type(Expression expression) {
        // Only valid for NumericLiteral expressions; JPQLQueryHelper routes only those here.
        NumericLiteral literal = (NumericLiteral) expression;

        // The actual type of the numerical expression
        Class<? extends Number> type = numericalType(literal.getText());
        return query().typeFor(type);
    }
}

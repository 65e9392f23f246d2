package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractEncapsulatedExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractFunction;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.ConcatExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.FunctionsReturningString;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.IdentificationVariable;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.InExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.JPQLExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.LikeExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.ModExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.NumericLiteral;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.SimpleArithmeticExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.StateFieldPathExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.StringLiteral;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.SubstringExpression;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.TrimExpression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This query helper will parse the JPQL query and retrieve the return and
 * parameter types of the query.
 */
public final class JPQLQueryHelper {

    /**
     * The query whose JPQL expression is parsed.
     */
    private final MWNamedQuery query;

    /**
     * Creates a new <code>JPQLQueryHelper</code> for a specific database query.
     *
     * @param query This keeps track of where the query is located and provides
     * various information about it
     */
    public JPQLQueryHelper(MWNamedQuery query) {
        super();
        this.query = query;
    }

    /**
     * Returns the {@link MWClass} representing the type of the query named
     * parameter.
     *
     * @param parameterName The name of the parameter, with or without a : or ?
     * prefix
     * @return The type of input needed to provide for the given parameter name
     */
    @SuppressWarnings("unchecked")
    public MWClass parameterType(String parameterName) {
        // The query text is read on every call, so later edits to the query are picked up.
        String jpqlQuery = query.getExpression();

        // An empty name or empty query cannot be parsed, so Object is returned instead of failing.
        if (StringTools.stringIsEmpty(parameterName) ||
            StringTools.stringIsEmpty(jpqlQuery)) {

            // Nothing was specified
            return query.typeFor(Object.class);
        }

        // Remove the named parameter prefix if it wasn't removed
        if (parameterName.startsWith(":") ||
            parameterName.startsWith("?")) {

            // Strips only one leading character, so "::x" becomes ":x" and will not be found.
            parameterName = parameterName.substring(1);
        }

        Expression expression = new JPQLExpression(jpqlQuery);
        // Finds the expression the parameter is compared to, since that decides its type; the
        // parameter itself carries none.
        expression = expression.findBestMatchForParameterType(parameterName);

        // Could not find the named parameter
        if (expression == null) {
            // The parameter does not appear in the query; Object is the neutral answer.
            return query.typeFor(Object.class);
        }

        TypeHelper helper = typeHelper(expression);
        return helper.type(expression);
    }

    /**
     * Returns the {@link MWClass} representing the type that will be returned
     * by the query.
     *
     * @return The type of output that will be returned if the query gets
     * executed
     */
    @SuppressWarnings("unchecked")
    public MWClass returnType() {
        String jpqlQuery = query.getExpression();

        if (StringTools.stringIsEmpty(jpqlQuery)) {
            return query.typeFor(Object.class);
        }

        Expression expression = new JPQLExpression(jpqlQuery);
        // Picks the select-clause expression that determines what the query returns.
        expression = expression.findBestMatchForReturnType();

        if (expression == null) {
            return query.typeFor(Object.class);
        }

        // This will make sure we don't return the type of a collection but of
        // an entity instead
        TypeHelper helper = typeHelper(expression);

        // The helper was chosen from the IN expression first; the type is then taken from its
        // state field path, so the element type is returned and not a collection.
        if (expression instanceof InExpression) {
            InExpression inExpression = (InExpression) expression;
            expression = inExpression.getStateFieldPathExpression();
        }

        return helper.type(expression);
    }

    /**
     * Returns the appropriate {@link TypeHelper} for the given {@link Expression}.
     *
     * @param expression The {@link Expression} for which a {@link TypeHelper}
     * is required to help extract the type of the {@link Expression}
     * @return The object that will determine the type of the {@link Expression}
     */
    private TypeHelper typeHelper(Expression expression) {

        // The State Field is used for returning the last part of the
        // StateFieldPathExpression
        if ((expression instanceof StateFieldPathExpression) ||
             (expression instanceof InExpression)) {

            // Both cases resolve the last segment of a dotted path, for example city in
            // e.address.city.
            return new StateFieldPathTypeHelper(query);
        }
        else if (expression instanceof IdentificationVariable) {
            return new IdentificationVariableTypeHelper(query);
        }
        // Functions, which are encapsulated expressions too
        else if (expression instanceof AbstractFunction) {
            return new FunctionTypeHelper(query);
        }
        else if (expression instanceof AbstractEncapsulatedExpression) {
            // Parenthesised or otherwise wrapped expressions are typed from their content.
            return new EncapsulatedExpressionTypeHelper(query);
        }
        else if (expression instanceof NumericLiteral) {
            // The type follows the literal's digits, from Integer up to BigDecimal.
            return new NumericTypeHelper(query);
        }
        // A LikeExpression contains two StringLiteral objects that might be
        // wrapped by a TrimExpression
        else if ((expression instanceof StringLiteral) ||
                 (expression instanceof LikeExpression) ||
                 (expression instanceof TrimExpression) ||
                 (expression instanceof ConcatExpression) ||
                 (expression instanceof SubstringExpression) ||
                 (expression instanceof FunctionsReturningString)) {

            return new StringTypeHelper(query);
        }
        // Integer
        else if (expression instanceof ModExpression) {
            return new IntegerTypeHelper(query);
        }
        // For ADD, DIV, MULT and SUB we simply use a Number
        else if (expression instanceof SimpleArithmeticExpression) {
            // ADD, SUB, MULT and DIV may mix numeric types, so the common supertype Number is
            // used.
            return new NumberTypeHelper(query);
        }
        else {
            // Anything not recognised above ends up as Object.
            return new DefaultTypeHelper(query);
        }
    }
}

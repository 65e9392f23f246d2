/*
 * Node for LOWER wrapping a single string argument. AbstractEncapsulatedExpression handles the
 * surrounding structure. This class supplies the handler that ends the argument at ')' or at GROUP
 * BY, ORDER BY or HAVING, and it declares String as the return type.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

public final class LowerExpression
	extends AbstractEncapsulatedExpression
{
	public static final String LOWER = "LOWER";

	LowerExpression(AbstractExpression parent) {
		super(parent, LOWER);
	}

	@Override
	ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {	// handles: string_literal
			@Override
			public boolean parsingComplete(CharSequence text) {
				// text must be non-empty, because charAt(0) is read first.
				return text.charAt(0) == ')' ||
					ExpressionTools.startsWithIgnoreCase(text, "GROUP BY")  ||
					ExpressionTools.startsWithIgnoreCase(text, "ORDER BY")  ||
					ExpressionTools.startsWithIgnoreCase(text, "HAVING");
			}
		};
	}

	/**
	 * @see AbstractEncapsulatedExpression#expressionFactoryId()
	 */
	@Override
	String expressionFactoryId() {
		return LOWER;
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#findBestMatchForParameterType(InputParameter)
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		// An input parameter inside LOWER is matched to this node, whose return type is String.
		return this;
	}

	/**
	 * Returns the single argument held by the superclass.
	 */
	public AbstractExpression getStringPrimary() {
		return super.getExpression();
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#initialize()
	 */
	@Override
	void initialize() {
		super.initialize();
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-string");
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#returnType()
	 */
	@Override
	public Class<?> returnType() {
		return String.class;
	}
}

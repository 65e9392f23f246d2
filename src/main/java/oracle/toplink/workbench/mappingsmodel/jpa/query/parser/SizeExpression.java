/*
 * SIZE function node whose argument is parsed by the base encapsulated expression, using a handler
 * that defaults to state-field-path. It reports Integer as its return type and claims any input
 * parameter inside it as its own match.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

public final class SizeExpression
	extends AbstractEncapsulatedExpression
{
	public static final String SIZE = "SIZE";

	SizeExpression(AbstractExpression parent) {
		super(parent, SIZE);
	}

	@Override
	ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("state-field-path") {
			@Override
			public boolean parsingComplete(CharSequence sb) {
				// The argument ends at a closing parenthesis or at GROUP BY, ORDER BY or HAVING,
				// in any case.
				return sb.charAt(0) == ')'
					|| ExpressionTools.startsWithIgnoreCase(sb, "GROUP BY")
					|| ExpressionTools.startsWithIgnoreCase(sb, "ORDER BY")
					|| ExpressionTools.startsWithIgnoreCase(sb, "HAVING");
			}
		};
	}

	@Override
	String expressionFactoryId() {
		return SizeExpressionFactory.ID;
	}
	
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		return this;
	}

	public AbstractExpression getCollectionValuedPathExpression() {
		return getExpression();
	}

	@Override
	void initialize() {
		super.initialize();
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-string");
	}

	@Override
	public Class<?> returnType() {
		return Integer.class;
	}
}

/*
 * SQRT function node that returns Double. Its argument is always parsed as a
 * SimpleArithmeticExpression, aggregates are allowed, and any input parameter inside it resolves
 * to this node.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

public final class SqrtExpression
	extends AbstractEncapsulatedExpression
{
	public static final String SQRT = "SQRT";

	SqrtExpression(AbstractExpression parent) {
		super(parent, SQRT);
	}

	@Override
	ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {
			@Override
			public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder sb, AbstractExpression expression) {
				// Overrides the literal default, so every argument is wrapped in a
				// SimpleArithmeticExpression whatever its first word.
				expression = new SimpleArithmeticExpression(parent);
				expression.parse(sb);
				return expression;
			}
			@Override
			public boolean handleAggregate() {
				return true;
			}
			@Override
			public boolean parsingComplete(CharSequence sb) {
				// Uses the same end markers as SIZE: a closing parenthesis, or GROUP BY, ORDER BY
				// or HAVING.
				return sb.charAt(0) == ')'
					|| ExpressionTools.startsWithIgnoreCase(sb, "GROUP BY")
					|| ExpressionTools.startsWithIgnoreCase(sb, "ORDER BY")
					|| ExpressionTools.startsWithIgnoreCase(sb, "HAVING");
			}
		};
	}

	@Override
	String expressionFactoryId() {
		return SqrtExpressionFactory.ID;
	}
	
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		return this;
	}

	public AbstractExpression getSimpleArithmeticExpression() {
		return getExpression();
	}

	@Override
	void initialize() {
		super.initialize();
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-numeric");
	}

	public Class<?> returnType() {
		return Double.class;
	}
}

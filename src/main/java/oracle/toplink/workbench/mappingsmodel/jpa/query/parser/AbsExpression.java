/*
 * Represents the JPQL ABS function. The inherited parse strips the ABS identifier and an optional
 * opening parenthesis, then parses the argument through the handler built here as a
 * SimpleArithmeticExpression. It then consumes an optional closing parenthesis. The expression
 * always reports Number as its return type.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The BNF for {@link AbsExpression}
 * <pre>
 *     <code>
 *     ABS(&lt;{@link SimpleArithmeticExpression simple arithmetic expression}&gt;)
 *     </code>
 * </pre>
 *
 */
@SuppressWarnings("nls")
public final class AbsExpression extends AbstractEncapsulatedExpression {

	public static final String ABS = "ABS";

	AbsExpression(AbstractExpression parent) {
		super(parent, ABS);
	}

	@Override
	ParsingHandler buildParsingHandler() {

		return new AbstractParsingHandler("literal") {

			@Override
			public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder queryStatement, AbstractExpression expression) {

				expression = new SimpleArithmeticExpression(parent);
				expression.parse(queryStatement);
				return expression;
			}

			@Override
			public boolean handleAggregate() {
				return true;
			}

			// Stops the argument at the closing parenthesis or when a GROUP BY, ORDER BY or HAVING
			// clause begins, so in "ABS(x GROUP BY" the clause text is left for the enclosing
			// parser.
			@Override
			public boolean parsingComplete(CharSequence queryStatement) {
				return (queryStatement.charAt(0) == ')') ||
					   StringTools.startsWithIgnoreCase(queryStatement, "GROUP BY") ||
				       StringTools.startsWithIgnoreCase(queryStatement, "ORDER BY") ||
				       StringTools.startsWithIgnoreCase(queryStatement, "HAVING");
			}
		};
	}

	@Override
	String expressionFactoryId() {
		return ABS;
	}

	@Override
	Expression findBestMatchForParameterType(InputParameter inputParameter) {
		// When the argument has no better match for the parameter, ABS itself is returned, so the
		// parameter resolves against this expression's Number type.
		Expression match = this.getExpression().findBestMatchForParameterType(inputParameter);
		return (match == null) ? this : match;
	}

	@Override
	void initialize() {
		super.initialize();
	}

	@Override
	Iterator<String> requiredExpressionFactories() {
		return CollectionTools.singletonIterator(ABS);
	}

	@Override
	public Class<?> returnType() {
		return Number.class;
	}
}

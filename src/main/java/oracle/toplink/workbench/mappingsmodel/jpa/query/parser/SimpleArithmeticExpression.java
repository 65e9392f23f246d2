/*
 * Wraps a single child parsed from the buffer as arithmetic content, using a handler that defaults
 * to the literal factory and also accepts aggregates and parenthesized sub-expressions. initialize
 * registers sub-expression, the four operators, numeric functions and aggregates as factories. The
 * node always reports a return type and lists itself as the return expression. Text output and
 * parameter matching are delegated to the child.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

// <simple-arithmetic-expression> ::= <arithmetic-term>
//                                  | <simple-arithmetic-expression> <arithmetic-operator> <arithmetic-term>
//
// <arithmetic-term> ::= <arithmetic-factor>
//                     | <arithmetic-term> {* | /} <arithmetic-factor>
//
// <arithmetic-factor> ::= [{+|-}] <arithmetic-primary>
//
// <arithmetic-primary> ::= <state-field-path-expression>
//                        | <numeric-literal>
//                        | (<simple-arithmetic-expression>)
//                        | <input-parameter>
//                        | <aggregate expression>
//                        | <function invocation>
//
public final class SimpleArithmeticExpression
	extends ArithmeticCapableExpression
{
	/**
	 * The parsed content, set to a null expression by initialize and replaced by parse.
	 */
	private AbstractExpression expression;

	SimpleArithmeticExpression(AbstractExpression parent) {
		super(parent);
	}

	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(this.expression);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		children.add(this.expression);
	}

	/**
	 * Falls back to the literal factory and turns on aggregate and sub-expression handling,
	 * matching the aggregate and parenthesized forms of arithmetic-primary in the grammar above.
	 */
	private ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {
			@Override
			public boolean handleAggregate() {
				return true;
			}
			@Override
			public boolean handleSubExpression() {
				return true;
			}
		};
	}

	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		// A parameter that forms the entire content matches this node; a deeper one is searched
		// for inside the child.
		if (this.expression == parameter) {
			return this;
		}
		return this.expression.findBestMatchForParameterType(parameter);
	}

	@Override
	void findReturnExpression(List<Expression> returnExpressions) {
		// Adds itself rather than its child, so the arithmetic node as a whole stands for the
		// returned value.
		returnExpressions.add(this);
	}

	public AbstractExpression getExpression() {
		return this.expression;
	}

	@Override
	public boolean hasReturnType() {
		return true;
	}

	@Override
	void initialize() {
		super.initialize();

		// Replaced by parse; until then, the output methods and findBestMatchForParameterType work
		// on the null expression.
		this.expression = buildNullExpression();

		// These ids cover the operators and the function and aggregate forms listed in the grammar
		// above.
		addExpressionFactory("sub-expression");
		addExpressionFactory("+");
		addExpressionFactory("-");
		addExpressionFactory("/");
		addExpressionFactory("*");
		addExpressionFactory("functions-returning-numeric");
		addExpressionFactory("aggregate-with-count");
	}

	@Override
	void parse(StringBuilder sb) {
		this.expression = parse(sb, buildParsingHandler());
	}

	@Override
	void toParsedText(StringBuilder writer) {
		this.expression.toParsedText(writer);
	}

	@Override
	void toText(StringBuilder writer) {
		this.expression.toText(writer);
	}
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

/**
 * An arithmetic capable expression has similar behavior as {@link CompoundExpression}, the main
 * difference is it does not parse the remaining arithmetic expression, it becomes the left side
 * expression of the next arithmetic expression.
 */
public abstract class ArithmeticCapableExpression extends AbstractExpression {
	/**
	 * Creates a new <code>ArithmeticCapableExpression</code> and sets the parent of this expression.
	 *
	 * @param parent The parent of this <code>ArithmeticCapableExpression</code>
	 */
	ArithmeticCapableExpression(AbstractExpression parent) {
		super(parent);
	}

	/**
	 * Creates a new <code>ArithmeticCapableExpression</code>.
	 *
	 * @param parent The parent of this <code>ArithmeticCapableExpression</code>
	 * @param identifier The identifier of the expression
	 */
	ArithmeticCapableExpression(AbstractExpression parent, String identifier) {
		super(parent, identifier);
	}

	/**
	 * This expression will embed <code>NumericLiteral</code> if the unknown literal use the
	 * arithmetic operators to specify the value is either a positive or negative number. Therefore,
	 * the unknown literal will be evaluated for an arithmetic operator to determine whether or not
	 * to create a <code>NumericLiteral</code> right away.
	 *
	 * {@inheritDoc}
	 */
	@Override
	final AbstractExpression parse(StringBuilder queryWriter,
	                               ExpressionFactory factory,
	                               AbstractExpression expression) {

		// A leading sign is checked first, so "-5" becomes a NumericLiteral instead of a
		// subtraction with no left operand.
		Type type = parsePlusOrMinus(queryWriter);

		if (type == Type.NUMBER && expression.isNull()) {
			expression = new NumericLiteral(this);
			expression.parse(queryWriter);
			return expression;
		}
		else if (type == Type.ARITHMETIC_TERM && expression.isNull()) {
			expression = new ArithmeticFactor(this);
			expression.parse(queryWriter);
			return expression;
		}
		else if (ExpressionTools.startsWithArithmeticOperator(queryWriter)) {
			// An operator is built through the factory only when one of the factory's identifiers
			// starts with the same character; otherwise ordinary parsing follows.
			for (Iterator<String> iter = factory.identifiers(); iter.hasNext(); ) {
				String identifier = iter.next();
				if (identifier.charAt(0) == queryWriter.charAt(0)) {
					return factory.buildExpression(this, queryWriter, expression);
				}
			}
		}

		return super.parse(queryWriter, factory, expression);
	}

	private Type parsePlusOrMinus(StringBuilder queryWriter) {
		// Empty input has no sign to inspect.
		if (queryWriter.length() == 0) {
			return Type.UNKNOWN;
		}

		char character = queryWriter.charAt(0);

		if (character != '-' && character != '+') {
			return Type.UNKNOWN;
		}

		// The word includes the sign. For example, "+3.5" parses as a double and gives NUMBER,
		// while "-x" fails and gives ARITHMETIC_TERM.
		String word = ExpressionTools.parseWord(queryWriter);

		try {
			Double.valueOf(word);
			return Type.NUMBER;
		}
		catch (Exception e) {
			return Type.ARITHMETIC_TERM;
		}
	}

	/**
	 * This private enum contains the type of expressions it recognizes in order to create specific
	 * children nodes.
	 */
	private enum Type {
		ARITHMETIC_TERM, NUMBER, UNKNOWN
	}
}

/*
 * Parses and rebuilds SUBSTRING(string, start, length): parse strips the identifier, then reads an
 * optional '(', a first argument, two arithmetic arguments after optional commas, and an optional
 * ')'. Each punctuation mark that was found is recorded in a has-flag, and each argument not
 * reached stays the null expression set in initialize, so partly typed text such as
 * SUBSTRING(name, is kept. toText, toParsedText and addOrderedChildrenTo walk the same fields in
 * the same order to write the text back. findBestMatchForParameterType uses these fields to choose
 * a literal type for an input parameter.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * The {@link SubstringExpression} defines a sub-string function
 */
public final class SubstringExpression extends AbstractExpression {

	/**
	 * Start argument, built by the arithmetic handler; it stays the null expression from
	 * initialize when parse returns before reaching it.
	 */
	private AbstractExpression firstArithmeticExpression;

	/**
	 * String argument, parsed with the handler from buildParsingHandler.
	 */
	private AbstractExpression firstExpression;

	private boolean hasCloseParenthesis;

	/**
	 * Set only when a ',' comes right after the first argument once whitespace is trimmed; the
	 * comma is consumed.
	 */
	private boolean hasFirstComma;

	private boolean hasOpenParenthesis;

	private boolean hasSecondComma;

	/**
	 * Length argument; it stays the null expression when the text after the second comma is empty
	 * or starts with ')'.
	 */
	private AbstractExpression secondArithmeticExpression;

	public static final String SUBSTRING = "SUBSTRING";

	SubstringExpression(AbstractExpression parent) {
		super(parent, SUBSTRING);
	}

	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(firstExpression);
		children.add(firstArithmeticExpression);
		children.add(secondArithmeticExpression);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		int index = 0;

		// index counts every piece, including arguments added directly, so each built piece gets
		// its place in the sequence; with '(' and a first argument, the first comma gets index 3.
		children.add(buildStringExpression(index++, getText()));
		if (hasOpenParenthesis) children.add(buildStringExpression(index++, '('));

		children.add(firstExpression);
		index++;

		if (hasFirstComma) children.add(buildStringExpression(index++, ','));

		if (!firstArithmeticExpression.isNull()) {
			if (hasFirstComma || !firstExpression.isNull()) {
				// The space goes before the start argument as in toText, but is left out when both
				// the first comma and the first argument are missing.
				children.add(buildStringExpression(index++, ' '));
			}
			children.add(firstArithmeticExpression);
			index++;
		}

		if (hasSecondComma) children.add(buildStringExpression(index++, ','));

		if (!secondArithmeticExpression.isNull()) {
			String text = secondArithmeticExpression.toText();

			if (hasSecondComma || text.length() > 0) {
				children.add(buildStringExpression(index++, ' '));
			}

			children.add(buildStringExpression(index++, text));
		}

		if (hasCloseParenthesis) children.add(buildStringExpression(index++, ')'));
	}

	private ParsingHandler buildArithmeticParsingHandler() {
		// Whatever the text is, this handler always creates a SimpleArithmeticExpression, so both
		// numeric arguments are parsed as arithmetic.
		return new AbstractParsingHandler() {
			@Override
			public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder expression, AbstractExpression expressionParsed) {
				SimpleArithmeticExpression arithmeticExpression = new SimpleArithmeticExpression(parent);
				arithmeticExpression.parse(expression);
				return arithmeticExpression;
			}
		};
	}

	private ParsingHandler buildParsingHandler() {
		return new DefaultParsingHandler("literal");
	}

	/**
	 * Returns the {@link Expression} that best handles the definition of the input parameter.
	 *
	 * @param expression The input parameter
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter expression) {

		// Matching is by identity: a parameter in the string position becomes a new StringLiteral,
		// one in either numeric position a new NumericLiteral, and any other parameter resolves to
		// this SUBSTRING node itself; the new literal is not stored in any field.
		if (firstExpression == expression) {
			return new StringLiteral(this);
		}
		else if (firstArithmeticExpression == expression ||
		         secondArithmeticExpression == expression)
		{
			return new NumericLiteral(this);
		}

		return this;
	}

	@Override
	void findReturnExpression(List<Expression> expressions) {
		expressions.add(this);
	}

	public AbstractExpression getFirstArithmeticExpression() {
		return firstArithmeticExpression;
	}

	public AbstractExpression getFirstExpression() {
		return firstExpression;
	}

	public AbstractExpression getSecondArithmeticExpression() {
		return secondArithmeticExpression;
	}

	public boolean hasCloseParenthesis() {
		return hasCloseParenthesis;
	}

	public boolean hasFirstComma() {
		return hasFirstComma;
	}

	public boolean hasOpenParenthesis() {
		return hasOpenParenthesis;
	}

	@Override
	public boolean hasReturnType() {
		return true;
	}

	public boolean hasSecondComma() {
		return hasSecondComma;
	}

	@Override
	void initialize() {
		super.initialize();

		firstExpression = buildNullExpression();
		firstArithmeticExpression = buildNullExpression();
		secondArithmeticExpression = buildNullExpression();

		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-string");
	}

	@Override
	void parse(StringBuilder expressions) {

		// Remove the identifier "SUBSTRING"
		expressions.delete(0, getText().length());
		ExpressionTools.trimLeadingWhitespace(expressions);

		// Each early return leaves later flags false and later arguments as null expressions;
		// "SUBSTRING(a" ends with firstExpression set and no comma or close parenthesis.
		if (expressions.length() == 0) {
			return;
		}

		hasOpenParenthesis = (expressions.charAt(0) == '(');

		if (hasOpenParenthesis) {
			expressions.deleteCharAt(0);
		}

		ExpressionTools.trimLeadingWhitespace(expressions);
		firstExpression = parse(expressions, buildParsingHandler());
		ExpressionTools.trimLeadingWhitespace(expressions);

		if (expressions.length() == 0) {
			return;
		}

		hasFirstComma = (expressions.charAt(0) == ',');

		if (hasFirstComma) {
			expressions.deleteCharAt(0);
		}

		ExpressionTools.trimLeadingWhitespace(expressions);
		// The start argument is parsed whether or not a first comma was found.
		firstArithmeticExpression = parse(expressions, buildArithmeticParsingHandler());

		ExpressionTools.trimLeadingWhitespace(expressions);

		if (expressions.length() == 0) {
			return;
		}

		hasSecondComma = (expressions.charAt(0) == ',');

		if (hasSecondComma) {
			expressions.deleteCharAt(0);
		}

		ExpressionTools.trimLeadingWhitespace(expressions);

		// The length argument is optional: for "SUBSTRING(a, 1)" the text here is ")", so the
		// parse is skipped and only the close parenthesis is read.
		if (expressions.length() > 0 &&
		    expressions.charAt(0) != ')')
		{
			secondArithmeticExpression = parse(expressions, buildArithmeticParsingHandler());
			ExpressionTools.trimLeadingWhitespace(expressions);
		}

		if (expressions.length() == 0) {
			return;
		}

		hasCloseParenthesis = (expressions.charAt(0) == ')');

		if (hasCloseParenthesis) {
			expressions.deleteCharAt(0);
		}
	}

	@Override
	void toParsedText(StringBuilder queryBuilder) {
		queryBuilder.append(getText());

		if (hasOpenParenthesis) {
			queryBuilder.append('(');
		}

		firstExpression.toParsedText(queryBuilder);

		if (hasFirstComma) {
			queryBuilder.append(',');
		}

		if (!firstArithmeticExpression.isNull()) {

			// toParsedText mirrors toText step for step and differs only in calling the arguments'
			// toParsedText.
			if (hasFirstComma || !firstExpression.isNull()) {
				queryBuilder.append(' ');
			}

			firstArithmeticExpression.toParsedText(queryBuilder);
		}

		if (hasSecondComma) {
			queryBuilder.append(',');
		}

		if (!secondArithmeticExpression.isNull()) {

			String text = secondArithmeticExpression.toParsedText();

			// The space before the length argument is written when there is a second comma or the
			// argument writes text, so an empty argument with no comma adds nothing.
			if (hasSecondComma || text.length() > 0) {
				queryBuilder.append(' ');
			}

			queryBuilder.append(text);
		}

		if (hasCloseParenthesis) {
			queryBuilder.append(')');
		}
	}

	@Override
	void toText(StringBuilder queryBuilder) {
		queryBuilder.append(getText());

		if (hasOpenParenthesis) {
			queryBuilder.append('(');
		}

		firstExpression.toText(queryBuilder);

		if (hasFirstComma) {
			queryBuilder.append(',');
		}

		if (!firstArithmeticExpression.isNull()) {

			// If the arguments write a, 1 and 2, the result is SUBSTRING(a, 1, 2): the flags write
			// the commas and this rule writes one space, so any whitespace typed in the query
			// becomes a single space.
			if (hasFirstComma || !firstExpression.isNull()) {
				queryBuilder.append(' ');
			}

			firstArithmeticExpression.toText(queryBuilder);
		}

		if (hasSecondComma) {
			queryBuilder.append(',');
		}

		if (!secondArithmeticExpression.isNull()) {

			String text = secondArithmeticExpression.toText();

			if (hasSecondComma || text.length() > 0) {
				queryBuilder.append(' ');
			}

			queryBuilder.append(text);
		}

		if (hasCloseParenthesis) {
			queryBuilder.append(')');
		}
	}
}

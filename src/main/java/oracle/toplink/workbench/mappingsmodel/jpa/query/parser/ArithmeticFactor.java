package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * The abstract definition of an arithmetic factor.
 * <p>
 * See Grammar:
 *
 * <div nowrap><b>arithmetic_factor::=</b>&nbsp; [{+|-}] arithmetic_primary</div>
 *
 * <p>
 * See Also: The unary arithmetic operators <b>+</b> and <b>-</b> have higher
 * precedence than the binary arithmetic operators
 */
public final class ArithmeticFactor extends AbstractExpression
{
	/**
	 * The actual expression that can be preceded by a '+' or a '-'.
	 */
	private AbstractExpression expression;

	/**
	 * Creates a new <code>ArithmeticFactor</code>.
	 *
	 * @param parent The parent of this expression
	 */
	ArithmeticFactor(AbstractExpression parent)
	{
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(expression);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		// The sign is always the first ordered child at index 0, even when no operand follows.
		children.add(buildStringExpression(0, getText()));

		// A null operand is left out, so the sign alone yields one ordered child.
		if (!expression.isNull())
		{
			children.add(expression);
		}
	}

	/**
	 * Creates the <code>ParsingHandler</code> for which parsing cannot continue
	 * without an arithmetic factor literal or one of the following delimitors:
	 * <b>GROUP BY</b>, <b>HAVING</b>, <b>ORDER BY</b>, <b>OR</b>, <b>+</b>,
	 * <b>/</b>, <b>-</b>, <b>*</b>, <b>AND</b>, <b><></b>,
	 * <b>=</b>, <b>></b>, <b><</b>, <b><=</b> and <b>>=</b>.
	 *
	 * @return The literal <code>ParsingHandler</code>
	 */
	private ParsingHandler buildParsingHandler()
	{
		return new AbstractParsingHandler("literal")
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			public boolean parsingComplete(CharSequence text)
			{
				// Matching is a prefix test, so "OR" also matches text starting with "ORDER";
				// "ORDER BY" is tested first and either ends parsing.
				return ExpressionTools.startsWithIgnoreCase (text, "GROUP BY" ) ||
					   ExpressionTools.startsWithIgnoreCase (text, "HAVING"   ) ||
					   ExpressionTools.startsWithIgnoreCase (text, "ORDER BY" ) ||
					   ExpressionTools.startsWithIgnoreCase (text, "OR"       ) ||
				       ExpressionTools.startsWithIgnoreCase (text, "+"        ) ||
				       ExpressionTools.startsWithIgnoreCase (text, "/"        ) ||
				       ExpressionTools.startsWithIgnoreCase (text, "-"        ) ||
				       ExpressionTools.startsWithIgnoreCase (text, "*"        ) ||
				       ExpressionTools.startsWithIgnoreCase (text, "AND"      ) ||
				       ExpressionTools.startsWithIgnoreCase (text, "<>"       ) ||
				       ExpressionTools.startsWithIgnoreCase (text, "="        ) ||
				       ExpressionTools.startsWithIgnoreCase (text, ">"        ) ||
				       ExpressionTools.startsWithIgnoreCase (text, "<"        ) ||
				       ExpressionTools.startsWithIgnoreCase (text, "<="       ) ||
				       ExpressionTools.startsWithIgnoreCase (text, ">="       );
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter)
	{
		return expression.findBestMatchForParameterType(parameter);
	}

	/**
	 * Returns the actual expression making up this arithmetic factor.
	 *
	 * @return An arithmetic factor without a preceding '+' or '-'
	 */
	public AbstractExpression getExpression()
	{
		return expression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initialize()
	{
		super.initialize();
		// Starts as the null expression rather than null, so isComplete(), toText() and the
		// children methods can call into it before or without parsing.
		expression = buildNullExpression();
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("simple-select");
		addExpressionFactory("functions-returning-numeric");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isComplete()
	{
		return expression.isComplete();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text)
	{
		// Remove the leading modifier
		setText(String.valueOf(text.charAt(0)));
		// The modifier is always a single '+' or '-', so exactly one character is consumed and
		// kept as this factor's text; e.g. "-5" leaves "5".
		text.deleteCharAt(0);

		// The count of removed whitespace is kept so it can be put back when nothing follows the
		// sign.
		int count = ExpressionTools.trimLeadingWhitespace(text);

		// No actual expression
		if (text.length() == 0)
		{
			// With only a sign and spaces, the spaces are restored so the caller still sees them;
			// expression stays the null expression set by initialize().
			readdLeadingSpaces(text, count);
		}
		// Parse the actual expression that comes after either '+' or '-'
		else
		{
			// The handler stops the operand at the next clause keyword, arithmetic or comparison
			// operator, so "-a + b" takes only "a".
			expression = parse(text, buildParsingHandler());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toParsedText(StringBuilder writer)
	{
		// The sign is written directly before the operand with no space, e.g. "-" then "5" gives
		// "-5".
		writer.append(getText());
		expression.toParsedText(writer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer)
	{
		writer.append(getText());
		expression.toText(writer);
	}
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The base of the conditional expressions made of an expression, an identifier that may start
 * with <code>NOT</code>, and what the identifier requires after it, e.g.
 * <code>e.name LIKE 'J%'</code> or <code>e.manager IS NULL</code>.
 *
 * <div><b>BNF:</b> <code>expression ::= left_expression [NOT] identifier [right_part]</code></div>
 *
 * @see BetweenExpression
 * @see CollectionMemberExpression
 * @see EmptyCollectionComparisonExpression
 * @see InExpression
 * @see LikeExpression
 * @see NullComparisonExpression
 */
abstract class ConditionalOperatorExpression extends AbstractExpression
{
	/**
	 * Whether a whitespace follows the identifier.
	 */
	private boolean hasSpaceAfterIdentifier;

	/**
	 * The expression on the left side of the identifier.
	 */
	private AbstractExpression leftExpression;

	/**
	 * Creates a new <code>ConditionalOperatorExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param leftExpression The expression parsed before the identifier
	 */
	ConditionalOperatorExpression(AbstractExpression parent, AbstractExpression leftExpression)
	{
		super(parent);
		// null becomes a null expression, so getLeftExpression never returns null.
		this.leftExpression = (leftExpression != null) ? leftExpression : buildNullExpression();
		this.leftExpression.setParent(this);
	}

	/** {@inheritDoc} */
	@Override
	final void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(leftExpression);
		addRightChildrenTo(children);
	}

	/** {@inheritDoc} */
	@Override
	final void addOrderedChildrenTo(List<StringExpression> children)
	{
		int index = 0;

		if (!leftExpression.isNull())
		{
			children.add(leftExpression);
			index++;
			// The space after the left side proposes what the parent allows in the middle of this
			// expression.
			children.add(buildStringExpression(index++, ' ', getParent().possibleExpressionFactories(this, Location.MIDDLE)));
		}

		// The identifier proposes every form of this expression, with and without NOT.
		children.add(buildStringExpression(index++, getText(), identifiers()));

		if (hasSpaceAfterIdentifier)
		{
			children.add(buildStringExpression(index++, ' ', expressionFactories()));
		}

		// Numbering continues on the right. With a left side and a space after the identifier, the
		// right side starts at index 4; with neither, it starts at 1.
		addRightOrderedChildrenTo(children, index);
	}

	/**
	 * Adds the children that follow the identifier.
	 */
	abstract void addRightChildrenTo(Collection<Expression> children);

	/**
	 * Adds the ordered children that follow the identifier.
	 *
	 * @param children The list receiving them
	 * @param index The index of the next ordered child
	 */
	abstract void addRightOrderedChildrenTo(List<StringExpression> children, int index);

	/**
	 * Builds a handler that parses one operand following the identifier.
	 *
	 * @param collection Whether several operands separated by commas can be parsed
	 * @param stopWords The words, besides the clauses, AND, OR, ')' and ',', that end the operand
	 * @return The new handler
	 */
	final ParsingHandler buildOperandParsingHandler(final boolean collection, final String... stopWords)
	{
		return new AbstractParsingHandler("literal")
		{
			@Override
			public boolean handleAggregate()
			{
				return true;
			}

			@Override
			public boolean handleCollection()
			{
				return collection;
			}

			@Override
			public boolean handleSubExpression()
			{
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence text)
			{
				// This reads the first character, so it must only be asked about non-empty text.
				char character = text.charAt(0);

				// Outside a collection, a comma ends the operand. Stop words and clause keywords
				// match case-insensitively at the start of the text.
				return (character == ')') ||
				       (!collection && (character == ',')) ||
				       ExpressionTools.startsWithIgnoreCase(text, stopWords) ||
				       ExpressionTools.startsWithIgnoreCase(text, "AND", "OR", "WHERE", "GROUP BY", "HAVING", "ORDER BY");
			}
		};
	}

	/** {@inheritDoc} */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter)
	{
		if (parameter == leftExpression)
		{
			// A parameter on the left takes its type from what follows the identifier, which is
			// null when nothing can follow.
			return rightExpression();
		}

		// Any other parameter takes its type from the left side, unless that side is a parameter
		// too or is missing.
		if (!(leftExpression instanceof InputParameter) && !leftExpression.isNull())
		{
			return leftExpression;
		}

		return super.findBestMatchForParameterType(parameter);
	}

	/**
	 * Returns the expression on the left side of the identifier.
	 *
	 * @return The left expression, never <code>null</code>
	 */
	final AbstractExpression getLeftExpression()
	{
		return leftExpression;
	}

	/**
	 * Determines whether the identifier starts with <code>NOT</code>.
	 *
	 * @return <code>true</code> for the negated form of the expression
	 */
	public final boolean hasNot()
	{
		// This matches NOT anywhere in the text as written, e.g. "IS NOT EMPTY" or "NOT IN". The
		// search is case-sensitive.
		return getText().indexOf("NOT") > -1;
	}

	/**
	 * Returns the identifiers of this expression, the longest first.
	 */
	abstract String[] identifiers();

	/** {@inheritDoc} */
	@Override
	final boolean isAggregatable()
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	final boolean isConditional()
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	final void parse(StringBuilder text)
	{
		// The first identifier the text starts with wins, so a form that is a prefix of another
		// must be listed after it. When none matches, nothing is removed.
		for (String identifier : identifiers())
		{
			if (ExpressionTools.startsWithIgnoreCase(text, identifier))
			{
				setText(removeIdentifier(text, identifier));
				break;
			}
		}

		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		// The length check comes first, since parseRight may read the first character.
		if ((text.length() > 0) && parseRight(text))
		{
			hasSpaceAfterIdentifier = (whitespace > 0);
		}
		else
		{
			// Nothing followed the identifier, so the whitespace returns to the text and no space
			// after the identifier is recorded.
			readdLeadingSpaces(text, whitespace);
		}
	}

	/**
	 * Parses what follows the identifier.
	 *
	 * @param text The text following the identifier and its whitespace
	 * @return <code>true</code> if something was parsed
	 */
	abstract boolean parseRight(StringBuilder text);

	/**
	 * Returns the first expression that follows the identifier, which gives the type of a
	 * parameter on the left side.
	 */
	abstract AbstractExpression rightExpression();

	/**
	 * Writes what follows the identifier.
	 *
	 * @param writer The buffer receiving the text
	 * @param parsed Whether the text is written as parsed or in its standard form
	 */
	abstract void rightToText(StringBuilder writer, boolean parsed);

	/** {@inheritDoc} */
	@Override
	final void toParsedText(StringBuilder writer)
	{
		if (!leftExpression.isNull())
		{
			leftExpression.toParsedText(writer);
			writer.append(' ');
		}

		writer.append(getText());

		if (hasSpaceAfterIdentifier)
		{
			writer.append(' ');
		}

		rightToText(writer, true);
	}

	/** {@inheritDoc} */
	@Override
	final void toText(StringBuilder writer)
	{
		if (!leftExpression.isNull())
		{
			leftExpression.toText(writer);
			writer.append(' ');
		}

		writer.append(getText());
		// The right side is written to its own buffer so the separating space is added only when
		// it produces text.
		StringBuilder right = new StringBuilder();
		rightToText(right, false);

		if (right.length() > 0)
		{
			writer.append(' ');
			writer.append(right);
		}
	}

	/**
	 * Writes the given expression as parsed or in its standard form.
	 */
	static void write(AbstractExpression expression, StringBuilder writer, boolean parsed)
	{
		if (parsed)
		{
			expression.toParsedText(writer);
		}
		else
		{
			expression.toText(writer);
		}
	}
}

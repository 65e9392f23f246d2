package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The <code>UPDATE</code> clause, which names the entities updated and the new values of their
 * fields.
 *
 * <div><b>BNF:</b> <code>update_clause ::= UPDATE abstract_schema_name [[AS] identification_variable] SET update_item {, update_item}*</code></div>
 */
public final class UpdateClause extends AbstractExpression
{
	/**
	 * The identifier that starts the update items.
	 */
	public static final String SET = "SET";

	/**
	 * Whether <code>SET</code> was parsed.
	 */
	private boolean hasSet;

	/**
	 * Whether a whitespace follows <code>SET</code>.
	 */
	private boolean hasSpaceAfterSet;

	/**
	 * Whether a whitespace follows <code>UPDATE</code>.
	 */
	private boolean hasSpaceAfterUpdate;

	/**
	 * Whether a whitespace precedes <code>SET</code>.
	 */
	private boolean hasSpaceBeforeSet;

	/**
	 * The declaration of the entities updated.
	 */
	private AbstractExpression rangeVariableDeclaration;

	/**
	 * The update items.
	 */
	private AbstractExpression updateItems;

	/**
	 * Creates a new <code>UpdateClause</code>.
	 *
	 * @param parent The parent of this expression
	 */
	UpdateClause(AbstractExpression parent)
	{
		super(parent, UpdateClauseFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(rangeVariableDeclaration);
		children.add(updateItems);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		int index = 0;
		// Positions are counted in source order. The declaration takes a position even when it is
		// a null expression.
		children.add(buildStringExpression(index++, getText(), UpdateClauseFactory.ID, false));

		if (hasSpaceAfterUpdate)
		{
			children.add(buildStringExpression(index++, ' ', AbstractSchemaNameFactory.ID));
		}

		children.add(rangeVariableDeclaration);
		index++;

		if (hasSpaceBeforeSet)
		{
			children.add(buildStringExpression(index++, ' ', SetExpressionFactory.ID));
		}

		if (hasSet)
		{
			children.add(buildStringExpression(index++, SET, SetExpressionFactory.ID, false));
		}

		if (hasSpaceAfterSet)
		{
			children.add(buildStringExpression(index++, ' ', StateFieldPathExpressionFactory.ID));
		}

		children.add(updateItems);
	}

	private ParsingHandler buildParsingHandler()
	{
		return new AbstractParsingHandler()
		{
			@Override
			public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
			{
				// A missing word or a JPQL identifier ends the list of items.
				String word = ExpressionTools.parseWord(text);

				if ((word.length() == 0) || ExpressionTools.isIdentifier(word))
				{
					return null;
				}

				expression = new UpdateItem(parent);
				expression.parse(text);
				return expression;
			}

			@Override
			public boolean handleCollection()
			{
				// Items separated by commas are gathered into one collection.
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence text)
			{
				// Parsing of the items stops at WHERE, so WHERE is not read as an item.
				return ExpressionTools.startsWithIgnoreCase(text, WhereClause.WHERE);
			}
		};
	}

	/**
	 * Returns the declaration of the entities updated: a {@link RangeVariableDeclaration}.
	 *
	 * @return The range variable declaration or a {@link NullExpression} if it was not parsed
	 */
	public AbstractExpression getAbstractSchemaName()
	{
		return rangeVariableDeclaration;
	}

	/**
	 * Returns the update items.
	 *
	 * @return An {@link UpdateItem}, a {@link CollectionExpression} of them, or a
	 * {@link NullExpression} if none was parsed
	 */
	public AbstractExpression getUpdateItems()
	{
		return updateItems;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		rangeVariableDeclaration = buildNullExpression();
		updateItems              = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// SET and at least one complete item are required. A missing declaration does not make the
		// clause incomplete.
		return hasSet && !updateItems.isNull() && updateItems.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		// Suggests the first missing part, in source order: the entity name, then SET, then an
		// item.
		if (rangeVariableDeclaration.isNull())
		{
			return CollectionTools.singletonIterator(AbstractSchemaNameFactory.ID);
		}
		if (!hasSet)
		{
			return CollectionTools.singletonIterator(SetExpressionFactory.ID);
		}
		if (updateItems.isNull())
		{
			return CollectionTools.singletonIterator(StateFieldPathExpressionFactory.ID);
		}
		return updateItems.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		removeIdentifier(text, UpdateClauseFactory.ID);
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		// The word is only read here. RangeVariableDeclaration.parse() consumes it.
		String word = ExpressionTools.parseWord(text);

		// abstract_schema_name [[AS] identification_variable]
		if ((word.length() > 0) && !ExpressionTools.isIdentifier(word))
		{
			hasSpaceAfterUpdate = (whitespace > 0);
			rangeVariableDeclaration = new RangeVariableDeclaration(this);
			rangeVariableDeclaration.parse(text);
			// From here on, whitespace is what precedes SET.
			whitespace = ExpressionTools.trimLeadingWhitespace(text);
		}

		// SET
		if (!ExpressionTools.startsWithIgnoreCase(text, SET))
		{
			// Without SET nothing more is parsed, and the whitespace is put back for the next
			// clause.
			readdLeadingSpaces(text, whitespace);
			return;
		}

		hasSet = true;
		// If there is no declaration, the space after UPDATE is stored here instead of in
		// hasSpaceAfterUpdate. Either way one space is written.
		hasSpaceBeforeSet = (whitespace > 0);
		removeIdentifier(text, SET);
		whitespace = ExpressionTools.trimLeadingWhitespace(text);

		// update_item {, update_item}*
		updateItems = parse(text, buildParsingHandler());

		if (updateItems.isNull())
		{
			// No item, so the spaces after SET are put back, and hasSpaceAfterSet stays false.
			readdLeadingSpaces(text, whitespace);
		}
		else
		{
			hasSpaceAfterSet = (whitespace > 0);
		}
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location)
	{
		// After the declaration comes SET. Anything later is followed by WHERE.
		if (expression == rangeVariableDeclaration)
		{
			return CollectionTools.singletonIterator(SetExpressionFactory.ID);
		}
		return CollectionTools.singletonIterator(WhereClauseFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		writer.append(getText());
		if (hasSpaceAfterUpdate)
		{
			writer.append(' ');
		}
		rangeVariableDeclaration.toParsedText(writer);
		if (hasSpaceBeforeSet)
		{
			writer.append(' ');
		}
		if (hasSet)
		{
			writer.append(SET);
		}
		if (hasSpaceAfterSet)
		{
			writer.append(' ');
		}
		updateItems.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		// This is the normalized form: one space between the parts that are present, whatever the
		// original spacing.
		writer.append(getText());
		if (!rangeVariableDeclaration.isNull())
		{
			writer.append(' ');
			rangeVariableDeclaration.toText(writer);
		}
		if (hasSet)
		{
			writer.append(' ');
			writer.append(SET);
		}
		if (!updateItems.isNull())
		{
			writer.append(' ');
			updateItems.toText(writer);
		}
	}
}

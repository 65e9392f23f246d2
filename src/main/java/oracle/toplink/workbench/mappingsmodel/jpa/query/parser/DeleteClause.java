package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The <code>DELETE FROM</code> clause, which names the entities deleted.
 *
 * <div><b>BNF:</b> <code>delete_clause ::= DELETE FROM abstract_schema_name [[AS] identification_variable]</code></div>
 */
public final class DeleteClause extends AbstractExpression
{
	/**
	 * The declaration of the entities deleted.
	 */
	private AbstractExpression rangeVariableDeclaration;

	/**
	 * Whether a whitespace follows <code>DELETE FROM</code>.
	 */
	private boolean hasSpace;

	/**
	 * Creates a new <code>DeleteClause</code>.
	 *
	 * @param parent The parent of this expression
	 */
	DeleteClause(AbstractExpression parent)
	{
		super(parent, DeleteClauseFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(rangeVariableDeclaration);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		// Index 0 is the identifier; index 1 is the space that may follow it.
		children.add(buildStringExpression(0, getText(), DeleteClauseFactory.ID, false));

		if (hasSpace)
		{
			// After the space, only an abstract schema name can be written.
			children.add(buildStringExpression(1, ' ', AbstractSchemaNameFactory.ID));
		}

		// This is added even when nothing was parsed, as a null expression.
		children.add(rangeVariableDeclaration);
	}

	/**
	 * Returns the declaration of the entities deleted: a {@link RangeVariableDeclaration}.
	 *
	 * @return The range variable declaration or a {@link NullExpression} if it was not parsed
	 */
	public AbstractExpression getAbstractSchemaName()
	{
		return rangeVariableDeclaration;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		rangeVariableDeclaration = buildNullExpression();
		addExpressionFactory(AbstractSchemaNameFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		return rangeVariableDeclaration.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		if (rangeVariableDeclaration.isNull())
		{
			// Nothing was parsed after the identifier, so only an abstract schema name can come
			// next.
			return CollectionTools.singletonIterator(AbstractSchemaNameFactory.ID);
		}
		return rangeVariableDeclaration.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		removeIdentifier(text, DeleteClauseFactory.ID);
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);
		String word = ExpressionTools.parseWord(text);

		// A declaration is parsed only when the next word is not an identifier. For "DELETE FROM
		// WHERE" the declaration stays a null expression.
		if ((word.length() > 0) && !ExpressionTools.isIdentifier(word))
		{
			hasSpace = (whitespace > 0);
			rangeVariableDeclaration = new RangeVariableDeclaration(this);
			rangeVariableDeclaration.parse(text);
		}
		else
		{
			// The whitespace returns to the text so the following clause can read it.
			readdLeadingSpaces(text, whitespace);
		}
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location)
	{
		// Only the leading location proposes an abstract schema name; any other location proposes
		// WHERE.
		if (location == Location.LEADING)
		{
			return CollectionTools.singletonIterator(AbstractSchemaNameFactory.ID);
		}
		return CollectionTools.singletonIterator(WhereClauseFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		writer.append(getText());
		if (hasSpace)
		{
			writer.append(' ');
		}
		rangeVariableDeclaration.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		writer.append(getText());
		// One space is written, and only when a declaration exists.
		if (!rangeVariableDeclaration.isNull())
		{
			writer.append(' ');
			rangeVariableDeclaration.toText(writer);
		}
	}
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Tests whether a value is a member of a collection.
 *
 * <div><b>BNF:</b> <code>collection_member_expression ::= entity_expression [NOT] MEMBER [OF] collection_valued_path_expression</code></div>
 */
public final class CollectionMemberExpression extends ConditionalOperatorExpression
{
	/**
	 * The identifier of this expression.
	 */
	public static final String MEMBER = "MEMBER";

	/**
	 * The path of the collection.
	 */
	private AbstractExpression collectionValuedPathExpression;

	/**
	 * Creates a new <code>CollectionMemberExpression</code>.
	 *
	 * @param parent The parent of this expression
	 * @param expression The entity expression, which precedes <code>MEMBER</code>
	 */
	CollectionMemberExpression(AbstractExpression parent, AbstractExpression expression)
	{
		super(parent, expression);
	}

	/** {@inheritDoc} */
	@Override
	void addRightChildrenTo(Collection<Expression> children)
	{
		children.add(collectionValuedPathExpression);
	}

	/** {@inheritDoc} */
	@Override
	void addRightOrderedChildrenTo(List<StringExpression> children, int index)
	{
		children.add(collectionValuedPathExpression);
	}

	/**
	 * Returns the path of the collection.
	 *
	 * @return The collection valued path expression, never <code>null</code>
	 */
	public AbstractExpression getCollectionValuedPathExpression()
	{
		return collectionValuedPathExpression;
	}

	/**
	 * Determines whether <code>OF</code> was parsed.
	 */
	public boolean hasOf()
	{
		// getText() holds the matched identifier, so only the forms ending with
		// OfExpressionFactory.ID answer true.
		return getText().endsWith(OfExpressionFactory.ID);
	}

	/** {@inheritDoc} */
	@Override
	String[] identifiers()
	{
		return CollectionMemberExpressionFactory.IDENTIFIERS;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		collectionValuedPathExpression = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// Complete as soon as a collection path was parsed. The left side is not checked here.
		return !collectionValuedPathExpression.isNull();
	}

	/** {@inheritDoc} */
	@Override
	boolean parseRight(StringBuilder text)
	{
		// The path is the only operand on the right. Without it, parsing reports failure.
		collectionValuedPathExpression = parse(text, buildOperandParsingHandler(false));
		return !collectionValuedPathExpression.isNull();
	}

	/** {@inheritDoc} */
	@Override
	AbstractExpression rightExpression()
	{
		return collectionValuedPathExpression;
	}

	/** {@inheritDoc} */
	@Override
	void rightToText(StringBuilder writer, boolean parsed)
	{
		write(collectionValuedPathExpression, writer, parsed);
	}
}

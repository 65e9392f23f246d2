package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collections;
import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The base of the {@link ParsingHandler ParsingHandlers}: nothing is aggregated, no collection
 * or sub-expression is handled, the parsing is never complete by itself, and what no factory of
 * the parsing expression recognizes is built by a default {@link ExpressionFactory}.
 *
 * @see DefaultParsingHandler
 */
abstract class AbstractParsingHandler implements ParsingHandler
{
	/**
	 * The factory that builds the expression when none of the parsing expression's factories
	 * recognizes the text, or <code>null</code> to use the one with {@link #expressionFactoryId}.
	 */
	private ExpressionFactory expressionFactory;

	/**
	 * The ID of the factory that builds the expression when none of the parsing expression's
	 * factories recognizes the text.
	 */
	private String expressionFactoryId;

	/**
	 * Creates a new <code>AbstractParsingHandler</code> that builds nothing by default.
	 */
	AbstractParsingHandler()
	{
		// By default, text that no factory recognizes builds a NullExpression.
		this(NullExpressionFactory.ID);
	}

	/**
	 * Creates a new <code>AbstractParsingHandler</code>.
	 *
	 * @param expressionFactory The factory that builds the expression when none of the parsing
	 * expression's factories recognizes the text
	 */
	AbstractParsingHandler(ExpressionFactory expressionFactory)
	{
		super();
		this.expressionFactory = expressionFactory;
	}

	/**
	 * Creates a new <code>AbstractParsingHandler</code>.
	 *
	 * @param expressionFactoryId The ID of the factory that builds the expression when none of
	 * the parsing expression's factories recognizes the text
	 */
	AbstractParsingHandler(String expressionFactoryId)
	{
		super();
		this.expressionFactoryId = expressionFactoryId;
	}

	/** {@inheritDoc} */
	public AbstractExpression buildCollectionExpression(AbstractExpression parent,
	                                                    List<AbstractExpression> expressions,
	                                                    List<Boolean> separatorFlags,
	                                                    List<Boolean> unsafeFlags)
	{
		CollectionExpression collection = new CollectionExpression(parent);
		collection.setChildren(expressions);
		collection.setSeparatedComma(separatorFlags);
		// The unsafe flags are stored as the separated-by-space flags.
		collection.setSeparatedBySpace(unsafeFlags);
		return collection;
	}

	/** {@inheritDoc} */
	public AbstractExpression buildExpression(AbstractExpression parent,
	                                          StringBuilder sb,
	                                          AbstractExpression expression)
	{
		// The factory is looked up by ID on every call; it is not cached.
		ExpressionFactory factory = (expressionFactory != null) ? expressionFactory :
		                            AbstractExpression.expressionFactory(expressionFactoryId);

		return factory.buildExpression(parent, sb, expression);
	}

	/** {@inheritDoc} */
	public AbstractExpression buildSubExpression(AbstractExpression parent,
	                                             List<AbstractExpression> expressions,
	                                             boolean safe)
	{
		// A single expression is wrapped as it is. n expressions need n-1 flags, all TRUE: for
		// example, 3 expressions get 2 comma flags and 2 space flags. The list must hold at least
		// one element, because nCopies throws on -1.
		AbstractExpression expression = (expressions.size() == 1) ? expressions.get(0) :
			buildCollectionExpression(parent, expressions, Collections.nCopies(expressions.size() - 1, Boolean.TRUE),
			                          Collections.nCopies(expressions.size() - 1, Boolean.TRUE));

		return new SubExpression(parent, expression, safe);
	}

	/** {@inheritDoc} */
	public boolean handleAggregate()
	{
		return false;
	}

	/** {@inheritDoc} */
	public boolean handleCollection()
	{
		return false;
	}

	/** {@inheritDoc} */
	public boolean handleSubExpression()
	{
		return false;
	}

	/** {@inheritDoc} */
	public boolean parsingComplete(CharSequence sb)
	{
		// Parsing never stops on its own. Subclasses override this to stop at a delimiter such as
		// ')'.
		return false;
	}
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The factory of {@link AbstractSchemaName}; its choices are the entity names known by the
 * {@link ExpressionFactoryHelper}.
 */
final class AbstractSchemaNameFactory extends AbstractExpressionFactory
{
	/**
	 * The unique ID of this factory.
	 */
	static final String ID = "abstract-schema-name";

	/**
	 * Creates a new <code>AbstractSchemaNameFactory</code>.
	 */
	AbstractSchemaNameFactory()
	{
		super(ID);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		// Returns null without consuming any text when no word starts it.
		if (ExpressionTools.parseWord(text).length() == 0)
		{
			return null;
		}

		expression = new AbstractSchemaName(parent);
		expression.parse(text);
		return expression;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		// Any character may follow an entity name.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Iterator<String> possibleChoices(Expression expression, String query, int position, ExpressionFactoryHelper helper)
	{
		// The candidate entity names come entirely from the helper.
		return helper.abstractSchemaNames(query);
	}
}

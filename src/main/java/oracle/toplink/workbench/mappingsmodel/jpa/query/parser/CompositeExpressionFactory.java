package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * An {@link ExpressionFactory} made of other factories: the first one whose identifier starts
 * the text builds the expression, otherwise the default factory does.
 */
final class CompositeExpressionFactory extends AbstractExpressionFactory
{
	/**
	 * The ID of the factory used when none of the others recognizes the text.
	 */
	private final String defaultExpressionFactoryId;

	/**
	 * The IDs of the factories tried first.
	 */
	private final List<String> expressionFactoryIds;

	/**
	 * Creates a new <code>CompositeExpressionFactory</code>.
	 *
	 * @param expressionFactoryIds The IDs of the factories tried first
	 * @param defaultExpressionFactoryId The ID of the factory used when none of the others
	 * recognizes the text
	 */
	CompositeExpressionFactory(Collection<String> expressionFactoryIds, String defaultExpressionFactoryId)
	{
		// Advertises the identifiers of every inner factory plus the default's, so the composite
		// is found by any of them.
		super(defaultExpressionFactoryId, buildIdentifiers(expressionFactoryIds, defaultExpressionFactoryId));
		// Copied, so later changes to the given collection do not affect this factory.
		this.expressionFactoryIds       = new ArrayList<String>(expressionFactoryIds);
		this.defaultExpressionFactoryId = defaultExpressionFactoryId;
	}

	private static String[] buildIdentifiers(Collection<String> expressionFactoryIds, String defaultExpressionFactoryId)
	{
		List<String> identifiers = new ArrayList<String>();

		for (String expressionFactoryId : expressionFactoryIds)
		{
			CollectionTools.addAll(identifiers, AbstractExpression.expressionFactory(expressionFactoryId).identifiers());
		}

		CollectionTools.addAll(identifiers, AbstractExpression.expressionFactory(defaultExpressionFactoryId).identifiers());
		return identifiers.toArray(new String[identifiers.size()]);
	}

	/** {@inheritDoc} */
	@Override
	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
	{
		// Factories and their identifiers are tried in the given order. A null result means the
		// factory declined, and the search goes on.
		for (String expressionFactoryId : expressionFactoryIds)
		{
			ExpressionFactory factory = AbstractExpression.expressionFactory(expressionFactoryId);

			for (Iterator<String> iter = factory.identifiers(); iter.hasNext(); )
			{
				String identifier = iter.next();

				if (factory.startsWithIdentifier(text, identifier))
				{
					AbstractExpression result = factory.buildExpression(parent, text, expression);

					if (result != null)
					{
						return result;
					}
				}
			}
		}

		// Used when no factory matched or all of them declined.
		return AbstractExpression.expressionFactory(defaultExpressionFactoryId).buildExpression(parent, text, expression);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValidFollowUp(CharSequence text, int index)
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Iterator<String> possibleChoices(Expression expression, String query, int position, ExpressionFactoryHelper helper)
	{
		// Choices come only from the factories tried first. The default factory's are not
		// included.
		List<Iterator<String>> choices = new ArrayList<Iterator<String>>();

		for (String expressionFactoryId : expressionFactoryIds)
		{
			choices.add(AbstractExpression.expressionFactory(expressionFactoryId).possibleChoices(expression, query, position, helper));
		}

		return new CompositeIterator<String>(choices);
	}
}

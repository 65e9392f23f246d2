package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

/**
 * This completion choice returns the identifiers of the given {@link ExpressionFactory}.
 */
public final class ExpressionFactoryCompletionChoice implements CompletionChoice
{
	/**
	 * The {@link ExpressionFactory} used to build the choice.
	 */
	private final ExpressionFactory expressionFactory;

	/**
	 * Creates a new <code>ExpressionFactoryCompletionChoice</code>.
	 *
	 * @param expressionFactory The {@link ExpressionFactory} whose identifiers are
	 * the possible choices
	 */
	public ExpressionFactoryCompletionChoice(ExpressionFactory expressionFactory)
	{
		// No null check is made, so a null factory only fails later, when choices() is called.
		this.expressionFactory = expressionFactory;
	}

	@Override
	public Iterator<String> choices()
	{
		// Each call asks the factory again and nothing is cached here, so the choices follow
		// whatever identifiers the factory reports at that moment.
		return expressionFactory.identifiers();
	}
}

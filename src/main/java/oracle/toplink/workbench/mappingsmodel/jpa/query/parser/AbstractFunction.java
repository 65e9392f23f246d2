package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The base of the aggregate functions <code>AVG</code>, <code>COUNT</code>, <code>MAX</code>,
 * <code>MIN</code> and <code>SUM</code>, whose argument is written between parentheses.
 *
 * <div><b>BNF:</b> <code>aggregate_function ::= identifier([DISTINCT] state_field_path_expression)</code></div>
 */
public abstract class AbstractFunction extends AbstractEncapsulatedExpression
{
	/**
	 * Creates a new <code>AbstractFunction</code>.
	 *
	 * @param parent The parent of this expression
	 * @param identifier The name of the function
	 */
	AbstractFunction(AbstractExpression parent, String identifier)
	{
		// The identifier is the function name, e.g. "AVG", and becomes this expression's text.
		super(parent, identifier);
	}

	/** {@inheritDoc} */
	@Override
	final ParsingHandler buildParsingHandler()
	{
		// Arguments not starting with DISTINCT are built by the "literal" factory.
		return new AbstractParsingHandler("literal")
		{
			@Override
			public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression)
			{
				// [DISTINCT] state_field_path_expression
				if (ExpressionTools.startsWithIgnoreCase(text, DistinctExpressionFactory.ID))
				{
					expression = new DistinctExpression(parent);
					expression.parse(text);
					return expression;
				}

				return super.buildExpression(parent, text, expression);
			}

			@Override
			public boolean parsingComplete(CharSequence text)
			{
				// The argument ends at the closing parenthesis. The text must not be empty,
				// because charAt(0) throws otherwise.
				return text.charAt(0) == ')';
			}
		};
	}

	/** {@inheritDoc} */
	@Override
	final String expressionFactoryId()
	{
		// Each function is its own factory ID, so "SUM" maps to the "SUM" factory.
		return getText();
	}

	/** {@inheritDoc} */
	@Override
	final Iterator<String> requiredExpressionFactories()
	{
		return CollectionTools.singletonIterator(getText());
	}

	/** {@inheritDoc} */
	@Override
	public Class<?> returnType()
	{
		return Number.class;
	}
}

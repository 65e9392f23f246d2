package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * An EXISTS condition is based on a subquery. An EXISTS condition tests for
 * existence of rows in the subquery.
 * <div><b>BNF:</b><code>exists_expression ::= [NOT] EXISTS (subquery)</code></div>
 *
 * @see Expression
 * @see ExistsExpressionFactory
 */
public final class ExistsExpression extends AbstractEncapsulatedExpression
{
	/**
	 * The ID of the {@link ExpressionFactory} identifier.
	 */
	public static final String EXISTS = "EXISTS";

	/**
	 * Creates a new <code>ExistsExpression</code>.
	 *
	 * @param parent The parent {@link Expression}
	 */
	ExistsExpression(AbstractExpression parent)
	{
		super(parent, EXISTS);
	}

	/** {@inheritDoc} */
	@Override
	ParsingHandler buildParsingHandler()
	{
		return new AbstractParsingHandler()
		{
			/** {@inheritDoc} */
			@Override
			public boolean parsingComplete(CharSequence text)
			{
				// The subquery ends at the first ')' at the front of the remaining text. charAt
				// throws if the remaining text is empty.
				return (text.charAt(0) == ')');
			}
		};
	}

	/** {@inheritDoc} */
	@Override
	String expressionFactoryId()
	{
		return EXISTS;
	}

	/**
	 * {@inheritDoc} This method returns itself.
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter)
	{
		// Parameter-type matching stops at EXISTS itself and does not descend into the subquery.
		return this;
	}

	/**
	 * Returns the subquery.
	 *
	 * @return The encapsulated subquery
	 */
	public AbstractExpression getSubQuery()
	{
		return getExpression();
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		// Runs after super.initialize, so the subquery factory is added on top of the base
		// factories.
		addExpressionFactory("simple-select");
	}

	/** {@inheritDoc} */
	@Override
	boolean isConditional()
	{
		// EXISTS is a condition, which matches the Boolean returned by returnType.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Class<?> returnType()
	{
		return Boolean.class;
	}
}

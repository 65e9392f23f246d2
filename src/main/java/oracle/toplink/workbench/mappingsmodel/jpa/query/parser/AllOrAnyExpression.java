/*
 * Represents an ALL, ANY or SOME test over a subquery. parseIdentifier picks the keyword, and the
 * inherited encapsulated-expression parsing reads the body with the handler built here. The
 * "simple-select" factory is the only one added for that body. getType maps the held keyword text
 * back to the Type enum.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import oracle.toplink.workbench.utility.string.StringTools;

public final class AllOrAnyExpression extends AbstractEncapsulatedExpression
{
	public static final String ALL  = "ALL";
	public static final String ANY  = "ANY";
	public static final String SOME = "SOME";

	public enum Type
	{
		ALL,
		ANY,
		SOME
	}

	/**
	 * Creates a new <code>AllOrAnyExpression</code>.
	 *
	 * @param parent The parent of this <code>AllOrAnyExpression</code>
	 */
	AllOrAnyExpression(AbstractExpression parent)
	{
		super(parent, "");
	}

	@Override
	ParsingHandler buildParsingHandler()
	{
		// The handler accepts aggregates and collections as content. Parsing ends at a closing
		// parenthesis or at HAVING, GROUP BY or ORDER BY.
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
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence queryWriter)
			{
				return queryWriter.charAt(0) == ')' ||
					   ExpressionTools.startsWithIgnoreCase(queryWriter, "HAVING") ||
					   ExpressionTools.startsWithIgnoreCase(queryWriter, "GROUP BY") ||
					   ExpressionTools.startsWithIgnoreCase(queryWriter, "ORDER BY");
			}
		};
	}

	@Override
	String expressionFactoryId()
	{
		return AllOrAnyExpressionFactory.ID;
	}

	@Override
	Expression findBestMatchForParameterType(InputParameter parameter)
	{
		// An input parameter found anywhere inside resolves to this node itself, not to a nested
		// expression.
		return this;
	}

	/**
	 * Returns the subquery encapsulated by this <code>AllOrAnyExpression</code>.
	 *
	 * @return The encapsulated expression
	 */
	public AbstractExpression getSubQuery()
	{
		return getExpression();
	}

	public Type getType()
	{
		// valueOf throws IllegalArgumentException unless the text is exactly ALL, ANY or SOME in
		// upper case.
		return Type.valueOf(getText());
	}

	@Override
	void initialize()
	{
		super.initialize();
		addExpressionFactory("simple-select");
	}

	@Override
	String parseIdentifier(StringBuilder queryWriter)
	{
		// Keywords are tried in enum order with a case-insensitive prefix test, so "any (" returns
		// "ANY". If none match, null is returned.
		for (Type type : Type.values())
		{
			String constant = type.toString();
			if (StringTools.startsWithIgnoreCase(queryWriter, constant))
			{
				return constant;
			}
		}

		return null;
	}

	@Override
	public Class<?> returnType()
	{
		return Boolean.class;
	}
}

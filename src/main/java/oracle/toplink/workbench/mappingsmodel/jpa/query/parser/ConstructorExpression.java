package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * A constructor expression of a <code>SELECT</code> clause, which creates an instance of a class
 * with the selected values.
 *
 * <div><b>BNF:</b> <code>constructor_expression ::= NEW constructor_name ( constructor_item {, constructor_item}* )</code></div>
 */
public final class ConstructorExpression extends AbstractEncapsulatedExpression
{
	/**
	 * The identifier of this expression.
	 */
	public static final String NEW = "NEW";

	/**
	 * Creates a new <code>ConstructorExpression</code>.
	 *
	 * @param parent The parent of this expression
	 */
	ConstructorExpression(AbstractExpression parent)
	{
		super(parent, NEW);
	}

	/** {@inheritDoc} */
	@Override
	ParsingHandler buildParsingHandler()
	{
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
			public boolean parsingComplete(CharSequence text)
			{
				// Only ')' ends the items; the commas between them are read as a collection.
				return text.charAt(0) == ')';
			}
		};
	}

	/** {@inheritDoc} */
	@Override
	String expressionFactoryId()
	{
		return ConstructorExpressionFactory.ID;
	}

	/**
	 * Returns the fully qualified name of the class to instantiate.
	 *
	 * @return The class name, or an empty string if it was not written yet
	 */
	public String getClassName()
	{
		// The text holds NEW, the whitespace as written, and the class name. For example, "NEW
		// p.A" gives "p.A", and "NEW" alone gives "".
		return getText().substring(NEW.length()).trim();
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-numeric");
		addExpressionFactory("functions-returning-string");
	}

	/**
	 * {@inheritDoc} The identifier is <code>NEW</code> followed by the class name, as written.
	 */
	@Override
	String parseIdentifier(StringBuilder text)
	{
		int index = NEW.length();
		int length = text.length();

		// Scanning starts after the three letters of NEW, which the text is expected to begin
		// with.
		while ((index < length) && Character.isWhitespace(text.charAt(index)))
		{
			index++;
		}

		String className = ExpressionTools.parseWord(text, index);

		// Without a class name, only NEW is the identifier
		if (className.length() == 0)
		{
			// The whitespace after NEW stays in the text for parse to read.
			return text.substring(0, NEW.length());
		}

		// For example, "NEW  p.A(x)" with the word "p.A" gives index 5 and the identifier "NEW
		// p.A", with the whitespace kept as written.
		return text.substring(0, index + className.length());
	}

	/** {@inheritDoc} */
	@Override
	public Class<?> returnType()
	{
		return Object.class;
	}
}

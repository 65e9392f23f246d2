package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Default implementation of {@link ParsingHandler}.
 *
 * @see AbstractParsingHandler
 */
final class DefaultParsingHandler extends AbstractParsingHandler
{
	/**
	 * Creates a new <code>DefaultParsingHandler</code>.
	 */
	DefaultParsingHandler()
	{
		super();
	}

	/**
	 * Creates a new <code>DefaultParsingHandler</code>.
	 *
	 * @param expressionFactoryId The ID of the {@link ExpressionFactory} from
	 * which this <code>ParsingHandler</code> gets created
	 */
	DefaultParsingHandler(String expressionFactoryId)
	{
		// Records the creating factory's ID. The no-argument constructor leaves this to the
		// superclass default.
		super(expressionFactoryId);
	}
}

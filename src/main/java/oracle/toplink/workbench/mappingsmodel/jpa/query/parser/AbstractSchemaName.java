package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.List;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The name of an entity as it is declared in a range variable declaration, e.g.
 * <code>Employee</code> in <code>FROM Employee e</code>.
 *
 * <div><b>BNF:</b> <code>abstract_schema_name ::= identifier</code></div>
 */
public final class AbstractSchemaName extends AbstractExpression
{
	/**
	 * Creates a new <code>AbstractSchemaName</code>.
	 *
	 * @param parent The parent of this expression
	 */
	AbstractSchemaName(AbstractExpression parent)
	{
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		// The name is the only child and sits at position 0.
		children.add(buildStringExpression(0, getText(), AbstractSchemaNameFactory.ID, true));
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// Complete once a non-empty word was parsed.
		return getText().length() > 0;
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		String word = ExpressionTools.parseWord(text);
		// The word is removed from the text so parsing resumes right after the name.
		text.delete(0, word.length());
		setText(word);
	}
}

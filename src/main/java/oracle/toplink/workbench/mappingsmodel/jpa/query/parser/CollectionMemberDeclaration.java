/*
 * Parses a declaration such as "IN(e.phones) AS p" one piece at a time and records in flags which
 * pieces were found: the parentheses, AS and the whitespace after the closing parenthesis. parse
 * stops at the first piece it cannot find, leaving the later parts as null expressions. The flags
 * let addOrderedChildrenTo and toParsedText reproduce the parsed text, while toText writes a form
 * that always has both parentheses and a single space before AS and before the variable. Inside
 * the parentheses only the state field path factory is offered; for every other position,
 * possibleExpressionFactories defers to the parent.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * The declaration of a variable that ranges over the values of a collection, e.g.
 * <code>IN(e.phones) p</code> in <code>FROM Employee e, IN(e.phones) p</code>.
 *
 * <div><b>BNF:</b> <code>collection_member_declaration ::= IN(collection_valued_path_expression) [AS] identification_variable</code></div>
 */
public final class CollectionMemberDeclaration extends AbstractExpression
{
	/**
	 * The path of the collection.
	 */
	private AbstractExpression collectionValuedPath;

	/**
	 * Whether <code>AS</code> was parsed.
	 */
	private boolean hasAS;

	/**
	 * Whether the closing parenthesis was parsed.
	 */
	private boolean hasCloseParenthesis;

	/**
	 * Whether the opening parenthesis was parsed.
	 */
	private boolean hasOpenParenthesis;

	/**
	 * Whether a whitespace follows the closing parenthesis.
	 */
	private boolean hasSpace;

	/**
	 * The variable declared.
	 */
	private AbstractExpression identificationVariable;

	/**
	 * The identifier of this declaration.
	 */
	public static final String IN = "IN";

	/**
	 * Creates a new <code>CollectionMemberDeclaration</code>.
	 *
	 * @param parent The parent of this expression
	 */
	CollectionMemberDeclaration(AbstractExpression parent)
	{
		super(parent, IN);
	}

	/** {@inheritDoc} */
	@Override
	void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(collectionValuedPath);
		children.add(identificationVariable);
	}

	/** {@inheritDoc} */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children)
	{
		int index = 0;
		// The IN identifier is always the first child, at index 0.
		children.add(buildStringExpression(index++, getText(), CollectionMemberDeclarationFactory.ID, false));

		if (hasOpenParenthesis)
		{
			// The opening parenthesis is tagged with the state field path factory, the same one
			// possibleExpressionFactories offers for the path.
			children.add(buildStringExpression(index++, '(', StateFieldPathExpressionFactory.ID));
		}

		children.add(collectionValuedPath);
		index++;

		if (hasCloseParenthesis)
		{
			children.add(buildStringExpression(index++, ')'));
		}

		if (hasSpace)
		{
			// The space after the closing parenthesis names AS as what may come next.
			children.add(buildStringExpression(index++, ' ', new String[] { RangeVariableDeclaration.AS }));
		}

		if (hasAS)
		{
			children.add(buildStringExpression(index++, RangeVariableDeclaration.AS));
			children.add(buildStringExpression(index++, ' '));
		}

		children.add(identificationVariable);
	}

	/**
	 * Returns the path of the collection.
	 *
	 * @return The collection valued path expression, never <code>null</code>
	 */
	public AbstractExpression getCollectionValuedPath()
	{
		return collectionValuedPath;
	}

	/**
	 * Returns the variable declared.
	 *
	 * @return The identification variable, never <code>null</code>
	 */
	public AbstractExpression getIdentificationVariable()
	{
		return identificationVariable;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		collectionValuedPath   = buildNullExpression();
		identificationVariable = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	boolean isComplete()
	{
		// For example, "IN(e.phones)" with no variable, or "IN(e.phones p" with no closing
		// parenthesis, is incomplete.
		return hasOpenParenthesis && hasCloseParenthesis && !collectionValuedPath.isNull() && !identificationVariable.isNull();
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		if (identificationVariable.isNull())
		{
			// While no variable has been parsed, AS is the only suggestion.
			return CollectionTools.singletonIterator(RangeVariableDeclaration.AS);
		}
		return getParent().possibleExpressionFactories(this, Location.TRAILING);
	}

	/** {@inheritDoc} */
	@Override
	void parse(StringBuilder text)
	{
		removeIdentifier(text, IN);
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		// The length is checked first so empty text after IN does not make charAt throw.
		hasOpenParenthesis = (text.length() > 0) && (text.charAt(0) == '(');

		if (!hasOpenParenthesis)
		{
			// Without "(" the whitespace after IN is put back and the path, variable and all flags
			// stay unset.
			readdLeadingSpaces(text, whitespace);
			return;
		}

		text.deleteCharAt(0);
		ExpressionTools.trimLeadingWhitespace(text);

		// collection_valued_path_expression
		String path = ExpressionTools.parseWord(text);

		// The path is built only when a word follows "(", so "IN()" keeps a null path and goes
		// straight to the ")" check.
		if (path.length() > 0)
		{
			collectionValuedPath = new StateFieldPathExpression(this);
			collectionValuedPath.parse(text);
		}

		ExpressionTools.trimLeadingWhitespace(text);
		hasCloseParenthesis = (text.length() > 0) && (text.charAt(0) == ')');

		if (!hasCloseParenthesis)
		{
			// Without ")" parsing ends here, and the trimmed whitespace is not put back; AS and
			// the variable stay unset.
			return;
		}

		text.deleteCharAt(0);
		whitespace = ExpressionTools.trimLeadingWhitespace(text);

		// [AS]
		if (ExpressionTools.startsWithIgnoreCase(text, RangeVariableDeclaration.AS))
		{
			hasAS = true;
			text.delete(0, RangeVariableDeclaration.AS.length());
			// hasSpace here records whitespace between ")" and AS; "IN(e.phones)AS p" leaves it
			// false.
			hasSpace = (whitespace > 0);
			whitespace = ExpressionTools.trimLeadingWhitespace(text);
		}

		// identification_variable
		String variable = ExpressionTools.parseWord(text);

		// A word that ExpressionTools.isIdentifier accepts is not taken as the variable and is
		// left in the text for the enclosing parser.
		if ((variable.length() > 0) && !ExpressionTools.isIdentifier(variable))
		{
			// Without AS, the whitespace between ")" and the variable sets hasSpace; with AS, the
			// value set before AS is kept, so "IN(e.phones) AS p" gives true.
			hasSpace = hasSpace || (whitespace > 0);
			identificationVariable = new IdentificationVariable(this);
			identificationVariable.parse(text);
		}
		else
		{
			// The whitespace is put back so a following keyword keeps its leading space.
			readdLeadingSpaces(text, whitespace);
		}
	}

	/** {@inheritDoc} */
	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location)
	{
		if (expression == collectionValuedPath)
		{
			return CollectionTools.singletonIterator(StateFieldPathExpressionFactory.ID);
		}
		// Only the path is handled here; every other position, the variable included, goes to the
		// parent.
		return getParent().possibleExpressionFactories(this, location);
	}

	/** {@inheritDoc} */
	@Override
	void toParsedText(StringBuilder writer)
	{
		writer.append(getText());
		if (hasOpenParenthesis)
		{
			writer.append('(');
		}
		collectionValuedPath.toParsedText(writer);
		if (hasCloseParenthesis)
		{
			writer.append(')');
		}
		if (hasSpace)
		{
			writer.append(' ');
		}
		if (hasAS)
		{
			// AS is always followed by exactly one space, since the whitespace after AS is trimmed
			// and not recorded.
			writer.append(RangeVariableDeclaration.AS);
			writer.append(' ');
		}
		identificationVariable.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	void toText(StringBuilder writer)
	{
		writer.append(getText());
		// Both parentheses are written even when parse did not find them.
		writer.append('(');
		collectionValuedPath.toText(writer);
		writer.append(')');
		if (hasAS)
		{
			writer.append(' ');
			writer.append(RangeVariableDeclaration.AS);
		}
		if (!identificationVariable.isNull())
		{
			writer.append(' ');
			identificationVariable.toText(writer);
		}
	}
}

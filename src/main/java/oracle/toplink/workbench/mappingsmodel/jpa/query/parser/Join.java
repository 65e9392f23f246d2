package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * A join of an identification variable declaration, which declares a variable for the target of
 * an association.
 *
 * <div><b>BNF:</b> <code>join ::= join_spec join_association_path_expression [AS] identification_variable</code><br>
 * <code>join_spec ::= [LEFT [OUTER] | INNER] JOIN</code></div>
 *
 * @see FetchJoin
 */
public class Join extends AbstractExpression
{
	/**
	 * Whether <code>AS</code> was parsed.
	 */
	private boolean hasAS;

	/**
	 * Whether a whitespace follows the join specification.
	 */
	private boolean hasSpaceAfterJoin;

	/**
	 * Whether a whitespace follows the association path.
	 */
	private boolean hasSpaceAfterPath;

	/**
	 * The variable declared by the join.
	 */
	private AbstractExpression identificationVariable;

	/**
	 * The path of the association joined.
	 */
	private AbstractExpression joinAssociationPath;

	/**
	 * Creates a new <code>Join</code>.
	 *
	 * @param parent The parent of this expression
	 */
	Join(AbstractExpression parent)
	{
		// Fields stay unset here; initialize() fills the path and the variable with null
		// expressions.
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	final void addChildrenTo(Collection<Expression> children)
	{
		super.addChildrenTo(children);
		children.add(joinAssociationPath);
		children.add(identificationVariable);
	}

	/** {@inheritDoc} */
	@Override
	final void addOrderedChildrenTo(List<StringExpression> children)
	{
		// Each part takes one position, so index has to count every part, including the ones added
		// as expressions.
		int index = 0;
		children.add(buildStringExpression(index++, getText(), DeclarationExpressionFactory.ID, false));

		if (hasSpaceAfterJoin)
		{
			children.add(buildStringExpression(index++, ' ', StateFieldPathExpressionFactory.ID));
		}

		children.add(joinAssociationPath);
		// The path takes a position even though it is added as an expression. Skipping this
		// increment would shift every later index by one.
		index++;

		if (hasSpaceAfterPath)
		{
			// A space after the path is where AS can be typed, so it is tied to AS.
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
	 * Returns the variable declared by the join.
	 *
	 * @return The identification variable, never <code>null</code>
	 */
	public final AbstractExpression getIdentificationVariable()
	{
		return identificationVariable;
	}

	/**
	 * Returns the path of the association joined.
	 *
	 * @return The join association path expression, never <code>null</code>
	 */
	public final AbstractExpression getJoinAssociationPath()
	{
		return joinAssociationPath;
	}

	/**
	 * Returns the join specification, e.g. <code>LEFT OUTER JOIN</code>.
	 *
	 * @return The join specification in its standard form
	 */
	public final String getJoinType()
	{
		return getText();
	}

	/**
	 * Determines whether the join declares an identification variable.
	 *
	 * @return <code>true</code> for a join, <code>false</code> for a fetch join
	 */
	boolean hasIdentificationVariable()
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	void initialize()
	{
		super.initialize();
		joinAssociationPath    = buildNullExpression();
		identificationVariable = buildNullExpression();
	}

	/** {@inheritDoc} */
	@Override
	final boolean isComplete()
	{
		// A fetch join declares no variable, so for it only the path is required.
		return !joinAssociationPath.isNull() &&
		       (!hasIdentificationVariable() || !identificationVariable.isNull());
	}

	/**
	 * Returns the join specifications of this kind of join.
	 */
	Enum<?>[] joinTypes()
	{
		return Type.values();
	}

	/** {@inheritDoc} */
	@Override
	final Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories)
	{
		// Suggests the first missing part: the path first, then AS or the variable, and only then
		// what can follow the join.
		if (joinAssociationPath.isNull())
		{
			return CollectionTools.singletonIterator(StateFieldPathExpressionFactory.ID);
		}

		if (hasIdentificationVariable() && identificationVariable.isNull())
		{
			return CollectionTools.singletonIterator(RangeVariableDeclaration.AS);
		}

		return buildFollowUpExpressionFactories();
	}

	/**
	 * Returns the IDs of the factories that can follow a complete join: another join or what
	 * follows the declaration.
	 */
	private Iterator<String> buildFollowUpExpressionFactories()
	{
		return new CompositeIterator<String>(DeclarationExpressionFactory.ID, getParent().followUpExpressionFactories());
	}

	/** {@inheritDoc} */
	@Override
	final void parse(StringBuilder text)
	{
		// The longest join specification that starts the text
		String joinType = null;

		// If one join type is a prefix of another that also starts the text, the longest one wins.
		for (Enum<?> type : joinTypes())
		{
			String value = type.toString();

			if (ExpressionTools.startsWithIgnoreCase(text, value) &&
			    ((joinType == null) || (joinType.length() < value.length())))
			{
				joinType = value;
			}
		}

		// No join type starts the text, so nothing is consumed and the path and variable stay null
		// expressions.
		if (joinType == null)
		{
			return;
		}

		setText(removeIdentifier(text, joinType));
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		// join_association_path_expression
		String path = ExpressionTools.parseWord(text);

		// A missing path, or a JPQL identifier in its place, ends the join. The whitespace is put
		// back so the next parser sees it, and hasSpaceAfterJoin stays false.
		if ((path.length() == 0) || ExpressionTools.isIdentifier(path))
		{
			readdLeadingSpaces(text, whitespace);
			return;
		}

		// The space flag is set only once a path exists.
		hasSpaceAfterJoin = (whitespace > 0);
		joinAssociationPath = new StateFieldPathExpression(this);
		joinAssociationPath.parse(text);

		// A fetch join ends after its path.
		if (!hasIdentificationVariable())
		{
			return;
		}

		whitespace = ExpressionTools.trimLeadingWhitespace(text);

		// [AS]
		if (ExpressionTools.startsWithIgnoreCase(text, RangeVariableDeclaration.AS))
		{
			hasAS = true;
			// The whitespace before AS is the space after the path.
			hasSpaceAfterPath = (whitespace > 0);
			text.delete(0, RangeVariableDeclaration.AS.length());
			whitespace = ExpressionTools.trimLeadingWhitespace(text);
		}

		// identification_variable
		String variable = ExpressionTools.parseWord(text);

		if ((variable.length() > 0) && !ExpressionTools.isIdentifier(variable))
		{
			// Without AS, the space before the variable is the space after the path.
			hasSpaceAfterPath = hasSpaceAfterPath || (whitespace > 0);
			identificationVariable = new IdentificationVariable(this);
			identificationVariable.parse(text);
		}
		else
		{
			// No variable, so the whitespace is put back. AS stays recorded if it was parsed, and
			// isComplete() stays false.
			readdLeadingSpaces(text, whitespace);
		}
	}

	/** {@inheritDoc} */
	@Override
	final Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location)
	{
		// Inside the path only the path can continue. After AS only what follows the join is
		// offered. Otherwise AS is offered as well.
		if (expression == joinAssociationPath)
		{
			return CollectionTools.singletonIterator(StateFieldPathExpressionFactory.ID);
		}

		if (hasAS)
		{
			return buildFollowUpExpressionFactories();
		}

		return new CompositeIterator<String>(RangeVariableDeclaration.AS, buildFollowUpExpressionFactories());
	}

	/** {@inheritDoc} */
	@Override
	final void toParsedText(StringBuilder writer)
	{
		writer.append(getText());

		if (hasSpaceAfterJoin)
		{
			writer.append(' ');
		}

		joinAssociationPath.toParsedText(writer);

		if (hasSpaceAfterPath)
		{
			writer.append(' ');
		}

		if (hasAS)
		{
			writer.append(RangeVariableDeclaration.AS);
			writer.append(' ');
		}

		identificationVariable.toParsedText(writer);
	}

	/** {@inheritDoc} */
	@Override
	final void toText(StringBuilder writer)
	{
		// This is the normalized form: one space between the parts, whatever the original spacing.
		// AS is written even when the variable is missing.
		writer.append(getText());

		if (!joinAssociationPath.isNull())
		{
			writer.append(' ');
			joinAssociationPath.toText(writer);
		}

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

	/**
	 * The join specifications; the text of each is its name with spaces for the underscores.
	 */
	public enum Type
	{
		/**
		 * <code>INNER JOIN</code>.
		 */
		INNER_JOIN,

		/**
		 * <code>JOIN</code>, the same as <code>INNER JOIN</code>.
		 */
		JOIN,

		/**
		 * <code>LEFT JOIN</code>.
		 */
		LEFT_JOIN,

		/**
		 * <code>LEFT OUTER JOIN</code>, the same as <code>LEFT JOIN</code>.
		 */
		LEFT_OUTER_JOIN;

		/** {@inheritDoc} */
		@Override
		public String toString()
		{
			// For example, LEFT_OUTER_JOIN gives "LEFT OUTER JOIN". parse() matches these strings,
			// so renaming a constant changes the accepted text.
			return name().replace('_', ' ');
		}
	}
}

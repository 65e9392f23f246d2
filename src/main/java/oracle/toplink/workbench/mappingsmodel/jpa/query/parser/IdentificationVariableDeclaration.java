package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;

/**
 * This grammar representation:
 * <pre><div class="compact">
 * &lt;identification_variable_declaration &gt; ::= &lt;range_variable_declaration&gt; <b>[</b> &lt;joined&gt; <b>]</b>
 * </pre>
 * </p>
 *
 * @see AbstractExpression
 * @see AbstractExpressionFactory
 */
public final class IdentificationVariableDeclaration extends AbstractExpression {

	/**
	 * Determines whether a space was parsed between the range variable declaration and the joins.
	 */
	private boolean hasSpace;

	/**
	 * The joins of this declaration, or a null expression if none were parsed.
	 */
	private AbstractExpression joins;

	/**
	 * The range variable declaration portion of this declaration.
	 */
	private AbstractExpression rangeVariableDeclaration;

	/**
	 * Creates a new <code>IdentificationVariableDeclaration</code>.
	 *
	 * @param parent The parent of this expression, which cannot be <code>null</code>
	 */
	IdentificationVariableDeclaration(AbstractExpression parent) {
		super(parent);
	}

	/**
	 * Creates an array of data that represents the identifiers used to create the JOIN expression.
	 *
	 * @return The array of all JOIN identifiers
	 */
	static String[] buildJoinIdentifiers() {

		// First add the FETCH JOIN expression identifiers
		List<String> identifiers = new ArrayList<String>();
		// Identifiers come from enum constant names with underscores turned into spaces, so a
		// constant named A_B yields "A B". Fetch join types come first, then join types, then IN.
		for (FetchJoin.Type joinType : FetchJoin.Type.values()) {
			String value = joinType.name().replace('_', ' ');
			identifiers.add(value);
		}

		// Now add the JOIN expression identifiers
		for (Join.Type joinType : Join.Type.values()) {
			String value = joinType.name().replace('_', ' ');
			identifiers.add(value);
		}

		// Finally add the IN identifier
		identifiers.add("IN");

		return CollectionTools.array(String.class, identifiers);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(rangeVariableDeclaration);
		children.add(joins);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {

		// Index 0 is the range variable declaration; the separating space, when present, takes
		// index 1 and the joins follow it.
		int index = 0;
		children.add(rangeVariableDeclaration);
		index++;

		if (hasSpace) {

			// If there are no joins defined yet, then the parent's follow-up factories are possible as well

			if (joins.isNull()) {
				// With no joins yet, the space may be followed either by a join or by whatever the
				// parent allows after this declaration.
				children.add(buildStringExpression(index++, ' ', buildAllExpressionFactories()));
			}
			else {
				children.add(buildStringExpression(index++, ' ', new String[] { "declaration" }));
			}
		}

		children.add(joins);
	}

	private CompositeIterator<String> buildAllExpressionFactories() {
		return new CompositeIterator<String>(getParent().followUpExpressionFactories(), "declaration");
	}

	private ParsingHandler buildJoinParsingHandler() {
		return new AbstractParsingHandler() {
			@Override
			public boolean handleAggregate() {
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence text) {
				// Join parsing continues while the remaining text starts with a JOIN or FETCH JOIN
				// identifier; any other text ends this declaration.
				return !(ExpressionTools.startsWithIgnoreCase(text, Join.Type.values()) ||
				         ExpressionTools.startsWithIgnoreCase(text, FetchJoin.Type.values()));
			}
		};
	}

	private ParsingHandler buildRangeVariableDeclarationParsingHandler() {
		return new AbstractParsingHandler() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression) {
				expression = new RangeVariableDeclaration(parent);
				expression.parse(text);
				return expression;
			}

			@Override
			public boolean parsingComplete(CharSequence text) {
				// The range variable declaration stops at the next clause keyword, at a JOIN
				// identifier or at IN, leaving that text for the next parse step.
				return ExpressionTools.startsWithIgnoreCase(text, "WHERE") ||
			    	   ExpressionTools.startsWithIgnoreCase(text, "HAVING") ||
			           ExpressionTools.startsWithIgnoreCase(text, "GROUP BY") ||
			           ExpressionTools.startsWithIgnoreCase(text, "ORDER BY") ||
			           ExpressionTools.startsWithIgnoreCase(text, Join.Type.values()) ||
			           ExpressionTools.startsWithIgnoreCase(text, "IN");
			}
		};
	}

	/**
	 * Returns the expression representing the portion of the declaration containing the joins.
	 *
	 * @return An expression that is never <code>null</code>
	 */
	public AbstractExpression getJoins() {
		return joins;
	}

	/**
	 * Returns the expression representing the range variable declaration.
	 *
	 * @return An expression that is never <code>null</code>
	 */
	public AbstractExpression getRangeVariableDeclaration() {
		return rangeVariableDeclaration;
	}

	/**
	 * Determines if this <code>IdentificationVariableDeclaration<code> has JOINs defined.
	 *
	 * @return <code>true</code> if there is at least one JOIN defined; <code>false</code> otherwise
	 */
	public boolean hasJoins() {
		return joins.isValid();
	}

	/**
	 * Determines whether a space was parsed between the range variable declaration and the joins.
	 *
	 * @return <code>true</code> if a space separates the range variable declaration from the joins;
	 * <code>false</code> otherwise
	 */
	public boolean hasSpace() {
		return hasSpace;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initialize() {
		super.initialize();
		// Both parts start as null expressions, so the getters and the children lists never hold
		// null, as the getter documentation promises.
		joins = buildNullExpression();
		rangeVariableDeclaration = buildNullExpression();
		addExpressionFactory("declaration");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isComplete() {
		return !rangeVariableDeclaration.isNull() &&
		        rangeVariableDeclaration.isComplete() &&
		       (!joins.isNull() ? joins.isComplete() : true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		List<String> factories = new ArrayList<String>(2);

		// When joins exist only JOIN is offered. Otherwise the range variable declaration's own
		// last factories come first, and FETCH is added only if it offered none.
		if (joins.isNull()) {
			CollectionTools.addAll(factories, rangeVariableDeclaration.lastExpressionFactories(trailingSpaceExpressionFactories));

			// Nothing came from the range variable declaration, FETCH can follow
			if (factories.isEmpty()) {
				factories.add("FETCH");
			}
		}

		factories.add("JOIN");

		return factories.iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text) {

		// Parse the declaration
		rangeVariableDeclaration = parse(text, buildRangeVariableDeclarationParsingHandler());

		// Trim all the leading spaces in order to find the next expression
		int count = ExpressionTools.trimLeadingWhitespace(text);

		// Now parse the joins
		joins = parse(text, buildJoinParsingHandler());

		// If some joins were parsed, then that is because
		// we reached the end of the declaration portion
		if (!joins.isNull()) {
			// Only whether spaces were trimmed is remembered, so the text writers put back a
			// single space; three spaces before JOIN still print as one.
			hasSpace = count > 0;
		}
		// No joins were parsed so re-add all the leading spaces
		// that we removed since they don't belong to us
		else {
			// Without joins the trimmed whitespace is returned to the buffer, so the parent sees
			// the text exactly as it stood after the declaration.
			readdLeadingSpaces(text, count);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location) {

		if (expression == joins) {
			throw new IllegalArgumentException("TODO: To implement");
		}

		// Completions for the range variable declaration are those the parent allows for this
		// whole declaration at the same location.
		if (expression == rangeVariableDeclaration) {
			return getParent().possibleExpressionFactories(this, location);
		}

		return super.possibleExpressionFactories(expression, location);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toParsedText(StringBuilder writer) {
		rangeVariableDeclaration.toParsedText(writer);
		// The space is written only when one was parsed, so text with none before the joins is
		// reproduced as it was.
		if (hasSpace) writer.append(' ');
		joins.toParsedText(writer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer) {
		rangeVariableDeclaration.toText(writer);
		if (hasSpace) writer.append(' ');
		joins.toText(writer);
	}
}

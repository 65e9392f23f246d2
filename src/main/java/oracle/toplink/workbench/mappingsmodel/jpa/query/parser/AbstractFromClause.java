package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.NullIterator;

/**
 * The parent of the {@link SimpleFromClause simple}/{@link ComplexFromClause complex} <code>FROM</code> clause
 * factory.
 *
 * <div><b>BNF:</b>
 * <code>
 * FROM {identification variable declaration | collection member declaration}&#42;
 * </code>
 * </div>
 */
public abstract class AbstractFromClause extends AbstractExpression {

	/**
	 * The declaration is the part that appears after the keyword <code>FROM</code> in the query statement.
	 */
	private AbstractExpression declaration;

	/**
	 * The <code>FROM</code> keyword might not have a space following it.
	 */
	private boolean hasSpace;

	/**
	 * The string literal identifier that is used to recognized this type, which represents the mandatory keyword for this type
	 * of expression.
	 */
	public static final String FROM = "FROM";

	/**
	 * Creates a new <code>AbstractFromClause</code>.
	 *
	 * @param parent The owner of this expression
	 */
	AbstractFromClause(AbstractExpression parent) {
		super(parent, FROM);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(this.declaration);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {

		int position = 0;
		children.add(buildStringExpression(position++, getText(), FROM, false));

		if (this.hasSpace) {
			children.add(buildStringExpression(position, ' ', declarationExpressionFactories()));
		}

		children.add(this.declaration);
	}

	/**
	 * Builds the <code>ParsingHandler</code> that parses the declaration of the <code>FROM</code> clause.
	 *
	 * @return The handler responsible of parsing based on the BNF expression
	 */
	private ParsingHandler buildParsingHandler() {

		// handleCollection() lets the declaration parse into a collection of several declarations,
		// which possibleExpressionFactories() recognises as a CollectionExpression.
		return new AbstractParsingHandler("identification-variable-declaration") {

			@Override
			public boolean handleCollection() {
				return true;
			}

			@Override
			public boolean parsingComplete(CharSequence queryStatement) {
				// Parsing of the declaration stops, case-insensitively, where the WHERE, HAVING,
				// GROUP BY or ORDER BY clause begins.
				return ExpressionTools.startsWithIgnoreCase(queryStatement, "WHERE") ||
				       ExpressionTools.startsWithIgnoreCase(queryStatement, "HAVING") ||
				       ExpressionTools.startsWithIgnoreCase(queryStatement, "GROUP BY") ||
				       ExpressionTools.startsWithIgnoreCase(queryStatement, "ORDER BY");
			}
		};
	}

	/**
	 * Returns the {@link ExpressionFactory ExpressionFactories} that are responsible for parsing the declaration of this
	 * <code>FROM</code> clause.
	 *
	 * @return The {@link ExpressionFactory factories} to be used
	 */
	abstract Iterator<String> declarationExpressionFactories();

	/**
	 * Returns the declaration is the part that appears after the keyword <code>FROM</code> in the query statement.
	 *
	 * @return The expression that is immediately following the <code>FROM</code> keyword
	 */
	public AbstractExpression getDeclaration() {
		return this.declaration;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initialize() {

		super.initialize();

		// The null expression placeholder keeps isComplete() and the text methods working when
		// nothing follows FROM.
		this.declaration = buildNullExpression();

		// These factories are made available for parsing the declaration that follows FROM.
		addExpressionFactory("abstract-schema-name");
		addExpressionFactory("collection-member");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isComplete() {
		return this.declaration.isComplete();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean hasFollowingSpace) {

		// With nothing after FROM, only an abstract schema name can come next.
		if (this.declaration.isNull()) {
			return CollectionTools.singletonIterator(
				"abstract-schema-name"
			);
		}

		return this.declaration.lastExpressionFactories(hasFollowingSpace);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder queryStatement) {

		// Delete 'FROM'
		queryStatement.delete(0, FROM.length());

		// Trim the white space in front
		int whitespaceCount = ExpressionTools.trimLeadingWhitespace(queryStatement);

		// Parse the declaration
		if (queryStatement.length() > 0) {
			// Without remaining text the declaration stays the null expression.
			this.declaration = parse(queryStatement, buildParsingHandler());
		}

		// hasSpace is recorded only when a declaration was parsed. Otherwise the whitespace goes
		// back to the statement for the following clause.
		if (!this.declaration.isNull()) {
			this.hasSpace = (whitespaceCount > 0);
		}
		else {
			// Readd the leading white space characters
			readdLeadingSpaces(queryStatement, whitespaceCount);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression descendant, Location location) {

		// Within a list of declarations, non-leading positions offer a collection member plus the
		// parent's choices, and the leading position offers none. A single declaration offers the
		// declaration factories only at the leading position.
		if (descendant == this.declaration) {

			if (descendant instanceof CollectionExpression) {

				if (location != Location.LEADING) {

					return new CompositeIterator<String>(
						"collection-member",
						super.possibleExpressionFactories(this, location)
					);
				}

				return NullIterator.instance();
			}

			if (location == Location.LEADING) {
				return declarationExpressionFactories();
			}

			return NullIterator.instance();
		}

		// Every other descendant falls back to the parent's choices, with this clause passed as
		// the descendant.
		return super.possibleExpressionFactories(this, location);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> requiredExpressionFactories() {
		return CollectionTools.singletonIterator(FROM);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toParsedText(StringBuilder writer) {
		// The space is written only if the source had one, so "FROM" directly followed by the
		// declaration is reproduced as is.
		writer.append(getText());
		if (this.hasSpace) {
			writer.append(' ');
		}
		this.declaration.toParsedText(writer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer) {

		writer.append(getText());

		// Unlike toParsedText(), a single space is always written before a non-empty declaration,
		// whether or not the source had one.
		if (!this.declaration.isNull()) {
			writer.append(' ');
			this.declaration.toText(writer);
		}
	}
}

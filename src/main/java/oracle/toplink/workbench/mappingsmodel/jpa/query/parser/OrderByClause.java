package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * The <code>ORDER BY</code> clause specifies the sort order of the results to be
 * returned in a EJB QL query.
 * <p>
 * <b>JPA Specification:</b><br>
 * <code>orderby_clause ::= ORDER BY orderby_item</code>
 */
@SuppressWarnings("nls")
public final class OrderByClause extends AbstractExpression {

	/**
	 * Defines the sort order of the results.
	 */
	private AbstractExpression orderByItems;

	/**
	 * The literal identifier of the <code>ORDER BY</code> clause.
	 */
	public static final String ORDER_BY = "ORDER BY";

	/**
	 * Creates a new <code>OrderByClause</code>.
	 *
	 * @param parent The parent of this expression
	 */
	OrderByClause(AbstractExpression parent) {
		super(parent, ORDER_BY);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(orderByItems);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {

		int index = 0;
		children.add(buildStringExpression(index++, getText(), ORDER_BY, false));

		// The space and the items are listed only when items were parsed, so a bare ORDER BY
		// yields one child.
		if (!orderByItems.isNull()) {
			children.add(buildStringExpression(index++, ' '));
			children.add(this.orderByItems);
		}
	}

	/**
	 * Creates the <code>ParsingHandler</code> that will parse the collection of
	 * <code>ORDER BY</code> items (expressions).
	 *
	 * @return The handler that will be responsible to parse the items of the
	 * <code>ORDER BY</code> and stops when the HAVING or GROUP BY clause is encountered
	 */
	private ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("order-by-item") {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public boolean handleCollection() {
				// Items are parsed as a collection, so a single expression may hold several ORDER
				// BY items.
				return true;
			}

			/**
			 * Returns whether the parsing is complete. It is when either the HAVING
			 * or GROUP BY clause is found.
			 *
			 * @param text The text being parsed
			 * @return <code>true</code> if the remaining text to parse starts with a
			 * HAVING or GROUP BY clause; <code>false</code> otherwise
			 */
			@Override
			public boolean parsingComplete(CharSequence text) {
				// Only HAVING and GROUP BY, in any letter case, end the item list.
				return ExpressionTools.startsWithIgnoreCase(text, "HAVING") ||
				       ExpressionTools.startsWithIgnoreCase(text, "GROUP BY");
			}
		};
	}

	/**
	 * Returns the expression that represents the one or many expressions that define
	 * the sort order of the results.
	 *
	 * @return The one/many expressions that define the sort order of the results
	 */
	public AbstractExpression getOrderByItems() {
		return orderByItems;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initialize() {
		super.initialize();
		// The placeholder lets the output and child methods run even when no items follow ORDER
		// BY.
		this.orderByItems = buildNullExpression();
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The factory ID is <code>ordering</code>.
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		// After this clause only the ordering factory is suggested, whatever the trailing-space
		// flag.
		return CollectionTools.singletonIterator("ordering");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text) {

		// Strip the 'ORDER BY' from the text
		text.delete(0, ORDER_BY.length());

		// Determine the number of whitespace characters before any content is found
		int whitespace = ExpressionTools.trimLeadingWhitespace(text);

		// Parse the collection of items
		this.orderByItems = parse(text, buildParsingHandler());

		// Add to the current text whitespace characters removed if no return value was parsed
		if (this.orderByItems.isNull()) {
			readdLeadingSpaces(text, whitespace);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toParsedText(StringBuilder writer) {

		writer.append(getText());

		// Exactly one space is written however many were typed, so `ORDER BY   e.name` prints as
		// `ORDER BY e.name`.
		if (!this.orderByItems.isNull()) {
			writer.append(' ');
			this.orderByItems.toParsedText(writer);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer) {

		writer.append(getText());

		if (!this.orderByItems.isNull()) {
			writer.append(' ');
			this.orderByItems.toText(writer);
		}
	}
}

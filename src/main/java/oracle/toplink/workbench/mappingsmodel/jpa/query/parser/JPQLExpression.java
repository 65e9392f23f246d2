package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.Assert;

/**
 * This grammar representation:
 * <pre><div class="compact">
 * &lt;JPQL_expression&gt; ::= &lt;select_expression&gt; | &lt;update_expression&gt; | &lt;delete_expression&gt;
 * </pre>
 * </p>
 *
 * @see AbstractExpression
 * @see AbstractExpressionFactory
 */
public final class JPQLExpression extends AbstractExpression {

	/**
	 * The helper responsible to determine which expression factories to use to add or get the list of possible
	 * expression factories for a given expression.
	 */
	private ExpressionFactoryHelper expressionFactoryHelper;

	/**
	 * The main statement representing a query, which can be a SELECT, UPDATE or DELETE query.
	 */
	private AbstractExpression queryStatement;

	/**
	 * This expression holds a parsed but unknown expression at the end of the JPQL query, which makes the query invalid.
	 */
	private AbstractExpression unknownEndingStatement;

	/**
	 * Creates a new <code>JPQLExpression</code>.
	 */
	public JPQLExpression() {
		// Builds a query with no parent and parses nothing.
		super(null);
	}

	/**
	 * Creates a new <code>JPQLExpression</code>.
	 *
	 * @param query The JPQL query to parse, which cannot be <code>null</code>
	 */
	public JPQLExpression(CharSequence query) {
		this(query, ExpressionFactoryHelper.NULL_HELPER);
	}

	/**
	 * Creates a new <code>JPQLExpression</code>.
	 *
	 * @param query The JPQL query to parse, which cannot be <code>null</code>
	 * @param expressionFactoryHelper The helper responsible to determine which expression factories to use to add or
	 * get the list of possible expression factories for a given expression, which cannot be <code>null</code>
	 */
	public JPQLExpression(CharSequence query, ExpressionFactoryHelper expressionFactoryHelper) {
		super(null);
		Assert.isNotNull(query, "The query cannot be null");
		Assert.isNotNull(expressionFactoryHelper, "The ExpressionFactoryHelper cannot be null");
		// Assigned before parse runs, so parsing uses this helper instead of the default one set
		// in initialize.
		this.expressionFactoryHelper = expressionFactoryHelper;
		// The query is copied into a StringBuilder that parsing consumes, so the caller's
		// CharSequence is left untouched.
		parse(new StringBuilder(query));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(queryStatement);
		children.add(unknownEndingStatement);
	}

	/**
	 * Adds the DELETE expression in case it was added via an expression factory.
	 *
	 * @return The DELETE expression
	 */
	public DeleteStatement addDeleteStatement() {
		DeleteStatement deleteStatement = new DeleteStatement(this);
		// Unlike addSelectStatement, DELETE and UPDATE statements get their first clause added
		// right away.
		deleteStatement.addDeleteClause();
		queryStatement = deleteStatement;
		return deleteStatement;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// A valid query statement will contain everything
		if (queryStatement.isValid()) {
			// The unknown ending may be a null expression when all of the text was parsed.
			children.add(queryStatement);
			children.add(unknownEndingStatement);
		}
		// The query statement is still unknown, which could represent more than one valid factory
		else {
			// Without a valid statement the whole text sits at index 0, offering every query-type
			// factory as a choice.
			children.add(buildStringExpression(0, queryStatement.toText(), expressionFactories()));
		}
	}

	/**
	 * Adds the SELECT expression in case it was added via an expression factory.
	 */
	public SelectStatement addSelectStatement() {
		queryStatement = new SelectStatement(this);
		return (SelectStatement) queryStatement;
	}

	/**
	 * Adds the UPDATE expression in case it was added via an expression factory.
	 *
	 * @return The UPDATE expression
	 */
	public UpdateStatement addUpdateStatement() {
		UpdateStatement updateStatement = new UpdateStatement(this);
		updateStatement.addUpdateClause();
		queryStatement = updateStatement;
		return updateStatement;
	}

	private ParsingHandler buildParsingHandler() {
		return new DefaultParsingHandler();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void checkParent(AbstractExpression parent) {
		// This expression does not have any parent
	}

	/**
	 * Returns the helper used to determine which expression factories are used or not.
	 *
	 * @return The helper responsible to determine what an {@link AbstractExpressionFactory expression factories} to use
	 * or not
	 */
	final ExpressionFactoryHelper expressionFactoryHelper() {
		return expressionFactoryHelper;
	}

	/**
	 * Returns the main statement of this JPQL query.
	 *
	 * @return The main statement, which will represent either a UPDATE, SELECT or DELETE query
	 */
	public AbstractExpression getQueryStatement() {
		return queryStatement;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initialize() {
		super.initialize();

		// Null expressions instead of null, so the getter, children lists and text writers can
		// call into both without checks.
		this.queryStatement         = buildNullExpression();
		this.unknownEndingStatement = buildNullExpression();
		// Default helper; the two-argument constructor replaces it before parsing.
		this.expressionFactoryHelper = ExpressionFactoryHelper.NULL_HELPER;

		// Add the factory identifiers for the possible types of JPQL query
		addExpressionFactory("select-statement");
		addExpressionFactory("delete-statement");
		addExpressionFactory("update-statement");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isComplete() {
		// Leftover unknown text makes the query incomplete even when the statement itself is
		// complete.
		return queryStatement.isComplete() && unknownEndingStatement.isNull();
	}

	/**
	 * Determines if this expression holds a DELETE statement.
	 *
	 * @return <code>true</code> if this expression represents a DELETE statement; <code>false</code> otherwise
	 */
	public boolean isDeleteStatement() {
		return queryStatement instanceof DeleteStatement;
	}

	/**
	 * Determines if this expression holds a SELECT statement.
	 *
	 * @return <code>true</code> if this expression represents a SELECT statement; <code>false</code> otherwise
	 */
	public boolean isSelectStatement() {
		return queryStatement instanceof SelectStatement;
	}

	/**
	 * Determines if this expression holds a UPDATE statement.
	 *
	 * @return <code>true</code> if this expression represents a UPDATE statement; <code>false</code> otherwise
	 */
	public boolean isUpdateStatement() {
		return queryStatement instanceof UpdateStatement;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		return queryStatement.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text) {

		// Trim the remaining leading spaces in order to find one of the following expressions
		int count = ExpressionTools.trimLeadingWhitespace(text);

		// Now parse the first statement in the query
		queryStatement = parse(text, buildParsingHandler());

		// If the query statement is unknown, then revert what was done and treat the whole text as
		// an unknown expression, which enters the invalid state since it cannot be parsed correctly
		if (queryStatement.isUnknown()) {
			// Re-add all the leading spaces that we removed since they don't belong to us
			readdLeadingSpaces(text, count);
			// The whole remaining text, leading spaces included, becomes one unknown statement, so
			// writing the text back reproduces the input.
			queryStatement = buildUnknownExpression(text.toString());
		}
		// A statement was parsed but some text remains after it, which is kept as an unknown
		// ending expression. For example, "SELECT foo FROM bar baz qux AND"
		// the main query statement will be valid, encapsulating what it can encapsulate
		// "SELECT foo FROM bar baz" and "qux AND" is considered as something else
		else if (text.length() > 0) {
			// The leftover text is kept verbatim and written after the statement by toText and
			// toParsedText.
			unknownEndingStatement = buildUnknownExpression(text.toString());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> requiredExpressionFactories() {
		// Any one of these three statement factories is needed to form a query.
		List<String> factories = new ArrayList<String>(3);
		factories.add("select-statement");
		factories.add("update-statement");
		factories.add("delete-statement");
		return factories.iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toParsedText(StringBuilder writer) {
		queryStatement.toParsedText(writer);
		unknownEndingStatement.toParsedText(writer);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer) {
		queryStatement.toText(writer);
		unknownEndingStatement.toText(writer);
	}
}

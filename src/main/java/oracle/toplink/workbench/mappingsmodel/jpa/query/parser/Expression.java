package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * An expression of a parsed JPQL query.
 *
 * @see AbstractExpression
 */
public interface Expression
{
	/**
	 * Returns an iterator of <b>this</b> expression's children.
	 *
	 * @return An iterator used to iterate over the children of <b>this</b>
	 * expression
	 */
	Iterator<Expression> children();

	/**
	 * Returns the {@link ExpressionFactory ExpressionFactories} associated with
	 * the given cursor position.
	 *
	 * @param actualQuery The query to parse as it is defined on the text editor
	 * @param position The cursor position at which the query was sent to the parser
	 * @return The best possible match for this parsed item given the cursor
	 * position
	 */
	Iterator<ExpressionFactory> expressionFactories(CharSequence actualQuery, int position);

	/**
	 * Traverses this expression and its hierarchy in order to return the
	 * {@link Expression} that best matches the given type.
	 *
	 * @param type The type of the value expected, it can be either:
	 * <ul>
	 * <li><b>class:</b>package.class, if the type is a class</li>
	 * <li><b>function:</b> sql-function, if the type is a SQL function</li>
	 * <li><b>property:</b> property-id, if the type is a property method</li>
	 * <li><b>schema-name:</b>schema-name, if the type is a schema-name</li>
	 * <li><b>package:</b>package, if the type is a package</li>
	 * </ul>
	 * @return Either an {@link Expression} that matches the given type or
	 * <code>null</code> if none could be found
	 *
	 * @see ExpressionFactory#CLASS_TYPE
	 * @see ExpressionFactory#FUNCTION_TYPE
	 * @see ExpressionFactory#PACKAGE_TYPE
	 * @see ExpressionFactory#PROPERTY_TYPE
	 */
	Expression findBestMatchForParameterType(String type);

	/**
	 * Returns the {@link Expression} that best matches the return type.
	 *
	 * @return The matching {@link Expression} or <code>null</code> if none
	 * could be found
	 */
	Expression findBestMatchForReturnType();

	/**
	 * Returns the {@link Expression} that from the given index, contains an
	 * {@link ExpressionFactory} which has the same identifier.
	 *
	 * @param expressionFactoryId The identifier of the {@link ExpressionFactory}
	 * @param startIndex The index of the start index after which the identifier
	 * is asking for
	 * @return The sub-expression at the given index which contains an
	 * {@link ExpressionFactory} that has the same identifier represented by the
	 * given string
	 */
	Expression getExpression(String expressionFactoryId, int startIndex);

	/**
	 * Returns the parent of <b>this</b> {@link Expression}.
	 *
	 * @return The owner of the expression list which contains <b>this</b>
	 * expression or <code>null</code> if the current expression is the root
	 */
	Expression getParent();

	/**
	 * Returns the root of the parsed JPQL query.
	 *
	 * @return The root expression, which is also a {@link JPQLExpression}
	 */
	JPQLExpression getRoot();

	/**
	 * Returns the text of this expression.
	 *
	 * @return The text of this expression
	 */
	String getText();

	/**
	 * Determines whether the return type can be extracted from this
	 * {@link Expression}.
	 *
	 * @return <code>true</code> if the return type can be extracted;
	 * <code>false</code> if otherwise
	 */
	boolean hasReturnType();

	/**
	 * Determines whether the given <code>Expression</code> is an ancestor of
	 * <b>this</b>.
	 * 
	 * @param expression The {@link Expression} to be tested
	 * @return <code>true</code> if <em>this</em> could be traverser by using
	 * {@link #getParent()} and it match the given <code>expression</code>;
	 * <code>false</code> if otherwise
	 */
	boolean isAncestor(Expression expression);

	/**
	 * Returns the expression derived from the text to parse.
	 */
	String toParsedText();

	/**
	 * Returns the expression derived from the text to parse.
	 */
	String toText();
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * A factory that builds an {@link Expression} from the text to parse.
 */
public interface ExpressionFactory extends Comparable<ExpressionFactory>
{
	/**
	 * The type of the {@link ExpressionFactory} is a class.
	 */
	String CLASS_TYPE = "class:";

	/**
	 * The type of the {@link ExpressionFactory} is a function.
	 */
	String FUNCTION_TYPE = "function:";

	/**
	 * The type of the {@link ExpressionFactory} is a identifier.
	 */
	String IDENTIFIER_TYPE = "identifier:";

	/**
	 * The type of the {@link ExpressionFactory} is a identifier function.
	 */
	String IDENTIFIER_FUNCTION_TYPE = "function-identifier:";

	/**
	 * The {@link ExpressionFactory} used to represent <code>null</code>.
	 */
	ExpressionFactory NULL_FACTORY = AbstractExpression.expressionFactory("null");

	/**
	 * The type of the {@link ExpressionFactory} is a package.
	 */
	String PACKAGE_TYPE = "package:";

	/**
	 * The type of the {@link ExpressionFactory} is a property.
	 */
	String PROPERTY_TYPE = "property:";

	/**
	 * The type of the {@link ExpressionFactory} is a schema name.
	 */
	String SCHEMA_NAME_TYPE = "schema-name:";

	/**
	 * Builds the {@link Expression} based on the given <code>text</code>.
	 *
	 * @param parent The owner of the <code>Expression</code> and where it should
	 * be stored. A wrong parent may result in a parsing failure.
	 * @param text The text to parse and use to build the {@link Expression}
	 * @param expression An existing <code>Expression</code> of which returned
	 * one will be a sub-expression of. A wrong <code>Expression</code> may
	 * result in a parsing failure.
	 * @return A new either <code>Expression</code> which has been parsed from
	 * the given <code>text</code> or an <code>Expression</code> that contains
	 * <b>this</b> <code>ExpressionFactory</code>
	 */
	AbstractExpression buildExpression(AbstractExpression parent,
	                                   StringBuilder text,
	                                   AbstractExpression expression);

	/**
	 * Returns the identifier of this {@link ExpressionFactory}.
	 *
	 * @return The identifier of this factory
	 */
	String getId();

	/**
	 * Returns the words, operators, characters that are used to represent this
	 * {@link ExpressionFactory}.
	 *
	 * @return The identifiers of this {@link ExpressionFactory}
	 */
	Iterator<String> identifiers();

	/**
	 * Determines whether the characters starting at the given index can be a
	 * following token of the given text.
	 *
	 * @param textToParse The entire chunk of characters that can belong to this
	 * {@link Expression} in the query to parse
	 * @param wordStartIndex The index at which the word to verify can possible
	 * start
	 * @return <code>true</code> if the characters starting at
	 * <code>wordStartIndex</code> are a valid continuity of the given
	 * <code>textToParse</code>; <code>false</code> if otherwise
	 */
	boolean isValidFollowUp(CharSequence textToParse, int wordStartIndex);

	/**
	 * Analyzes the text to parse (and how far has it been parsed) in order to
	 * compute the list of all possible completions.
	 *
	 * @param expression The {@link Expression} the helper will use to compute
	 * the list of all possible completions
	 * @param query The query as written in the query pad without any unification
	 * of the identifiers, it can be <code>null</code>
	 * @param position The cursor position in the query to parse
	 * @param helper The helper that knows how to compute the auto-completion
	 * for a given type of {@link Expression}
	 * @return The list of all the possible choices
	 */
	Iterator<String> possibleChoices(Expression expression,
	                                 String query,
	                                 int position,
	                                 ExpressionFactoryHelper helper);

	/**
	 * Determines whether the given sequence can be a sub-part of an identifier
	 * of this {@link ExpressionFactory}.
	 * 
	 * @param actualQuery The query to parse in which the portion contains
	 * <code>sequenceToCheck</code>
	 * @param sequenceToCheck A sub-part of the query to parse
	 * @return <code>true</code> if <code>sequenceToCheck</code> can be added to
	 * this {@link ExpressionFactory} and still parse the text to parse;
	 * <code>false</code> otherwise
	 */
	boolean startsWithIdentifier(CharSequence actualQuery, CharSequence sequenceToCheck);
}

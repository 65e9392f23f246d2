package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

import oracle.toplink.workbench.utility.iterators.NullIterator;

/**
 * This interface is used to provide queries to {@link ExpressionFactory} to provide
 * prerequisite information, such as abstract schema names.
 */
public interface ExpressionFactoryHelper
{
	/**
	 * An <em>empty</em> helper that does nothing.
	 */
	ExpressionFactoryHelper NULL_HELPER = new ExpressionFactoryHelper()
	{
		// The parameter name differs from the interface's, but Java binds by position, so it still
		// receives the lookup text.
		@Override
		public Iterator<String> abstractSchemaNames(String targetMappingName)
		{
			// Every lookup gets NullIterator.instance(), so code holding this helper needs no
			// special case for it.
			return NullIterator.instance();
		}

		@Override
		public Iterator<String> traverse(Expression expression, String targetClassName, int entityNumber)
		{
			// All three arguments are ignored.
			return NullIterator.instance();
		}
	};

	/**
	 * Retrieves all the possible abstract schema names.
	 *
	 * @param abstractSchemaName The text used to look up the abstract schema names
	 * @return An always non-<code>null</code> <code>Iterator</code>
	 */
	Iterator<String> abstractSchemaNames(String abstractSchemaName);

	/**
	 * Traverses the given {@link Expression} hierarchy to retrieve all possible
	 * values of a named parameter.
	 *
	 * @param expression The {@link Expression} object which needs to return a
	 * type after the parameter has been resolved
	 * @param parameterName The name of the parameter, which is either the name
	 * of a named parameter or its position for positional parameter ('1' for
	 * &quot;?1&quot;)
	 * @param bottomUpTraversalCount The count when traversing the {@link Expression
	 * expression} in a bottom-up fashion
	 * @return An always non-<code>null</code> <code>Iterator</code>
	 */
	Iterator<String> traverse(Expression expression, String parameterName, int bottomUpTraversalCount);
}

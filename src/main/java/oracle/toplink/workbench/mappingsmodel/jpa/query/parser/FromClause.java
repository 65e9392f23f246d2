package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This represents the JPQL identification variable declaration named <b>FROM</b>
 * clause, which is located right after the <b>SELECT</b> clause.
 *
 * <pre>---------------------------------------------------------------------------------------
 * | state object | child                 | managed child         | child of child         |
 * -----------------------------------------------------------------------------------------|
 *              1* FromClause             1  CollectionExpression 0* {@link FromCollectionDeclaration}
 * ** For BNF: from_clause     ::= from ({abstract_schema_name|association_field} identification_variable)*
 * ** For BNF: from_collection ::= from abstract_schema_name identification_variable *</pre>
 *
 * This abstract query state object manages {@link FromCollectionDeclarationExpression}.
 *
 * @see FromCollectionDeclarationExpression
 */
public final class FromClause extends AbstractFromClause
{
	/**
	 * Creates a new <code>FromClause</code>.
	 */
	FromClause(AbstractExpression parent)
	{
		super(parent);
	}

	@Override
	Iterator<String> declarationExpressionFactories()
	{
		// Declarations are offered only through the factory identified as "abstract-schema-name".
		return CollectionTools.singletonIterator("abstract-schema-name");
	}

	@Override
	Iterator<String> followUpExpressionFactories()
	{
		// Copy all the identifiers minus 'FROM' so 'FROM' isn't suggested after 'FROM'
		Collection<String> strings = CollectionTools.collection(getParent().followUpExpressionFactories());
		// Collection.remove drops a single occurrence and does nothing if FROM is absent.
		strings.remove(FromClauseFactory.ID);
		return strings.iterator();
	}
}

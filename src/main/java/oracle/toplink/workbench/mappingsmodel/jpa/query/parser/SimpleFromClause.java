/*
 * FROM clause variant whose declarationExpressionFactories returns an empty iterator, so it offers
 * no declaration factory ids; all other behaviour comes from AbstractFromClause.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

import oracle.toplink.workbench.utility.iterators.NullIterator;

@SuppressWarnings("nls")
public final class SimpleFromClause
	extends AbstractFromClause
{
	SimpleFromClause(AbstractExpression parent) {
		super(parent);
	}

	@Override
	Iterator<String> declarationExpressionFactories() {
		return NullIterator.instance();
	}
}

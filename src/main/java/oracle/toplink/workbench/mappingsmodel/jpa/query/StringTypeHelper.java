/*
 * Reports the query's String type for any expression handed to it, whatever the expression
 * contains.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

final class StringTypeHelper
	extends TypeHelper
{
	StringTypeHelper(MWNamedQuery query) {
		super(query);
	}

	@Override
	public MWClass type(Expression expression) {
		return query().typeFor(String.class);
	}
}

/*
 * Select clause that uses AbstractSelectClause unchanged, without NEW or OBJECT.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

public final class SimpleSelectClause
	extends AbstractSelectClause
{
	SimpleSelectClause(AbstractExpression parent) {
		super(parent);
	}
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * Parses the optional ordering after an ORDER BY item. The keywords ASC and DESC come from
 * OrderByItem.Ordering, so this stays in sync with that enum.
 */
final class OrderingFactory
	extends AbstractExpressionFactory
{
	static final String ID = "ordering";

	OrderingFactory() {
		super(ID, OrderByItem.Ordering.ASC.name(), OrderByItem.Ordering.DESC.name());
	}
	
	public AbstractExpression buildExpression(
			AbstractExpression parent,
			StringBuilder sb,
			AbstractExpression expression
	) {
		String word = ExpressionTools.parseWord(sb);

		// The word ASC or DESC, in any case, yields null. Any other word is built by
		// the literal factory.
		if (OrderByItem.Ordering.ASC.name().equalsIgnoreCase(word) ||
			OrderByItem.Ordering.DESC.name().equalsIgnoreCase(word)) {
			return null;
		}

		ExpressionFactory factory = AbstractExpression.expressionFactory("literal");
		return factory.buildExpression(parent, sb, null);
	}

	public boolean isValidFollowUp(CharSequence sb, int pos) {
		return true;
	}
}

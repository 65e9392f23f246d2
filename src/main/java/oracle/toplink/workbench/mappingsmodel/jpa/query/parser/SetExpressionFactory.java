/*
 * Recognizes SET only when whitespace follows and builds nothing new: it returns the parent
 * unchanged and consumes no text. Its ID also ends identification variables in
 * RangeVariableDeclaration.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SetExpressionFactory
	extends AbstractExpressionFactory
{
	static final String ID = "SET";

	SetExpressionFactory() {
		super(ID, "SET");
	}

	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder sb, AbstractExpression expression) {
		return parent;
	}

	public boolean isValidFollowUp(CharSequence sb, int pos) {
		char c = sb.charAt(pos);
		return Character.isWhitespace(c);
	}
}

/*
 * Builds a full SelectStatement under the given parent when SELECT is read, using the id
 * select-statement, and parses it from the shared buffer.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

final class SelectStatementFactory
	extends AbstractExpressionFactory
{
	static final String ID = "select-statement";

	SelectStatementFactory() {
		super(ID, "SELECT");
	}

	public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder sb, AbstractExpression expression) {
		expression = new SelectStatement(parent);
		expression.parse(sb);
		return expression;
	}

	public boolean isValidFollowUp(CharSequence sb, int pos) {
		// SELECT must be followed by whitespace, so this returns false for a word such as
		// SELECTED.
		char c = sb.charAt(pos);
		return Character.isWhitespace(c);
	}
}

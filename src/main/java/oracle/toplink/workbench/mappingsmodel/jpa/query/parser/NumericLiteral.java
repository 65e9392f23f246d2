package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.List;

/**
 * Numeric literals may be expressed as:
 * <p>
 * <ol>
 * <li> in Java integer form;
 * <li> in Java float form;
 * <li> as variables typed as integer, float, double within the application;
 * <li> as input parameters typed as integer, float, double.
 * </ol>
 * <p>
 * <b>EJB specification:</b><br>
 * <code>numeric_literal ::= [ + | - ] ( digits [ . digits ] [ E digits ] | . digits [ E digits ] )</code>
 */
public final class NumericLiteral extends AbstractExpression {

	/**
	 * Creates a new <code>NumericLiteral</code>.
	 *
	 * @param parent The parent of this expression
	 */
	NumericLiteral(AbstractExpression parent) {
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// The only child is the literal text, at index 0.
		children.add(buildStringExpression(0, getText()));
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This method simply returns this expression.
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		// Since there is no 'getParent().findBestMatchForParameterType(parameter)',
		// we return this expression as a suggestion instead
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void findReturnExpression(List<Expression> expressions) {
		// The literal is itself the return expression.
		expressions.add(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasReturnType() {
		return super.hasReturnType();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text) {

		// Read the numeric literal as a single word and keep it as the text
		String word = ExpressionTools.parseWord(text);
		// Exactly the word's characters are removed and kept as the text. No check against the
		// numeric grammar happens here.
		text.delete(0, word.length());
		setText(word);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer) {
		writer.append(getText());
	}
}

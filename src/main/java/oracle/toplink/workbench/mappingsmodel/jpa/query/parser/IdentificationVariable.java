package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;
import java.util.List;

/**
 * This grammar representation:
 * <pre><div class="compact">
 * &lt;identification_variable&gt; ::= &lt;expression_word&gt;
 * </pre>
 * </p>
 *
 * @see AbstractExpression
 * @see AbstractExpressionFactory
 */
@SuppressWarnings("nls")
public final class IdentificationVariable extends AbstractExpression {

	/**
	 * Creates a new <code>IdentificationVariable</code>.
	 *
	 * @param parent The parent of this expression, which cannot be <code>null</code>
	 */
	IdentificationVariable(AbstractExpression parent) {
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// The variable is a single word at index 0, and the completion choices offered there are
		// the ones the parent allows in leading position.
		children.add(
			buildStringExpression(0, getText(),
                                  getParent().possibleExpressionFactories(this, Location.LEADING)
            )
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void findReturnExpression(List<Expression> expressions) {
		expressions.add(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasReturnType() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	boolean isAggregatable() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		return getParent().possibleExpressionFactories(this, Location.LEADING);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text) {
		// The word is removed from the buffer separately below, so the remaining text starts right
		// after the variable; an empty word leaves the text unchanged.
		String word = ExpressionTools.parseWord(text);
		setText(word);
		text.delete(0, word.length());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer) {
		writer.append(getText());
	}
}

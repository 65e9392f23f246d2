/*
 * Holds a single-valued path as one word of text, offered as a single string piece at index 0 and
 * written back unchanged.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.List;

// <single-valued-path-expression> ::= <state-field-path-expression>
//                                     | {<single-valued-association-path-expression>
//                                     | <cmp-path-expression>}

public final class SingleValuedPathExpression
	extends AbstractExpression
{
	SingleValuedPathExpression(AbstractExpression parent) {
		super(parent);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		children.add(buildStringExpression(0, getText()));
	}

	@Override
	void parse(StringBuilder sb) {
		// parseWord reads the word without removing it, so the delete is what consumes it; the
		// buffer loses exactly the word's length from its start.
		String word = ExpressionTools.parseWord(sb);
		setText(word);
		sb.delete(0, word.length());
	}

	@Override
	void toText(StringBuilder writer) {
		writer.append(getText());
	}
}

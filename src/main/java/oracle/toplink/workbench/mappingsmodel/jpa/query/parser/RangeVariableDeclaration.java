/*
 * Parses and represents a range variable declaration of the form abstract-schema-name [AS]
 * identification-variable, as in "Employee AS e" or "Employee e". parse consumes the shared
 * StringBuilder in that order, using one handler that stops at AS and another that stops at a
 * clause keyword, SET or a join type. The three fields then drive text output, the ordered child
 * list, completeness and the factory ids offered at each position. initialize gives both parts
 * null expressions, so later code can test isNull on the variable even when parse stopped before
 * reaching it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.NullIterator;

public final class RangeVariableDeclaration
	extends AbstractExpression
{
	// abstract-schema-name [AS] identification variable
	private AbstractExpression abstractSchemaName;

	/**
	 * Set by parse when the text after the schema name starts with AS in any case; output always
	 * writes it back in uppercase.
	 */
	private boolean hasAS;

	/**
	 * Stays a null expression when no variable follows; isComplete, output and completion all
	 * branch on its isNull.
	 */
	private AbstractExpression identificationVariable;

	public static final String AS = "AS";


	RangeVariableDeclaration(AbstractExpression parent) {
		super(parent);
	}
	
	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(this.abstractSchemaName);
		children.add(this.identificationVariable);
	}

	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// Running position of the string pieces: for "Employee AS e" the schema name takes 0, the
		// space before AS 1, AS 2 and the space before e 3, then e is added as itself.
		int index = 0;
		children.add(this.abstractSchemaName);
		index++;
		// AS
		if (this.hasAS) {
			// Both the space and the keyword carry the AS id, and the keyword also carries
			// identification-variable, the part that comes next.
			children.add(buildStringExpression(index++, ' ', new String[] {AS}));
			children.add(buildStringExpression(index++, AS, new String[] {AS, "identification-variable"}));
		}
		// identification variable
		if ( ! this.identificationVariable.isNull()) {
			if (this.hasAS) {
				children.add(buildStringExpression(index++, ' '));
			}
			else {
				// Without AS, the single space before the variable is tagged with AS, so the gap
				// in "Employee e" stays linked to that keyword.
				children.add(buildStringExpression(index++, ' ', new String[] {AS}));
			}
			children.add(this.identificationVariable);
		}
	}

	/**
	 * Always builds an AbstractSchemaName, whatever the text, and ends it where the remaining text
	 * starts with AS.
	 */
	private ParsingHandler buildAbstractSchemaNameParsingHandler() {
		return new AbstractParsingHandler("identification-variable") {
			@Override
			public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder sb, AbstractExpression expression) {
				expression = new AbstractSchemaName(parent);
				expression.parse(sb);
				return expression;
			}
			@Override
			public boolean parsingComplete(CharSequence sb) {
				return ExpressionTools.startsWithIgnoreCase(sb, AS);
			}
		};
	}

	/**
	 * Uses the default builder for the identification-variable id and ends the variable at WHERE,
	 * GROUP BY, HAVING, ORDER BY, SET or any join type keyword, each matched in any case.
	 */
	private ParsingHandler buildIdentificationVariableParsingHandler() {
		return new AbstractParsingHandler("identification-variable") {
			@Override
			public boolean parsingComplete(CharSequence sb) {
				return ExpressionTools.startsWithIgnoreCase(sb, "WHERE")
					|| ExpressionTools.startsWithIgnoreCase(sb, "GROUP BY")
					|| ExpressionTools.startsWithIgnoreCase(sb, "HAVING")
					|| ExpressionTools.startsWithIgnoreCase(sb, "ORDER BY")
					|| ExpressionTools.startsWithIgnoreCase(sb, SetExpressionFactory.ID)
					|| ExpressionTools.startsWithIgnoreCase(sb, Join.Type.values());
			}
		};
	}

	public Expression getIdentificationVariable() {
		return this.identificationVariable;
	}

	public Expression getSchemaName() {
		return this.abstractSchemaName;
	}

	public boolean hasAS() {
		return this.hasAS;
	}

	@Override
	void initialize() {
		super.initialize();
		this.abstractSchemaName = buildNullExpression();
		this.identificationVariable = buildNullExpression();
		addExpressionFactory(AS);
	}

	@Override
	boolean isComplete() {
		// AS with nothing after it, as in "Employee AS", is incomplete whatever the base class
		// says; otherwise the base class decides.
		if (this.hasAS && this.identificationVariable.isNull()) {
			return false;
		}
		return super.isComplete();
	}

	/**
	 * Return all possible <code>ExpressionFactory IDs</code> that can be used to generate
	 * "fully-supported" <code>Expressions</code> from the specified <code>Expression</code>.
	 * If this is the last <code>Expression</code> in the specified list,
	 * possibly qualify the results based on the specified boolean.
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpace) {
		// With no variable yet, offer collection-member, preceded by AS only when a trailing space
		// exists and AS is not yet written; "Employee " gives AS, then collection-member.
		if (this.identificationVariable.isNull()) {
			List<String> factoryIds = new ArrayList<String>(2);
			if (trailingSpace && ! this.hasAS) {
				factoryIds.add(AS);
			}
			factoryIds.add("collection-member");
			return factoryIds.iterator();
		}
		// Once a variable exists, a trailing space means this declaration offers nothing; without
		// one, the variable decides, since the text still ends within it.
		if (trailingSpace) {
			return NullIterator.instance();
		}
		return this.identificationVariable.lastExpressionFactories(trailingSpace);
	}

	@Override
	void parse(StringBuilder sb) {

		// abstract-schema-name
		this.abstractSchemaName = parse(sb, buildAbstractSchemaNameParsingHandler());

		// Counts the removed whitespace so that readdLeadingSpaces can return it when nothing
		// follows, leaving the buffer as the caller expects.
		int whitespaceLength = ExpressionTools.trimLeadingWhitespace(sb);

		// Text that ends right after the schema name, as in "Employee", leaves hasAS false and the
		// variable null.
		if (sb.length() == 0) {
			readdLeadingSpaces(sb, whitespaceLength);
			return;
		}

		// [AS]
		this.hasAS = ExpressionTools.startsWithIgnoreCase(sb, AS);

		if (this.hasAS) {
			// Drops the two matched characters and the whitespace after them; whitespaceLength
			// then counts only that whitespace, so only it is restored if no variable follows.
			sb.delete(0, AS.length());
			whitespaceLength = ExpressionTools.trimLeadingWhitespace(sb);
		}

		// identification variable
		if (sb.length() > 0) {
			this.identificationVariable = parse(sb, buildIdentificationVariableParsingHandler());
			// A variable that parsed to nothing gives its spaces back, so the enclosing parser
			// sees the text unchanged.
			if (this.identificationVariable.isNull()) {
				readdLeadingSpaces(sb, whitespaceLength);
			}
		}
		else {
			readdLeadingSpaces(sb, whitespaceLength);
		}
	}
	
	/**
	 * Return all possible <code>ExpressionFactory IDs</code> that can be used to generate
	 * "fully-supported" <code>Expressions</code> from this <code>Expression</code>,
	 * based solely on the state of this <code>Expression</code>, as opposed to its
	 * context in the parsed text (etc.).
	 */
	@Override
	Iterator<String> possibleExpressionFactories() {
		return CollectionTools.singletonIterator(AS);
	}

	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location) {
		// Questions about the schema name go straight to the parent with the caller's location.
		if (expression == this.abstractSchemaName) {
			return getParent().possibleExpressionFactories(this, location);
		}
		// For the variable, the parent is asked what may trail this declaration; AS is put ahead
		// of those ids only when it is not already written.
		if (expression == this.identificationVariable) {
			if (this.hasAS) {
				return getParent().possibleExpressionFactories(this, Location.TRAILING);
			}
			return new CompositeIterator<String>(AS, getParent().possibleExpressionFactories(this, Location.TRAILING));
		}
		return super.possibleExpressionFactories(expression, location);
	}

	@Override
	void toParsedText(StringBuilder writer) {
		// toParsedText and toText differ only in which method they call on the children; both
		// print AS in uppercase with single spaces.
		this.abstractSchemaName.toParsedText(writer);
		if (this.hasAS) {
			writer.append(' ').append(AS);
		}
		if ( ! this.identificationVariable.isNull()) {
			writer.append(' ');
			this.identificationVariable.toParsedText(writer);
		}
	}

	@Override
	void toText(StringBuilder writer) {
		this.abstractSchemaName.toText(writer);
		if (this.hasAS) {
			writer.append(' ').append(AS);
		}
		if ( ! this.identificationVariable.isNull()) {
			writer.append(' ');
			this.identificationVariable.toText(writer);
		}
	}
}

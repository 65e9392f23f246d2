/*
 * Parses and renders MOD with two arithmetic arguments. parse removes MOD, then walks '(' first
 * argument ',' second argument ')'. It records each delimiter in a flag and returns early, giving
 * back the trimmed whitespace, when the text ends or the '(' is missing. Both arguments are parsed
 * as SimpleArithmeticExpression nodes and start as null expressions from initialize. toParsedText,
 * toText and addOrderedChildrenTo apply the same flags and spacing, so they must change together.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ModExpression
	extends AbstractExpression
{
	/**
	 * The expression that appears after the open parenthesis.
	 */
	private AbstractExpression firstExpression;
	
	/**
	 * Determines whether there is a close parenthesis trailing the parsable
	 * text.
	 */
	private boolean hasCloseParenthesis;
	
	/**
	 * Determines whether there was a comma after the first expression.
	 */
	private boolean hasComma;
	
	/**
	 * Determines whether there is an open parenthesis trailing the identifier.
	 */
	private boolean hasOpenParenthesis;
	
	/**
	 * The expression that appears after the comma.
	 */
	private AbstractExpression secondExpression;

	public static final String MOD = "MOD";

	/**
	 * Package-private; ModExpressionFactory constructs it and then calls parse.
	 */
	ModExpression(AbstractExpression parent) {
		super(parent, MOD);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#addChildrenTo(Collection)
	 */
	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		// Both arguments are added even when they are still null expressions.
		children.add(this.firstExpression);
		children.add(this.secondExpression);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.StringExpression#addOrderedChildrenTo(List)
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// index goes up for every child, including the two argument nodes. For "MOD(a, 2)" the
		// positions are 0 MOD, 1 '(', 2 a, 3 ',', 4 ' ', 5 2, 6 ')'.
		int index = 0;
		
		children.add(buildStringExpression(index++, this.getText(), MOD, false));
		
		if (this.hasOpenParenthesis) {
			children.add(buildStringExpression(index++, '(', this.expressionFactories()));
		}
		
		children.add(this.firstExpression);
		index++;
		
		if (this.hasComma) {
			children.add(buildStringExpression(index++, ',', this.expressionFactories()));
		}
		
		if ( ! this.secondExpression.isNull()) {
			// A space goes before the second argument only after a comma or a non-null first
			// argument, matching toParsedText and toText.
			if (this.hasComma || ! this.firstExpression.isNull()) {
				children.add(buildStringExpression(index++, ' '));
			}
			children.add(this.secondExpression);
			index++;
		}
		
		if (this.hasCloseParenthesis) {
			children.add(buildStringExpression(index++, ')'));
		}
	}
	
	/**
	 * Both arguments use this handler, which builds SimpleArithmeticExpression nodes. An argument
	 * ends when the next word is empty, and goes on when the upper-cased word equals any
	 * identifier of this node's registered factories. Any other word ends it only if
	 * ExpressionTools.isIdentifier accepts it.
	 */
	private ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {	// handles: numeric_literal
			@Override
			public AbstractExpression buildExpression(AbstractExpression parent, StringBuilder text, AbstractExpression expression) {
				expression = new SimpleArithmeticExpression(parent);
				expression.parse(text);
				return expression;
			}
			
			@Override
			public boolean parsingComplete(CharSequence text) {
				ExpressionFactory factory;
				String identifier;
				String word = ExpressionTools.parseWord(text).toUpperCase();

				if (word.length() == 0) {
					return true;
				}

				for (String expressionFactoryId : ModExpression.this.getExpressionFactories()) {
					factory = AbstractExpression.expressionFactory(expressionFactoryId);

					for (Iterator<String> iter = factory.identifiers(); iter.hasNext(); ) {
						if (word.equals(identifier = iter.next())) {
							return false;
						}
					}
				}

				return ExpressionTools.isIdentifier(word);
			}
		};
	}
	
	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#findBestMatchForParameterType(InputParameter)
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		// An input parameter inside MOD is matched to the MOD node itself.
		return this;
	}
	
	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractExpression#findReturnExpression(List)
	 */
	@Override
	void findReturnExpression(List<Expression> expressions) {
		// Adds itself and does not descend into its arguments.
		expressions.add(this);
	}

	public AbstractExpression getFirstExpression() {
   	return this.firstExpression;
   }

	public AbstractExpression getSecondExpression() {
   	return this.secondExpression;
   }

	public boolean hasCloseParenthesis() {
		return this.hasCloseParenthesis;
	}

	public boolean hasComma() {
		return this.hasComma;
	}

	public boolean hasOpenParenthesis() {
		return this.hasOpenParenthesis;
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#hasReturnType()
	 */
	@Override
	public boolean hasReturnType() {
		return true;
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#initialize()
	 */
	@Override
	void initialize() {
		super.initialize();
		this.firstExpression = buildNullExpression();
		this.secondExpression = buildNullExpression();
		// These IDs set the words the parsing handler treats as the start of a nested expression.
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-numeric");
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractExpression#lastExpressionFactories(boolean)
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		// Unlike LocateExpression, the answer here does not depend on how far parsing got.
		return this.expressionFactories();
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#parse(StringBuilder)
	 */
	@Override
	void parse(StringBuilder text) {
		// Removes the MOD identifier from the front; the text must begin with it.
		text.delete(0, this.getText().length());
		
		// count holds the whitespace most recently trimmed, which each early return gives back
		// through readdLeadingSpaces.
		int count = ExpressionTools.trimLeadingWhitespace(text);
		
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}
		
		this.hasOpenParenthesis = text.charAt(0) == '(';
		
		if (this.hasOpenParenthesis) {
			text.deleteCharAt(0);
			count = ExpressionTools.trimLeadingWhitespace(text);
			
			if (text.length() == 0) {
				readdLeadingSpaces(text, count);
				return;
			}
		}
		else {
			// Without '(' nothing after MOD belongs to this call, so the rest is left for the
			// caller.
			readdLeadingSpaces(text, count);
			return;
		}

		// handles: numeric_literal
		this.firstExpression = parse(
			text,
			buildParsingHandler()
		);

		// Trims only after a parsed argument; otherwise count still covers the whitespace trimmed
		// before it.
		if (! this.firstExpression.isNull()) {
			count = ExpressionTools.trimLeadingWhitespace(text);
		}
		
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}
		
		// A missing comma still lets the second argument be tried at the current position.
		this.hasComma = text.charAt(0) == ',';
		
		if (this.hasComma) {
			text.deleteCharAt(0);
			count = ExpressionTools.trimLeadingWhitespace(text);
			
			if (text.length() == 0) {
				readdLeadingSpaces(text, count);
				return;
			}
		}
		
		// handles: numeric_literal
		this.secondExpression = parse(
			text,
			buildParsingHandler()
		);

		if (! this.secondExpression.isNull()) {
			count = ExpressionTools.trimLeadingWhitespace(text);
		}
		
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}
		
		// Any character other than ')' is left in the text, with the trimmed whitespace restored.
		this.hasCloseParenthesis = text.charAt(0) == ')';
		
		if (this.hasCloseParenthesis) {
			text.deleteCharAt(0);
		}
		else {
			readdLeadingSpaces(text, count);
		}
	}
	
	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#toParsedText(StringBuilder)
	 */
	@Override
	void toParsedText(StringBuilder writer) {
		// Writes the parts with normalized spacing; for example, "MOD( a ,b )" comes out as
		// "MOD(a, b)".
		writer.append(this.getText());
		
		if (this.hasOpenParenthesis) {
			writer.append('(');
		}
		
		this.firstExpression.toParsedText(writer);
		
		if (this.hasComma) {
			writer.append(',');
		}
		
		if (! this.secondExpression.isNull()) {
			if (this.hasComma || ! this.firstExpression.isNull()) {
				writer.append(' ');
			}
			this.secondExpression.toParsedText(writer);
		}
		
		if (this.hasCloseParenthesis) {
			writer.append(')');
		}
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#toText(StringBuilder)
	 */
	@Override
	void toText(StringBuilder writer) {
		// Same layout as toParsedText, but each argument is written with toText.
		writer.append(this.getText());
		
		if (this.hasOpenParenthesis) {
			writer.append('(');
		}
		
		this.firstExpression.toText(writer);
		
		if (this.hasComma) {
			writer.append(',');
		}
		
		if (! this.secondExpression.isNull()) {
			if (this.hasComma || ! this.firstExpression.isNull()) {
				writer.append(' ');
			}
			this.secondExpression.toText(writer);
		}
		
		if (this.hasCloseParenthesis) {
			writer.append(')');
		}
	}
}

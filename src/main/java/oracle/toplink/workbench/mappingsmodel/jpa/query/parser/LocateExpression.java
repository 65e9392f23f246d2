/*
 * Parses and renders a LOCATE call of up to three arguments: a first string expression, a second
 * string expression and an arithmetic start position. parse removes the identifier, then walks '('
 * first argument ',' second argument ',' third argument ')'. It records each delimiter it finds in
 * a boolean flag. It returns early, giving back the whitespace it trimmed, whenever the text runs
 * out or the '(' is missing. The three argument nodes start as null expressions in initialize, so
 * a partial call such as "LOCATE(a," still produces a usable node. toParsedText, toText and
 * addOrderedChildrenTo replay the same flags and spacing rules, and lastExpressionFactories reads
 * the flags to find the argument the text ended in.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * LOCATE(<string_primary>, 'abc', <arithmetic_primary\literal>)
 * int LOCATE(String, String, int)
 *
 */
public final class LocateExpression
	extends AbstractExpression
{
	/**
	 * The expression that appears after the second comma.
	 */
	private AbstractExpression arithmeticExpression;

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
	private boolean hasFirstComma;
	
	/**
	 * Determines whether there is an open parenthesis trailing the identifier.
	 */
	private boolean hasOpenParenthesis;
	
	/**
	 * Determines whether there was a comma after the second expression.
	 */
	private boolean hasSecondComma;
	
	/**
	 * The expression that appears after the first comma.
	 */
	private AbstractExpression secondExpression;

	/**
	 * Serves both as the identifier text passed to the superclass and as the factory ID used by
	 * LocateExpressionFactory.
	 */
	public static final String LOCATE = "LOCATE";

	/**
	 * Package-private; LocateExpressionFactory constructs it and then calls parse on the remaining
	 * text.
	 */
	LocateExpression(AbstractExpression parent) {
		super(parent, LOCATE);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#addChildrenTo(Collection)
	 */
	@Override
	void addChildrenTo(Collection<Expression> children) {
		// All three argument nodes are added even when parse never reached them, so the collection
		// receives null expressions rather than skipping those slots.
		super.addChildrenTo(children);
		children.add(this.firstExpression);
		children.add(this.secondExpression);
		children.add(this.arithmeticExpression);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.StringExpression#addOrderedChildrenTo(List)
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		String text;
		// index goes up for every child added, including the argument nodes added as they are, so
		// each entry gets its position in the rendered sequence. For "LOCATE(a, b, 3)" the
		// positions run 0 LOCATE, 1 '(', 2 a, 3 ',', 4 ' ', 5 b, 6 ',', 7 ' ', 8 "3", 9 ')'.
		int index = 0;
		
		children.add(buildStringExpression(index++, this.getText(), LOCATE, false));
		
		if (this.hasOpenParenthesis) {
			// The '(' and the first ',' are built with this node's expression factories, unlike
			// the later delimiters and spaces.
			children.add(buildStringExpression(index++, '(', this.expressionFactories()));
		}
		
		children.add(this.firstExpression);
		index++;
		
		if (this.hasFirstComma) {
			children.add(buildStringExpression(index++, ',', this.expressionFactories()));
		}
		
		// The separating space appears under the same conditions as in toParsedText and toText.
		// These three methods must stay in step, or the positions and the text will disagree.
		if ( ! this.secondExpression.isNull()) {
			if (this.hasFirstComma || ! this.firstExpression.isNull()) {
				children.add(buildStringExpression(index++, ' '));
			}
			children.add(this.secondExpression);
			index++;
		}
		
		if (this.hasSecondComma) {
			children.add(buildStringExpression(index++, ','));
		}
		
		if ( ! this.arithmeticExpression.isNull()) {
			// The third argument is added as a string built from its parsed text, not as the node
			// itself.
			text = this.arithmeticExpression.toParsedText();
			
			// A space goes before it when a second comma was seen or when its text is non-empty.
			if (this.hasSecondComma || text.length() > 0) {
				children.add(buildStringExpression(index++, ' '));
			}
			
			children.add(buildStringExpression(index++, text));
		}
		
		if (this.hasCloseParenthesis) {
			children.add(buildStringExpression(index++, ')'));
		}
	}

	/**
	 * Handler for the third argument. It builds a SimpleArithmeticExpression in place of the
	 * default node and applies the same end-of-argument word test as buildParsingHandler.
	 */
	private ParsingHandler buildArithmeticParsingHandler() {
		return new AbstractParsingHandler() {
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
				// The argument ends when the next word is empty. It goes on when the upper-cased
				// word equals any identifier of the factories registered on this node. Any other
				// word ends it only if ExpressionTools.isIdentifier accepts it.
				String word = ExpressionTools.parseWord(text).toUpperCase();

				if (word.length() == 0) {
					return true;
				}

				// The factories consulted are the ones registered on the enclosing
				// LocateExpression, starting with those added in initialize.
				for (String expressionFactoryId : LocateExpression.this.getExpressionFactories()) {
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
	 * Handler for the first two arguments, constructed with "literal". Its parsingComplete is the
	 * same word test as in the arithmetic handler, so a change to one should be mirrored in the
	 * other.
	 */
	private ParsingHandler buildParsingHandler() {
		return new AbstractParsingHandler("literal") {	// handles: string_literal
			@Override
			public boolean parsingComplete(CharSequence text) {
				ExpressionFactory factory;
				String identifier;
				String word = ExpressionTools.parseWord(text).toUpperCase();

				if (word.length() == 0) {
					return true;
				}

				for (String expressionFactoryId : LocateExpression.this.getExpressionFactories()) {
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
    * Returns the null expression set in initialize when parse found no third argument.
    */
   public AbstractExpression getArithmeticExpression() {
   	return this.arithmeticExpression;
   }

   /**
    * Returns the null expression set in initialize when parse stopped before any argument.
    */
   public AbstractExpression getFirstExpression() {
   	return this.firstExpression;
   }

   public AbstractExpression getSecondExpression() {
   	return this.secondExpression;
   }

   /**
    * True only when parse consumed a ')' at the end of the argument list.
    */
   public boolean hasCloseParenthesis() {
   	return this.hasCloseParenthesis;
   }

   public boolean hasFirstComma() {
   	return this.hasFirstComma;
   }

   public boolean hasOpenParenthesis() {
   	return this.hasOpenParenthesis;
   }

   public boolean hasSecondComma() {
   	return this.hasSecondComma;
   }

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#initialize()
	 */
	@Override
	void initialize() {
		super.initialize();
		// Each argument starts as a null expression, so isNull checks and rendering work on a call
		// that parse did not finish.
		this.firstExpression = buildNullExpression();
		this.secondExpression = buildNullExpression();
		this.arithmeticExpression = buildNullExpression();
		// These factory IDs are the words that parsingComplete in both handlers treats as the
		// start of a nested expression.
		addExpressionFactory("aggregate-with-count");
		addExpressionFactory("functions-returning-string");
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractExpression#lastExpressionFactories(boolean)
	 */
	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		// Picks completion factories from the last delimiter seen. After ')' the call is closed
		// and the superclass answers. After the second comma the third argument answers, and after
		// the first comma the second argument answers. For "LOCATE(a, b" only hasFirstComma is
		// true, so the second expression answers.
		if (this.hasCloseParenthesis) {
			return super.lastExpressionFactories(trailingSpaceExpressionFactories);
		}
		
		if (this.hasSecondComma) {
			return this.arithmeticExpression.lastExpressionFactories(trailingSpaceExpressionFactories);
		}
		
		if (this.hasFirstComma) {
			return this.secondExpression.lastExpressionFactories(trailingSpaceExpressionFactories);
		}
		
		return super.lastExpressionFactories(trailingSpaceExpressionFactories);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#parse(StringBuilder)
	 */
	@Override
	void parse(StringBuilder text) {
		// Drops the identifier, whose length is that of getText(), from the front; the text must
		// begin with it.
		text.delete(0, this.getText().length());
		
		// count keeps the whitespace just trimmed so that each early return can hand it back
		// through readdLeadingSpaces.
		int count = ExpressionTools.trimLeadingWhitespace(text);
		
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}
		
		this.hasOpenParenthesis = text.charAt(0) == '(';
		
		if (this.hasOpenParenthesis) {
			// The '(' is consumed and the whitespace after it is trimmed. If the text ends there,
			// the node holds only an open parenthesis.
			text.deleteCharAt(0);
			count = ExpressionTools.trimLeadingWhitespace(text);
			
			if (text.length() == 0) {
				readdLeadingSpaces(text, count);
				return;
			}
		}
		else {
			// Without '(' nothing after LOCATE belongs to this call, so the rest is left for the
			// caller.
			readdLeadingSpaces(text, count);
			return;
		}

		// handles: string_literal
		this.firstExpression = parse(
			text,
			buildParsingHandler()
		);

		// Whitespace after the argument is trimmed only when one was parsed; otherwise count still
		// covers the whitespace trimmed before it.
		if (! this.firstExpression.isNull()) {
			count = ExpressionTools.trimLeadingWhitespace(text);
		}
		
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}
		
		// A missing comma does not stop parsing: the second argument is still tried at the current
		// position.
		this.hasFirstComma = text.charAt(0) == ',';
		
		if (this.hasFirstComma) {
			text.deleteCharAt(0);
			count = ExpressionTools.trimLeadingWhitespace(text);
			
			if (text.length() == 0) {
				readdLeadingSpaces(text, count);
				return;
			}
		}
		
		// handles: string_literal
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
		
		// As with the first comma, a missing second comma still lets the third argument be parsed.
		this.hasSecondComma = text.charAt(0) == ',';
		
		if (this.hasSecondComma) {
			text.deleteCharAt(0);
			count = ExpressionTools.trimLeadingWhitespace(text);
			
			if (text.length() == 0) {
				readdLeadingSpaces(text, count);
				return;
			}
		}
		
		this.arithmeticExpression = parse(
			text,
			buildArithmeticParsingHandler()
		);
		
		if (text.length() == 0) {
			// If the third argument used up the rest of the text, no whitespace is put back. If it
			// parsed nothing, the whitespace from the most recent trim is restored.
			count = this.arithmeticExpression.isNull() ? count : 0;
			readdLeadingSpaces(text, count);
			return;
		}
		
		// Trims the whitespace between the third argument and ')' so the parenthesis can be found.
		count = ExpressionTools.trimLeadingWhitespace(text);
		
		if (text.length() == 0) {
			readdLeadingSpaces(text, count);
			return;
		}
		
		// Any other character is left in the text, with the trimmed whitespace restored, for the
		// caller to handle.
		this.hasCloseParenthesis = text.charAt(0) == ')';
		
		if (this.hasCloseParenthesis) {
			text.deleteCharAt(0);
		}
		else {
			readdLeadingSpaces(text, count);
		}
	}
	
	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.AbstractExpression#possibleExpressionFactories(AbstractExpression, Location)
	 */
	@Override
	Iterator<String> possibleExpressionFactories(AbstractExpression expression, Location location) {
		
		// For any of the three arguments this returns a new list of three factory IDs, which adds
		// "state-field-path" to the two registered in initialize. Other expressions are passed to
		// the superclass.
		if ((expression == this.firstExpression) || 
			 (expression == this.secondExpression) || 
			 (expression == this.arithmeticExpression)) {

			List<String> expressionFactories;
			
			expressionFactories = new ArrayList<String>();
			expressionFactories.add("aggregate-with-count");
			expressionFactories.add("functions-returning-string");
			expressionFactories.add("state-field-path");

			return expressionFactories.iterator();
		}
		
		return super.possibleExpressionFactories(expression, location);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression#toParsedText(StringBuilder)
	 */
	@Override
	void toParsedText(StringBuilder writer) {
		// Rebuilds the call with normalized spacing: one space before the second and third
		// arguments, and none next to the parentheses. For example, "LOCATE( a ,b )" comes out as
		// "LOCATE(a, b)".
		writer.append(this.getText());
		
		if (this.hasOpenParenthesis) {
			writer.append('(');
		}
		
		this.firstExpression.toParsedText(writer);
		
		if (this.hasFirstComma) {
			writer.append(',');
		}
		
		if (! this.secondExpression.isNull()) {
			if (this.hasFirstComma || ! this.firstExpression.isNull()) {
				writer.append(' ');
			}
			this.secondExpression.toParsedText(writer);
		}
		
		if (this.hasSecondComma) {
			writer.append(',');
		}
		
		if ( ! this.arithmeticExpression.isNull()) {
			String text = this.arithmeticExpression.toParsedText();
			
			if (this.hasSecondComma || text.length() > 0) {
				writer.append(' ');
			}
			
			writer.append(text);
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
		// Same layout as toParsedText, but each child is written with toText, and the third
		// argument with its toText() string.
		writer.append(this.getText());
		
		if (this.hasOpenParenthesis) {
			writer.append('(');
		}
		
		this.firstExpression.toText(writer);
		
		if (this.hasFirstComma) {
			writer.append(',');
		}
		
		if (! this.secondExpression.isNull()) {
			if (this.hasFirstComma || ! this.firstExpression.isNull()) {
				writer.append(' ');
			}
			this.secondExpression.toText(writer);
		}
		
		if (this.hasSecondComma) {
			writer.append(',');
		}
		
		if ( ! this.arithmeticExpression.isNull()) {
			String text = this.arithmeticExpression.toText();
			
			if (this.hasSecondComma || text.length() > 0) {
				writer.append(' ');
			}
			
			writer.append(text);
		}
		
		if (this.hasCloseParenthesis) {
			writer.append(')');
		}
	}
}

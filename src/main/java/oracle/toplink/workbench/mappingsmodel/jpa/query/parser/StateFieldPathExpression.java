package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * A dot-separated path such as e.name, kept as its segments plus flags for a leading or trailing
 * dot, so the exact typed text can be rebuilt.
 */
public final class StateFieldPathExpression extends AbstractExpression {
	/**
	 * Determines whether the parsed path ends with a '.'.
	 * <p>
	 * Example: employee.department.city
	 */
	private boolean endsWithDot;
	
	/**
	 * The segments of the path, in the order they were parsed.
	 */
	private List<String> paths;
	
	/**
	 * Determines whether the parsed path starts with a '.'. When true, paths holds an empty first
	 * segment.
	 */
	private boolean startsWithDot;

	StateFieldPathExpression(AbstractExpression parent) {
		super(parent);
	}
	
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// The whole path is exposed as one text portion, not one portion per segment.
		children.add(buildStringExpression(0, toParsedText(), "state-field-path", true));
	}

	/**
	 * Determines whether the path in the parsed text ends with a '.'.
	 * 
	 * @return <code>true</code> if the path ends with a '.',
	 * <code>false</code> otherwise
	 */
	public boolean endsWithDot() {
		return endsWithDot;
	}

	/**
	 * Returns the {@link Expression} that best handles the definition of the input parameter.
	 *
	 * @param expression The input parameter
	 */
	@Override
	Expression findBestMatchForParameterType(InputParameter expression) {
		return this;
	}
	
	@Override
	void findReturnExpression(List<Expression> expressions) {
		expressions.add(this);
	}

	/**
	 * Returns one of the paths.
	 * 
	 * @param index Index of the path to retrieve
	 * @return The path defined at the given index
	 */
	public String getPath(int index) {
		return paths.get(index);
	}

	@Override
	public boolean hasReturnType() {
		return true;
	}

	@Override
	void initialize() {
		super.initialize();
		paths = new ArrayList<String>();
	}

	@Override
	boolean isAggregatable() {
		return true;
	}

	@Override
	Iterator<String> lastExpressionFactories(boolean trailingSpaceExpressionFactories) {
		// After a path, the parent decides what may follow, using its MIDDLE location choices.
		return getParent().possibleExpressionFactories(this, Location.MIDDLE);
	}

	/**
	 * Parses a dot-separated path, e.g. employee.city.
	 */
	@Override
	void parse(StringBuilder expression) {

		ExpressionTools.trimLeadingWhitespace(expression);

		// Nothing left to read: paths stays empty and no text is set.
		if (expression.length() == 0) {
			return;
		}

		String path = ExpressionTools.parseWord(expression);

		// No word could be read: paths stays empty and no text is set.
		if (path.length() == 0) {
			return;
		}

		// The dots are recorded as flags because the tokenizer below drops them at both ends.
		endsWithDot = path.charAt(path.length() - 1) == '.';
		startsWithDot = path.charAt(0) == '.';

		// Update the text to the trimmed path
		setText(path);
		// Consumes only the word just read and leaves the rest for the parent.
		expression.delete(0, path.length());

		// The empty first segment makes toText emit a leading '.' by joining "" and the next
		// segment.
		if (startsWithDot) {
			paths.add("");
		}

		// StringTokenizer skips empty tokens. ".a..b." gives paths ["", "a", "b"] with both flags
		// true, and toText writes ".a.b.".
		StringTokenizer tokenizer = new StringTokenizer(path, ".");

		while (tokenizer.hasMoreTokens()) {
			paths.add(tokenizer.nextToken());
		}
	}
	
	/**
	 * Returns an Iterator over the paths that are part of this path.
	 *  
	 * @return An Iterator over a copy of all the paths
	 */
	public Iterator<String> paths() {
		return new CloneIterator<String>(paths);
	}

	/**
	 * Returns the number of paths that are part of this path.
	 * 
	 * @return The total number of paths
	 */
	public int pathSize() {
		return paths.size();
	}
	
	/**
	 * Determines whether the path in the parsed text starts with a '.'.
	 * 
	 * @return <code>true</code> if the path starts with a '.',
	 * <code>false</code> otherwise
	 */
	public boolean startsWithDot() {
		return startsWithDot;
	}

	/**
	 * Outputs the paths back into text, separated by dots.
	 * 
	 * @param expression The {@link StringBuilder} used to build the path
	 */
	@Override
	void toText(StringBuilder expression) {
		int size = paths.size();

		// Dots go only between segments. A trailing dot comes from endsWithDot, not from an empty
		// last segment.
		for (int index = 0; index < size; index++) {
			expression.append(paths.get(index));

			if (index < size - 1) {
				expression.append('.');
			}
		}

		if (endsWithDot) {
			expression.append('.');
		}
	}
}

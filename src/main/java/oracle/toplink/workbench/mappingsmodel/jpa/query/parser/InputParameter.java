package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.List;

import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This grammar representation:
 * <pre><div class="compact">
 * &lt;in_parameter &gt; ::= &lt;named_parameter&gt; | &lt;positional_parameter&gt;
 *
 * &lt;named_parameter &gt; ::= &lt;escape&gt;&lt;expression_word&gt;
 * &lt;positional_parameter &gt; ::= &lt;escape&gt;&lt;integer&gt;
 * </pre>
 * </p>
 *
 * @see AbstractExpression
 * @see AbstractExpressionFactory
 */
@SuppressWarnings("nls")
public final class InputParameter extends AbstractExpression {

	/**
	 * This is the value of the named parameter or the current number of the positional parameter.
	 */
	private String parameter;

	/**
	 * This escape identifier specifies an input parameter with a name. The name follows this prefix.
	 */
	public static final String NAMED_PARAMETER = ":";

	/**
	 * This escape identifier specifies an indexed input parameter. The position follows this prefix.
	 */
	public static final String POSITIONAL_PARAMETER = "?";

	/**
	 * Creates a new <code>InputParameter</code>.
	 *
	 * @param parent The parent of this expression, which cannot be <code>null</code>
	 * @param parameterType The escape identifier specifying if this is either a named or positional parameter
	 */
	InputParameter(AbstractExpression parent, char parameterType) {
		// The escape character, ':' or '?', becomes the text of this expression, while the name or
		// position is kept separately in parameter.
		super(parent, String.valueOf(parameterType));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// Two children: the escape at index 0 and the name or position at index 1.
		children.add(buildStringExpression(0, getText()));
		children.add(buildStringExpression(1, parameter));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void findParameter(String parameterName, List<InputParameter> parameters) {
		// Matching is on the value without its escape, so ":name" matches the parameter name
		// "name".
		if (CollectionTools.valuesAreEqual(parameter, parameterName)) {
			parameters.add(this);
		}
	}

	/**
	 * Returns the value of the parameter, this could be a named parameter or the index/position of the
	 * positional parameter.
	 *
	 * @return The named/positional parameter
	 */
	public String getParameter() {
		return parameter;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initialize() {
		super.initialize();
		// Empty until parse runs, so an unparsed parameter writes only its escape character.
		parameter = "";
	}

	/**
	 * Determines whether this parameter is named.
	 *
	 * @return <code>true</code> if this input parameter is named; <code>false</code> otherwise
	 */
	public boolean isNamed() {
		// The text is the single escape character set by the constructor, so its first character
		// tells the parameter kind.
		return getText().charAt(0) == NAMED_PARAMETER.charAt(0);
	}

	/**
	 * Determines whether this parameter is a positional parameter.
	 *
	 * @return <code>true</code> if this input parameter is a positional parameter; <code>false</code> otherwise
	 */
	public boolean isPositional() {
		return getText().charAt(0) == POSITIONAL_PARAMETER.charAt(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void parse(StringBuilder text) {
		// The first character is the escape already stored as text, so it is dropped before
		// reading the value; for "?1" the parameter becomes "1".
		text.deleteCharAt(0);
		parameter = ExpressionTools.parseWord(text);
		text.delete(0, parameter.length());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void toText(StringBuilder writer) {
		// Escape first, then the value, reproducing ":name" or "?1".
		writer.append(getText());
		writer.append(parameter);
	}
}

package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Collection;
import java.util.List;

/**
 * The aggregate expression is either <b>AVG</b>, <b>MAX</b>, <b>MIN</b>, <b>SUM</b> or <b>COUNT</b>.
 */
public final class AggregateExpression extends AbstractExpression {
	/**
	 * The argument that is returned by either <b>AVG</b>, <b>MAX</b>, <b>MIN</b>, <b>SUM</b> or <b>COUNT</b>.
	 */
	private AbstractExpression expression;

	/**
	 * Creates a new <code>AggregateExpression</code>.
	 *
	 * @param parent The parent of this <code>AggregateExpression</code>
	 */
	AggregateExpression(AbstractExpression parent) {
		super(parent);
	}

	@Override
	void addChildrenTo(Collection<Expression> children) {
		super.addChildrenTo(children);
		children.add(expression);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void addOrderedChildrenTo(List<StringExpression> children) {
		// Only the function is listed here; unlike addChildrenTo, nothing from the superclass is
		// added.
		children.add(expression);
	}

	private ParsingHandler buildParsingHandler() {
		return new DefaultParsingHandler("literal");
	}

	@Override
	Expression findBestMatchForParameterType(InputParameter parameter) {
		// Parameter type matching is delegated entirely to the encapsulated function.
		return expression.findBestMatchForParameterType(parameter);
	}

	/**
	 * Returns the function encapsulated by this <code>AggregateExpression</code>.
	 *
	 * @return Either an expression matching <b>AVG</b>, <b>MAX</b>, <b>MIN</b>, <b>SUM</b> or
	 * <b>COUNT</b> or the <code>NullExpression</code> if the expression is not defined yet
	 */
	public AbstractExpression getFunction() {
		return expression;
	}

	@Override
	void initialize() {
		super.initialize();
		// Starts as the null expression rather than Java null, so getFunction, isComplete and the
		// text writers work before parsing.
		expression = buildNullExpression();

		addExpressionFactory("AVG");
		addExpressionFactory("MAX");
		addExpressionFactory("MIN");
		addExpressionFactory("SUM");
		addExpressionFactory("COUNT");
	}

	@Override
	boolean isAggregatable() {
		return true;
	}

	@Override
	boolean isComplete() {
		// Incomplete while no function has been parsed, or while the parsed function is itself
		// incomplete.
		return !expression.isNull() && expression.isComplete();
	}

	@Override
	void parse(StringBuilder queryWriter) {
		expression = parse(queryWriter, buildParsingHandler());
	}

	@Override
	void toParsedText(StringBuilder writer) {
		expression.toParsedText(writer);
	}

	@Override
	void toText(StringBuilder writer) {
		expression.toText(writer);
	}
}

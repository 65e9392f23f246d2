package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * The {@link SumFunction} defines a sum on a returned expression.
 */
public final class SumFunction extends AbstractFunction {

	/**
	 * This <b>SUM</b> marks the beginning of the SUM() expression.
	 */
	public static final String SUM = "SUM";

	SumFunction(AbstractExpression parent) {
		// Only the SUM identifier is given here. Everything else comes from AbstractFunction.
		super(parent, SUM);
	}
}

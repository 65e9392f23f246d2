package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * Where an expression is located within its owner, which tells which
 * {@link ExpressionFactory ExpressionFactories} can come at that place.
 */
enum Location
{
	/**
	 * The expression starts its owner: only what can start an expression is possible.
	 */
	LEADING,

	/**
	 * The expression is in the middle of its owner: what can continue it is possible.
	 */
	MIDDLE,

	/**
	 * The expression may be in the middle or at the end of its owner.
	 */
	MIDDLE_AND_TRAILING,

	/**
	 * The expression ends its owner: what can follow the owner is possible.
	 */
	TRAILING
}

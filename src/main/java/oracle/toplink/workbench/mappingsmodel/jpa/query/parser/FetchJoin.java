package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

/**
 * <div color="red"><b><u>INTERNAL</u></b></div>
 * <p>
 * A fetch join, which fetches the target of an association with the query's result and declares
 * no variable.
 *
 * <div><b>BNF:</b> <code>fetch_join ::= join_spec FETCH join_association_path_expression</code></div>
 */
public final class FetchJoin extends Join
{
	/**
	 * Creates a new <code>FetchJoin</code>.
	 *
	 * @param parent The parent of this expression
	 */
	FetchJoin(AbstractExpression parent)
	{
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	boolean hasIdentificationVariable()
	{
		// A fetch join declares no identification variable.
		return false;
	}

	/** {@inheritDoc} */
	@Override
	Enum<?>[] joinTypes()
	{
		// All four fetch specifications are accepted.
		return Type.values();
	}

	/**
	 * The fetch join specifications; the text of each is its name with spaces for the underscores.
	 */
	public enum Type
	{
		/**
		 * <code>INNER JOIN FETCH</code>.
		 */
		INNER_JOIN_FETCH,

		/**
		 * <code>JOIN FETCH</code>.
		 */
		JOIN_FETCH,

		/**
		 * <code>LEFT JOIN FETCH</code>.
		 */
		LEFT_JOIN_FETCH,

		/**
		 * <code>LEFT OUTER JOIN FETCH</code>.
		 */
		LEFT_OUTER_JOIN_FETCH;

		/** {@inheritDoc} */
		@Override
		public String toString()
		{
			// For example, LEFT_OUTER_JOIN_FETCH gives "LEFT OUTER JOIN FETCH", so renaming a
			// constant changes the text it stands for.
			return name().replace('_', ' ');
		}
	}
}

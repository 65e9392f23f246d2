package oracle.toplink.workbench.mappingsmodel.jpa.query.parser;

import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * An <code>AbstractExpressionFactory</code> doesn't perform any parsing logic but holds the unique ID and the
 * identifiers of an {@link ExpressionFactory}.
 *
 */
abstract class AbstractExpressionFactory implements ExpressionFactory {

	/**
	 * The unique ID used to identify this <code>ExpressionFactory</code>.
	 *
	 * @see #identifiers()
	 */
	private String id;

	/**
	 * The identifiers corresponds to the identification String used to parse a query statement.
	 */
	private String[] identifiers;

	/**
	 * Creates a new <code>AbstractExpressionFactory</code> using the given identifier class to retrieve the identifiers.
	 *
	 * @param id The unique ID used to identify this <code>ExpressionFactory</code>
	 * @param identifierClass The type that contains the identifiers
	 */
	AbstractExpressionFactory(String id, Class<? extends Enum<?>> identifierClass) {
		// The identifiers are derived from the constants of the given enum class.
		this(id, ExpressionTools.buildIdentifiers(identifierClass));
	}

	/**
	 * Creates a new <code>AbstractExpressionFactory</code> using the given identifiers.
	 *
	 * @param id The unique ID used to identify this <code>ExpressionFactory</code>
	 * @param identifiers The identifiers corresponds to the identification String used to parse a query statement.
	 */
	AbstractExpressionFactory(String id, String... identifiers) {
		super();
		this.id          = id;
		// The array is stored as given, so later changes to it by the caller show through
		// identifiers().
		this.identifiers = identifiers;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int compareTo(ExpressionFactory expressionFactory) {
		// Ordering, equals() and hashCode() all use the ID alone and ignore the identifiers, which
		// keeps them consistent with each other.
		return this.id.compareTo(expressionFactory.getId());
	}

	/**
	 * {@inheritDoc}
	 */
	public String displayString() {
		return toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Any ExpressionFactory with the same ID is equal, even one of another class.
		if (o instanceof ExpressionFactory) {
			ExpressionFactory expressionFactory = (ExpressionFactory) o;
			return this.id.equals(expressionFactory.getId());
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getId() {
		return this.id;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		return this.id.hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Iterator<String> identifiers() {
		return CollectionTools.iterator(this.identifiers);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterator<String> possibleChoices(final Expression owner, String text, int max, ExpressionFactoryHelper factoryHelper) {

		// Each choice is prefixed with type() and built lazily: "ABS" becomes "identifier:ABS".
		return new TransformationIterator<String, String>(identifiers()) {

			@Override
			protected String transform(String choice) {
				StringBuilder sb = new StringBuilder();
				sb.append(AbstractExpressionFactory.this.type());
				sb.append(choice);
				return sb.toString();
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("all")
	@Override
	public boolean startsWithIdentifier(CharSequence queryStatement, CharSequence prefix) {
		return ExpressionTools.startsWithIgnoreCase(queryStatement, prefix);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toString() {

		StringBuilder sb = new StringBuilder();

		// Identifiers are joined with ", ", so {"A", "B"} gives "A, B" inside the standard
		// toString format.
		for (int index = 0; index < this.identifiers.length; index++) {
			sb.append(this.identifiers[index]);

			if (index < this.identifiers.length - 1) {
				sb.append(",");
				sb.append(" ");
			}
		}

		return StringTools.buildToStringFor(this, sb);
	}

	/**
	 * Returns the prefix describing the type of the choices offered by this factory.
	 *
	 * @return The type prefix, "identifier:" by default
	 */
	String type() {
		// Subclasses override this to give their choices a different prefix.
		return "identifier:";
	}
}

package oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences;

/**
 * The sources a piece of JPA metadata can come from: the mapping XML file, the
 * annotations in the Java source, or the defaults the specification gives.
 */
public enum JPAMetadataType {
	/**
	 * Adding or reordering constants changes their ordinal() values and the order compareTo gives.
	 */
	XML,
	ANNOTATION,
	DEFAULTS
}

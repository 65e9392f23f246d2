package oracle.toplink.workbench.mappingsmodel.schema;

/**
 * A schema component that occurs in a model group (an element, a wildcard or a
 * nested group), a number of times.
 */
public interface MWParticle extends MWSchemaComponent {

	/**
	 * Paired with getMaxOccurs, where -1 means no upper bound.
	 */
	int getMinOccurs();

	/**
	 * Return the most occurrences; -1 for unbounded.
	 */
	int getMaxOccurs();

}

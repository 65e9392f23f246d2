package oracle.toplink.workbench.mappingsmodel.jpa.validation;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

/**
 * Represents some problem validation with some MappingsModel object.
 */
public interface JPAValidator {

	/** NULL_VALIDATOR adds no problems. */
	public final static JPAValidator NULL_VALIDATOR = new JPAValidator() {
		// Shared validator for objects that have nothing to check.
		@Override
		public void addProblemsTo(List<Problem> problems) {
			// do nothing
		}
	};

    /**
     * Add validation problems to the passed-in collection
     */
    void addProblemsTo(List<Problem> problems);

}

package oracle.toplink.workbench.mappingsmodel.jpa.validation;

import oracle.toplink.workbench.utility.node.DefaultProblem;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * Base class for validation helpers; every problem it builds is attached to the model node passed
 * in.
 */
public abstract class AbstractJPAValidationHelper {
	
	/**
	 * Shared empty array used when a message has no replacement arguments.
	 */
	private static final Object[] EMPTY_PROBLEM_MESSAGE_ARGUMENTS = new Object[0];

	 /**
     * Build a general, non-persistence-specific problem, based in a <code>Node</code> in the model,
     * and a resource bundle key.
     */
    protected final Problem buildProblem(Node modelObject, String messageKey) {
        return this.buildProblem(modelObject, messageKey, EMPTY_PROBLEM_MESSAGE_ARGUMENTS);
    }

    /**
     * Build a general, non-persistence-specific problem, based in a <code>Node</code> in the model,
     * and a resource bundle key, with arguments to fill in resource string replacement
     * points.
     */
    protected final Problem buildProblem(Node modelObject, String messageKey, Object... messageArguments) {
        return new DefaultProblem(modelObject, messageKey, messageArguments);
    }
}

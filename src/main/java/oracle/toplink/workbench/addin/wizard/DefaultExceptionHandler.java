package oracle.toplink.workbench.addin.wizard;

import oracle.toplink.workbench.framework.context.WorkbenchContext;

/**
 * The default <code>ExceptionHandler</code> used by the TopLink wizards
 * and dialogs.
 *
 * @see AbstractExceptionHandler
 */
public final class DefaultExceptionHandler extends AbstractExceptionHandler {

	/**
	 * Creates a new <code>DefaultExceptionHandler</code>.
	 *
	 * @param workbenchContext The workbench context used by this handler
	 */
	public DefaultExceptionHandler(WorkbenchContext workbenchContext) {
		// All behaviour is inherited; this class only makes the abstract handler instantiable.
		super(workbenchContext);
	}
}

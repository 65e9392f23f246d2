package oracle.toplink.workbench.framework.context;

/**
 * A workbench context holder whose context is set by its owner.
 */
public class DefaultWorkbenchContextHolder
	implements WorkbenchContextHolder
{
	private WorkbenchContext workbenchContext;

	public DefaultWorkbenchContextHolder(WorkbenchContext workbenchContext) {
		super();
		this.workbenchContext = workbenchContext;
	}

	public WorkbenchContext getWorkbenchContext() {
		return this.workbenchContext;
	}

	/**
	 * Accepts null, as the constructor does; getWorkbenchContext() then returns null.
	 */
	public void setWorkbenchContext(WorkbenchContext workbenchContext) {
		this.workbenchContext = workbenchContext;
	}

}

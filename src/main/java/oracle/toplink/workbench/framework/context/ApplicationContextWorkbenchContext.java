/*
 * Returns the given application context in place of the delegate's and leaves every other method
 * to the WorkbenchContextWrapper superclass.
 */
package oracle.toplink.workbench.framework.context;

/**
 * A workbench context that replaces the application context of another one.
 */
public class ApplicationContextWorkbenchContext
	extends WorkbenchContextWrapper
{
	private final ApplicationContext applicationContext;

	public ApplicationContextWorkbenchContext(WorkbenchContext delegate, ApplicationContext applicationContext) {
		super(delegate);
		// A null context is rejected at construction, so getApplicationContext never returns null.
		if (applicationContext == null) {
			throw new NullPointerException();
		}
		this.applicationContext = applicationContext;
	}

	@Override
	public ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}

}

/*
 * Expands a workbench context by first expanding its application context, then wrapping this
 * workbench context in an ApplicationContextWorkbenchContext that substitutes the expanded one.
 * The window, navigator, node manager and other services are still answered by this context.
 */
package oracle.toplink.workbench.framework.context;

import java.util.ResourceBundle;

import oracle.toplink.workbench.framework.resources.IconResourceFileNameMap;

/**
 * Implements the expansions of a workbench context by wrapping it;
 * subclasses supply the services themselves.
 */
public abstract class AbstractWorkbenchContext
	implements WorkbenchContext
{
	protected AbstractWorkbenchContext() {
		super();
	}

	public WorkbenchContext buildExpandedApplicationContextWorkbenchContext(ApplicationContext applicationContext) {
		// A null application context makes the wrapper's constructor throw NullPointerException.
		return new ApplicationContextWorkbenchContext(this, applicationContext);
	}

	public WorkbenchContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass) {
		// getApplicationContext is called at expansion time, so the result is bound to the
		// application context this context has now, not to one it may return later.
		return this.buildExpandedApplicationContextWorkbenchContext(this.getApplicationContext().buildExpandedResourceRepositoryContext(resourceBundleClass));
	}

	public WorkbenchContext buildExpandedResourceRepositoryContext(IconResourceFileNameMap iconResourceFileNameMap) {
		return this.buildExpandedApplicationContextWorkbenchContext(this.getApplicationContext().buildExpandedResourceRepositoryContext(iconResourceFileNameMap));
	}

	public WorkbenchContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass, IconResourceFileNameMap iconResourceFileNameMap) {
		return this.buildExpandedApplicationContextWorkbenchContext(this.getApplicationContext().buildExpandedResourceRepositoryContext(resourceBundleClass, iconResourceFileNameMap));
	}

}

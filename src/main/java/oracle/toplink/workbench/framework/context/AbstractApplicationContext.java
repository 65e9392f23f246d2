/*
 * Each expansion wraps this context in a new anonymous ApplicationContextWrapper that overrides
 * one service and hands the others on, so the receiver is left unchanged and expansions can be
 * stacked. The shorter resource variants pass null for the part they lack to the three-argument
 * form.
 */
package oracle.toplink.workbench.framework.context;

import java.util.ResourceBundle;

import oracle.toplink.workbench.framework.resources.IconResourceFileNameMap;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.resources.ResourceRepositoryWrapper;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Implements the expansions of an application context by wrapping it;
 * subclasses supply the services themselves.
 */
public abstract class AbstractApplicationContext
	implements ApplicationContext
{
	protected AbstractApplicationContext() {
		super();
	}

	public ApplicationContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass) {
		return this.buildExpandedResourceRepositoryContext(resourceBundleClass, null);
	}

	public ApplicationContext buildExpandedResourceRepositoryContext(IconResourceFileNameMap iconResourceFileNameMap) {
		return this.buildExpandedResourceRepositoryContext(null, iconResourceFileNameMap);
	}

	public ApplicationContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass, IconResourceFileNameMap iconResourceFileNameMap) {
		// Built once, at expansion time, around the repository this context returns now; the
		// wrapper returns this same instance on every call.
		final ResourceRepository resourceRepository = new ResourceRepositoryWrapper(this.getResourceRepository(), resourceBundleClass, iconResourceFileNameMap);
		return new ApplicationContextWrapper(this) {
			@Override
			public ResourceRepository getResourceRepository() {
				return resourceRepository;
			}
		};
	}

	public ApplicationContext buildRedirectedPreferencesContext(String path) {
		// The child node is resolved once here, so the wrapper returns the same node on every call
		// instead of resolving the path again.
		final Preferences preferences = this.getPreferences().getChild(path);
		return new ApplicationContextWrapper(this) {
			@Override
			public Preferences getPreferences() {
				return preferences;
			}
		};
	}

}

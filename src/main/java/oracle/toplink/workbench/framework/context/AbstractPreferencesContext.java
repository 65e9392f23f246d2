/*
 * Mirrors the application-context expansions but wraps in PreferencesContextWrapper, so each
 * result still has the buffer trigger and the narrower PreferencesContext return type the
 * interface declares. The shorter variants pass null to the three-argument form, and the receiver
 * itself is never changed.
 */
package oracle.toplink.workbench.framework.context;

import java.util.ResourceBundle;

import oracle.toplink.workbench.framework.resources.IconResourceFileNameMap;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.resources.ResourceRepositoryWrapper;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Implements the expansions of a preferences context by wrapping it, so the
 * expanded context is still a preferences context.
 */
public abstract class AbstractPreferencesContext
	extends AbstractApplicationContext
	implements PreferencesContext
{
	protected AbstractPreferencesContext() {
		super();
	}

	@Override
	public PreferencesContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass) {
		return this.buildExpandedResourceRepositoryContext(resourceBundleClass, null);
	}

	@Override
	public PreferencesContext buildExpandedResourceRepositoryContext(IconResourceFileNameMap iconResourceFileNameMap) {
		return this.buildExpandedResourceRepositoryContext(null, iconResourceFileNameMap);
	}

	@Override
	public PreferencesContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass, IconResourceFileNameMap iconResourceFileNameMap) {
		final ResourceRepository resourceRepository = new ResourceRepositoryWrapper(this.getResourceRepository(), resourceBundleClass, iconResourceFileNameMap);
		// The inherited version would return a plain ApplicationContextWrapper, which is not a
		// PreferencesContext and has no buffer trigger; hence the override.
		return new PreferencesContextWrapper(this) {
			@Override
			public ResourceRepository getResourceRepository() {
				return resourceRepository;
			}
		};
	}

	@Override
	public PreferencesContext buildRedirectedPreferencesContext(String path) {
		// As in the application version, the child node is resolved once and that same node is
		// returned on every call of the wrapper.
		final Preferences preferences = this.getPreferences().getChild(path);
		return new PreferencesContextWrapper(this) {
			@Override
			public Preferences getPreferences() {
				return preferences;
			}
		};
	}

}

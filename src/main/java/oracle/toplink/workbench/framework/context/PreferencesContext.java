package oracle.toplink.workbench.framework.context;

import java.util.ResourceBundle;

import oracle.toplink.workbench.framework.resources.IconResourceFileNameMap;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The application context of the preferences pages: it also holds the
 * trigger that accepts or resets the buffered preference values.
 */
public interface PreferencesContext
	extends ApplicationContext
{
	/**
	 * Return the trigger of the buffered preference values.
	 */
	ValueModel<Boolean> getBufferTrigger();

	/**
	 * Covariant results keep an expanded or redirected preferences context a preferences context,
	 * buffer trigger included.
	 */
	PreferencesContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass);

	PreferencesContext buildExpandedResourceRepositoryContext(IconResourceFileNameMap iconResourceFileNameMap);

	PreferencesContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass, IconResourceFileNameMap iconResourceFileNameMap);

	PreferencesContext buildRedirectedPreferencesContext(String path);

}

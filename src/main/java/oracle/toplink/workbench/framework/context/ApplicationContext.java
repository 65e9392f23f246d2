package oracle.toplink.workbench.framework.context;

import java.util.ResourceBundle;

import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.resources.IconResourceFileNameMap;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Gives access to the application-wide services: the application itself,
 * its resources, preferences, help and exception handling. A context is
 * "expanded" by wrapping it in a new context, so expanding one never changes
 * the others.
 */
public interface ApplicationContext {

	/**
	 * Return the handler of the exceptions that reach the application.
	 */
	ExceptionHandler exceptionHandler();

	/**
	 * Every wrapper hands this on to its delegate, so all expansions of a context share one
	 * application.
	 */
	Application getApplication();

	HelpManager getHelpManager();

	/**
	 * Redirecting replaces the preferences in the new context only; this context goes on returning
	 * its own.
	 */
	Preferences getPreferences();

	/**
	 * Expanding replaces the repository in the new context only; this context goes on returning
	 * its own.
	 */
	ResourceRepository getResourceRepository();

	UserInterfaceHelper userInterfaceHelper();

	/**
	 * Return a new context whose resource repository first looks up keys in
	 * the specified resource bundle, then in this context's repository.
	 */
	ApplicationContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass);

	/**
	 * Return a new context whose resource repository first looks up icons
	 * through the specified map, then in this context's repository.
	 */
	ApplicationContext buildExpandedResourceRepositoryContext(IconResourceFileNameMap iconResourceFileNameMap);

	/**
	 * Return a new context whose resource repository first looks up keys in
	 * the specified resource bundle and icon map, then in this context's
	 * repository.
	 */
	ApplicationContext buildExpandedResourceRepositoryContext(Class<? extends ResourceBundle> resourceBundleClass, IconResourceFileNameMap iconResourceFileNameMap);

	/**
	 * Return a new context whose preferences are the child node of this
	 * context's preferences with the specified path.
	 */
	ApplicationContext buildRedirectedPreferencesContext(String path);

}

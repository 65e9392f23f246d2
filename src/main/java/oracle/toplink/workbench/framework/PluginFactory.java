package oracle.toplink.workbench.framework;

import oracle.toplink.workbench.framework.context.ApplicationContext;

/**
 * Creates a plugin. A factory class is named in the application's
 * configuration and instantiated through its zero-argument constructor.
 */
public interface PluginFactory {

	/**
	 * Create the plugin, working in the specified application context.
	 */
	Plugin createPlugin(ApplicationContext context);

}

package oracle.toplink.workbench.scplugin;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.PluginFactory;
import oracle.toplink.workbench.framework.context.ApplicationContext;

/**
 * Creates the {@link SessionsPlugin}. The add-in names this class in its list of plug-in
 * factories and instantiates it through its zero-argument constructor, so no code imports it.
 */
public final class SessionsPluginFactory
	implements PluginFactory
{
	/**
	 * Creates a new <code>SessionsPluginFactory</code>; used reflectively by the add-in.
	 */
	public SessionsPluginFactory() {
		// Must stay public and take no arguments, because the add-in creates the factory
		// reflectively.
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	public Plugin createPlugin(ApplicationContext context) {
		// Each call creates a new plug-in.
		return new SessionsPlugin(context);
	}
}

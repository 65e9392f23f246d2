package oracle.toplink.workbench.mappingsplugin;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.PluginFactory;
import oracle.toplink.workbench.framework.context.ApplicationContext;

/**
 * Creates the {@link MappingsPlugin}. The add-in names this class in its list
 * of plug-in factories and creates it through its zero-argument constructor.
 */
public final class MappingsPluginFactory
	implements PluginFactory
{
	/**
	 * Creates a new <code>MappingsPluginFactory</code>.
	 */
	public MappingsPluginFactory() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	public Plugin createPlugin(ApplicationContext context) {
		// The plug-in's constructor is package-private, so code outside this package creates it
		// only through this factory.
		return new MappingsPlugin(context);
	}
}

/*
 * Wraps the commands element under a remote command, which holds one cache-sync flag as a child
 * text node. The element is created on the first set, and the getter reports null until then.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCommands;

final class JDeveloperCommands
	extends AbstractExternalForm
	implements ExternalCommands
{
	
	// ********** constants **********
	
	static final String CACHE_SYNC = "cache-sync";
	static final String COMMANDS = "COMMANDS";
	

	// ********** constructor **********
	
	JDeveloperCommands(JDeveloperRemoteCommand parent)
	{
		super(parent);
	}

	// ********** commands management **********
	
	@Override
	protected String getElementName()
	{
		return COMMANDS;
	}

	@Override
	public void setCacheSync(Boolean cacheSync)
	{
		// The element is added before the update even when cacheSync is null. A null set can
		// therefore still create the commands element.
		if ( ! this.hasElement()) {
			this.addSelf();
		}
		this.updateChildTextNode(CACHE_SYNC, cacheSync);
	}

	@Override
	public Boolean usesCacheSync()
	{
		// With no commands element there is no stored value, so null is returned without looking
		// for the child.
		if ( ! this.hasElement()) {
			return null;
		}
		return this.getChildBooleanNode(CACHE_SYNC);
	}


}

/*
 * Wraps a single CommandProgressListener, checked for null when built, and returns that same
 * listener from getListener.
 */
package oracle.toplink.workbench.utility.command;

import oracle.toplink.workbench.utility.Assert;

public final class DefaultCommandProgressListenerHolder implements CommandProgressListenerHolder {
	
	private CommandProgressListener progressListener;
	
	/**
	 * Creates a new <code>DefaultCommandProgressListenerHolder</code>.
	 * 
	 * @param progressListener The given non-<code>null</code> <code>CommandProgressListener</code>
	 * to use
	 */
	public DefaultCommandProgressListenerHolder(CommandProgressListener progressListener) {
		super();
		
		// The null check happens here because the field has no setter, so the listener that passes
		// it is what getListener returns for the holder's whole life.
		Assert.isNotNull(progressListener, "The CommandProgressListener cannot be null");
		
		this.progressListener = progressListener;
	}
	
	/**
	 * @see CommandProgressListenerHolder#getListener()
	 */
	public CommandProgressListener getListener() {
		return this.progressListener;
	}
}

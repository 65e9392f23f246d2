package oracle.toplink.workbench.utility.command;

/**
 * This interface is meant to be used by an element, such as a model, to encapsulate what information a listener needs.
 */
public interface CommandProgressListenerHolder {
	
	/**
	 * Returns the listener to register. DefaultCommandProgressListenerHolder never returns null.
	 */
	public CommandProgressListener getListener();
}

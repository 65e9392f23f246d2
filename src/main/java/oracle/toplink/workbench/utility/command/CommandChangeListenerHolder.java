package oracle.toplink.workbench.utility.command;

/**
 * This interface is meant to be used by an element, such as a model, to encapsulate what information a listener needs.
 */
public interface CommandChangeListenerHolder {
	
	/**
	 * The change-listener counterpart of CommandProgressListenerHolder. It supplies the listener
	 * to register.
	 */
	public CommandChangeListener getListener();
}

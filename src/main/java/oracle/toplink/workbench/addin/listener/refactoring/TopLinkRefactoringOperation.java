package oracle.toplink.workbench.addin.listener.refactoring;

/**
 * TopLinkRefactoringOperation
 * This interface ensures that all adapted refactoring operations implement the same
 * behaviors.  That is, when a refactoring occurs, a command will be created to handle
 * the changes to TopLinkMW.  These classes should extend the abstract implementation of
 * this interface, where the refactoring can be performed.
 */
interface TopLinkRefactoringOperation {
	
	/**
	 * Perform whatever actions need to be taken when a refactoring event occurs.
	 */
	public void doRefactor();
	
	/**
	 * This has a similar action to doRefactor(), but is used to inverse 
	 * whatever refactoring took place.
	 */
	public void undoRefactor();

}

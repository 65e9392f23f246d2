package oracle.toplink.workbench.addin.listener.refactoring;

/**
 * TopLinkRefactoringHandler
 * This interface should be implemented by classes that need
 * to perform operations on the resources affected by refactoring
 * events.  When changes get made in the java sources, call the 
 * implemented method targeting the class or method that was 
 * renamed, modified, deleted, etc.
 */
public interface TopLinkRefactoringHandler {

	// ********** REFACTORING CALLBACK METHODS ********** //

	/**
	 * Handle the removal of a class by performing the proper 
	 * transformations on the TopLinkMW project associated with
	 * our handler.
	 * @param fqName The fully qualified name of the class that was deleted.
	 */
	public void classRemoved(String fqName);

	/**
	 * This event occurs when a class's package or name changes.  Treat
	 * this event as if the old class has been deleted, and a new class
	 * with the provided fully qualified name has been added.
	 * @param oldFQName The old fully qualified name of the class that was moved.
	 * @param newFQName The new fully qualified name of the class.
	 */
	public void classMoved(String oldFQName, String newFQName);
	
	/**
	 * A class's inheritance structure has been modified.  Perform the proper actions
	 * to maintain consistency in the TopLinkMW project.
	 * @param fqName The fully qualified name of the class whose hierarchy changed.
	 */
	public void classHierarchyChanged(String fqName);

	/**
	 * A field in a java class has been renamed.  Make the proper changes to the TopLinkMW
	 * project and keep it in a consistent state.
	 * @param fqName The fully qualified name of the class in which this renaming occurred.
	 * @param oldFieldName The old name of the field.
	 * @param newFieldName The new name of the field.
	 */
	public void fieldRenamed(String fqName, String oldFieldName, String newFieldName);
	
	/**
	 * A field in a java class is being deleted.  Make the proper changes to the TopLinkMW
	 * project and keep it in a consistent state.
	 * @param fqName The fully qualified name of the class which is having the field removed.
	 * @param fieldName The name of the field being removed.
	 */
	public void fieldRemoved(String fqName, String fieldName);
	
	/**
	 * A method in a java class is being deleted.  Make the proper changes to the TopLinkMW
	 * project and keep it in a consistent state.
	 * @param fqName The fully qualified name of the class which is having the method deleted.
	 * @param methodName The name of the method removed.
	 * @param parameterTypes An array of the types of the parameters passed to the deleted method.
	 */
	public void methodRemoved(String fqName, String methodName, String[] parameterTypes);
	
	/**
	 * A method in a java class is being renamed.  Make the proper changes to the TopLinkMW
	 * project and keep it in a consistent state.
	 * @param fqName The fully qualified name of the class in which the method's name is being changed.
	 * @param oldMethodName The old name of the method.
	 * @param newMethodName The new name of the method.
	 * @param parameterTypes An array of the types of the parameters passed to the method.
	 */
	public void methodRenamed(String fqName, String oldMethodName, String newMethodName, String[] parameterTypes);
	
	/**
	 * A method in a java class has changed.  Make the proper changes to the TopLinkMW
	 * project and keep it in a consistent state.
	 * @param fqName The fully qualified name of the class in which the method changed.
	 * @param oldMethodName The old name of the method.
	 * @param newMethodName The new name of the method.
	 * @param oldReturnType The method's old return type.
	 * @param newReturnType The method's new return type.
	 * @param oldParameterTypes The method's old parameter types.
	 * @param newParameterTypes The method's new parameter types.
	 * @param oldVisibility The method's old visibility.
	 * @param newVisibility The method's new visibility.
	 */
	public void methodChanged(String fqName, 
								String oldMethodName,
								String newMethodName,
								String oldReturnType,
								String newReturnType,
								String[] oldParameterTypes,
								String[] newParameterTypes,
								int oldVisibility,
								int newVisibility);
	
	/**
	 * A class has changed in some way unrelated to its inheritance structure, name,
	 * or any of its fields or methods.  Make the proper changes to the TopLinkMW
	 * project and keep it in a consistent state.
	 * @param fqName The fully qualified name of the class that has been modified.
	 */
	public void classModified(String fqName);

}

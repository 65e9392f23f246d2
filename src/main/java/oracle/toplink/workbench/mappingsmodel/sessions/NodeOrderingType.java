package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * It is still used for modeling older (TOPLink) xml-login documents.
 * 
 * @see NamespaceResolver
 */
public enum NodeOrderingType {
	
	/**
	 * ordering within the parent element is not preserved; 
	 * any new nodes are appended
	 */
	APPEND_NEW_ELEMENTS,
	
	/**
	 * any new nodes are ignored
	 */
	IGNORE_NEW_ELEMENTS,
	
	/**
	 * ordering within the parent element is preserved; 
	 * any new nodes are added in the same relative position 
	 * as the original document
	 */
	RELATIVE_POSITION;
	
}

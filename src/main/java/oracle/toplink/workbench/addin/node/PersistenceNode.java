package oracle.toplink.workbench.addin.node;

/**
 * The <code>PersistenceNode</code> represents that persistence.xml file which is used to
 * configure  the state of the EclipseLink project, i.e. the mapping file information and
 * session configuration.
 * 
 * @see oracle.bali.xml.addin.XMLSourceNode
 */
public final class PersistenceNode extends TopLinkNode {

	/**
	 * Attributes for the persistence.xml node; built once by TopLinkNode.getAttributes.
	 */
	@Override
	TopLinkElementAttributes buildAttributes() {
		return new TopLinkPersistenceElementAttributes();
	}


	@Override
	String[] getSchemaPaths() {
		// The path is resolved on the context class loader by createGrammarProvider.
		return new String[] { "xsd/persistence_1_0.xsd" };
	}

	@Override
	String iconKey() {		
		return "persistence.node";
	}
}

package oracle.toplink.workbench.addin.node;

/**
 * The <code>ORMConfigurationNode</code> represents the orm.xml file of an
 * EclipseLink project.
 * 
 * @see oracle.bali.xml.addin.XMLSourceNode
 */
public final class ORMConfigurationNode extends TopLinkNode {


	/**
	 * Attributes for the orm.xml node; built once by TopLinkNode.getAttributes.
	 */
	@Override
	TopLinkElementAttributes buildAttributes() {
		return new TopLinkORMElementAttributes();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	String[] getSchemaPaths() {
		// The path is resolved on the context class loader by createGrammarProvider.
		return new String[] { "xsd/orm_1_0.xsd" };
	}

	@Override
	String iconKey() {		
		return "orm.node";
	}
}

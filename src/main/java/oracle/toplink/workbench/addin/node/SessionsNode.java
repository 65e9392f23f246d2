package oracle.toplink.workbench.addin.node;

/**
 * The <code>SessionsNode</code> represents the sessions XML file in an TopLink
 * project. It is equivalent to the <code>sessions.xml</code> file.
 * 
 * @see oracle.bali.xml.addin.XMLSourceNode
 */
public final class SessionsNode extends TopLinkNode {

	/**
	 * Attributes for the sessions XML node; built once by TopLinkNode.getAttributes.
	 */
	@Override
	TopLinkElementAttributes buildAttributes() {
		return new TopLinkSessionsElementAttributes();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	String[] getSchemaPaths() {
		// All four schemas go into one grammar, so the node can read the file against any of these
		// schema versions.
		return new String[] { 
			"xsd/sessions_10_1_3.xsd",
			"xsd/sessions_11_1_1.xsd",
			"xsd/eclipselink_sessions_1.0.xsd",
			"xsd/eclipselink_sessions_1.1.xsd"
		};
	}

	@Override
	String iconKey() {		
		return "sessions";
	}
}

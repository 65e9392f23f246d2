package oracle.toplink.workbench.addin.node;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.Attributes;

/**
 * The <code>DeploymentDescriptorNode</code> represents the read-only deployment
 * descriptor in an EJB project.
 * 
 * @see oracle.bali.xml.addin.XMLSourceNode
 */
public final class DeploymentDescriptorNode extends XMLSourceNode {


	/**
	 * The attributes with which to decorate instances of
	 * {@link DeploymentDescriptorNode}.
	 */
	private Attributes attributes;


	/**
	 * {@inheritDoc}
	 */
	public Attributes getAttributes() {
		// Attributes are built lazily, once per node.
		if (attributes == null) {
			attributes = new DeploymentDescriptorElementAttributes();
		}

		return attributes;
	}

	/**
	 * The deployment descriptor is read-only, so it is never dirty.
	 */
	public boolean isDirty() {
		// Never dirty, so the IDE never offers to save this node.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isReadOnly() {
		// Read-only regardless of the file's own permissions.
		return true;
	}
}

/*
 * Declares the flags for a deployment descriptor node; the base class saves them and keeps them
 * switched on across clear() and unset calls.
 */
package oracle.toplink.workbench.addin.node;

import oracle.ide.model.Attributes;

/**
 * The attributes with which to decorate instances of {@link DeploymentDescriptorNode}.
 * 
 */
final class DeploymentDescriptorElementAttributes extends TopLinkElementAttributes {



	DeploymentDescriptorElementAttributes() {
		super(
			READ_ONLY    |
			REMOVEABLE   |
			ERASEABLE    |
			NON_EDITABLE |
			BUILDABLE    |
			DEPLOYABLE
		);
	}
	


	private DeploymentDescriptorElementAttributes(DeploymentDescriptorElementAttributes attributes) {
		super(attributes);
	}

	/**
	 * {@inheritDoc}
	 */
	public Attributes duplicate() {
		// The copy keeps the same saved flags and an empty forbidden set.
		return new DeploymentDescriptorElementAttributes(this);
	}
}

/*
 * Decorates descriptor file nodes with read-only, delete and erase flags, and switches off the
 * build and deploy flags.
 */
package oracle.toplink.workbench.addin.node;

import oracle.ide.model.Attributes;

/**
 * The attributes with which to decorate instances of {@link DescriptorFileNode}.
 * 
 */
final class DescriptorFileElementAttributes extends TopLinkElementAttributes {



	DescriptorFileElementAttributes() {
		super(
			READ_ONLY   |
			DELETEABLE  |
			ERASEABLE);

		// These unset calls reach the base class because neither flag is among the saved flags,
		// and clear() does not restore them.
		unset(BUILDABLE);
		unset(DEPLOYABLE);
	}



	private DescriptorFileElementAttributes(DescriptorFileElementAttributes attributes) {
		super(attributes);
	}


	/**
	 * {@inheritDoc}
	 */
	public Attributes duplicate() {
		return new DescriptorFileElementAttributes(this);
	}
}

package oracle.toplink.workbench.addin.node;

import oracle.ide.model.Attributes;

/**
 * The attributes with which to decorate instances of {@link MWProjectNode}.
 * 
 */
final class TopLinkMapElementAttributes extends TopLinkElementAttributes {


	TopLinkMapElementAttributes() {
		super(
			BUILDABLE  |
			CLOSEABLE  |
			DELETEABLE |
			ERASEABLE  |
			RENAMEABLE |
			SAVEABLE
		);
	}


	TopLinkMapElementAttributes(TopLinkMapElementAttributes attributes) {
		super(attributes);
	}

	/**
	 * {@inheritDoc}
	 */
	public Attributes duplicate() {
		return new TopLinkMapElementAttributes(this);
	}
}

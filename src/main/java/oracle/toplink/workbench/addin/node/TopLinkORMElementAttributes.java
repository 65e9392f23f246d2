/*
 * Flags for the node built by ORMConfigurationNode allow building, deploying, printing, renaming
 * and the save operations; the base class saves them and restores them on each clear() call.
 */
package oracle.toplink.workbench.addin.node;

import oracle.ide.model.Attributes;

/**
 * The attributes with which to decorate instances of {@link ORMConfigurationNode}.
 * 
 */
final class TopLinkORMElementAttributes extends TopLinkElementAttributes {



	TopLinkORMElementAttributes() {
		super(
			BUILDABLE  |
			CLOSEABLE  |
			DELETEABLE |
			DEPLOYABLE |
			ERASEABLE  |
			PRINTABLE  |
			RENAMEABLE |
			SAVEABLE   |
			SAVEABLE_AS | 
			EDITOR_SAVEABLE_AS
		);
	}



	private TopLinkORMElementAttributes(TopLinkORMElementAttributes attributes) {
		super(attributes);
	}

	/**
	 * {@inheritDoc}
	 */
	public Attributes duplicate() {
		// Copying keeps the saved flags, so the duplicate restores the same set on clear().
		return new TopLinkORMElementAttributes(this);
	}
}

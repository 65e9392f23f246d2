package oracle.toplink.workbench.addin.node;

import oracle.ide.model.Attributes;

/**
 * The attributes with which to decorate instances of {@link PersistenceNode}.
 * 
 */
final class TopLinkPersistenceElementAttributes extends TopLinkElementAttributes {

	TopLinkPersistenceElementAttributes() {
		// The comma ends the first argument, so RENAMEABLE, SAVEABLE_AS and EDITOR_SAVEABLE_AS go
		// to the forbidden set and set() can never switch them on.
		super(
			BUILDABLE  |
			CLOSEABLE  |
			DELETEABLE |
			DEPLOYABLE |
			ERASEABLE  |
			PRINTABLE  |
			SAVEABLE,
			RENAMEABLE | 
			SAVEABLE_AS | 
			EDITOR_SAVEABLE_AS
		);
	}

	/**
	 * Creates a copy of the given attributes.
	 *
	 * @param attributes The current set of attributes
	 */
	private TopLinkPersistenceElementAttributes(TopLinkPersistenceElementAttributes attributes) {
		super(attributes);
	}

	/**
	 * {@inheritDoc}
	 */
	public Attributes duplicate() {
		// The copy keeps the forbidden set as well.
		return new TopLinkPersistenceElementAttributes(this);
	}
}

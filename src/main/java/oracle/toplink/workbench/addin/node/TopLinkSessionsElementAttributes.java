/*
 * Flags for sessions nodes match the ORM node's set exactly; none are forbidden, since the
 * one-argument base constructor passes an empty forbidden set.
 */
package oracle.toplink.workbench.addin.node;

import oracle.ide.model.Attributes;

/**
 * The attributes with which to decorate instances of {@link SessionsNode}.
 * 
 */
final class TopLinkSessionsElementAttributes extends TopLinkElementAttributes {

	TopLinkSessionsElementAttributes() {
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

	private TopLinkSessionsElementAttributes(TopLinkSessionsElementAttributes attributes) {
		super(attributes);
	}

	/**
	 * {@inheritDoc}
	 */
	public Attributes duplicate() {
		// The duplicate carries the same saved and forbidden sets, so later set() calls on it keep
		// these flags switched on.
		return new TopLinkSessionsElementAttributes(this);
	}
}

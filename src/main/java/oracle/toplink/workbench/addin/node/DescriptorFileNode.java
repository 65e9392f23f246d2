package oracle.toplink.workbench.addin.node;

import java.io.IOException;

import javax.swing.Icon;

import oracle.ide.model.Attributes;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;
import oracle.toplink.workbench.addin.TopLinkAddin;

/**
 * The read-only text node used to represent a descriptor file.
 * 
 * @see oracle.ide.model.TextNode
 */
public final class DescriptorFileNode extends TextNode {

	/**
	 * The attributes with which to decorate instances of {@link DescriptorFileNode}.
	 */
	private Attributes attributes;

	/**
	 * {@inheritDoc}
	 */
	public Attributes getAttributes() {
		// Attributes are built lazily, once per node.
		if (attributes == null) {
			attributes = new DescriptorFileElementAttributes();
		}
		return attributes;
	}

	/**
	 * {@inheritDoc}
	 */
	public Icon getIcon() {
		// Uses the same icon as a relational project.
		return TopLinkAddin.getAddin().getResourceRepository().getIcon("project.relational");
	}


	/**
	 * The descriptor file is read-only, so it is never dirty.
	 */
	public boolean isDirty() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */ 
	public boolean isReadOnly() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void revertImpl() throws IOException {
		// A revert reloads the buffer, so read-only is set again afterwards; without this the
		// reloaded text could be edited.
		super.revertImpl();
		
		TextBuffer textBuffer = getTextBufferDirectly();
		
		// The buffer can be null when it has not been loaded.
		if (textBuffer != null) {
			textBuffer.setReadOnly(true);
		}
	}
}

package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.view.View;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A {@link ViewContextController} that does nothing.
 */
final class NullViewContextController implements ViewContextController {

	/**
	 * {@inheritDoc}
	 */
	public void activated(View view) {
		// Nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	public void closed(View view) {
		// Nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	public void closeEditors(DocumentHolder<?> documentHolder) {
		// Nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	public void deactivated(View view) {
		// Nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	public void openEditor(DocumentHolder<?> documentHolder) {
		// Nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		// Only the class identity is printed since this controller has no state.
		StringBuilder writer = new StringBuilder();
		writer.append(StringTools.buildToStringFor(this));
		return writer.toString();
	}
}

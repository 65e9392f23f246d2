package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * A DocumentHolder holds onto a document, the {@link Context} it belongs to and
 * the context object associated with it.
 * 
 * @param <T> The type of context wrapped by this document holder
 * 
 * @see NodeHolder
 * @see TopLinkViewContext
 */
public interface DocumentHolder<T> {

	/**
	 * Returns the document held by this holder.
	 *
	 * @return The document {@link Node}
	 */
	Node document();

	/**
	 * Returns the {@link Context} of the document.
	 *
	 * @return The {@link Context} object
	 */
	Context context();

	/**
	 * Returns the context object associated with the document.
	 *
	 * @return The context object associated with the document
	 */
	T topLinkContext();
}

package oracle.toplink.workbench.addin.ui.view;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.toplink.workbench.framework.internal.ViewSite;

/**
 * This interface represents an IDE view meaning the editor and the explorer.
 * <p>
 * A {@link ViewContext} sets the content and state of the view.
 * </p>
 * <p>
 * <b>Note:</b> TopLink references in this notation should be interpreted as
 * references to the TopLink addin.
 *
 * @see ViewContext
 */
public interface TopLinkView {

	/**
	 * Disposes this view.
	 */
	void dispose();

	/**
	 * Obtains the context that is assigned to this view.
	 *
	 * @return The context used to know what to select within the view
	 */
	Context getContext();

	/**
	 * Returns the node that is associated to this view.
	 *
	 * @return The node displaying the view this editor is associated to
	 */
	Node getNode();

	/**
	 * Returns the view site that will be used to access the view's location.
	 *
	 * @return The site that normally gives the location of the view
	 */
	ViewSite getViewSite();

	/**
	 * Sets the view context on this view.
	 *
	 * @param nextViewContext The new view context that will be used by this
	 * view
	 */
	 void setViewContext(ViewContext nextViewContext);
}

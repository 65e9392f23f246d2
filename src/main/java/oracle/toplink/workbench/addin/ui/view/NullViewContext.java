package oracle.toplink.workbench.addin.ui.view;

import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.view.View;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;

/**
 * A {@link ViewContext} that basically doesn't do anything.
 */
public final class NullViewContext implements ViewContext {

	/**
	 * The singleton instance of this null view context.
	 */
	private static final ViewContext INSTANCE;

	/**
	 * Singleton.
	 */
	static {
		// Created eagerly when the class is loaded; instance() always returns this same object.
		INSTANCE = new NullViewContext();
	}

	/**
	 * Logs the given message when the view debug option is enabled.
	 *
	 * @param message The message to be logged
	 */
	private void log(String message) {
		if (Tracing.booleanDebugOption("/debug/ui/view")) {

			StringBuilder unit = new StringBuilder();
			unit.append("      ");
			unit.append(ClassTools.shortClassNameForObject(this));
			unit.append(".");
			unit.append(message);
			Tracing.log(unit);
		}
	}

	/**
	 * Returns the singleton instance of this null.
	 *
	 * @return The singleton instance
	 */
	public static ViewContext instance() {
		return INSTANCE;
	}

	/**
	 * {@inheritDoc}
	 */
	public void activated(View view) {
		log("activated()");
	}

	/**
	 * {@inheritDoc}
	 */
	public PaneHolder buildEditorHolder(TopLinkView editor) {
		log("buildEditorHolder()");
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public PaneHolder buildExplorerHolder(TopLinkView explorer) {
		// Unlike buildEditorHolder, nothing is traced here.
		return null;
	}

	/**
	 * Returns <code>null</code>.
	 */
	public ComponentContainerDescription buildMenuDescription(Object topLinkContext) {
		return null;
	}

	/**
	 * Does nothing.
	 */
	public void closed(View view) {
	}

	/**
	 * Does nothing.
	 */
	public void deactivated(View view) {
	}

	/**
	 * Does nothing.
	 */
	public void dispose() {
	}

	/**
	 * {@inheritDoc}
	 */
	public DocumentHolder<?> documentHolder() {
		return null;
	}

	/**
	 * Does nothing.
	 */
	public void hidden(View view) {
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isManagingDocument(Context context) {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public ApplicationNode<? extends NodeModel> projectNode() {
		return null;
	}

	/**
	 * Does nothing.
	 */
	public void register(TopLinkView topLinkView) {
	}

	/**
	 * {@inheritDoc}
	 */
	public oracle.toplink.workbench.utility.progress.Status revert() {
		// Every status answer here is OK, unlike ErrorViewContext, so callers see no failure from
		// an empty context.
		return BasicStatus.OK_STATUS;
	}

	/**
	 * {@inheritDoc}
	 */
	public oracle.toplink.workbench.utility.progress.Status selectNode(String... path) {
		return BasicStatus.OK_STATUS;
	}

	/**
	 * Does nothing.
	 */
	public void shown(View view) {
	}

	/**
	 * {@inheritDoc}
	 */
	public oracle.toplink.workbench.utility.progress.Status startEditing(NodeModel modelObject) {
		return BasicStatus.OK_STATUS;
	}

	/**
	 * Does nothing.
	 */
	public void unregister(TopLinkView topLinkView) {
	}

	/**
	 * Always 0 since no view is registered.
	 */
	public int viewCount() {
		return 0;
	}

	/**
	 * Returns an empty iterator.
	 */
	public Iterator<TopLinkView> views() {
		// Nothing is ever registered, so the iterator is always empty.
		return NullIterator.instance();
	}
}

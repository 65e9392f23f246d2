package oracle.toplink.workbench.addin.application;

import java.io.IOException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * This abstract class is responsible for common functionality of all the contexts
 * that contain a tree node.
 */
abstract class AbstractTopLinkNodeContext extends AbstractTopLinkContext
                                          implements TopLinkNodeContext {

	/**
	 * The node that represents a structural element in the tree explorer.
	 */
	private Node node;

	/**
	 * The object that was selected in the tree explorer to initiate the creation
	 * of this context.
	 */
	private NodeModel selectedItem;

	/**
	 * Creates a new <code>AbstractTopLinkNodeContext</code>.
	 *
	 * @param contextManager The manager of all the contexts
	 * @param context The context containing all the required JDeveloper resources
	 * @param globalPreferences All the preferences configured by the user
	 * @param projectPreferences The project preferences
	 */
	AbstractTopLinkNodeContext(TopLinkContextManager contextManager,
	                           Context context,
	                           Preferences globalPreferences,
	                           ProjectPreferences projectPreferences) {

		super(contextManager, context, globalPreferences, projectPreferences);
	}

	@Override
	public Context buildContext() {
		Context context = super.buildContext();
		// The node is both the node and the element of the context, so actions on either resolve
		// to this file; it is null if buildNode failed.
		context.setNode(node);
		context.setElement(node);
		return context;
	}

	/**
	 * Finds or creates the specialized <code>Node</code> for the location.
	 * Call this method once this context is fully populated so that the right state
	 * is set into the node.
	 *
	 * @throws IOException If the node could not be created
	 */
	protected final void buildNode() throws IOException {
		try {
			// Canonicalize the location in case something like "./somefile.txt"
			// was provided. This ensures the "short" file name is used and the
			// node can be properly found
			URL location = URLFileSystem.canonicalize(getLocation());

			// Returns the node already registered for this URL when one exists, so several
			// contexts on the same file share one node.
			node = NodeFactory.findOrCreate(nodeClass(), location);
		}
		catch (IllegalAccessException e) {
			// Reflection failures are rethrown as IOException so callers deal with a single
			// checked exception; only the message is kept.
			throw new IOException(e.getMessage());
		}
		catch (InstantiationException e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		// super.dispose runs first and the node reference is cleared after it, so subclass dispose
		// can still reach the node before calling up.
		super.dispose();
		node = null;
		selectedItem = null;
	}

	@Override
	public final NodeModel getInitialSelectedItem() {
		return selectedItem;
	}

	/**
	 * Retrieves the physical location of the model.
	 *
	 * @return The physical location of the model
	 */
	abstract URL getLocation();

	@Override
	public Node getNode() {
		return node;
	}

	/**
	 * Creates and answers the specialized node class.
	 *
	 * @return A <code>Node</code> subclass type
	 */
	abstract Class<? extends Node> nodeClass();

	@Override
	public final void setInitialSelectedItem(NodeModel selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * Changes the node.
	 *
	 * @param node The representation of the model in the JDeveloper tree explorer
	 */
	protected final void setNode(Node node) {
		this.node = node;
	}
}

package oracle.toplink.workbench.addin.application;

import java.io.IOException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * <code>TopLink Workbench</code> requires a set of objects to be available to perform
 * its work. An implementation of <code>TopLinkContext</code> is considered a
 * container for all these objects.
 */
final class ORMConfigurationContext extends AbstractTopLinkNodeContext
                                    implements TopLinkORMContext {

	/**
	 * The listener that updates the model and disposes this context when the
	 * node changes or is deleted.
	 */
	private ORMNodeListener nodeListener;

	/**
	 * Creates a new <code>ORMConfigurationContext</code>.
	 *
	 * @param config The root node of the ORM domain model
	 * @param contextManager The manager of all the contexts
	 * @param context The context containing all the required JDeveloper resources
	 * @param globalPreferences All the preferences configured by the user
	 * @param projectPreferences The project preferences
	 */
	ORMConfigurationContext(MWORMConfiguration config,
	                        TopLinkContextManager contextManager,
	                        Context context,
	                        Preferences globalPreferences,
	                        ProjectPreferences projectPreferences) {

		super(contextManager, context, globalPreferences, projectPreferences);
		// The model object must be set before initialize, because buildNode derives the node
		// location from it.
		setModelObject(config);
		initialize();
	}

	public void delete() throws IOException {
		getNode().delete();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		// The listener is removed before super.dispose clears the node reference; if buildNode
		// failed, getNode returns null and there is no listener to remove.
		if (getNode() != null) {
			getNode().removeNodeListener(nodeListener);
		}
		super.dispose();
	}

	@Override
	URL getLocation() {
		return getModelObject().getLocation();
	}

	@Override
	public MWORMConfiguration getModelObject() {
		return (MWORMConfiguration) super.getModelObject();
	}

	@Override
	public ORMConfigurationNode getNode() {
		return (ORMConfigurationNode) super.getNode();
	}

	/**
	 * Initializes the JDeveloper context information.
	 */
	private void initialize() {
		try {
			buildNode();
		}
		catch (IOException e) {
			// A failed node build is only reported, and getNode then returns null, so no
			// listener is added below.
			FeedbackManager.reportException(e);
		}

		nodeListener = new ORMNodeListener();
		if (getNode() != null) {
			getNode().addNodeListener(nodeListener);
		}
		// This override adds the same libraries as the inherited version.
		initializeLibraries();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void initializeLibraries() {
		JProjectLibraries libraries = JProjectLibraries.getInstance(getJDevProject());
		libraries.addLibrary("TopLink");
		libraries.addLibrary("Oracle XML Parser v2");
	}

	@Override
	 Class<ORMConfigurationNode> nodeClass() {
		return ORMConfigurationNode.class;
	}

	public String preferenceName() {
		return "orm-preferences";
	}

	public void revert() throws IOException {
		getNode().revert();
	}

	public void save() throws IOException {
		getNode().save();
	}

	/**
	 * This listener handles taking care of disposing this <code>TopLinkContext</code>
	 * once the node has been deleted.
	 */
	private class ORMNodeListener extends NodeListener {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void nodeDeleted(NodeEvent e) {
			MWORMConfiguration config = getModelObject();
			// The configuration is detached from the root before the owner disposes this context,
			// because dispose clears the model object.
			getModelObject().getRoot().removeORMConfiguration(config);
			getOwner().dispose(ORMConfigurationContext.this);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void nodeOpened(NodeEvent e) {
			// An open with unsaved model changes is treated as a revert, which discards them and
			// reloads the file.
			if (getModelObject().isDirtyBranch()) {
				nodeReverted(e);
			}
			else {
				getModelObject().open();
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL) {
			// Keeps the model location in sync with the node URL, so later buildNode or save calls
			// use the renamed file.
			super.nodeRenamed(e, oldURL, newURL);
			getModelObject().setLocation(newURL);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void nodeReverted(NodeEvent e) {
			getModelObject().revert();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void nodeSaved(NodeEvent e) {
			// After the node is written, the whole model branch is marked clean so the dirty check
			// in nodeOpened does not revert it.
			getModelObject().markEntireBranchClean();
		}
	}
}

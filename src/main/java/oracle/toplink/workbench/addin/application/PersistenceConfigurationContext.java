package oracle.toplink.workbench.addin.application;

import java.io.IOException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * <code>TopLink Workbench</code> requires a set of objects to be available to perform
 * its work. An implementation of <code>TopLinkContext</code> is considered a
 * container for all these objects.
 */
final class PersistenceConfigurationContext extends AbstractTopLinkNodeContext
                                            implements TopLinkPersistenceConfigurationContext {

	/**
	 * The listener that updates the model and disposes this context when the
	 * node changes or is deleted.
	 */
	private PersistenceNodeListener nodeListener;

	/**
	 * Creates a new <code>PersistenceConfigurationContext</code>.
	 *
	 * @param modelObject The root node of the persistence domain model
	 * @param contextManager The manager of all the contexts
	 * @param context The context containing all the required JDeveloper resources
	 * @param globalPreferences All the preferences configured by the user
	 * @param projectPreferences The project preferences
	 */
	PersistenceConfigurationContext(MWPersistenceConfiguration modelObject,
	                                TopLinkContextManager contextManager,
	                                Context context,
	                                Preferences globalPreferences,
	                                ProjectPreferences projectPreferences) {

		super(contextManager, context, globalPreferences, projectPreferences);
		// The model object must be set before initialize, because buildNode derives the node
		// location from it.
		setModelObject(modelObject);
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
		// The listener is removed before super.dispose clears the node; if node creation failed,
		// there is no node and no listener to remove.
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
	public MWPersistenceConfiguration getModelObject() {
		return (MWPersistenceConfiguration) super.getModelObject();
	}

	@Override
	public PersistenceNode getNode() {
		return (PersistenceNode) super.getNode();
	}

	/**
	 * Initializes the JDeveloper context information.
	 */
	private void initialize() {
		try {
			buildNode();
		}
		catch (IOException e) {
			// Creation failure is only reported, and getNode then stays null, so the listener
			// registration below is skipped.
			FeedbackManager.reportException(e);
		}

		nodeListener = new PersistenceNodeListener();
		if (getNode() != null) {
			getNode().addNodeListener(nodeListener);
		}
		initializeLibraries();
	}

	@Override
	Class<PersistenceNode> nodeClass() {
		return PersistenceNode.class;
	}

	public String preferenceName() {
		return "persistence-configuration";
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
	private class PersistenceNodeListener extends NodeListener {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void nodeDeleted(NodeEvent e) {
			MWPersistenceConfiguration config = getModelObject();
			// Units and the preferences policy are disposed before the configuration is detached
			// from its root, while the model object is still reachable.
			config.disposeAllPersistenceUnits();
			config.disposePreferencesPolicy();
			config.getRoot().removePersistenceConfiguration(config);
			// This must come last, because disposing clears the model object used above.
			getOwner().dispose(PersistenceConfigurationContext.this);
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
		public void nodeReverted(NodeEvent e) {
			getModelObject().revert();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void nodeSaved(NodeEvent e) {
			getModelObject().markEntireBranchClean();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void nodeWillBeSaved(NodeEvent e) {
			// Nothing to do
		}
	}
}

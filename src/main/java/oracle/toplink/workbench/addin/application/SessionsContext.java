package oracle.toplink.workbench.addin.application;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.ContentSet;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * An instance of this class contains a metadata model object for a TopLink
 * Mappings sessions. The metadata is contained within a <code>MWSessions</code>.
 *
 */
final class SessionsContext
		extends AbstractTopLinkNodeContext
		implements TopLinkSessionsContext {

	/**
	 * Listens on the events sent by the node of the sessions XML.
	 */
	private SessionsNodeListener nodeListener;

	/**
	 * Creates a new instance of <code>SessionsContext</code> for a sessions.
	 *
	 * @param topLinkSessions The TopLink sessions
	 * @param contextManager The manager that created this context
	 * @param context The <code>Context</code> shared by the framework addin
	 * contexts
	 * @param globalPreferences The <code>Preferences</code> shared by the
	 * framework addin contexts
	 * @param projectPreferences The <code>ProjectPreferences</code> shared by
	 * the framework addin contexts
	 */
	public SessionsContext(MWSessions topLinkSessions,
	                       TopLinkContextManager contextManager,
	                       Context context,
	                       Preferences globalPreferences,
	                       ProjectPreferences projectPreferences) {

		super(
			contextManager,
			context,
			globalPreferences,
			projectPreferences
		);

		setModelObject(topLinkSessions);
		initialize();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void delete() throws IOException {
		getNode().delete();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {

		// Remove the listener; if buildNode failed there is no node and no listener to remove
		if (getNode() != null) {
			getNode().removeNodeListener(nodeListener);
		}

		super.dispose();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	URL getLocation() {
		return getModelObject().getLocation();
	}

	/**
	 * Returns the location of the sessions XML to store in the preferences,
	 * relative to the source path if possible.
	 *
	 * @return The location using forward slashes
	 */
	String getLocationForPreferences() {
		String location = getSessionsSourcePath();

		// When the sessions XML is not under any source path, the absolute file path of the node
		// is stored instead.
		if (location == null) {
			location = new File(getNode().getURL().getFile()).getPath();
		}

		// Replace the backslash for cross compatibility reason
		return location.replace('\\', '/');
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MWSessions getModelObject() {
		return (MWSessions) super.getModelObject();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SessionsNode getNode() {
		return (SessionsNode) super.getNode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSessionsSourcePath() {
		PathsConfiguration configuration = PathsConfiguration.getInstance(getJDevProject());
		URLPath sourcePath = configuration.getProjectSourcePath();
		URL location = getLocation();

		// A project source root that contains the file gives the relative path; otherwise the path
		// is made relative to the full source path.
		for (URL path : sourcePath.asList()) {
			if (URLFileSystem.isBaseURLFor(path, location)) {
				return URLFileSystem.toRelativeSpec(location, path);
			}
		}

		return configuration.getSourcePath().toRelativePath(location);
	}

	/**
	 * Builds the node of this context, adds it to the project content and
	 * registers the node listener.
	 */
	private void initialize() {

		try {
			buildNode();
			initializeLibraries();
			// A failure here is reported, and the node listener below is still registered.
			updateProjectContent();
		}
		catch (IOException e) {
			FeedbackManager.reportException(e);
		}

		// Listens on the node's events
		nodeListener = new SessionsNodeListener();
		if (getNode() != null) {
			getNode().addNodeListener(nodeListener);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Class<SessionsNode> nodeClass() {
		return SessionsNode.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String preferenceName() {
		return "oracle.toplink.workbench.scplugin";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void rename(URL newLocation) throws IOException {
		getNode().rename(newLocation);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void revert() throws IOException {
		getNode().revert();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void save() throws IOException {
		getNode().save();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateLocation(URL newLocation) {
		getModelObject().rename(newLocation);
	}

	/**
	 * Updates the file path of the sessions XML in the preferences.
	 */
	private void updatePreferences() {
		String location = getLocationForPreferences();
		Preferences preferences = getPreferences();
		preferences.setValue("location", location);
	}

	private void updateProjectContent() {

		ProjectContent projectContent = ProjectContent.getInstance(getJDevProject());
		ContentSet contentSet = projectContent.getContentSet(PathsConfiguration.JAVA_CONTENT_SET_KEY);

		// If the file cannot be a member of the Java content set, its parent directory is added to
		// that set's path instead of adding the node.
		if (contentSet.canHaveMember(getLocation())) {
			projectContent.add(getNode(), PathsConfiguration.JAVA_CONTENT_SET_KEY);
		}
		else {
			URLPath urlPath = projectContent
				.getContentSet(PathsConfiguration.JAVA_CONTENT_SET_KEY)
				.getURLPath();

			URL url = URLFileSystem.getParent(getModelObject().getLocation());
			urlPath.add(url);
		}
	}

	/**
	 * This <code>NodeListener</code> implementation listens on events sent by
	 * the <code>Node</code> of this context and distributes those changes to
	 * the <code>MWSessions</code>.<br>
	 * <br>
	 * In addition, it keeps the <code>Preferences</code> updated with the new
	 * location when the node is renamed.
	 */
	private class SessionsNodeListener extends NodeListener {

		/**
		 * {@inheritDoc}
		 */
		public void nodeDeleted(NodeEvent e) {

			// Now remove these sessions from the JDeveloper project's sessions
			// list, which removes it visually from the Navigator
			getOwner().remove(SessionsContext.this);

			// Tell JDeveloper the structure of the project has changed
			UpdateMessage.fireStructureChanged(getJDevProject());

			// Remove the sessions from the root
			getModelObject().getRoot().removeSessions(getModelObject());

			// Clear the references of the MWContext
			getOwner().dispose(SessionsContext.this);
		}

		/**
		 * {@inheritDoc}
		 */
		public void nodeOpened(NodeEvent e) {

			if (getModelObject().isDirtyBranch()) {
				// Opening a node whose model has unsaved changes rereads it instead of opening the
				// in-memory copy.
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

			// Update the location of the sessions
			updateLocation(newURL);

			// Update the preferences's values
			updatePreferences();
		}

		/**
		 * Reverts the sessions.
		 */
		public void nodeReverted(NodeEvent e) {
			getModelObject().revert();
		}

		/**
		 * {@inheritDoc}
		 */
		public void nodeSaved(NodeEvent e) {
			getModelObject().markEntireBranchClean();
		}

		/**
		 * {@inheritDoc}
		 */
		public void nodeWillBeSaved(NodeEvent e) {
			getModelObject().aboutToSave();
		}
	}
}

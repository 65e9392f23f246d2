package oracle.toplink.workbench.addin.model.stateobject.mappings;

import oracle.ide.Context;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.ConnectionsEvent;
import oracle.jdeveloper.db.ConnectionsListener;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.utility.Assert;

/**
 * Listens for changes to the application database connections of a
 * <code>Workspace</code> and notifies the <code>MWDatabaseConnectionManager</code>
 * when connections are added, removed or updated.
 */
public final class DatabaseConnectionsNotifier
{
    /** The Workbench <code>MWDatabaseConnectionManager</code>. */
    private MWDatabaseConnectionManager connectionManager;

    /** A mechanism for receiving notification of app connection changes. */
    private ConnectionsListener connectionsListener;

    /** The Workbench project's <code>Workspace</code>. */
    private Workspace workspace;

    /**
     * Creates a new <code>DatabaseConnectionsNotifier</code>.
     */
    public DatabaseConnectionsNotifier() {
        super();
        // A single listener is created here and reused, so the same instance can later be removed
        // in unregister.
        this.connectionsListener = this.buildConnectionsListener();
    }

    /**
     * Creates an <code>ConnectionsListener</code> that will listen for changes to
     * a <code>DatabaseConnections</code> and will inform the connection
     * manager.
     *
     * @return A listener notified of connection changes that passes along
     * the update to the connection manager
     */
    private ConnectionsListener buildConnectionsListener() {

        return new ConnectionsListener() {

            public void connectionAdded(ConnectionsEvent event) {
                // The listener reads the connectionManager field when each event arrives, so
                // events after dispose would find it null; unregister runs before that field is
                // cleared.
                connectionManager.deploymentConnectionAdded(event.getName());
            }

            public void connectionRemoved(ConnectionsEvent event) {
                connectionManager.deploymentConnectionRemoved(event.getName());
            }

            public void connectionUpdated(ConnectionsEvent event) {
                connectionManager.deploymentConnectionChanged(event.getOriginalName(), event.getName());
            }
        };
    }

    /**
     * Creates an <code>Context</code> within the current Workbench project's
     * <code>Workspace</code> that is used to obtain the JDeveloper's dbconnection manager.
     */
    private Context buildContext() {
        Context context = new Context();
        // A new context holding only the current workspace is built each time to look up that
        // workspace's app connections.
        context.setWorkspace(this.workspace);
        return context;
    }

    /**
     * Releases all of the resources used by this notifier.
     */
    public void dispose() {
        // Passing null unregisters the listener and clears both fields; calling it again is
        // harmless because unregister does nothing once the workspace is null.
        this.setConnectionManager(null, null);
    }

    /**
     * Adds a connections listener to be notified of app connections changes.
     */
    private void register() {
        DatabaseConnections connectionManager = AppDatabaseConnections.getAppDatabaseConnections(this.buildContext());
        connectionManager.addListener(this.connectionsListener);
    }

    /**
     * Starts listening for the given workspace's connections, or stops
     * listening when the connection manager is <code>null</code>.
     */
    public void setConnectionManager(Workspace workspace, MWDatabaseConnectionManager connectionManager) {
        // A non-null manager requires a workspace, because register looks up the connections
        // through it.
        if (connectionManager != null) {
            Assert.isNotNull(workspace, "The Workspace cannot be null");
        }

        if (this.connectionManager != null) {
            // A manager can only be set when none is held; to switch managers, first pass null.
            Assert.isLegal(connectionManager == null, "The MWDatabaseConnectionManager is already set");
        }

        if (connectionManager != null) {
            this.workspace = workspace;
            this.connectionManager = connectionManager;
            // The manager is refreshed before the listener is added, so it starts with the current
            // connections and then receives later changes.
            connectionManager.refreshDeploymentConnections();
            this.register();
        }
        else {
            // Must run before the workspace is cleared, because the lookup in unregister needs it.
            this.unregister();
            this.workspace = null;
            this.connectionManager = null;
        }
    }

    private void unregister() {
        if (this.workspace != null) {
            DatabaseConnections connectionManager = AppDatabaseConnections.getAppDatabaseConnections(this.buildContext());
            connectionManager.removeListener(this.connectionsListener);
        }
    }
}

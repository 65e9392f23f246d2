package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import java.net.URL;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

import org.w3c.dom.Element;

/**
 * This is the external form of the MWSessions
 */
public interface ExternalSessions extends ExternalForm {

    /**
     * Inserts a new database session at the given position in the session list and returns it.
     */
    ExternalDatabaseSession addDatabaseSession(int index);

    ExternalServerSession addServerSession(int index);

    ExternalSessionBroker addSessionBroker(int index);

    void deploymentPlatformChanged(Element xmlElement);

    String getBuildVersion();

    /**
     * Returns the deployment platform of the sessions
     */
    DeploymentPlatform getDeploymentPlatform();

    /**
     * Returns the location of the sessions
     */
    URL getLocation();

    ExternalSession getSession(int index);

    String getVersion();

    /**
     * Removes the session at the given position. Later sessions move down one index.
     */
    void removeSession(int index);

    /**
     * Iterates the sessions in list order. Indexes match those used by getSession and
     * removeSession.
     */
    ListIterator<ExternalSession> sessions();

    int sessionsSize();

    void setVersion(String version);


}

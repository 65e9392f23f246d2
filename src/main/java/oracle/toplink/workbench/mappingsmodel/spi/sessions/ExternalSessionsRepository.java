package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * This is the external form of the sessions repository
 */
public interface ExternalSessionsRepository extends ExternalForm {

    /**
     * Builds the sessions at the given location with the given deployment platform
     */
    ExternalSessions buildSessions(URL location, DeploymentPlatform deploymentPlatform) throws IOException;

    /**
     * Returns the sessions as rebuilt for the new platform. Callers should use the returned object
     * rather than the one passed in.
     */
    ExternalSessions changeDeploymentPlatform(ExternalSessions externalSessions, DeploymentPlatform platform);

    /**
     * Returns null when no sessions exist at the location. MWTopLinkProject then calls
     * buildSessions.
     */
    ExternalSessions getSessions(URL location);

    /**
     * Lists every location the repository knows. The project refresh uses it to add and drop
     * MWSessions.
     */
    Iterator<URL> sessionsLocations();

}

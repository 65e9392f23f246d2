/*
 * Adapts a TopLink session and the sessions configuration context that holds it into the IDE's
 * persistence provider wrapper. It keeps both objects so that later steps can reach the chosen
 * session and its configuration.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import oracle.jdeveloper.ejb.PersistenceProviderWrapper;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;

public class SessionsEntityContainerWrapper extends PersistenceProviderWrapper {
    
    private MWSession session;
    private TopLinkSessionsContext sessionsContext;
    
    public SessionsEntityContainerWrapper(TopLinkSessionsContext sessionsContext, MWSession session) {
        // The base class receives the session name, the URL of the sessions configuration node and
        // the project. Both arguments must therefore be non-null, since they are dereferenced
        // before any field is set.
        super(session.getName(), sessionsContext.getNode().getURL(), sessionsContext.getJDevProject());
        this.session = session;
        this.sessionsContext = sessionsContext;
    }
    
    public MWSession getSession() {
        return this.session;
    }
    
    public TopLinkSessionsContext getSessionsContext() {
        return this.sessionsContext;
    }
    
    /**
     * The display label starts with the session name, followed by the sessions node's short label
     * in parentheses.
     */
    public String toString() {
        return session.getName() + " (" + sessionsContext.getNode().getShortLabel() + "/" + sessionsContext.getNode().getShortLabel() + ')';
    }
}

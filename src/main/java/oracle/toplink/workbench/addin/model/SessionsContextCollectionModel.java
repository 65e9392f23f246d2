/*
 * A typed view of TopLinkContextCollectionModel that holds only TopLinkSessionsContext instances.
 * The manager constructor seeds it with all of the manager's sessions contexts, with no workspace
 * filter. Additions go through the base class under the collection name "topLinkSessionsContexts".
 */
package oracle.toplink.workbench.addin.model;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;

public final class SessionsContextCollectionModel
    extends TopLinkContextCollectionModel
{
    // name of collection
    public static final String SESSIONS_CONTEXTS_COLLECTION = "topLinkSessionsContexts";

    public SessionsContextCollectionModel(Collection<TopLinkSessionsContext> sessionsContexts)
    {
        super( sessionsContexts);
    }

    public SessionsContextCollectionModel(Iterator<TopLinkSessionsContext> sessionsContexts)
    {
        super( sessionsContexts);
    }

    public SessionsContextCollectionModel(TopLinkContextManager contextManager)
    {
        super( contextManager.sessionsContexts());
    }

    // ********** sessionContext collection **********

    public void addTopLinkSessionsContext(TopLinkSessionsContext topLinkContext)
    {
        this.addTopLinkContext(topLinkContext);
    }

    String collectionName()
    {
        // The base class passes this name to addItemToCollection for each added context.
        return SESSIONS_CONTEXTS_COLLECTION;
    }

    public Iterator<TopLinkSessionsContext> sessionsContexts()
    {
        // This unchecked cast holds because every constructor and the add method here accept only
        // TopLinkSessionsContext.
        return (Iterator<TopLinkSessionsContext>) super.topLinkContexts();
    }

    public int sessionsContextsSize()
    {
        return super.topLinkContextsSize();
    }

}

/*
 * A typed view of TopLinkContextCollectionModel that holds only TopLinkProjectContext instances.
 * The workspace constructor seeds it with the manager's project contexts for that workspace.
 * Additions go through the base class under the collection name "topLinkProjectContexts".
 */
package oracle.toplink.workbench.addin.model;

import java.util.Collection;
import java.util.Iterator;

import oracle.ide.model.Workspace;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;

public final class ProjectContextCollectionModel
    extends TopLinkContextCollectionModel
{
    // name of collection
    public static final String PROJECT_CONTEXTS_COLLECTION = "topLinkProjectContexts";


    public ProjectContextCollectionModel(Collection<TopLinkProjectContext> projectContexts)
    {
        super(projectContexts);
    }

    public ProjectContextCollectionModel(Iterator<TopLinkProjectContext> projectContexts)
    {
        super(projectContexts);
    }

    public ProjectContextCollectionModel(TopLinkContextManager contextManager, Workspace workspace)
    {
        super(contextManager.projectContexts(workspace));
    }

    // ********** projectContext collection **********

    public void addTopLinkProjectContext(TopLinkProjectContext topLinkContext)
    {
        this.addTopLinkContext(topLinkContext);
    }

    /**
     * The base class passes this name to addItemToCollection for each added context.
     */
    String collectionName()
    {
        return PROJECT_CONTEXTS_COLLECTION;
    }

    public Iterator<TopLinkProjectContext> projectContexts()
    {
        // This unchecked cast holds because every constructor and the add method here accept only
        // TopLinkProjectContext.
        return (Iterator<TopLinkProjectContext>) super.topLinkContexts();
    }

    public int projectContextsSize()
    {
        return super.topLinkContextsSize();
    }
}

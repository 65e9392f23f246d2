package oracle.toplink.workbench.scplugin.ui;

import oracle.ide.Context;
import oracle.jdeveloper.db.AppDatabaseConnectionEditor;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.ConnectionsEvent;
import oracle.jdeveloper.db.ConnectionsListener;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 *  Provide a QuickFix for prompting the user to create a database
 *  connection; will pop a dialog for creating a new connection.
 */
@SuppressWarnings("nls")
public final class CreateDatabaseConnectionQuickFix
    extends AbstractApplicationQuickFix<MWDatabaseLogin>
{
    
    public CreateDatabaseConnectionQuickFix(WorkbenchContext context, QuickFix quickFix)
    {
        super(context, quickFix);
    }
    
    /**
     * The listener writes into a one-element array because an anonymous class can only capture
     * final locals; the caller reads slot 0 after the dialog closes.
     */
    private ConnectionsListener buildConnectionListener(final String[] connectionName)
    {
        return new ConnectionsListener()
        {
            public void connectionAdded(ConnectionsEvent event) 
            {
                // If more than one connection is added while the listener is registered, the last
                // name added wins.
                connectionName[0] = event.getName();
            }

            public void connectionRemoved(ConnectionsEvent event) 
            {
                // don't care
            }
            
            public void connectionUpdated(ConnectionsEvent event) 
            {
                // don't care
            }
        };
    }
    
    private Context buildContext()
    {
        TopLinkAddin addin = TopLinkAddin.getAddin();
        return  addin.getContextManager().getContext(source()).buildContext();
    }
    
   @Override
    protected String descriptionKey()
    {
        return "CREATE_DATABASE_CONNECTION_QUICK_FIX_DESCRIPTION";
    }

    @Override
    protected String displayStringKey() 
    {        
        return "CREATE_DATABASE_CONNECTION_QUICK_FIX_TEXT";
    }

    /**
     *  @see oracle.toplink.workbench.utility.node.QuickFix#fix()
     */
    @Override
    public void fix() 
    {                
        // receives the name of the newly added connection, if any
        String[] connectionName = new String[1];
        
        // put up a dialog for the user to create the database connection; create
        // a listener to "catch" a new connection being added
        ConnectionsListener listener = buildConnectionListener(connectionName);
        // Registered before the editor opens so the add event fired while the dialog is up is not
        // missed.
        AppDatabaseConnections.getAppDatabaseConnections().addListener(listener);
        try
        {
            // The editor call is modal here: the code reads connectionName only after it returns,
            // so the name must already be captured by then.
            AppDatabaseConnectionEditor.editConnection(null, buildContext(), true);
        }
        finally
        {
            // Removed in finally so the listener never outlives this call, even if the editor
            // throws.
            AppDatabaseConnections.getAppDatabaseConnections().removeListener(listener);                
        }
        
        // set the new name onto our database
        if (connectionName[0] != null)
        {
            // Only a connection added during the dialog is applied; cancelling leaves the login
            // untouched.
            this.source().getJdbcConnection().setConnectionInfo(connectionName[0]);
        }        
    }
}

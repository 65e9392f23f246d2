package oracle.toplink.workbench.scplugin.ui;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 *  Provide a QuickFix for prompting the user to select a database
 *  connection; will pop a dialog of all options, preselecting the
 *  only one if there is just one pick.
 */
@SuppressWarnings("nls")
public final class SelectDatabaseConnectionQuickFix
    extends AbstractApplicationQuickFix<MWDatabaseLogin>
{    
    public SelectDatabaseConnectionQuickFix(WorkbenchContext context, QuickFix quickFix)
    {
        super(context, quickFix);
    }
    
    /**
     * Each connection shows its name, with its URL as the tooltip.
     */
    private CellRendererAdapter<JdbcConnectionInfo> buildConnectionInfoCellRendererAdapter()
    {
        return new AbstractCellRendererAdapter<JdbcConnectionInfo>()
        {
            @Override
            public String buildToolTipText(JdbcConnectionInfo connectionInfo) 
            {
                return connectionInfo.getUrl();
            }

            @Override
            public String buildText(JdbcConnectionInfo connectionInfo) 
            {
                return connectionInfo.getConnectionName();
            }
        };
    }

    
    private PostExecution<ChooserDialog<JdbcConnectionInfo>> buildPostExecution()
    {
        return new PostExecution<ChooserDialog<JdbcConnectionInfo>>()
        {
            public void execute(ChooserDialog<JdbcConnectionInfo> dialog)
            {                
                // hold the connection information that the user selected
                if (dialog.wasConfirmed()) 
                {
                    JdbcConnectionInfo connectionInfo = dialog.getSelectedItem();
                    // The chosen connection info is set directly on the login's JDBC connection;
                    // cancelling leaves it unchanged.
                    SelectDatabaseConnectionQuickFix.this.source().getJdbcConnection().setConnectionInfo(connectionInfo);
                }
            }
        };
    }
    
    /**
     * Return an iterator over connectionInfos that would be valid for making an
     * actual connection to a database:  the URLs should not be empty. 
     */
    private Iterator<JdbcConnectionInfo> connectionInfos()
    {
        // The filter is evaluated lazily, so connections are read only when fix() turns the
        // iterator into a list.
        return new FilteringIterator<JdbcConnectionInfo>(this.source().getJdbcConnection().jdbcConnectionInfos())
        {
            @Override
            protected boolean accept(JdbcConnectionInfo value) 
            {
                // Connections whose URL is null or empty are left out, since they cannot be used
                // to connect.
                return ! StringTools.stringIsEmpty(value.getUrl());
            }
        };
    }
        
    @Override
    protected String descriptionKey()
    {
        return "SELECT_DATABASE_CONNECTION_QUICK_FIX_DESCRIPTION";
    }

    @Override
    protected String displayStringKey() 
    {        
        return "SELECT_DATABASE_CONNECTION_QUICK_FIX_TEXT";
    }

    
    /**
     *  @see oracle.toplink.workbench.utility.node.QuickFix#fix()
     *  
     * Collect the connections that have a URL; create a dialog that will allow the
     * user to select from said connections; if one is selected, set it on the
     * subject's JDBC connection; because the user is allowed to choose NO connection,
     * don't do anything if no connection is chosen.
     */
    @Override
    public void fix() 
    {
        // Copied into a list so the size can be checked and the items handed to the dialog.
        List<JdbcConnectionInfo> connections = CollectionTools.list(connectionInfos());
        ChooserDialog<JdbcConnectionInfo> dialog = new ChooserDialog<JdbcConnectionInfo>(workbenchContext());
        dialog.setCellRendererAdapter(buildConnectionInfoCellRendererAdapter());
        dialog.setTitle(resourceRepository().getString("SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_TITLE"));
        dialog.setDescription("SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_DESCRIPTION");
        dialog.setDescriptionIcon("database.large");
        dialog.setDescriptionTitle("SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE");
        dialog.setItems(connections);
        dialog.setLabelKey("SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_LABEL");
        dialog.setHelpTopicId("connectionPool.login.database");
        // With exactly one usable connection it is preselected; with zero the dialog opens empty
        // and with several nothing is preselected.
        if (connections.size() == 1)
        {
            dialog.setSelectedItem(connections.get(0));
        }
        dialog.showDialog(this.buildPostExecution());
    }       
}

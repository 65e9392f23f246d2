/*
 * Renames the single session selected in the navigator. execute() configures a new-name dialog
 * with the session's current name and the names of its sibling sessions, then shows it with a
 * callback that runs once the dialog closes. On confirmation the callback sets the new name
 * between saving and restoring the navigator's expansion state. It then reselects the renamed
 * session under the project root. Enablement depends only on how many nodes are selected.
 */
package oracle.toplink.workbench.scplugin.ui;

import java.awt.event.KeyEvent;

import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.scplugin.ui.sessions.SessionsNode;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Session rename action; prompt the user for a new name.
 */
@SuppressWarnings("nls")
public final class RenameSessionAction
    extends AbstractEnablableFrameworkAction
{
    public RenameSessionAction(WorkbenchContext context)
    {
        super(context);
    }
    
    private PostExecution<DefaultNewNameDialog> buildPostExecution()
    {
        return new PostExecution<DefaultNewNameDialog>()
        {
            public void execute(DefaultNewNameDialog dialog)
            {
                // Cancelling the dialog leaves both the session and the navigator untouched.
                if (dialog.wasConfirmed())
                {
                    // remember the current state of the navigator
                    RenameSessionAction.this.navigatorSelectionModel().pushExpansionState();

                    // rename the selected node
                    MWSession session = (MWSession) RenameSessionAction.this.selectedNode().getValue();                
                    // The rename sits between pushing and popping the navigator's expansion state,
                    // so the state saved before the change is the one restored after it.
                    session.setName(dialog.getNewName());
                    
                    // restore the saved state of the navigator
                    RenameSessionAction.this.navigatorSelectionModel().popAndRestoreExpansionState();
                    
                    // scroll to the wrapper of the newly named session
                    SessionsNode sessionsNode = (SessionsNode) RenameSessionAction.this.selectedNode().getProjectRoot();
                    // The descendant node is found by the session object itself rather than by
                    // name, so the new name does not affect the lookup.
                    sessionsNode.selectDescendantNodeForValue(session, RenameSessionAction.this.navigatorSelectionModel());
                }
            }
        };
    }
    
    @Override
    protected void execute(ApplicationNode<? extends NodeModel> node)
    {
        MWSession session = (MWSession) node.getValue();
            
        DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
        // The parent's session names are supplied as the existing names, and the current name as
        // the original, for the dialog to compare the user's entry against.
        builder.setExistingNames(session.getParent().sessionNames());
        builder.setOriginalName(session.getName());
        builder.setDescription("RENAME_SESSION_ACTION_DIALOG_DESCRIPTION");
        builder.setDescriptionTitle("RENAME_SESSION_ACTION_DIALOG_DESCRIPTION_TITLE", new Object[] { session.getName() });
        builder.setTitle("RENAME_SESSION_ACTION_DIALOG_TITLE");
        builder.setTextFieldDescription("RENAME_SESSION_ACTION_DIALOG_LABEL");
        builder.setHelpTopicId("dialog.renameSession");
        
        // For an unnamed session, the titled description is replaced by the no-name key, which
        // takes no arguments and overrides the title set above.
        if (StringTools.stringIsEmpty(session.getName()))
        {
            builder.setDescriptionTitle("RENAME_SESSION_ACTION_DIALOG_DESCRIPTION_TITLE_NO_NAME");
        }
        
        DefaultNewNameDialog dialog = builder.buildDialog(this.getWorkbenchContext());
        dialog.showDialog(this.buildPostExecution());
    }
    
    /**
     * @see oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction#initialize()
     */
    @Override
    protected void initialize()
    {
        super.initialize();
        
        this.initializeTextAndMnemonic("RENAME_SESSION_ACTION_TEXT");
        this.initializeToolTipText("RENAME_SESSION_ACTION_TOOL_TIP");
        this.initializeAccelerator(KeyEvent.VK_F2);
    }

    @Override
    protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> node)
    {
        // The per-node check always passes, because enablement is decided in updateEnabledState()
        // instead.
        return true;
    }
    
    @Override
    protected void updateEnabledState()
    {
        // Enabled only for exactly one selected node; selecting two nodes disables the action,
        // because execute() and the dialog callback work on a single session.
        this.setEnabled(this.selectedNodes().length == 1);
    }
}

package oracle.toplink.workbench.framework.internal;

import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This action is used to display the Oracle help for the selected node.
 */
public final class OracleHelpAction
    extends AbstractFrameworkAction
{
    /**
     * Constructs an <code>OracleHelpAction</code> with the given
     * <code>WorkbenchContext</code> that provides access to the various
     * managers.
     *
     * @param context The <code>WorkbenchContext</code> providing
     * the access to the various managers
     */
    public OracleHelpAction(final WorkbenchContext context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    protected void execute(final ApplicationNode<? extends NodeModel> selectedNode) {
        // The help topic comes from the selected node, so each node type chooses the page this
        // action shows.
        helpManager().showTopic(selectedNode.helpTopicID());
    }

    /**
     * {@inheritDoc}
     */
    protected void initialize() {
        // The base initialization runs before this action sets its own icon, text and tool tip.
        super.initialize();
        initializeIcon("help");
        initializeTextAndMnemonic("ORACLE_HELP_ACTION_TEXT");
        initializeToolTipText("ORACLE_HELP_ACTION_TOOL_TIP");
    }
}

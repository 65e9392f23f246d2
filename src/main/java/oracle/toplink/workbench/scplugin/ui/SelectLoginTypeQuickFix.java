package oracle.toplink.workbench.scplugin.ui;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLogin;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * This quick fix pops up a dialog prompting the user to change
 * the Login type of the given <code>MWLogin</code>.
 */
public final class SelectLoginTypeQuickFix
    extends AbstractApplicationQuickFix<MWLogin>
{

    /**
     * Creates a new <code>SelectLoginTypeQuickFix</code>.
     * 
     * @param context The context to use to obtain resources related to this
     * quick fix
     * @param quickFix The encapsulated <code>QuickFix</code> used to
     * enabled/disable this quick fix
     */
    public SelectLoginTypeQuickFix(WorkbenchContext context, QuickFix quickFix) {
        super(context, quickFix);
    }

    /**
     * Builds the <code>CellRendererAdapter</code> used to render the
     * <code>Login</code> types in the chooser dialog.
     * 
     * @return The <code>CellRendererAdapter</code> used to render the
     * <code>Login</code> types in the drop-down
     */
    private CellRendererAdapter<LoginType> buildLoginTypeCellRendererAdapter() {
        // Text and tooltip come from resource keys chosen per login type, so each displayed string
        // can be translated without touching this code.
        return new AbstractCellRendererAdapter<LoginType>(){
            public String buildText(LoginType choice) {
                String key = null;
                // Only the three listed login types map to a key; any other constant leaves the
                // key null before it is looked up.
                switch (choice) {
                case EIS:        key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_EIS"; break;
                case RELATIONAL: key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_RELATIONAL"; break;
                case XML:        key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_XML"; break;
                }
                return resourceRepository().getString(key);
            }
            public String buildToolTipText(LoginType choice) {
                String key = null;
                switch (choice) {
                case EIS:        key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_EIS_DESCRIPTION"; break;
                case RELATIONAL: key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_RELATIONAL_DESCRIPTION"; break;
                case XML:        key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_XML_DESCRIPTION"; break;
                }
                return resourceRepository().getString(key);
            }};
    }

    /**
     * The change is applied only after the user confirms the dialog; cancelling leaves the login
     * type as it was.
     */
    private PostExecution<ChooserDialog<LoginType>> buildPostExecution() {
        return new PostExecution<ChooserDialog<LoginType>>(){
            public void execute(ChooserDialog<LoginType> dialog) {
                if (dialog.wasConfirmed()) {
                    // The type is changed on the login's parent rather than on the login itself,
                    // so the parent decides how the switch is carried out.
                    source().getParent().changeLoginType(dialog.getSelectedItem());
                }
            }};
    }

    /**
     * Returns the key used to retrieve the text used to display a description of
     * what the fix will do.
     *
     * @return The key used to retrieve the fix's description's text
     */
    protected String descriptionKey() {
        return "SELECT_LOGIN_TYPE_QUICK_FIX_DESCRIPTION";
    }

    /**
     * Builds the argument used to form the "help" description of the help dialog.
     * 
     * @return The argument to the dialog's description, which is the display string
     * of the suggested login type
     */
    private String dialogDescriptionArguments(LoginType loginType) {
        String key;
        switch (loginType) {
            case EIS:        key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_EIS"; break;
            case RELATIONAL: key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_RELATIONAL"; break;
            case XML:        key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_XML"; break;
            default:         key = "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN";
        }
        return resourceRepository().getString(key);
    }

    /**
     * The session wording is chosen when the parent reports it is a session; every other parent
     * gets the connection pool wording.
     */
    private String dialogDescriptionKey() {

        // The description varies depending on whether the Login
        // is for a ServerSession or a ConnectionPool
        if (source().getParent().isSession()) {
            return "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_SESSION_DESCRIPTION";
        }
        else {
            return "SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CONNECTION_POOL_DESCRIPTION";
        }
    }

    /**
     * Returns the key used to retrieve the text used to display this quick fix.
     *
     * @return The key used to retrieve the fix's text
     */
    protected String displayStringKey() {
        return "SELECT_LOGIN_TYPE_QUICK_FIX_TEXT";
    }

    private LoginType findBestLoginType() {
        return source().findBestLoginType();
    }

    /**
     * The best login type is computed once and used both in the description text and as the
     * preselected item, so the two always agree.
     */
    public void fix() {

        LoginType loginType = findBestLoginType();

        ChooserDialog<LoginType> dialog = new ChooserDialog<LoginType>(workbenchContext());
        dialog.setDescription(dialogDescriptionKey(), dialogDescriptionArguments(loginType));
        dialog.setDescriptionIcon("database.large");
        dialog.setDescriptionTitle("SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE");
        dialog.setTitle(resourceRepository().getString("SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_TITLE"));
        dialog.setLabelKey("SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LABEL");
        // The choices are listed explicitly in this order, which is the order shown in the
        // chooser.
        dialog.setItems(CollectionTools.list(new LoginType[] {LoginType.EIS, LoginType.RELATIONAL, LoginType.XML}));
        dialog.setSelectedItem(loginType);
        dialog.setCellRendererAdapter(buildLoginTypeCellRendererAdapter());
        dialog.showDialog(buildPostExecution());
    }
}

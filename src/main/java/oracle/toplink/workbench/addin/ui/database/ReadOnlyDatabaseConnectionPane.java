/*
 * Shows a JDBC connection without editing it: a read-only name pane on top and a details pane
 * below. The details pane gets its subject through an adapter that pulls the connection info out
 * of this pane's JdbcConnection subject. Both subpanes are registered with this pane's aligners
 * right after being laid out.
 */
package oracle.toplink.workbench.addin.ui.database;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.database.connection.ReadOnlyJdbcConnectionNamePane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;

public final class ReadOnlyDatabaseConnectionPane extends AbstractSubjectPane<JdbcConnection> {

    /**
     * Creates a new <code>ReadOnlyDatabaseConnectionPane</code>.
     *
     * @param parent The container of this pane
     * @param subjectHolder The holder of the JDBC connection
     * @param contextHolder The holder of the IDE's {@link Context context}
     */
    public ReadOnlyDatabaseConnectionPane(AbstractSubjectPane<?> parent,
                                          ValueModel<JdbcConnection> subjectHolder,
                                          ValueModel<Context> contextHolder) {

        super(parent, subjectHolder);
    }

    /**
     * The adapter is tied to the subject's "jdbcConnectionInfo" property name, so the details pane
     * is given whatever getConnectionInfo returns for the current connection.
     */
    private ValueModel<JdbcConnectionInfo> buildConnectionInfoHolder() {

        return new PropertyAspectAdapter<JdbcConnectionInfo, JdbcConnection>(subjectHolder(), "jdbcConnectionInfo") {

            @Override
            protected JdbcConnectionInfo getValueFromSubject() {
                return subject.getConnectionInfo();
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        LayoutBuilder layoutBuilder = new LayoutBuilder(this);

        // Connection name
        ReadOnlyJdbcConnectionNamePane jdbcConnectionNamePane = new ReadOnlyJdbcConnectionNamePane(this);
        layoutBuilder.addWidgets(jdbcConnectionNamePane);
        // Registering the subpane with the aligners keeps its widgets aligned with the other
        // registered pane.
        addToAligners(jdbcConnectionNamePane);

        // Connection details
        DatabaseConnectionDetailsPane connectionDetailsPane = new DatabaseConnectionDetailsPane(this, buildConnectionInfoHolder());
        // The details pane is added below the name pane, so the name is shown first.
        layoutBuilder.addWidgets(connectionDetailsPane, true, false);
        addToAligners(connectionDetailsPane);
    }
}

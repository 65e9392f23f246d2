package oracle.toplink.workbench.addin.ui.database.connection;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.jdeveloper.db.AppDatabaseConnectionEditor;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.TextField;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This pane displays the name of a JDBC connection in a non-editable text
 * field, together with a button for editing the connection with Oracle
 * JDeveloper's database connection editor.
 */
public final class ReadOnlyJdbcConnectionNamePane
    extends AbstractSubjectPane<JdbcConnection>
{
    /**
     * Creates a new <code>ReadOnlyJdbcConnectionNamePane</code>.
     * 
     * @param parent The parent pane
     */
    public ReadOnlyJdbcConnectionNamePane(AbstractSubjectPane<JdbcConnection> parent) {
        super(parent);
    }

    /**
     * Creates a pane containing a single button to edit the connection using
     * Oracle JDeveloper's database connection editor.
     *
     * @return The pane holding the edit button
     */
    private JComponent buildButtonPane() {

        // Create the panel that holds the edit button
        JComponent container = buildPane(new BorderLayout());

        // Create the edit button
        JButton editButton = buildIconButton(
            "edit",
            "JDBC_CONNECTION_NAME_PANE_EDIT_TOOLTIP",
            buildEditConnectionCommand()
        );

        // Add the edit button to the container
        container.add(editButton, BorderLayout.BEFORE_LINE_BEGINS);

        // Install the component enabler after the button has been added to the UI
        installEditButtonComponentEnabler(editButton);

        return container;
    }

    /**
     * Each call builds its own holder chain, so the text field and the enabler listen to separate
     * adapters on the same subject.
     */
    private PropertyValueModel<String> buildConnectionNameHolder() {
        return new TransformationPropertyValueModel<String, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {

            @Override
            protected String transform(JdbcConnectionInfo value) {
                // A missing connection info shows the shared "none selected" text instead of
                // leaving the field blank.
                if (value == null)
                    return resourceRepository().getString("NONE_SELECTED");
                return value.displayString();
            }
        };
    }

    private ValueModel<Boolean> buildEditButtonComponentBooleanHolder() {
        // The edit button is enabled only for a named connection; a custom connection has no entry
        // the editor can open. With no connection info at all the non-null transform is skipped
        // and the holder's default decides.
        return new TransformationValueModel<Boolean, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {

            @Override
            protected Boolean transformNonNull(JdbcConnectionInfo value) {
                return !value.isCustom();
            }
        };
    }

    private Command buildEditConnectionCommand() {

        return new Command() {

            @Override
            protected Status run(final ProgressMonitor monitor) {

                // A one-element array lets the anonymous Runnable hand its result back, since a
                // local it captures must be final and cannot be reassigned.
                final Status[] status = new Status[1];
                
                // The editor dialog is a UI call, so it is run on the UI thread while the command
                // waits. The status is read only after syncExec returns, when the Runnable has
                // finished.
                UITools.syncExec(new Runnable() {
					public void run() {
						status[0] = editConnection(monitor);
					}
				});

                // If editConnection throws, the exception leaves syncExec and this line is never
                // reached.
                return status[0];
            }
        };
    }

    private PropertyValueModel<JdbcConnectionInfo> buildJdbcConnectionInfoHolder() {
        // Listens for the subject's "jdbcConnectionInfo" property, so the name and the button
        // state follow a change of connection info.
        return new PropertyAspectAdapter<JdbcConnectionInfo, JdbcConnection>(
            subjectHolder(),
            "jdbcConnectionInfo")
        {
            @Override
            protected JdbcConnectionInfo getValueFromSubject() {
                return subject.getConnectionInfo();
            }
        };
    }

    /**
     * Opens the editor on the current connection name. A null name back means the dialog was
     * cancelled, which is reported as a cancelled status and not an error.
     */
    private Status editConnection(ProgressMonitor monitor) {
        
        try {
            TopLinkAddin addin = (TopLinkAddin) application();
            TopLinkContext topLinkContext = addin.getContextManager().getContext(subject());
            Context context = topLinkContext.buildContext();
            String name = AppDatabaseConnectionEditor.editConnection(
                subject().getConnectionInfo().getConnectionName(),
                context,
                true
            );
                
            return (name != null) ? BasicStatus.OK_STATUS : BasicStatus.CANCEL_STATUS;
            
        } finally {
            // The monitor is always marked done, even when the lookup of the context or the editor
            // throws, so the progress display never waits forever.
            monitor.done();
        }
    }

    @Override
    protected void initializeLayout() {

        // Create some GridBagConstraints to configure the layout of the components
        GridBagConstraints constraints = new GridBagConstraints();

        // Create the text field displaying the connection's name
        WidgetPane<TextField> connectionNameWidgets = buildLabeledTextField(
            "READ_ONLY_JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL",
            buildConnectionNameHolder(),
            buildButtonPane()
        );

        // Make the text field non-editable
        connectionNameWidgets.getCenterWidget().setEditable(false);

        // Add the panel to this pane
        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        // The name field takes all the extra width, and the edit button stays at the line start of
        // its own panel.
        constraints.weightx     = 1.0;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);

        add(connectionNameWidgets, constraints);
    }

    /**
     * The enabler ties the button's enabled state to the holder for as long as both live; nothing
     * keeps a reference to it here.
     */
    private void installEditButtonComponentEnabler(JButton editButton) {
        new ComponentEnabler(buildEditButtonComponentBooleanHolder(), editButton);
    }
}

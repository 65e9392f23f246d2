/*
 * Stacks a connection-name chooser above a read-only details pane for one JDBC connection. The
 * details pane receives a derived holder that reads the connection info from the current
 * connection. The IDE context holder is carried in this pane's helper array to reach the name
 * chooser.
 */
package oracle.toplink.workbench.addin.ui.database;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.database.connection.JdbcConnectionNamePane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class DatabaseConnectionPane extends AbstractSubjectPane<JdbcConnection> 
{
	DatabaseConnectionPane(AbstractSubjectPane<?> parent, ValueModel<JdbcConnection> subjectHolder, ValueModel<Context> contextHolder) 
	{
		// The context holder is stored as helper 0, and jdevContextHolder reads it back by that
		// index, so the array order and the index must stay in step.
		super(parent, subjectHolder, new Object[] {contextHolder});
	}
	
	private ValueModel<JdbcConnectionInfo> buildConnectionInfoHolder() 
	{
		return new PropertyAspectAdapter<JdbcConnectionInfo, JdbcConnection>(subjectHolder(), "jdbcConnectionInfo") 
		{
			protected JdbcConnectionInfo getValueFromSubject() 
			{
				return subject.getConnectionInfo();
			}
		};
	}

	@Override
    protected void initializeLayout() 
	{
		final LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		
		JdbcConnectionNamePane jdbcConnectionNamePane = new JdbcConnectionNamePane(this, jdevContextHolder());
		layoutBuilder.addWidgets(jdbcConnectionNamePane);
		addToAligners(jdbcConnectionNamePane);
		
		DatabaseConnectionDetailsPane connectionDetailsPane = new DatabaseConnectionDetailsPane(this, buildConnectionInfoHolder());
		layoutBuilder.addWidgets(connectionDetailsPane);
		addToAligners(connectionDetailsPane);
	}

	private ValueModel<Context> jdevContextHolder() 
	{
		// This is an unchecked cast of helper 0 back to the context holder type that was passed to
		// the constructor.
		return (ValueModel<Context>) helpers()[0];
	}
}

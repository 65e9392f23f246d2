package oracle.toplink.workbench.scplugin.ui.pool;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.scplugin.ui.login.DatabaseConnectionPropertyPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Database-specific connection pool login information.
 * This pane is a subscribed:<ul>
 * <li>empty if the login is not "database"
 * <li>a populated database login if the login is "database"
 * </ul>
 * @see MWDatabaseLogin
 */
final class DatabaseConnectionPoolLoginPane
	extends DefaultConnectionPoolLoginPropertyPane
{
	/**
	 * Constructs connection pool login pane.
	 * This should only be constructed for a "database" connection pool.
	 */
	DatabaseConnectionPoolLoginPane(
		ConnectionPoolLoginPane parent,
		ValueModel<MWConnectionPool> subjectHolder
	)
	{
		super(parent, subjectHolder);
		// Registers this pane under the database login help topic.
		this.addHelpTopicId(this, "connectionPool.login.database");
	}

	/*
	 * @see DefaultConnectionPoolLoginPropertyPane#buildConnectionPropertyPane()
	 */
	@Override
	JComponent buildConnectionPropertyPane()
	{
		// The login holder yields null unless the pool's login is relational, so the property pane
		// must cope with a null subject.
		return new DatabaseConnectionPropertyPane(this, buildLoginHolder());
	}

	/*
	 * Return the database login; null if the
	 * connection pool's login is anything but "relational":
	 *     [connection pool].login -> [connection pool].login [iff relational]
	 */
	private ValueModel<MWDatabaseLogin> buildLoginHolder()
	{
		return new PropertyAspectAdapter<MWDatabaseLogin, MWConnectionPool>(this.subjectHolder(), "login")
		{
			@Override
			protected MWDatabaseLogin getValueFromSubject()
			{
				// The type check must come before the cast; a pool with a non-relational login
				// would otherwise throw ClassCastException here.
				return (this.subject.getLogin().getType() == LoginType.RELATIONAL) ?
						(MWDatabaseLogin) this.subject.getLogin() :
						null;
			}
		};
	}
}

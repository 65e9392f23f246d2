/*
 * Builds the login page for a read connection pool whose login is relational, in three rows from
 * top to bottom: a description with a help link, the exclusive-connections check box, and the
 * database connection property pane. The connection pane reads from a holder that gives the pool's
 * login as an MWDatabaseLogin, or null when the login is of any other type. initializeLayout
 * places every row, reusing one GridBagConstraints.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWReadConnectionPool;
import oracle.toplink.workbench.scplugin.ui.login.DatabaseConnectionPropertyPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This pane is used to configure the database login settings for
 * a read-pool. It shows a description, the exclusive connections option
 * and the database login property pane.
 * Its subscribed to:
 *
 *                 [connection pool].login
 */
final class DatabaseReadConnectionPoolLoginPane
	extends AbstractSubjectPane<MWReadConnectionPool>
{
	/**
	 * Any connection-pool subject pane can be the parent, but the subject holder must hold a read
	 * pool, because the exclusive-connections row is typed to one.
	 */
	DatabaseReadConnectionPoolLoginPane(
		AbstractSubjectPane<? extends MWConnectionPool> parent,
		ValueModel<MWReadConnectionPool> subjectHolder
	)
	{
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "connectionPool.login.database");
	}

	/**
	 * Return the database login; null if the
	 * connection pool's login is anything but "relational":
	 *     [connection pool].login -> [connection pool].login [iff relational]
	 */
	private ValueModel<MWDatabaseLogin> buildLoginHolder()
	{
		// The adapter is keyed to the "login" property name of the pool in subjectHolder(). For
		// example, a pool with an EIS login yields null, while a relational one yields its own
		// login cast to MWDatabaseLogin.
		return new PropertyAspectAdapter<MWDatabaseLogin, MWReadConnectionPool>(this.subjectHolder(), "login")
		{
			@Override
			protected MWDatabaseLogin getValueFromSubject()
			{
				// The type is read before the cast, so the pool must already have a login; the
				// type check is what keeps the cast from failing.
				return (this.subject.getLogin().getType() == LoginType.RELATIONAL) ?
						(MWDatabaseLogin) this.subject.getLogin() :
						null;
			}
		};
	}

	/**
	 * Create the login property pane that shows the database
	 * connection settings.
	 */
	private ConnectionPoolLoginPropertyPane buildLoginPropertyPane()
	{
		return new ConnectionPoolLoginPropertyPane(this)
		{
			@Override
			protected JComponent buildConnectionPropertyPane()
			{
				// The outer-class qualifier builds the holder on this read-pool pane's subject,
				// while plain this makes the anonymous login property pane the parent of the
				// database pane.
				return new DatabaseConnectionPropertyPane(this, DatabaseReadConnectionPoolLoginPane.this.buildLoginHolder());
			}
		};
	}

	/**
	 * @see AbstractSubjectPane#initializeLayout()
	 */
	@Override
	protected void initializeLayout()
	{
		GridBagConstraints constraints = new GridBagConstraints();
        this.setBorder(UITools.PANE_BORDER);
        
		// description
        LabelArea descriptionLabel = buildLink(
        		"READ_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_1",
        		"database.large",
        		buildHelpLink(
        				"READ_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_2",
        				"connectionPool.general"
        		)
        );
        constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(descriptionLabel, constraints);

		//exclusive pane
		ExclusiveConnectionsPane exclusiveConnectionsPane = new ExclusiveConnectionsPane(this);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		// Zero x-weight and no fill keep the check box pane at its natural width, pinned to the
		// leading edge with 15 pixels above it.
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(15, 0, 0, 0);
		this.add(exclusiveConnectionsPane, constraints);
		
		//login pane
		ConnectionPoolLoginPropertyPane loginPropertyPane = buildLoginPropertyPane();

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// Only this row has a y-weight, so it takes all extra height, and PAGE_START keeps the
		// login pane at the top of that space instead of centering it.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(loginPropertyPane, constraints);
	}
}

/*
 * Builds the login page for a read connection pool whose login is EIS. It stacks a description
 * with a help link, the exclusive-connections check box, and the EIS connection property pane.
 * That last pane is driven by a holder that exposes the pool's login as an MWEISLogin, or null for
 * any other login type. The layout is set up once in initializeLayout with a single
 * GridBagConstraints that is reset field by field for each row.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWEISLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWReadConnectionPool;
import oracle.toplink.workbench.scplugin.ui.login.EISConnectionPropertyPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * This pane is used to configure the EIS login settings for a read-pool.
 * It shows a description, the exclusive connections option
 * and the EIS login property pane.
 * Its subscribed to:
 *
 *                 [connection pool].login
 */
final class EISReadConnectionPoolLoginPane
	extends AbstractSubjectPane<MWReadConnectionPool>
{
	/**
	 * Construct this pane.
	 */
	EISReadConnectionPoolLoginPane(
		ConnectionPoolLoginPane parent,
		ValueModel<MWReadConnectionPool> subjectHolder
	)
	{
		// Unlike the database variant, the parent here must be a ConnectionPoolLoginPane.
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "session.login.eis");
	}

	/**
	 * Return the EIS login; null if the
	 * connection pool's login is anything but "EIS":
	 *     [connection pool].login -> [connection pool].login [iff EIS]
	 */
	private ValueModel<MWEISLogin> buildLoginHolder()
	{
		// The adapter watches the "login" property name of the held read pool. For example, a
		// relational login gives null here, so the EIS property pane sees no login to edit.
		return new PropertyAspectAdapter<MWEISLogin, MWReadConnectionPool>(this.subjectHolder(), "login")
		{
			@Override
			protected MWEISLogin getValueFromSubject()
			{
				// The pool's login is dereferenced before the type test, so a login must exist;
				// the test guards the cast to MWEISLogin.
				return (this.subject.getLogin().getType() == LoginType.EIS) ?
						(MWEISLogin) this.subject.getLogin() :
						null;
			}
		};
	}

	/**
	 * Create the login property pane that shows the EIS
	 * connection settings.
	 */
	private ConnectionPoolLoginPropertyPane buildLoginPropertyPane()
	{
		return new ConnectionPoolLoginPropertyPane(this)
		{
			@Override
			protected JComponent buildConnectionPropertyPane()
			{
				// Qualifying with the outer class makes the holder come from this read-pool pane's
				// subject, while the anonymous pane becomes the EIS pane's parent.
				return new EISConnectionPropertyPane(this, EISReadConnectionPoolLoginPane.this.buildLoginHolder());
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
		// No weight and no fill keep the exclusive pane at its preferred size at the line start,
		// 15 pixels below the description.
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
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
		// This is the one row with vertical weight, so it absorbs any extra height; PAGE_START
		// holds the pane at the top rather than centering it.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(loginPropertyPane, constraints);
	}
}

package oracle.toplink.workbench.scplugin.ui.pool;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWEISLogin;
import oracle.toplink.workbench.scplugin.ui.login.EISConnectionPropertyPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * EIS-specific connection pool login information.
 * Its subscribed to:<ul>
 * <li>empty if the login is not "EIS"
 * <li>a populated EIS login if the login is "EIS"
 * </ul>
 * @see MWEISLogin
 */
final class EISConnectionPoolLoginPane
	extends DefaultConnectionPoolLoginPropertyPane
{
	/**
	 * Constructs the EIS connection pool login pane.
	 * This should only be constructed for an "EIS" connection pool.
	 */
	EISConnectionPoolLoginPane(
			ConnectionPoolLoginPane parent,
			ValueModel<MWConnectionPool> subjectHolder)
	{
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "session.login.eis");
	}

	/**
	 * @see DefaultConnectionPoolLoginPropertyPane#buildConnectionPropertyPane()
	 */
	@Override
	JComponent buildConnectionPropertyPane()
	{
		// The holder yields null for non-EIS logins, so the EIS property pane must tolerate a null
		// login.
		return new EISConnectionPropertyPane(this, buildLoginHolder());
	}

	/*
	 * Return the EIS login; null if the
	 * connection pool's login is anything but "EIS":
	 *     [connection pool].login -> [connection pool].login [iff EIS]
	 */
	private ValueModel<MWEISLogin> buildLoginHolder()
	{
		return new PropertyAspectAdapter<MWEISLogin, MWConnectionPool>(this.subjectHolder(), "login") {
			@Override
			protected MWEISLogin getValueFromSubject() {
				// The type check guards the cast; any other login type gives null instead of a
				// ClassCastException.
				return (this.subject.getLogin().getType() == LoginType.EIS) ?
						(MWEISLogin) this.subject.getLogin() : null;
			}
		};
	}
}

/*
 * Login pane for a connection pool with an XML login. It reuses the layout of its parent class and
 * supplies the XML connection property pane, which is fed by a holder on the pool's login.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import javax.swing.JComponent;

import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWXMLLogin;
import oracle.toplink.workbench.scplugin.ui.login.XMLConnectionPropertyPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class XMLConnectionPoolLoginPane extends DefaultConnectionPoolLoginPropertyPane {

	XMLConnectionPoolLoginPane(ConnectionPoolLoginPane parent, ValueModel<MWConnectionPool> subjectHolder) {
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "connectionPool.login.xml");
	}
	
	@Override
	JComponent buildConnectionPropertyPane() {
		return new XMLConnectionPropertyPane(this, buildLoginHolder());
	}
	
	/**
	 * Adapts the pool's "login" property. The value is the login cast to MWXMLLogin when its type
	 * is XML and null for any other type, so the property pane never gets a login of another
	 * class.
	 */
	private ValueModel<MWXMLLogin> buildLoginHolder() {
		return new PropertyAspectAdapter<MWXMLLogin, MWConnectionPool>(this.subjectHolder(), "login") {
			@Override
			protected MWXMLLogin getValueFromSubject() {
				return (this.subject.getLogin().getType() == LoginType.XML) ? (MWXMLLogin) this.subject.getLogin() : null;
			}
		};
	}
}

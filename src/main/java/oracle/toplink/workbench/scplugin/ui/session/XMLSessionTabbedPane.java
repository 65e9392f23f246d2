package oracle.toplink.workbench.scplugin.ui.session;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWXMLLogin;
import oracle.toplink.workbench.scplugin.ui.session.basic.DatabaseSessionGeneralPane;
import oracle.toplink.workbench.scplugin.ui.session.login.XMLLoginPane;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Tabbed pane of a session with an XML login: its general tab shows the project XML file,
 * its login tab the XML login, then the logging tab. An XML session converts objects in
 * memory, so it has no options, cache coordination or connection policy.
 */
final class XMLSessionTabbedPane extends SessionTabbedPane
{
	/**
	 * Tab pane for a session whose login is an XML login; the tabs are added by initializeTabs.
	 */
	XMLSessionTabbedPane(ApplicationContext context, ComponentFactory componentFactory)
	{
		super(context, componentFactory);
	}

	@Override
	protected JComponent buildGeneralPane(
			ValueModel<MWDatabaseSession> subjectHolder,
			WorkbenchContextHolder workbenchContextHolder) {
		// The general pane is shared with database sessions; it switches to the project XML file
		// pane from the session's login type.
		return new DatabaseSessionGeneralPane(this, subjectHolder);
	}

	/**
	 * Narrows the session holder to its login, cast to an XML login.
	 */
	private ValueModel<MWXMLLogin> buildLoginHolder(ValueModel<MWDatabaseSession> subjectHolder)
	{
		// Every session reaching this pane must hold an MWXMLLogin, or the cast below throws
		// ClassCastException.
		return new TransformationValueModel<MWXMLLogin, MWDatabaseSession>(subjectHolder)
		{
			@Override
			protected MWXMLLogin transformNonNull(MWDatabaseSession value)
			{
				return (MWXMLLogin) value.getLogin();
			}
		};
	}

	private ComponentBuilder<MWDatabaseSession> buildLoginPaneBuilder()
	{
		return new ComponentBuilder<MWDatabaseSession>()
		{
			@Override
			public Component buildComponent(
					ValueModel<MWDatabaseSession> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder
				)
			{
				// Each build wraps the given session holder in a new login holder, so the login
				// pane follows the current session.
				return new XMLLoginPane(XMLSessionTabbedPane.this, buildLoginHolder(subjectHolder));
			}
		};
	}

	@Override
	protected void initializeTabs()
	{
		// The order of the calls is the order of the tabs: general, login, logging.
		addTab(buildGeneralPaneBuilder(), buildGeneralPaneTitleKey());
		// The login title key is given here directly, not through an overridable method as the
		// other two are.
		addTab(buildLoginPaneBuilder(),   "SESSION_TABBED_PANE_LOGIN_TAB_TITLE");
		addTab(buildLoggingPaneBuilder(), buildLoggingPaneTitleKey());
	}
}

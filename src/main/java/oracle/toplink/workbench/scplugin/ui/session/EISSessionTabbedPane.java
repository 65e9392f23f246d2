/*
 * Builds the tabbed editor for a database session whose login is an EIS login, adding six tabs in
 * a fixed order: general, options, login, logging, clustering and connection policy. The login tab
 * gets its own holder, derived from the session holder, so the EIS login pane edits the session's
 * current login.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWEISLogin;
import oracle.toplink.workbench.scplugin.ui.session.basic.DatabaseSessionGeneralPane;
import oracle.toplink.workbench.scplugin.ui.session.login.EISLoginPane;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class EISSessionTabbedPane extends SessionTabbedPane 
{
	EISSessionTabbedPane(ApplicationContext context, ComponentFactory componentFactory) 
	{
		super(context, componentFactory);
	}


	// ******************** Initialization ********************

	@Override
	protected JComponent buildGeneralPane(
			ValueModel<MWDatabaseSession> subjectHolder,
			WorkbenchContextHolder workbenchContextHolder) {
		// The general pane receives this pane and the session holder; the workbench context holder
		// is not passed on.
		return new DatabaseSessionGeneralPane(this, subjectHolder);
	}

	/**
	 * Derives the login holder by casting the session's login to MWEISLogin, so a session whose
	 * login is another type throws ClassCastException here.
	 */
	private ValueModel<MWEISLogin> buildLoginHolder(ValueModel<MWDatabaseSession> subjectHolder)
	{
		return new TransformationValueModel<MWEISLogin, MWDatabaseSession>(subjectHolder)
		{
			@Override
			protected MWEISLogin transformNonNull(MWDatabaseSession value)
			{
				return (MWEISLogin) value.getLogin();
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
				// A new login holder is built from the holder passed in each time this builder
				// makes a component.
				return new EISLoginPane(EISSessionTabbedPane.this, buildLoginHolder(subjectHolder));
			}
		};
	}
	
	@Override
	protected void initializeTabs()
	{
		addTab(buildGeneralPaneBuilder(),                 buildGeneralPaneTitleKey());
		addTab(buildOptionsPaneBuilder(),                 buildOptionsPaneTitleKey());
		// This title key is given literally, while the other tabs take theirs from overridable
		// builder methods.
		addTab(buildLoginPaneBuilder(),                   "SESSION_TABBED_PANE_LOGIN_TAB_TITLE");
		addTab(buildLoggingPaneBuilder(),                 buildLoggingPaneTitleKey());
		addTab(buildClusteringPaneBuilder(),              buildClusteringPropertiesPaneTitleKey());
		// Added at the index tabCount() returns after the earlier calls, and shown or hidden by
		// the connection policy visibility holder.
		addTab(buildConnectionPolicyPaneBuilder(),        tabCount(), buildConnectionPolicyPaneTitleKey(),        buildConnectionPolicyVisibleHolder());
	}

}

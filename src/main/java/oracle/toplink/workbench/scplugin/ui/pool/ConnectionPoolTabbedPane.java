/*
 * Builds the property editor for one connection pool as two tabs, General and Login. Each tab is
 * registered as a builder that later creates its pane from the subject holder handed in by the
 * framework. Because that holder is passed straight through, both panes edit the same pool. Tab
 * titles are resource keys that the resource bundle resolves.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * {@link MWConnectionPool}を表示および編集するためのタブ・ペイン(一般タブとログイン・タブ)。
 *
 * @see MWConnectionPool
 * @see ConnectionPoolGeneralPane
 * @see ConnectionPoolLoginPane
 */
final class ConnectionPoolTabbedPane extends TabbedPropertiesPane<MWConnectionPool>
{
// ********** lifecycle **********

	ConnectionPoolTabbedPane(ApplicationContext applicationContext, ComponentFactory componentFactory)
	{
		// Both arguments go to the superclass unchanged, and this class keeps no state of its own.
		super(applicationContext, componentFactory);
	}
	
	/**
	 * Returns a fresh anonymous builder on each call, and this class never caches it.
	 */
	private ComponentBuilder<MWConnectionPool> buildGeneralPaneBuilder()
	{
		return new ComponentBuilder<MWConnectionPool>()
		{
			@Override
			public Component buildComponent(ValueModel<MWConnectionPool> subjectHolder, WorkbenchContextHolder workbenchContextHolder)
			{
				// Passes this tabbed pane as the parent together with the shared subject holder,
				// while the workbench context holder argument is not used.
				return new ConnectionPoolGeneralPane(ConnectionPoolTabbedPane.this, subjectHolder);
			}
		};
	}
	
	/**
	 * This works the same way as the general builder, except that it creates the login pane.
	 */
	private ComponentBuilder<MWConnectionPool> buildLoginPaneBuilder()
	{
		return new ComponentBuilder<MWConnectionPool>()
		{
			@Override
			public Component buildComponent(ValueModel<MWConnectionPool> subjectHolder, WorkbenchContextHolder workbenchContextHolder)
			{
				// The subject holder is the same one the general pane gets, so a change of the
				// selected pool reaches both tabs.
				return new ConnectionPoolLoginPane(ConnectionPoolTabbedPane.this, subjectHolder);
			}
		};
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane#initializeTabs()
	 */
	@Override
	protected void initializeTabs()
	{
		// The order of the two calls sets the order in which the tabs are added, so the General
		// tab comes before the Login tab.
		this.addTab(this.buildGeneralPaneBuilder(), "CONNECTION_POOL_TABBED_PANE_GENERAL_TAB");
		// The second argument is a resource key, not display text, and it must match a key in the
		// connection pool bundle.
		this.addTab(this.buildLoginPaneBuilder(), "CONNECTION_POOL_TABBED_PANE_LOGIN_TAB");
	}
}

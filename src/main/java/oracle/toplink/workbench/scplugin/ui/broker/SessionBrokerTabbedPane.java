/*
 * Supplies the property tabs shown for a session broker: General, Options, Logging and Cache
 * Coordination. Each tab is registered as a ComponentBuilder that creates its pane from the
 * subject holder handed in, with this pane passed as the parent. Options and Logging reuse the
 * generic session panes with broker-specific key strings.
 */
package oracle.toplink.workbench.scplugin.ui.broker;

import java.awt.Component;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.scplugin.ui.session.basic.SessionLoggingPane;
import oracle.toplink.workbench.scplugin.ui.session.basic.SessionOptionsPane;
import oracle.toplink.workbench.scplugin.ui.session.clustering.CacheCoordinationPane;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Tabbed view whose subject is an MWSessionBroker; package-private and final.
 */
final class SessionBrokerTabbedPane extends TabbedPropertiesPane<MWSessionBroker> {

	/**
	 * Both contexts go straight to the base class; nothing else is set up here.
	 */
	SessionBrokerTabbedPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {
		super(applicationContext, componentFactory);
	}

    /**
     * The shared session cache coordination pane gets the broker subject holder, so it edits the
     * same broker as the other tabs.
     */
    private ComponentBuilder<MWSessionBroker> buildCacheCoordinationPaneBuilder() {
        return new ComponentBuilder<MWSessionBroker>() {
            public Component buildComponent(ValueModel<MWSessionBroker> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
                return new CacheCoordinationPane(SessionBrokerTabbedPane.this, subjectHolder);
            }
        };
    }

    /**
     * Unlike the other builders, this one passes only the parent pane and not the subject holder.
     */
    private ComponentBuilder<MWSessionBroker> buildGeneralPaneBuilder() {
        return new ComponentBuilder<MWSessionBroker>() {
            public Component buildComponent(ValueModel<MWSessionBroker> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
                return new SessionBrokerGeneralPane(SessionBrokerTabbedPane.this);
            }
        };
    }

    /**
     * The logging pane is shared with other session types, so the broker-specific key string is
     * passed along with the holder.
     */
    private ComponentBuilder<MWSessionBroker> buildLoggingPaneBuilder() {
        return new ComponentBuilder<MWSessionBroker>() {
            public Component buildComponent(ValueModel<MWSessionBroker> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
                return new SessionLoggingPane(SessionBrokerTabbedPane.this, subjectHolder, "session.broker.general.logging");
            }
        };
    }
    
    /**
     * Same pattern as the logging builder, with the options key string instead.
     */
    private ComponentBuilder<MWSessionBroker> buildOptionsPaneBuilder() {
        return new ComponentBuilder<MWSessionBroker>() {
            public Component buildComponent(ValueModel<MWSessionBroker> subjectHolder, WorkbenchContextHolder workbenchContextHolder) {
                return new SessionOptionsPane(SessionBrokerTabbedPane.this, subjectHolder, "session.broker.general.options");
            }
        };
    }

    /**
     * Adds the General, Options, Logging and Cache Coordination tabs.
     */
    @Override
    protected void initializeTabs() {
        // Tabs are added in this order: General, Options, Logging, then Cache Coordination.
        this.addTab(this.buildGeneralPaneBuilder(), "SESSION_BROKER_TABBED_PANE_GENERAL_TAB_TITLE");
        this.addTab(this.buildOptionsPaneBuilder(), "SESSION_BROKER_TABBED_PANE_OPTIONS_TAB_TITLE");
        this.addTab(this.buildLoggingPaneBuilder(), "SESSION_BROKER_TABBED_PANE_LOGGING_TAB_TITLE");
        this.addTab(this.buildCacheCoordinationPaneBuilder(), "SESSION_BROKER_TABBED_PANE_CACHE_COORDINATION_TAB_TITLE");
    }
}

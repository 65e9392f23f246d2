/*
 * Supplies the tab content builders and title keys that a concrete properties pane uses to
 * assemble its tabs for a database session. The clustering, logging and options tabs each wrap
 * their real pane in a DescriptiveSwitcherPane. That switcher gets a Boolean holder tracking the
 * session's "managed" flag, a message key, an icon key and a help topic. The connection policy tab
 * reads through a chain of holders: subject, then server session, then connection policy. It is
 * visible only for sessions of type SERVER. The general tab's content is left to subclasses
 * through buildGeneralPane, which runs each time the general builder builds a component.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.framework.ui.view.DescriptiveSwitcherPane;
import oracle.toplink.workbench.framework.ui.view.TabbedPropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;
import oracle.toplink.workbench.scplugin.ui.session.basic.SessionConnectionPolicyPane;
import oracle.toplink.workbench.scplugin.ui.session.basic.SessionLoggingPane;
import oracle.toplink.workbench.scplugin.ui.session.basic.SessionOptionsPane;
import oracle.toplink.workbench.scplugin.ui.session.clustering.CacheCoordinationPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Subclasses must implement buildGeneralPane. Every other builder and title key is final, so
 * subclasses can reorder or choose tabs but cannot change what those tabs contain.
 */
abstract class SessionTabbedPane extends TabbedPropertiesPane<MWDatabaseSession> {

	// ***** constructors *****

	SessionTabbedPane(ApplicationContext context, ComponentFactory componentFactory) {
		super(context, componentFactory);
	}


	// ***** clustering tab pane *****

	protected final ComponentBuilder<MWDatabaseSession> buildClusteringPaneBuilder() {
		// Each call returns a new builder. The subject holder is supplied when the tab is built,
		// while the managed-flag holder is always created from this pane's own subjectHolder().
		return new ComponentBuilder<MWDatabaseSession>() {
			public Component buildComponent(ValueModel<MWDatabaseSession> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				// The switcher receives this pane as its parent, the tab's subject holder, the
				// managed-flag holder and the builder for the real clustering pane.
				return new DescriptiveSwitcherPane<MWSession>(
						SessionTabbedPane.this,
						subjectHolder,
						buildSwitcherPaneValueHolder(),
						buildClusteringSwitcherPaneBuilder(),
						"SESSION_TABBED_PANE_CLUSTERING_TAB_MESSAGE",
						"sessions.large",
						"session.clustering");
			}
		};
	}

	protected final String buildClusteringPropertiesPaneTitleKey() {
		return "SESSION_TABBED_PANE_CLUSTERING_TAB_TITLE";
	}

	private DescriptiveSwitcherPane.PaneBuilder<MWSession> buildClusteringSwitcherPaneBuilder() {
		return new DescriptiveSwitcherPane.PaneBuilder<MWSession>() {
			@Override
			public JComponent buildPane(ValueModel<MWSession> sessionHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				// The session holder here is the one the switcher passes in, not the tab's subject
				// holder.
				return new CacheCoordinationPane(SessionTabbedPane.this, sessionHolder);
			}
		};
	}


	// ***** connection policy tab pane *****

	private ValueModel<MWConnectionPolicy> buildConnectionPolicyHolder(ValueModel<MWDatabaseSession> subjectHolder) {
		// The upstream holder yields null for any non-server session. This transform therefore
		// only sees sessions that were already cast to MWServerSession.
		return new TransformationValueModel<MWConnectionPolicy, MWServerSession>(
				this.buildServerSessionHolder(subjectHolder)
		) {
			@Override
			protected MWConnectionPolicy transformNonNull(MWServerSession session) {
				return session.getConnectionPolicy();
			}
		};
	}

	protected final ComponentBuilder<MWDatabaseSession> buildConnectionPolicyPaneBuilder() {
		return new ComponentBuilder<MWDatabaseSession>() {
			public Component buildComponent(ValueModel<MWDatabaseSession> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				// Each built pane gets its own freshly chained holder for the connection policy,
				// derived from the subject holder passed to this build.
				return new SessionConnectionPolicyPane(
						SessionTabbedPane.this,
						buildConnectionPolicyHolder(subjectHolder));
			}
		};
	}

	protected final String buildConnectionPolicyPaneTitleKey() {
		return "SESSION_TABBED_PANE_CONNECTION_POLICY_TITLE";
	}

	protected final ValueModel<Boolean> buildConnectionPolicyVisibleHolder() {
		return new TransformationValueModel<Boolean, MWSession>(
				this.subjectHolder()
		) {
			@Override
			protected Boolean transformNonNull(MWSession session) {
				// Type SERVER gives TRUE and any other type gives FALSE. Only the type is checked,
				// not the runtime class.
				return Boolean.valueOf(session.getType() == SessionType.SERVER);
			}
		};
	}

	// ***** general tab pane *****

	protected abstract JComponent buildGeneralPane(ValueModel<MWDatabaseSession> subjectHolder, WorkbenchContextHolder workbenchContextHolder);

	/**
	 * Not final, so subclasses may replace this builder. By default it defers to the abstract
	 * buildGeneralPane at build time, not when the builder is created.
	 */
	protected ComponentBuilder<MWDatabaseSession> buildGeneralPaneBuilder() {
		return new ComponentBuilder<MWDatabaseSession>() {
			public Component buildComponent(ValueModel<MWDatabaseSession> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				return buildGeneralPane(subjectHolder, workbenchContextHolder);
			}
		};
	}

	protected final String buildGeneralPaneTitleKey() {
		return "SESSION_TABBED_PANE_GENERAL_TAB_TITLE";
	}


	// ***** logging tab pane *****

	protected final ComponentBuilder<MWDatabaseSession> buildLoggingPaneBuilder() {
		return new ComponentBuilder<MWDatabaseSession>() {
			public Component buildComponent(ValueModel<MWDatabaseSession> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				return new DescriptiveSwitcherPane<MWSession>(
						SessionTabbedPane.this,
						subjectHolder,
						buildSwitcherPaneValueHolder(),
						buildLoggingSwitcherPaneBuilder(),
						"SESSION_TABBED_PANE_LOGGING_TAB_MESSAGE",
						"sessions.large",
						"session.logging");
			}
		};
	}

	protected final String buildLoggingPaneTitleKey() {
		return "SESSION_TABBED_PANE_LOGGING_TAB_TITLE";
	}

	private DescriptiveSwitcherPane.PaneBuilder<MWSession> buildLoggingSwitcherPaneBuilder() {
		return new DescriptiveSwitcherPane.PaneBuilder<MWSession>() {
			@Override
			public JComponent buildPane(ValueModel<MWSession> sessionHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				// The help topic "session.logging" matches the one given to the enclosing switcher
				// pane.
				return new SessionLoggingPane(SessionTabbedPane.this, sessionHolder, "session.logging");
			}
		};
	}


	// ***** options tab pane *****

	protected final ComponentBuilder<MWDatabaseSession> buildOptionsPaneBuilder() {
		return new ComponentBuilder<MWDatabaseSession>() {
			public Component buildComponent(ValueModel<MWDatabaseSession> subjectHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				return new DescriptiveSwitcherPane<MWSession>(
						SessionTabbedPane.this,
						subjectHolder,
						buildSwitcherPaneValueHolder(),
						buildOptionsSwitcherPaneBuilder(),
						"SESSION_TABBED_PANE_OPTIONS_TAB_MESSAGE",
						"session.large",
						"session.options");
			}
		};
	}

	protected final String buildOptionsPaneTitleKey() {
		return "SESSION_TABBED_PANE_OPTIONS_TAB_TITLE";
	}

	private DescriptiveSwitcherPane.PaneBuilder<MWSession> buildOptionsSwitcherPaneBuilder() {
		return new DescriptiveSwitcherPane.PaneBuilder<MWSession>() {
			@Override
			public JComponent buildPane(ValueModel<MWSession> sessionHolder,
					WorkbenchContextHolder workbenchContextHolder) {
				// Uses the same "session.options" help topic as its switcher pane.
				return new SessionOptionsPane(SessionTabbedPane.this, sessionHolder, "session.options");
			}
		};
	}


	// ***** switcher pane *****

	private ValueModel<MWServerSession> buildServerSessionHolder(ValueModel<MWDatabaseSession> subjectHolder) {
		return new TransformationValueModel<MWServerSession, MWDatabaseSession>(subjectHolder) {
			@Override
			protected MWServerSession transformNonNull(MWDatabaseSession session) {
				// The cast happens only when getType reports SERVER, so it relies on the type
				// matching the runtime class. Every other type maps to null instead of being cast.
				return (session.getType() == SessionType.SERVER) ?
						(MWServerSession) session :
						null;
			}
		};
	}

	/**
	 * Listens to the subject's "managed" property only (<code>#isManaged()</code>).
	 */
	private ValueModel<Boolean> buildSwitcherPaneValueHolder() {
		// "managed" must equal the property name the session fires when that flag changes.
		// Otherwise the switcher panes would keep showing a stale choice.
		return new PropertyAspectAdapter<Boolean, MWDatabaseSession>(this.subjectHolder(), "managed") {
			@Override
			protected Boolean getValueFromSubject() {
				return Boolean.valueOf(this.subject.isManaged());
			}
		};
	}
}

/*
 * Builds the tabbed editor for a database session. It adds session-specific login and sequencing
 * tabs to the general, options, logging, clustering and connection-policy tabs that the superclass
 * supplies. Every tab is created lazily from a ComponentBuilder that receives the session holder.
 * The login tab switches its content on the session's login type. Relational logins get a database
 * login pane, and a NULL type gets a no-login pane. The sequencing tab reads sequencing through
 * the same relational-login holder, so it follows the session's current login.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.ComponentBuilder;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequencing;
import oracle.toplink.workbench.scplugin.ui.session.basic.DatabaseSessionGeneralPane;
import oracle.toplink.workbench.scplugin.ui.session.login.DatabaseLoginPane;
import oracle.toplink.workbench.scplugin.ui.session.login.SequencingPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.Transformer;

/**
 * Package-private and final. Tab content is defined only by overriding initializeTabs and the
 * general-pane builder hook.
 */
final class DatabaseSessionTabbedPane extends SessionTabbedPane {

    /**
     * Creates a new <code>DatabaseSessionTabbedPane</code>.
     *
     * @param applicationContext The application context, which allows access to
     * useful objects, like log, icon manager, etc...
     * @param componentFactory The factory used to build components with
     * UI delegates
     */
    DatabaseSessionTabbedPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {
        super(applicationContext, componentFactory);
    }

    /**
     * Re-reads the "login" property of the session. It returns the login only when the login type
     * is RELATIONAL and null for every other type. So the database login pane and the sequencing
     * tab never receive a non-relational login.
     */
    private ValueModel<MWDatabaseLogin> buildDatabaseLoginHolder(ValueModel<MWDatabaseSession> subjectHolder) {
        return new PropertyAspectAdapter<MWDatabaseLogin, MWDatabaseSession>(subjectHolder, "login") {
            protected MWDatabaseLogin getValueFromSubject() {
                // The cast to MWDatabaseLogin happens only on the RELATIONAL branch, which is the
                // case in which this pane treats the login as a database login.
                return (subject.getLoginType() == LoginType.RELATIONAL) ?
                    (MWDatabaseLogin) subject.getLogin() :
                    null;
            }
        };
    }

    /**
     * The workbench context holder is not used here. The general pane is built from this pane and
     * the session holder alone.
     */
    protected JComponent buildGeneralPane(ValueModel<MWDatabaseSession> subjectHolder,
                                          WorkbenchContextHolder workbenchContextHolder) {

        return new DatabaseSessionGeneralPane(this, subjectHolder);
    }

    /**
     * Chooses the login tab content from the login type. Null gives no component. LoginType.NULL
     * gives the no-login pane. Any other type gives a DatabaseLoginPane whose holder is itself
     * null unless the type is RELATIONAL.
     */
    private Transformer<JComponent, LoginType> buildLoginComponentTransformer(final ValueModel<MWDatabaseSession> subjectHolder) {

        return new Transformer<JComponent, LoginType>() {
            public JComponent transform(LoginType value) {
                if (value == null) {
                    return null;
                }
                if (value == LoginType.NULL) {
                    return new SessionNoLoginPane(DatabaseSessionTabbedPane.this, subjectHolder);
                }
                return new DatabaseLoginPane(
                    DatabaseSessionTabbedPane.this,
                    buildDatabaseLoginHolder(subjectHolder)
                );
            }
        };
    }

    /**
     * The login tab content is not fixed. It is a switcher built from the login-type holder and
     * the transformer above, so the displayed pane is chosen from the session's current login
     * type.
     */
    private ComponentBuilder<MWDatabaseSession> buildLoginPaneBuilder() {

        return new ComponentBuilder<MWDatabaseSession>() {
            public Component buildComponent(ValueModel<MWDatabaseSession> subjectHolder,
                                            WorkbenchContextHolder workbenchContextHolder) {

                return buildSwitcherPane(
                    buildLoginTypeHolder(subjectHolder),
                    buildLoginComponentTransformer(subjectHolder)
                );
            }
        };
    }

    /**
     * Also keyed on the "login" property, so a change to that property reaches both this type
     * holder and the database login holder.
     */
    private ValueModel<LoginType> buildLoginTypeHolder(ValueModel<MWDatabaseSession> subjectHolder) {
        return new PropertyAspectAdapter<LoginType, MWDatabaseSession>(subjectHolder, "login") {
            protected LoginType getValueFromSubject() {
                    return subject.getLoginType();
            }
        };
    }

    /**
     * Wraps the relational-only login holder, so a session without a relational login has no login
     * to read sequencing from. transformNonNull is given the login and returns its sequencing.
     */
    private ValueModel<MWSequencing> buildSequencingHolder(ValueModel<MWDatabaseSession> subjectHolder) {

        return new TransformationValueModel<MWSequencing, MWLogin>(buildDatabaseLoginHolder(subjectHolder)) {
            protected MWSequencing transformNonNull(MWLogin value) {
                return value.getSequencing();
            }
        };
    }

    /**
     * Like every other tab, the sequencing pane is created only when its builder runs, with the
     * session holder supplied at that time.
     */
    private ComponentBuilder<MWDatabaseSession> buildSequencingPaneBuilder() {

        return new ComponentBuilder<MWDatabaseSession>() {
            public Component buildComponent(ValueModel<MWDatabaseSession> subjectHolder,
                                            WorkbenchContextHolder workbenchContextHolder) {

                return new SequencingPane(
                    DatabaseSessionTabbedPane.this,
                    buildSequencingHolder(subjectHolder)
                );
            }
        };
    }

    /**
     * The order of the calls is the order of the tabs. Login and sequencing sit between options
     * and logging and use literal title keys, while the other tabs take their keys from inherited
     * builders. Connection policy is inserted at the current tab count, so it comes last, and its
     * visibility follows its own holder instead of always being shown.
     */
    protected void initializeTabs() {

        this.addTab(buildGeneralPaneBuilder(),          buildGeneralPaneTitleKey());
        this.addTab(buildOptionsPaneBuilder(),          buildOptionsPaneTitleKey());
        this.addTab(buildLoginPaneBuilder(),            "SESSION_TABBED_PANE_LOGIN_TAB_TITLE");  //$NON-NLS-1$
        this.addTab(buildSequencingPaneBuilder(),       "SESSION_TABBED_PANE_SEQUENCING_TAB_TITLE");  //$NON-NLS-1$
        this.addTab(buildLoggingPaneBuilder(),          buildLoggingPaneTitleKey());
        this.addTab(buildClusteringPaneBuilder(),       buildClusteringPropertiesPaneTitleKey());
        this.addTab(
            buildConnectionPolicyPaneBuilder(),
            this.tabCount(),
            buildConnectionPolicyPaneTitleKey(),
            buildConnectionPolicyVisibleHolder()
        );
    }
}

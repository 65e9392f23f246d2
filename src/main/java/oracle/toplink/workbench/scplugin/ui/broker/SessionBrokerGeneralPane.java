/*
 * Builds the first tab of a session broker editor as one column of three rows: a description with
 * a help link, a titled group holding the list of managed sessions, and a titled group holding a
 * server platform pane. The server platform pane reads its value through a property adapter built
 * on this pane's subject holder, so it shows the platform of whichever broker is the current
 * subject. The tab and its sessions group share the help topic that the description's help link
 * also opens.
 */
package oracle.toplink.workbench.scplugin.ui.broker;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.scplugin.ui.session.basic.ServerPlatformPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * Pane shown on the first tab within the <code>SessionBrokerTabbedPane</code>,
 * which shows a short description of what a session broker is, the list of
 * managed sessions and the server platform.
 *
 * @see SessionBrokerTabbedPane
 */
final class SessionBrokerGeneralPane extends AbstractSubjectPane<MWSessionBroker> {

    /**
     * Creates a <code>SessionBrokerGeneralPane</code>.
     *
     * @param parent The parent container
     */
    SessionBrokerGeneralPane(SessionBrokerTabbedPane parent) {
        super(parent);
        addHelpTopicId(this, "session.broker.general.sessions");
    }

    /**
     * Reads the platform with getServerPlatform on the broker currently in the subject holder,
     * under the "serverPlatform" property name.
     */
    private ValueModel<MWServerPlatform> buildServerPlatformHolder() {
        return new PropertyAspectAdapter<MWServerPlatform, MWSessionBroker>(subjectHolder(), "serverPlatform") {
            protected MWServerPlatform getValueFromSubject() {
                return subject.getServerPlatform();
            }
        };
    }

    protected void initializeLayout() {

        // One constraints object serves all three rows, so every field is set again before each
        // add; none of the previous row's values carry over.
        GridBagConstraints constraints = new GridBagConstraints();
        setBorder(UITools.PANE_BORDER);

        // Create the description
        LabelArea descriptionLabel = buildLink(
            "SESSION_BROKER_GENERAL_PANE_DESCRIPTION_1",
            "session.broker.large",
            buildHelpLink(
                "SESSION_BROKER_GENERAL_PANE_DESCRIPTION_2",
                "session.broker.general.sessions"));

        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        // Row 0 stretches horizontally but takes no extra height, because weighty is 0.
        constraints.weightx     = 1.0d;
        constraints.weighty     = 0.0d;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);
        add(descriptionLabel, constraints);

        // Create the list of managed sessions
        JComponent managedSessionsGroupPane = buildExpandedTitledPane(
                "SESSION_BROKER_PANE_MANAGED_SESSIONS_GROUP_BOX",
                new SessionsListPane(this));

        constraints.gridx       = 0;
        constraints.gridy       = 1;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0d;
        constraints.weighty     = 0.0d;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        // The 15-pixel top inset separates the sessions group from the description above it.
        constraints.insets      = new Insets(15, 0, 0, 0);
        add(managedSessionsGroupPane, constraints);
        addHelpTopicId(managedSessionsGroupPane, "session.broker.general.sessions");

        // Create the "Server Platform" section
        JComponent serverPlatformPane = new ServerPlatformPane(this, buildServerPlatformHolder());
        JComponent serverPlatformGroupPane = buildExpandedTitledPane(
            "SESSION_BROKER_PANE_SERVER_PLATFORM_GROUP_BOX",
            serverPlatformPane);

        constraints.gridx       = 0;
        constraints.gridy       = 2;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0d;
        // Only this last row has a non-zero weighty, so it receives all extra vertical space and
        // the two rows above keep their preferred heights.
        constraints.weighty     = 1.0d;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        // PAGE_START pins the group to the top of its tall row instead of centering it in that
        // space.
        constraints.anchor      = GridBagConstraints.PAGE_START;
        // The 10-pixel top inset separates this group from the sessions group above it.
        constraints.insets      = new Insets(10, 0, 0, 0);
        add(serverPlatformGroupPane, constraints);
    }
}

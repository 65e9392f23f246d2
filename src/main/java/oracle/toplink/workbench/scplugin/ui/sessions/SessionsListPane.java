/*
 * List pane that shows the sessions of an MWSessions subject that are not managed, with add and
 * remove buttons plus one extra button for a new session broker. The list is a chain. It reads the
 * subject's "sessions" aspect, forwards each session's "managed" property changes, and filters out
 * managed sessions. Adding runs NewSessionAction or NewSessionBrokerAction without selecting the
 * new node. Before removing, a DeleteBrokerAction is asked about the selected brokers that have
 * session names. Removal itself goes straight to the subject.
 */
package oracle.toplink.workbench.scplugin.ui.sessions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;
import oracle.toplink.workbench.scplugin.ui.AbstractSessionsListPane;
import oracle.toplink.workbench.uitools.app.FilteringListValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

final class SessionsListPane extends AbstractSessionsListPane<MWSessions> {


    SessionsListPane(AbstractSubjectPane<MWSessions> parent) {

        super(parent);
        addHelpTopicId(this, "sessions");
    }

    @Override
    protected void addNewSession() {
        // The new session is created with broker management turned off and without moving the
        // selection to its node.
        NewSessionAction action = new NewSessionAction(workbenchContext());
        action.setManageByBroker(false);
        action.setSelectNode(false);
        action.run();
    }

    /**
     * Runs the broker action without selecting the new node; reached only through the extra
     * button's command.
     */
    private void addNewSessionBroker() {
        NewSessionBrokerAction action = new NewSessionBrokerAction(workbenchContext());
        action.setSelectNode(false);
        action.run();
    }

    private ListValueModel<MWSession> buildSessionListHolder() {

        // Reads the subject's sessions as an iterator plus a size, tied to the "sessions" aspect
        // of the current subject.
        return new ListAspectAdapter<MWSession, MWSessions>(subjectHolder(), "sessions") {

            @Override
            protected ListIterator<MWSession> getValueFromSubject() {
                return subject.sessions();
            }

            @Override
            protected int sizeFromSubject() {
                return subject.sessionsSize();
            }
        };
    }

    @Override
    protected JComponent buildSessionListPane() {

        return buildLabeledPane(
            SessionsMessages.SessionsListPane_GroupBox,
            new SessionsAddRemoveListPane()
        );
    }

    @Override
    protected ListValueModel<MWSession> buildSessionsListHolder() {

        // Keeps only sessions whose isManaged is false, so sessions managed elsewhere do not
        // appear here.
        return new FilteringListValueModel<MWSession>(
            buildUnmanagedSessionListHolder()
        ) {
            @Override
            protected boolean accept(MWSession value) {
                return !value.isManaged();
            }
        };
    }

    private ListValueModel<MWSession> buildUnmanagedSessionListHolder() {

        // Forwards each session's "managed" property changes, so a session that switches state is
        // re-checked by the filter above.
        return new ItemPropertyListValueModelAdapter<MWSession>(
            buildSessionListHolder(),
            "managed"
        );
    }

    @Override
    protected boolean canRemoveSessions(Collection<MWSession> sessions) {

        // Only brokers with at least one registered session name are passed on; any other selected
        // sessions do not affect the answer.
        Iterator<MWSessionBroker> sessionsBrokers = sessionBrokers(sessions.iterator());
        DeleteBrokerAction action = new DeleteBrokerAction(workbenchContext());
        return action.canRemoveSessionBrokers(sessionsBrokers);
    }

    @Override
    protected void removeSessions(Collection<MWSession> sessions) {
        // Removes every session in the collection through the subject; the check in
        // canRemoveSessions is the only guard.
        subject().removeSessions(sessions.iterator());
    }

    /**
     * Lazily filters the given sessions and yields the remaining ones as brokers; the result can
     * be walked once, since it consumes the given iterator.
     */
    private Iterator<MWSessionBroker> sessionBrokers(Iterator<MWSession> sessions) {

        // Keep only the session brokers that have registered session names
        return new TransformationIterator<MWSessionBroker, MWSession>(new FilteringIterator<MWSession>(sessions) {

            @Override
            protected boolean accept(MWSession session) {

                // The type is checked before the cast, so non-broker sessions never reach it; a
                // broker with zero session names is also rejected.
                if (session.getType() != SessionType.BROKER) {
                    return false;
                }

                MWSessionBroker sessionBroker = (MWSessionBroker) session;
                return sessionBroker.sessionNamesSize() > 0;
            }
        });
    }

    /**
     * The add/remove list used inside the labeled group, with one added button for session
     * brokers.
     */
    private class SessionsAddRemoveListPane extends AbstractSessionsList {

        private SessionsAddRemoveListPane() {
            super();
        }

        @Override
        protected String addButtonIconKey() {
            return "session.add";
        }

        private JButton buildNewSessionBrokerButton() {
            return buildIconButton(
                "session.broker.add",
                    SessionsMessages.SessionsListPane_AddSessionBroker_Button,
                buildNewSessionBrokerCommand()
            );
        }

        private Command buildNewSessionBrokerCommand() {

            // Command behind the broker button; it reports OK once the broker is added.
            return new Command() {

                @Override
                protected Status run(ProgressMonitor monitor) {

                    try {
                        addNewSessionBroker();
                        return BasicStatus.OK_STATUS;
                    }
                    finally {
                        // In a finally block, so the monitor is marked done even when adding the
                        // broker throws.
                        monitor.done();
                    }
                }
            };
        }

        @Override
        protected void initializeButtons(List<JComponent> buttons) {

            super.initializeButtons(buttons);
            // Index 1 places the broker button right after the first button added by the
            // superclass; if the superclass adds none, this throws IndexOutOfBoundsException.
            buttons.add(1, buildNewSessionBrokerButton());
        }
    }


}

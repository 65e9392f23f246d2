package oracle.jdevimpl.ejb.panels;

/**
 * Stand-in for the IDE host's SessionFacadePanel: only the members the add-in calls.
 */
public class SessionFacadePanel {
}

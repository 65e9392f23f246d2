package oracle.jdevimpl.ejb.ejbwiz;

/**
 * Stand-in for the IDE host's TreeFinishPanel: only the members the add-in calls.
 */
public class TreeFinishPanel {
}

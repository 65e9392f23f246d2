package oracle.jdevimpl.library;

/**
 * Stand-in for the IDE host's LibrariesPanel: only the members the add-in calls.
 */
public class LibrariesPanel {
}

package oracle.jdeveloper.refactoring.model;

/**
 * Stand-in for the IDE host's progress display of a refactoring search.
 */
public interface ProgressIndicator
{
}

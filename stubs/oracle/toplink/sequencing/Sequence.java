/*
 * Stand-in for oracle.toplink.sequencing.Sequence (the persistence runtime, not available here): the
 * view of a sequence the callers use; its implementations are served EclipseLink sequences
 * (org.eclipse.persistence.sequencing.Sequence).
 */
package oracle.toplink.sequencing;

public interface Sequence {
}

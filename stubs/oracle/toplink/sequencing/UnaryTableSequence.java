/*
 * Stand-in for oracle.toplink.sequencing.UnaryTableSequence (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sequencing.UnaryTableSequence.
 */
package oracle.toplink.sequencing;

public class UnaryTableSequence extends org.eclipse.persistence.sequencing.UnaryTableSequence implements Sequence {

	public UnaryTableSequence() {
		super();
	}

	public UnaryTableSequence(String name) {
		super(name);
	}

	public UnaryTableSequence(String name, int size) {
		super(name, size);
	}
}

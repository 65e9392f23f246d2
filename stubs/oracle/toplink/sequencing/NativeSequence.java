/*
 * Stand-in for oracle.toplink.sequencing.NativeSequence (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sequencing.NativeSequence.
 */
package oracle.toplink.sequencing;

public class NativeSequence extends org.eclipse.persistence.sequencing.NativeSequence implements Sequence {

	public NativeSequence() {
		super();
	}

	public NativeSequence(String name) {
		super(name);
	}

	public NativeSequence(String name, int size) {
		super(name, size);
	}
}

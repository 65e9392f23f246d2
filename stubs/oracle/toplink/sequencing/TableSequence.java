/*
 * Stand-in for oracle.toplink.sequencing.TableSequence (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sequencing.TableSequence.
 */
package oracle.toplink.sequencing;

public class TableSequence extends org.eclipse.persistence.sequencing.TableSequence implements Sequence {

	public TableSequence() {
		super();
	}

	public TableSequence(String name) {
		super(name);
	}

	public TableSequence(String name, int size) {
		super(name, size);
	}
}

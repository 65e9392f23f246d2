/*
 * Stand-in for oracle.toplink.sequencing.TableSequence (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sequencing.TableSequence.
 */
package oracle.toplink.sequencing;

public class TableSequence extends org.eclipse.persistence.sequencing.TableSequence implements Sequence {

	/**
	 * A table sequence made without a table uses the runtime's default sequence table, which the
	 * served type only fills in when a session connects: the login's default sequence names it at once.
	 */
	public TableSequence() {
		super();
		setTableName(defaultTableName);
	}

	public TableSequence(String name) {
		super(name);
	}

	public TableSequence(String name, int size) {
		super(name, size);
	}
}

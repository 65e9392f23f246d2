/*
 * Keeps every join-column behavior of its superclass under a join-table parent, changing only the
 * element name to inverse-join-column.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

final class JDeveloperInverseJoinColumn extends JDeveloperJoinColumn {

	static final String INVERSE_JOIN_COLUMN = "inverse-join-column";

	JDeveloperInverseJoinColumn(JDeveloperJoinTable parent, int index) {
		super(parent, index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return INVERSE_JOIN_COLUMN;
	}
}

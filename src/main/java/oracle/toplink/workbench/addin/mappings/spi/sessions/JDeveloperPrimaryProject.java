package oracle.toplink.workbench.addin.mappings.spi.sessions;

/**
 * The <em>ExternalForm</em> implementation responsible for wrapping a
 * <em>PrimaryProject</em> node.
 */
final class JDeveloperPrimaryProject
	extends JDeveloperProject {

	/**
	 * The element name.
	 */
	static final String PRIMARY_PROJECT = "primary-project";

	/**
	 * Creates a new <code>JDeveloperPrimaryProject</code>.
	 *
	 * @param parent The parent external form, which is the external form of
	 * database session
	 */
	JDeveloperPrimaryProject(JDeveloperDatabaseSession parent) {
		// The parent is always a database session form.
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return PRIMARY_PROJECT;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The primary project has no position in a list, so its index is
	 * <code>-1</code>.
	 */
	@Override
	public int getIndex() {
		// Always -1, because the primary project is a single element and not part of an indexed
		// list.
		return -1;
	}
}

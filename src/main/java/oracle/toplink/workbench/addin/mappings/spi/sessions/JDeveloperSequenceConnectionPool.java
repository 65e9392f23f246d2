package oracle.toplink.workbench.addin.mappings.spi.sessions;

/**
 * <sequence-connection-pool>
 *    <user><value/></user>
 *    <password><value/></password>
 *    <data-source><value/></data-source>
 *    <driver><value/></driver>
 *    <url><value/></url>
 *    <min-connection-count><value/></min-connection-count>
 *    <max-connection-count><value/></max-connection-count>
 *    <lazy-connect><value/></lazy-connect>
 *    <pool-name><value/></pool-name>
 * </sequence-connection-pool>
 */
final class JDeveloperSequenceConnectionPool extends JDeveloperConnectionPool {

	// XML elements
	static final String SEQUENCE_CONNECTION_POOL = "sequence-connection-pool";

 /**
  * @param parent the parent form; the following forms are allowed:
  * <ul>
  * <li>{@link JDeveloperConnectionPools J-Developer Connection Pools}
  * </ul>
  */
 	JDeveloperSequenceConnectionPool(JDeveloperConnectionPools parent) {
		// Uses only the base pool's child order. Unlike the read pool, this pool adds no exclusive
		// child.
		super(parent);
	}

	protected String getElementName() {
		return SEQUENCE_CONNECTION_POOL;
	}
}

/*
 * Describes a read-connection-pool element: it keeps the connection settings inherited from the
 * connection pool form and adds an exclusive flag stored in an exclusive child.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalReadConnectionPool;

/**
 * <read-connection-pool>
 *    <user><value/></user>
 *    <password><value/></password>
 *    <data-source><value/></data-source>
 *    <driver><value/></driver>
 *    <url><value/></url>
 *    <min-connection-count><value/></min-connection-count>
 *    <max-connection-count><value/></max-connection-count>
 *    <lazy-connect><value/></lazy-connect>
 *    <pool-name><value/></pool-name>
 *    <exclusive><value/></exclusive>
 * </read-connection-pool>
 */
final class JDeveloperReadConnectionPool extends JDeveloperConnectionPool
                                         implements ExternalReadConnectionPool {

	// XML elements
	static final String EXCLUSIVE = "exclusive";
	static final String READ_CONNECTION_POOL = "read-connection-pool";

	JDeveloperReadConnectionPool(JDeveloperConnectionPools parent) {
	  super(parent);
	}

	/**
	 * Takes the inherited child order and appends exclusive, so that element is placed after every
	 * inherited child, such as pool-name.
	 */
	List<String> buildElementNamesOrder() {
		List<String> names = super.buildElementNamesOrder();
		names.add(EXCLUSIVE);
		return names;
	}

	protected String getElementName() {
		return READ_CONNECTION_POOL;
	}

	// child text node - <exclusive><value/></exclusive>
	public Boolean isExclusive() {
		// Uses the base class's Boolean reader, the counterpart of the Boolean-valued
		// updateChildTextNode call in setExclusive.
		return this.getChildBooleanNode(EXCLUSIVE);
	}

	// child text node - <exclusive><value/></exclusive>
	public void setExclusive(Boolean exclusive) {
		this.updateChildTextNode(EXCLUSIVE, exclusive);
	}
}

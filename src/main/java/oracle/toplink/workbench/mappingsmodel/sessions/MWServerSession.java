/*
 * Server session model owning one connection pools object and one connection policy, both created
 * in initialize, and forwarding every pool operation (adding custom, read, sequence and write
 * pools, querying and removing them) to the pools object. Both children are registered as node
 * children and as persistence children after those the superclass adds. The external form is
 * narrowed to the server-session type, and the persistence policy adds nothing to the inherited
 * database-session one.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerSession;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A <code>serverSession</code> uses a {@link MWConnectionPools} to manage connection pools.
 */
public final class MWServerSession
	extends MWDatabaseSession
{
	/**
	 * Set only in initialize; the delegating methods below dereference it, so none of them may run
	 * before initialize.
	 */
	private MWConnectionPools connectionPools;
	private MWConnectionPolicy connectionPolicy;
	
	
	// ********** construction/initialization **********
	
	MWServerSession(MWSessions parent) {
		super(parent, SessionType.SERVER);
	}
	
	
	// ********** Node implementation **********

	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The policy is added before the pools here and in addPersistenceChildrenTo, after all
		// children the superclass contributes.
		children.add(this.connectionPolicy);
		children.add(this.connectionPools);
	}
	
	
	// ********** AbstractFileElement implementation **********
	
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		persistentChildren.add(this.connectionPolicy);
		persistentChildren.add(this.connectionPools);
	}
	
	protected ServerSessionPersistencePolicy buildPersistencePolicy() {
		return new ServerSessionPersistencePolicy();
	}
	
	
	// ********** pools **********
	
	public MWConnectionPool addCustomConnectionPool(String poolName) {
		// Each add, query and remove method below passes straight through; any check on the pool
		// name is left to the pools object.
		return this.connectionPools.addCustomConnectionPool(poolName);
	}
	
	public MWReadConnectionPool addReadConnectionPool(String poolName) {
		return this.connectionPools.addReadConnectionPool(poolName);
	}
	
	public MWSequenceConnectionPool addSequenceConnectionPool(String poolName) {
		return this.connectionPools.addSequenceConnectionPool(poolName);
	}
	
	public MWWriteConnectionPool addWriteConnectionPool(String poolName) {
		return this.connectionPools.addWriteConnectionPool(poolName);
	}
	
	public Iterator<MWConnectionPool> allConnectionPools() {
		return this.connectionPools.allConnectionPools();
	}
	
	public Iterator<String> connectionPoolNames() {
		return this.connectionPools.connectionPoolNames();
	}
	
	public ListIterator<MWConnectionPool> connectionPools() {
		return this.connectionPools.connectionPools();
	}
	
	public int connectionPoolsSize() {
		return this.connectionPools.connectionPoolsSize();
	}
	
	public MWConnectionPolicy getConnectionPolicy() {
		return this.connectionPolicy;
	}
	
	public MWConnectionPools getConnectionPools() {
		return this.connectionPools;
	}
	
	public boolean hasAnyConnectionPool() {
		return this.connectionPools.hasAnyConnectionPool();
	}
	
	public boolean hasReadConnectionPool() {
		return this.connectionPools.hasReadConnectionPool();
	}
	
	public boolean hasSequenceConnectionPool() {
		return this.connectionPools.hasSequenceConnectionPool();
	}
	
	public boolean hasWriteConnectionPool() {
		return this.connectionPools.hasWriteConnectionPool();
	}
	
	public void removeAllConnectionPools() {
		this.connectionPools.removeAllConnectionPools();
	}
	
	public void removeConnectionPool(MWConnectionPool pool) {
		this.connectionPools.removeConnectionPool(pool);
	}
	
	/**
	 * Removes a pool by its role rather than by instance, unlike removeConnectionPool.
	 */
	public void removeReadConnectionPool() {
		this.connectionPools.removeReadConnectionPool();
	}
	
	public void removeSequenceConnectionPool() {
		this.connectionPools.removeSequenceConnectionPool();
	}
	
	public void removeWriteConnectionPool() {
		this.connectionPools.removeWriteConnectionPool();
	}
	
	protected ExternalServerSession externalForm() {
		return (ExternalServerSession) super.externalForm();
	}
	
	
	// ********** initialization **********
	
	/**
	 * add a connection pools and connection policy
	 */
	protected void initialize() {
		// The superclass initializes first; then the pools object is built before the policy, each
		// with this session as its parent.
		super.initialize();
		this.connectionPools = new MWConnectionPools(this);
		this.connectionPolicy = new MWConnectionPolicy(this);
	}
	
	
	// ********** persistence **********
	
	private class ServerSessionPersistencePolicy
		extends DatabaseSessionPersistencePolicy
	{
		// set up via superclass...
	}
	
}

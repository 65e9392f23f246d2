package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPool;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalPools;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalReadConnectionPool;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A connection pools object is composed of zero or more connection pools.
 */
public final class MWConnectionPools
	extends MWAbstractPersistenceModel
{
	/** The list of custom connection pool objects. */
	private List<MWConnectionPool> connectionPools;
	
	/** The read connection pool object; possibly <code>null</code>. */
	private MWReadConnectionPool readConnectionPool;

	/** The sequence connection pool object; possibly <code>null</code>. */
	private MWSequenceConnectionPool sequenceConnectionPool;
	
	/** The write connection pool object; possibly <code>null</code>. */
	private MWWriteConnectionPool writeConnectionPool;


	// ********** constants **********


	/**
	 * The list of custom connection pools.
	 */
	public static final String CONNECTION_POOLS_LIST = "connectionPools";  //$NON-NLS-1$

	/**
	 * The project's read connection pool.
	 */
	public static final String READ_CONNECTION_POOL_PROPERTY = "readConnectionPool";  //$NON-NLS-1$
	
	/**
	 * The project's sequence connection pool.
	 */
	public static final String SEQUENCE_CONNECTION_POOL_PROPERTY = "sequenceConnectionPool";  //$NON-NLS-1$
	
	/**
	 * The project's write connection pool.
	 */
	public static final String WRITE_CONNECTION_POOL_PROPERTY = "writeConnectionPool";  //$NON-NLS-1$


	// ********** construction/initialization **********


	/**
	 * Construct the connection pools for the specified server session.
	 */
	MWConnectionPools(MWServerSession parent) {
		super(parent);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		// Children are ordered read, sequence, write, then the custom pools; any of the three
		// fixed pools that is null is skipped.
		super.addChildrenTo(children);
		if (this.readConnectionPool != null) {
			children.add(this.readConnectionPool);
		}
		if (this.sequenceConnectionPool != null) {
			children.add(this.sequenceConnectionPool);
		}
		if (this.writeConnectionPool != null) {
			children.add(this.writeConnectionPool);
		}
		children.addAll(this.connectionPools);
	}


	// ********** connection pool accessors/queries **********

	/**
	 * Add a custom connection pool with the specified name to the group
	 * at the specified index.
	 */
	private MWCustomConnectionPool addConnectionPool(int index, String name) {
		// The index is a placeholder; callers that need the pool to find its external form must
		// call setIndex once the position is known, as refreshConnectionPools does.
		MWCustomConnectionPool connectionPool = new MWCustomConnectionPool(this, name, 0);  // temporary index
		this.addConnectionPool(index, connectionPool);
		return connectionPool;
	}

	/**
	 * Add a connection pool to the group at the specified index.
	 */
	public <T extends MWConnectionPool> T addConnectionPool(int index, T connectionPool) {
		// The firing helper inserts into connectionPools and notifies listeners of
		// CONNECTION_POOLS_LIST, so the pool's own index is not updated here.
		this.addItemToList(index, connectionPool, this.connectionPools, CONNECTION_POOLS_LIST);
		return connectionPool;
	}

	/**
	 * Add a custom connection pool with the specified name to the group.
	 */
	public MWCustomConnectionPool addCustomConnectionPool(String name) {
		// Appends at the end, so the new pool's list position equals the list size before the
		// call.
		return this.addConnectionPool(this.connectionPoolsSize(), name);
	}

	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		if (this.readConnectionPool != null) {
			persistentChildren.add(this.readConnectionPool);
		}
		if (this.sequenceConnectionPool != null) {
			persistentChildren.add(this.sequenceConnectionPool);
		}
		if (this.writeConnectionPool != null) {
			persistentChildren.add(this.writeConnectionPool);
		}
		persistentChildren.addAll(this.connectionPools);
	}

	/**
	 * Replaces any existing read pool without firing its removal; the property event always
	 * reports null as the old value.
	 */
	MWReadConnectionPool addReadConnectionPool(String name) {
		this.readConnectionPool = new MWReadConnectionPool(this, name);
		this.firePropertyChanged(READ_CONNECTION_POOL_PROPERTY, null, this.readConnectionPool);
		// The list event is fired too because views that show all pools include the read pool.
		this.fireListChanged(CONNECTION_POOLS_LIST);
		return this.readConnectionPool;
	}

	MWSequenceConnectionPool addSequenceConnectionPool(String name) {
		this.sequenceConnectionPool = new MWSequenceConnectionPool(this, name);
		this.firePropertyChanged(SEQUENCE_CONNECTION_POOL_PROPERTY, null, this.sequenceConnectionPool);
		this.fireListChanged(CONNECTION_POOLS_LIST);
		return this.sequenceConnectionPool;
	}

	MWWriteConnectionPool addWriteConnectionPool(String name) {
		this.writeConnectionPool = new MWWriteConnectionPool(this, name);
		this.firePropertyChanged(WRITE_CONNECTION_POOL_PROPERTY, null, this.writeConnectionPool);
		this.fireListChanged(CONNECTION_POOLS_LIST);
		return this.writeConnectionPool;
	}

	/**
	 * Returns a snapshot, so changes made while iterating do not affect it; the order matches
	 * addChildrenTo.
	 */
	public Iterator<MWConnectionPool> allConnectionPools() {
		List<MWConnectionPool> temp = new ArrayList<MWConnectionPool>();
		if (this.readConnectionPool != null) {
			temp.add(this.readConnectionPool);
		}
		if (this.sequenceConnectionPool != null) {
			temp.add(this.sequenceConnectionPool);
		}
		if (this.writeConnectionPool != null) {
			temp.add(this.writeConnectionPool);
		}
		temp.addAll(this.connectionPools);
		return temp.iterator();
	}
	
	@Override
	protected ConnectionPoolsPersistencePolicy buildPersistencePolicy() {
		return new ConnectionPoolsPersistencePolicy();
	}

	@Override
	protected MWValidator<MWConnectionPools> buildValidator() {
		return MWConnectionPoolsValidator.instance();
	}

	public Iterator<String> connectionPoolNames() {
		// Only custom pools are named here; the read, sequence and write pools are not included.
		return new TransformationIterator<String, MWConnectionPool>(this.connectionPools()) {
			@Override
			protected String transform(MWConnectionPool next) {
				return next.getName();
			}
		};
	}
	

	// ********** connection pool accessors **********
	
	public ListIterator<MWConnectionPool> connectionPools() {
		// Iterates over a copy, so callers may add or remove pools while iterating.
		return new CloneListIterator<MWConnectionPool>(this.connectionPools);
	}

	public int connectionPoolsSize() {
		return this.connectionPools.size();
	}
	
	@Override
	protected ExternalPools externalForm() {
		return this.getParent().externalForm().getPools();
	}


	// ********** containment **********
	
	@Override
	public MWServerSession getParent() {
		return (MWServerSession) super.getParent();
	}


	// ********** read connection pool accessors/queries **********
	
	public MWReadConnectionPool getReadConnectionPool() {
		return this.readConnectionPool;
	}


	// ********** sequence connection pool accessors/queries **********
	
	public MWSequenceConnectionPool getSequenceConnectionPool() {
		return this.sequenceConnectionPool;
	}


	// ********** write connection pool accessors/queries **********
	
	public MWWriteConnectionPool getWriteConnectionPool() {
		return this.writeConnectionPool;
	}

	/**
	 * Return whether a connection pool is specified.
	 */
	public boolean hasAnyConnectionPool() {
		return this.readConnectionPool != null
			|| this.writeConnectionPool != null
			|| this.sequenceConnectionPool != null
			|| (this.connectionPools.size() > 0);
	}

	/**
	 * Return whether a read connection pool is specified.
	 */
	public boolean hasReadConnectionPool() {
		return this.readConnectionPool != null;
	}

	/**
	 * Return whether a sequence connection pool is specified.
	 */
	public boolean hasSequenceConnectionPool() {
		return this.sequenceConnectionPool != null;
	}

	/**
	 * Return whether a write connection pool is specified.
	 */
	public boolean hasWriteConnectionPool() {
		return this.writeConnectionPool != null;
	}


	// ********** initialization **********

	@Override
	protected void initialize() {
		super.initialize();
		this.connectionPools = new ArrayList<MWConnectionPool>();
	}


	// ********** removal **********

	public void removeAllConnectionPools() {
		// Each removal fires its property and list events even when the pool is already null.
		this.removeReadConnectionPool();
		this.removeWriteConnectionPool();
		this.removeSequenceConnectionPool();
		this.clearList(this.connectionPools, CONNECTION_POOLS_LIST);
	}

	/**
	 * Remove the connection pool at the specified index.
	 */
	private void removeConnectionPool(int index) {
		this.removeItemFromList(index, this.connectionPools, CONNECTION_POOLS_LIST);
	}

	/**
	 * Remove the specified connection pool.
	 */
	public void removeConnectionPool(MWConnectionPool connectionPool) {
		// The fixed pools are held in fields rather than in the list, so they are dispatched by
		// type; any other type is removed from the custom list.
		switch (connectionPool.getType()) {
			case READ :
				this.removeReadConnectionPool();
				break;
			case SEQUENCE :
				this.removeSequenceConnectionPool();
				break;
			case WRITE :
				this.removeWriteConnectionPool();
				break;
			case CUSTOM :
			default :
				this.removeItemFromList(connectionPool, this.connectionPools, CONNECTION_POOLS_LIST);
		}
	}

	public void removeReadConnectionPool() {
		MWReadConnectionPool oldReadConnectionPool = this.readConnectionPool;
		this.readConnectionPool = null;
		this.firePropertyChanged(READ_CONNECTION_POOL_PROPERTY, oldReadConnectionPool, this.readConnectionPool);
		this.fireListChanged(CONNECTION_POOLS_LIST);
	}

	public void removeSequenceConnectionPool() {
		MWSequenceConnectionPool oldSequenceConnectionPool = this.sequenceConnectionPool;
		this.sequenceConnectionPool = null;
		this.firePropertyChanged(SEQUENCE_CONNECTION_POOL_PROPERTY, oldSequenceConnectionPool, this.sequenceConnectionPool);
		this.fireListChanged(CONNECTION_POOLS_LIST);
	}

	public void removeWriteConnectionPool() {
		MWWriteConnectionPool oldWriteConnectionPool = this.writeConnectionPool;
		this.writeConnectionPool = null;
		this.firePropertyChanged(WRITE_CONNECTION_POOL_PROPERTY, oldWriteConnectionPool, this.writeConnectionPool);
		this.fireListChanged(CONNECTION_POOLS_LIST);
	}


	// ********** persistence policy **********

	private class ConnectionPoolsPersistencePolicy
		implements ExternalPersistencePolicy
	{	
		/**
		 * Records the external position on the pool so that its externalForm lookup by index finds
		 * the matching entry.
		 */
		private void addExternalConnectionPool(ExternalPools externalPools, int connectionPoolIndex, MWConnectionPool connectionPool) {
			externalPools.addConnectionPool(connectionPoolIndex, connectionPool.getName());
			connectionPool.setIndex(connectionPoolIndex);
		}
		
		/**
		 * Shifts down by one the indices of the custom pools from the specified position on, e.g.
		 * after an external removal at 1 the pools at 0, 3, 4 become 0, 2, 3.
		 */
		private void adjustConnectionPoolIndices(int start) {
			for (int i = start; i < MWConnectionPools.this.connectionPools.size(); i++) {
				MWConnectionPool connectionPool = MWConnectionPools.this.connectionPools.get(i);
				connectionPool.setIndex(connectionPool.getIndex() - 1);
			}
		}
		/**
		 * The custom list is refreshed first, then each fixed pool.
		 */
		public void refresh() {
			ExternalPools externalPools = MWConnectionPools.this.externalForm();
			
			this.refreshConnectionPools(externalPools);
			this.refreshReadConnectionPool(externalPools);
			this.refreshSequenceConnectionPool(externalPools);
			this.refreshWriteConnectionPool(externalPools);
		}

		/**
		 * Matches sizes only by position: names of pools that already exist are not reread, and
		 * only surplus entries are removed or missing ones added.
		 */
		private void refreshConnectionPools(ExternalPools externalConnectionPools) {
			int externalConnectionPoolCount = externalConnectionPools.connectionPoolsSize();
			int connectionPoolCount = MWConnectionPools.this.connectionPoolsSize();
			if (externalConnectionPoolCount < connectionPoolCount) {
				// Removes from the end, so the lower indices still to be visited do not shift;
				// e.g. with 5 internal and 3 external pools, indices 4 and 3 are removed.
				for (int index = connectionPoolCount; --index >= externalConnectionPoolCount; ) {
					MWConnectionPools.this.removeConnectionPool(index);
				}
			} else if (externalConnectionPoolCount > connectionPoolCount) {
				for (int index = connectionPoolCount; index < externalConnectionPoolCount; index++) {
					ExternalConnectionPool externalConnectionPool = externalConnectionPools.getConnectionPool(index);
					MWCustomConnectionPool connectionPool = MWConnectionPools.this.addConnectionPool(index, externalConnectionPool.getName());
					// Replaces the placeholder index given by addConnectionPool with the real
					// external position.
					connectionPool.setIndex(index);
				}
			}
		}
		
		private void refreshReadConnectionPool(ExternalPools externalPools) {
			ExternalReadConnectionPool externalConnectionPool = externalPools.getReadConnectionPool();
			if (externalConnectionPool != null) {
				// An existing read pool is kept even if the external name differs; only presence
				// is synchronised.
				if (MWConnectionPools.this.readConnectionPool == null) {
					// only add a read connection pool if we have one to add...
					MWConnectionPools.this.addReadConnectionPool(externalConnectionPool.getName());
				}
			} else if (MWConnectionPools.this.readConnectionPool != null) {
				MWConnectionPools.this.removeReadConnectionPool();
			}
		}
		
		private void refreshSequenceConnectionPool(ExternalPools externalPools) {
			ExternalConnectionPool externalConnectionPool = externalPools.getSequenceConnectionPool();
			if (externalConnectionPool != null) {
				if (MWConnectionPools.this.sequenceConnectionPool == null) {
					// only add a sequence connection pool if we have one to add...
					MWConnectionPools.this.addSequenceConnectionPool(externalConnectionPool.getName());
				}
			} else if (MWConnectionPools.this.sequenceConnectionPool != null) {
				MWConnectionPools.this.removeSequenceConnectionPool();
			}
		}
		
		private void refreshWriteConnectionPool(ExternalPools externalPools) {
			ExternalConnectionPool externalConnectionPool = externalPools.getWriteConnectionPool();
			if (externalConnectionPool != null) {
				if (MWConnectionPools.this.writeConnectionPool == null) {
					// only add a write connection pool if we have one to add...
					MWConnectionPools.this.addWriteConnectionPool(externalConnectionPool.getName());
				}
			} else if (MWConnectionPools.this.writeConnectionPool != null) {
				MWConnectionPools.this.removeWriteConnectionPool();
			}
		}

		/**
		 * Pushes the whole model outward; the order mirrors refresh.
		 */
		public void update() {
			ExternalPools externalPools = MWConnectionPools.this.externalForm();
			
			this.updateConnectionPools(externalPools);
			this.updateReadConnectionPool(externalPools);
			this.updateSequenceConnectionPool(externalPools);
			this.updateWriteConnectionPool(externalPools);
		}

		public void update(String aspectName) {
			// Identity comparison works only because callers pass these same constant strings; an
			// equal but distinct string would match no branch.
			if (aspectName == CONNECTION_POOLS_LIST) {
				this.updateConnectionPools(MWConnectionPools.this.externalForm());
	
			} else if (aspectName == READ_CONNECTION_POOL_PROPERTY) {
				this.updateReadConnectionPool(MWConnectionPools.this.externalForm());
	
			} else if (aspectName == SEQUENCE_CONNECTION_POOL_PROPERTY) {
				this.updateSequenceConnectionPool(MWConnectionPools.this.externalForm());
	
			} else if (aspectName == WRITE_CONNECTION_POOL_PROPERTY) {
				this.updateWriteConnectionPool(MWConnectionPools.this.externalForm());
			}
		}

		/**
		 * Iterate over the lists, comparing the external index to the
		 * corresponding internal index, and updating the external model
		 * accordingly.
		 */
		private void updateConnectionPools(ExternalPools externalPools) {
			int externalConnectionPoolCount = externalPools.connectionPoolsSize();
			int connectionPoolIndex = 0;
			int externalConnectionPoolIndex = 0;
			// Merge walk over both lists keyed by each pool's stored index: equal indices advance
			// both sides, a larger internal index means an external entry was deleted, a smaller
			// one means an internal entry was inserted.
			while ((connectionPoolIndex < MWConnectionPools.this.connectionPools.size()) &&
				   (externalConnectionPoolIndex < externalConnectionPoolCount))
			{
				ExternalConnectionPool externalConnectionPool = externalPools.getConnectionPool(externalConnectionPoolIndex);
				MWConnectionPool connectionPool = MWConnectionPools.this.connectionPools.get(connectionPoolIndex);
				
				// internal and external indices are identical - move on:
				if (connectionPool.getIndex() == externalConnectionPool.getIndex()) {
					externalConnectionPoolIndex++;
					connectionPoolIndex++;
					continue;
				}

				// internal index is greater than external index - remove external connection pool:
				if (connectionPool.getIndex() > externalConnectionPool.getIndex()) {
					// Removes at the internal position, which lines up with the external cursor
					// because every earlier step kept the two in step.
					externalPools.removeConnectionPool(connectionPoolIndex);
					externalConnectionPoolCount--;
					// Shifting the remaining internal indices down keeps them aligned with the
					// external entries, so the same internal pool is compared with the next
					// external entry without advancing either cursor.
					this.adjustConnectionPoolIndices(connectionPoolIndex);
					continue;
				}

				// internal index is less than external index - add internal connection pool:
				if (connectionPool.getIndex() < externalConnectionPool.getIndex()) {
					// Inserting shifts the external entries right, so the same internal pool then
					// matches on the next pass by its new index.
					this.addExternalConnectionPool(externalPools, connectionPoolIndex, connectionPool);
					externalConnectionPoolCount++;
					continue;
				}
			}

			// remove leftover external connection pools, starting from the end:
			for (int index = externalConnectionPoolCount; --index >= externalConnectionPoolIndex; ) {
				externalPools.removeConnectionPool(index);
			}

			// add leftover internal connection pools:
			while (connectionPoolIndex < MWConnectionPools.this.connectionPools.size()) {
				MWConnectionPool connectionPool = MWConnectionPools.this.connectionPools.get(connectionPoolIndex);
				this.addExternalConnectionPool(externalPools, connectionPoolIndex, connectionPool);
				connectionPoolIndex++;
			}
		}
		
		private void updateReadConnectionPool(ExternalPools externalPools) {
			if (MWConnectionPools.this.readConnectionPool != null) {
				// Called whenever a read pool exists, with only its name; any existing external
				// read pool is left to the external add.
				externalPools.addReadConnectionPool(MWConnectionPools.this.readConnectionPool.getName());
			} else {
				externalPools.removeReadConnectionPool();
			}
		}

		private void updateSequenceConnectionPool(ExternalPools externalPools) {
			if (MWConnectionPools.this.sequenceConnectionPool != null) {
				externalPools.addSequenceConnectionPool(MWConnectionPools.this.sequenceConnectionPool.getName());
			} else {
				externalPools.removeSequenceConnectionPool();
			}
		}

		private void updateWriteConnectionPool(ExternalPools externalPools) {
			if (MWConnectionPools.this.writeConnectionPool != null) {
				externalPools.addWriteConnectionPool(MWConnectionPools.this.writeConnectionPool.getName());
			} else {
				externalPools.removeWriteConnectionPool();
			}
		}
	}

}

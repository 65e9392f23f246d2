/*
 * Manages the connection-pools element of a server session. It holds read, write and sequence
 * pools found by element name, plus any number of custom connection-pool children addressed by
 * index, laid out in elementNamesOrder. The element is created on the first add and removed when a
 * removal leaves it with no children. Pool wrappers are built new on each call. A custom wrapper
 * finds its element through this parent by its index among the connection-pool children.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPool;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalPools;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalReadConnectionPool;
import oracle.toplink.workbench.utility.iterators.NullListIterator;

import org.w3c.dom.Element;

final class JDeveloperConnectionPools
	extends AbstractExternalForm
	implements ExternalPools
{
	
	// ********** constants **********
	
	static final String CONNECTION_POOLS = "connection-pools";


	// ********** constructors **********
	
	JDeveloperConnectionPools(JDeveloperServerSession parent)
	{
		super(parent);
	}


	// ********** element names order **********
	
	private List<String> elementNamesOrder = this.buildElementNamesOrder();

	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add("read-connection-pool");
		names.add("write-connection-pool");
		names.add("sequence-connection-pool");
		names.add(JDeveloperCustomConnectionPool.CONNECTION_POOL);
		return names;
	}

	
	// ********** connection pools management **********
	
	@Override
	public void addConnectionPool(int index, String name)
	{
	JDeveloperConnectionPool connectionPool;
	
		// The parent element must exist before the pool can add itself under it.
		if ( ! this.hasElement()) {
			this.addSelf();
		}
		connectionPool = this.buildCustomConnectionPools(index);
		// addSelf must run before setName, because the name is a child text node of the pool's own
		// element. The custom pool's addSelf places the element at the given index among
		// connection-pool children.
		connectionPool.addSelf();
		connectionPool.setName(name);
	}

	@Override
	public void addReadConnectionPool(String name)
	{
	JDeveloperConnectionPool connectionPool;
	
		if ( ! this.hasElement()) {
			this.addSelf();
		}
		// The same create-parent, add, then name sequence as addConnectionPool, but under the
		// fixed read-connection-pool element name.
		connectionPool = new JDeveloperReadConnectionPool(this);
		connectionPool.addSelf();
		connectionPool.setName(name);
	}

	@Override
	public void addSequenceConnectionPool(String name)
	{
	JDeveloperConnectionPool connectionPool;
	
		if ( ! this.hasElement()) {
			this.addSelf();
		}
		connectionPool = new JDeveloperSequenceConnectionPool(this);
		connectionPool.addSelf();
		connectionPool.setName(name);
	}

	@Override
	public void addWriteConnectionPool(String name)
	{
	JDeveloperConnectionPool connectionPool;
	
		if ( ! this.hasElement()) {
			this.addSelf();
		}
		connectionPool = new JDeveloperWriteConnectionPool(this);
		connectionPool.addSelf();
		connectionPool.setName(name);
	}
	
	private JDeveloperCustomConnectionPool buildCustomConnectionPools(int index)
	{
		return new JDeveloperCustomConnectionPool(this, index);
	}
	
	@Override
	public ListIterator<ExternalConnectionPool> connectionPools()
	{
	List<ExternalConnectionPool> connectionPools;
	ExternalConnectionPool connectionPool;
	int count;
	
		// With no connection-pools element, an empty iterator is returned rather than null.
		if ( ! this.hasElement()) {
			return NullListIterator.instance();
		}
		connectionPools = new ArrayList<ExternalConnectionPool>();
		// Builds wrappers for indices 0 to count-1. Each reads its element by that index, so after
		// a later add or remove a wrapper may point at a different element.
		count = this.connectionPoolsSize();
		for (int index=0; index<count; index++) {
			connectionPool = this.buildCustomConnectionPools(index);
			connectionPools.add(connectionPool);
		}
		return connectionPools.listIterator();
	}

	@Override
	public int connectionPoolsSize()
	{
		// Counts only custom connection-pool children. The read, write and sequence pools are not
		// included.
		return this.getChildrenSize(JDeveloperCustomConnectionPool.CONNECTION_POOL);
	}

	@Override
	public ExternalConnectionPool getConnectionPool(int index)
	{
	Element element;
		
		// An index past the last custom pool gives null. Otherwise a new wrapper is returned for
		// that position.
		if ((element = this.getChild(JDeveloperCustomConnectionPool.CONNECTION_POOL, index)) == null) {
			return null;
		}
		return this.buildCustomConnectionPools(index);
	}

	private Element getConnectionPool(String elementName)
	{
		// Guards the lookup while connection-pools is absent, so the read, write and sequence
		// getters return null.
		if ( ! this.hasElement()) {
			return null;
		}
		return this.getChild(elementName);
	}

	@Override
	protected String getElementName()
	{
		return CONNECTION_POOLS;
	}

	@Override
	protected List<String> getElementNamesOrder()
	{
		return this.elementNamesOrder;
	}

	@Override
	public ExternalReadConnectionPool getReadConnectionPool()
	{
	Element element;
		
		if ((element = this.getConnectionPool("read-connection-pool")) == null) {
			return null;
		}
		return new JDeveloperReadConnectionPool(this);
	}

	@Override
	public ExternalConnectionPool getSequenceConnectionPool()
	{
	Element element;
		
		if ((element = this.getConnectionPool("sequence-connection-pool")) == null) {
			return null;
		}
		return new JDeveloperSequenceConnectionPool(this);
	}

	@Override
	public ExternalConnectionPool getWriteConnectionPool()
	{
	Element element;
		
		if ((element = this.getConnectionPool("write-connection-pool")) == null) {
			return null;
		}
		return new JDeveloperWriteConnectionPool(this);
	}

	@Override
	public void removeConnectionPool(int index)
	{
		this.removeChild(JDeveloperCustomConnectionPool.CONNECTION_POOL, index);
		// Removing the last remaining child also deletes the now-empty connection-pools element.
		// The next add recreates it.
		if ( ! this.hasAnyChildren()) {
			this.removeSelf();
		}
	}

	/**
	 * Shared by the three named removers, with the same cleanup of an empty parent as the indexed
	 * removal.
	 */
	private void removeConnectionPool(String elementName)
	{
		this.removeChild(elementName);
		if ( ! this.hasAnyChildren()) {
			this.removeSelf();
		}
	}

	@Override
	public void removeReadConnectionPool()
	{
		this.removeConnectionPool("read-connection-pool");
	}

	@Override
	public void removeSequenceConnectionPool()
	{
		this.removeConnectionPool("sequence-connection-pool");
	}

	@Override
	public void removeWriteConnectionPool()
	{
		this.removeConnectionPool("write-connection-pool");
	}


}

/*
 * A connection-pool child addressed by position. Each DOM operation passes the parent and the
 * stored index to the base helpers. The wrapper therefore refers to whichever connection-pool
 * element sits at that index when it is used.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import org.w3c.dom.Element;

final class JDeveloperCustomConnectionPool
	extends JDeveloperConnectionPool
{
	
	// ********** instance variables **********
	
	private int index;
	
	
	// ********** constants **********
	
	static final String CONNECTION_POOL = "connection-pool";
	
	
	// ********** constructors **********
	
	JDeveloperCustomConnectionPool(JDeveloperConnectionPools parent, int index)
	{
		super(parent);
		// The index is fixed at construction and is not updated when sibling pools are added or
		// removed.
		this.index = index;
	}
	
	
	// ********** connection pool management **********

	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder)
	{
		// Inserts this element at the stored index under the parent, not at the position given by
		// the name order alone.
		return super.addChild(this.getParent(), elementName, this.index, elementNamesOrder);
	}
	
	@Override
	public Element getElement()
	{
		return this.getChild(this.getParent(), this.getElementName(), this.index);
	}
	
	@Override
	protected String getElementName()
	{
		return CONNECTION_POOL;
	}

	@Override
	public int getIndex()
	{
		// Overrides the base class's -1 with this pool's position.
		return this.index;
	}
	
	@Override
	public void removeSelf()
	{
		this.removeChild(this.getParent(), this.getElementName(), this.index);
	}

}

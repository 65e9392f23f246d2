/*
 * Wraps the optional connection-policy element of a server session, which holds the
 * exclusive-connection and lazy flags as child text nodes. The element exists only while it has
 * children. A setter creates it on the first non-null value and deletes it once clearing leaves it
 * empty. While the element is absent, both getters return null.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPolicy;

final class JDeveloperConnectionPolicy
	extends AbstractExternalForm
	implements ExternalConnectionPolicy
{
	
	// ********** constants **********
	
	static final String CONNECTION_POLICY = "connection-policy";
	static final String EXCLUSIVE_CONNECTION = "exclusive-connection";
	static final String LAZY = "lazy";


	// ********** constructor **********
	
	JDeveloperConnectionPolicy(JDeveloperServerSession parent)
	{
		super(parent);
	}


	// ********** element names order **********
	
	private List<String> elementNamesOrder = this.buildElementNamesOrder();
	
	/**
	 * Exclusive-connection comes before lazy. This list is what getElementNamesOrder hands to the
	 * base class, whichever setter runs first.
	 */
	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(EXCLUSIVE_CONNECTION);
		names.add(LAZY);
		return names;
	}
	
	
	// ********** connection policy management **********
	
	@Override
	protected String getElementName()
	{
		return CONNECTION_POLICY;
	}

	@Override
	protected List<String> getElementNamesOrder()
	{
		return this.elementNamesOrder;
	}

	@Override
	public Boolean isExclusiveConnection()
	{
		if ( ! this.hasElement()) {
			return null;
		}
		return this.getChildBooleanNode(EXCLUSIVE_CONNECTION);
	}

	@Override
	public Boolean isLazy()
	{
		if ( ! this.hasElement()) {
			return null;
		}
		return this.getChildBooleanNode(LAZY);
	}

	@Override
	public void setExclusiveConnection(Boolean exclusiveConnection)
	{
		// Only a non-null value creates the element. Clearing an absent flag with null does not
		// create it.
		if ((exclusiveConnection != null) && ! this.hasElement()) {
			this.addSelf();
		}
		this.updateChildTextNode(EXCLUSIVE_CONNECTION, exclusiveConnection);
		// For example, setLazy(null) when lazy was the only child leaves zero children, so the
		// whole connection-policy element is removed.
		if (this.getChildrenSize() == 0) {
			this.removeSelf();
		}
	}

	@Override
	public void setLazy(Boolean lazy)
	{
		if ((lazy != null) && ! this.hasElement()) {
			this.addSelf();
		}
		this.updateChildTextNode(LAZY, lazy);
		if (this.getChildrenSize() == 0) {
			this.removeSelf();
		}
	}


}

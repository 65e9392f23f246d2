/*
 * Reads and edits a clone-copy-policy element whose two settings, method and working-copy-method,
 * are plain string attributes read and written through the base class helpers.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalCloneCopyPolicy;

/**
 * Implementation class supporting the ExternalCloneCopyPolicy interface.<br>
 * <br>
 * Mapping:<br>
 * <ul>
 * <li><code>attr method</code> - see {@link #getMethod()} and {@link #setMethod(String)}</li>
 * <li><code>attr working-copy-method</code> - see {@link #getWorkingCopyMethod()} and {@link #setWorkingCopyMethod(String)}</li>
 * </ul>
 */
public final class JDeveloperCloneCopyPolicy
	extends AbstractExternalForm
	implements ExternalCloneCopyPolicy
{
	static final String CLONE_COPY_POLICY = "clone-copy-policy";
	/**
	 * Attribute order is method, then working-copy-method. It is set by a field initializer, so it
	 * is assigned only after the superclass constructor returns.
	 */
	private List<String> attributeNamesOrder = this.buildAttributeNamesOrder();
	private static final String METHOD = "method";
	private static final String WORKING_COPY_METHOD = "working-copy-method";
	
	public JDeveloperCloneCopyPolicy(AbstractExternalForm parent) {
		super(parent);
	}

	private List<String> buildAttributeNamesOrder()
	{
		List<String> names = new ArrayList<String>();
		names.add(METHOD);
		names.add( WORKING_COPY_METHOD );
		return names;
	}
	
	@Override
	protected List<String> getAttributeNamesOrder()
	{
		return this.attributeNamesOrder;
	}


	@Override
	protected String getElementName() 
	{
		return CLONE_COPY_POLICY;
	}

	@Override
	public String getMethod() 
	{
		// Returns the attribute string as stored; no conversion is done here.
		return this.getAttribute(METHOD);
	}

	@Override
	public String getWorkingCopyMethod() 
	{
		return this.getAttribute(WORKING_COPY_METHOD);
	}

	@Override
	public void setMethod(String methodName) 
	{
		this.setAttribute(METHOD, methodName);
	}

	@Override
	public void setWorkingCopyMethod(String workingCopyMethodName) 
	{
		this.setAttribute(WORKING_COPY_METHOD, workingCopyMethodName);
	}
}

package oracle.toplink.workbench.framework.uitools;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * A holder responsible for converting a tri-state Boolean into the proper text to display to
 * the user.
 *
 */
public final class TriStateCheckBoxTextHolder extends TransformationValueModel<String, TriStateBoolean>
{
	/**
	 * Keys are stored, not texts, so each transform looks the text up again in the repository.
	 */
	private final String defaultKey;
	private final String key;
	private final ResourceRepository resourceRepository;
	
	/**
	 * Creates a new <code>TriStateCheckBoxTextHolder</code>.
	 * 
	 * @param key The key to lookup the text to use when the Boolean value is either
	 * <code>true</code> or <code>false</code>
	 * @param defaultKey The key to lookup the text to use when the Boolean value is
	 * undefined
	 * @param booleanHolder The holder of the tri-state Boolean
	 * @param resourceRepository The repository containing the resources to retrieve the
	 * text
	 */
	public TriStateCheckBoxTextHolder(String key, String defaultKey,
	                                  ValueModel<TriStateBoolean> booleanHolder,
	                                  ResourceRepository resourceRepository)
	{
		super(booleanHolder);
		this.key = key;
		this.defaultKey = defaultKey;
		this.resourceRepository = resourceRepository;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String transform(TriStateBoolean value) {
		// Only UNDEFINED uses defaultKey. True and false share one text, and any other value,
		// including null, uses key.
		if (value == TriStateBoolean.UNDEFINED) {
			return resourceRepository.getString(defaultKey);
		}
		else {
			return resourceRepository.getString(key);
		}
	}
}

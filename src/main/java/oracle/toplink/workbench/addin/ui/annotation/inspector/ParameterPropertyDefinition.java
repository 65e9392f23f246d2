package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.ide.Context;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * The property definition of a method parameter. Its value is read through a
 * {@link ParameterAdapter} and it cannot be set.
 */
public final class ParameterPropertyDefinition
	extends AbstractPropertyDefinition<ParameterAdapter>
{
	/** The parameter builder is used to build a new parameter. */
	private ParameterBuilder parameterBuilder;

	ParameterPropertyDefinition(ParameterBuilder parameterBuilder,
							    String categoryId,
							    String displayStringKey,
							    String descriptionKey,
							    ResourceRepository resourceRepository)
	{
		// The first argument is passed as null, so this definition has no owning annotation
		// definition; values come only from the adapter.
		super(null, new ParameterAdapter(), categoryId, displayStringKey, descriptionKey, resourceRepository);
		this.parameterBuilder = parameterBuilder;
	}

	/**
	 * Returns the object used to build a new parameter.
	 * 
	 * @return The object that knows how to build a new parameter
	 */
	public ParameterBuilder getParameterBuilder()
	{
		return this.parameterBuilder;
	}

	@Override
	Object getValue(Context context) {
		// Reads through the adapter; since setValue does nothing, this property is read-only in
		// effect.
		return getValueTypeAdapter().getValue(context);
	}

	/**
	 * Intentionally a no-op, so edits made in the inspector are discarded.
	 */
	@Override
	void setValue(Context context, Object value) {
		// There is currently no way to set a value
	}
}

/*
 * A value source whose setter requires an existing external form; reads still fall back to the
 * default when the form is missing.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

public abstract class ORMNonNullValueSource<VALUE_TYPE, EXTERNAL_FORM_TYPE> 
	extends ORMValueSource<VALUE_TYPE, EXTERNAL_FORM_TYPE>
{
	protected ORMNonNullValueSource() {
		super();
	}

	@SuppressWarnings("unchecked")
	public final void setValue(VALUE_TYPE value) {
		EXTERNAL_FORM_TYPE exForm = getExternalForm();
		// A missing form is an error here, raised before the subclass setter runs, unlike the
		// auto-create variant.
		if (exForm == null) {
			throw new NullPointerException("External Values Source cannot be null.");
		}
		this.setValue(value, exForm);
	}

}

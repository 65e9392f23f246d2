/*
 * Base for value sources backed by an external form that subclasses locate. Each read fetches the
 * form first, then hands it to the overload that takes the form.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

public abstract class ORMValueSource<VALUE_TYPE, EXTERNAL_FORM_TYPE>
	implements ExternalValueSource<VALUE_TYPE>
{
	protected ORMValueSource() {
		super();
	}

	@SuppressWarnings("unchecked")
	public final VALUE_TYPE getValue() {
		EXTERNAL_FORM_TYPE exForm = getExternalForm();
		// No form means no stored value, so the default is returned (null unless overridden) and
		// the subclass getter is never called.
		if (exForm == null) {
			return this.defaultValue();
		}
		return this.getValue(exForm);
	}
	
	protected VALUE_TYPE defaultValue() {
		return null;
	}

	public abstract VALUE_TYPE getValue(EXTERNAL_FORM_TYPE exForm);

	public abstract void setValue(VALUE_TYPE value, EXTERNAL_FORM_TYPE exForm);

	protected abstract EXTERNAL_FORM_TYPE getExternalForm();

}

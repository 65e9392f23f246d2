/*
 * A value source whose setter builds the external form when none is found, instead of rejecting
 * the write.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

public abstract class ORMAutoCreateValueSource<VALUE_TYPE, EXTERNAL_FORM_TYPE>
	extends ORMValueSource<VALUE_TYPE, EXTERNAL_FORM_TYPE>
{
	protected ORMAutoCreateValueSource() {
		super();
	}

	@SuppressWarnings("unchecked")
	public final void setValue(VALUE_TYPE value) {
		EXTERNAL_FORM_TYPE exForm = getExternalForm();
		// The subclass builds the new form, which is then passed straight to the two-argument
		// setter.
		if (exForm == null) {
			exForm = createExternalForm();
		}
		this.setValue(value, exForm);
	}

	protected abstract EXTERNAL_FORM_TYPE createExternalForm();

}

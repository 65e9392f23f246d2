/*
 * Checks that a credentials model names an encryption class. A missing name yields a warning with
 * a quick fix. A present name is type-checked against the model's securable class and the
 * securable class names of two deployment platform helpers.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

abstract class MWAbstractCredentialsPropertyValidator<T extends MWAbstractCredentialsProperty>
	extends MWAbstractValidator<T>
{
	// ********** constructors **********

	MWAbstractCredentialsPropertyValidator() {
		super();
	}


	// ********** validation **********

	public void validate(T model, List<Problem> problems) {
		this.validateEncryptionClass(model, problems);
	}

	private void validateEncryptionClass(T model, List<Problem> problems) {
		String encryptionClass = model.getEncryptionClass();
		// Judged by StringTools.length, so any name whose reported length is zero counts as
		// undefined.
		if (StringTools.length(encryptionClass) == 0) {
			problems.add(this.buildWarning(model, "0845", this.buildEncryptionClassNotDefinedQuickFix_(model)));  //$NON-NLS-1$
		} else {
			// The model's own securable class and both helpers' names go to a single type check
			// under problem code 0844.
			this.validateType(model, encryptionClass, model.getSecurableClass(), this.eclipseLinkEncryptionTypeName(model), this.topLinkEncryptionTypeName(model), "0844", problems); //$NON-NLS-0$  //$NON-NLS-1$
		}
	}
	
	private String eclipseLinkEncryptionTypeName(T model) {
		return this.eclipseLinkDeploymentPlatformHelper(model).securableClass();
	}
	
	private String topLinkEncryptionTypeName(T model) {
		return this.topLinkDeploymentPlatformHelper(model).securableClass();
	}
	

	// ********** quick-fixes **********

	private QuickFix buildEncryptionClassNotDefinedQuickFix_(T model) {
		// The quick fix reuses code 0844 from the type check above.
		return this.buildQuickFix(model, "credentials-property.encryption-class-not-defined", "", "0844");  //$NON-NLS-0$  //$NON-NLS-1$
	}
}

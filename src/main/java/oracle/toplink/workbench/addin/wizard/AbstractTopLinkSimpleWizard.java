package oracle.toplink.workbench.addin.wizard;

import oracle.ide.Context;
import oracle.ide.wizard.FSMInvalidException;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;

/**
 * A wizard with no dialog of its own; it builds no layout and has no title key.
 */
public abstract class AbstractTopLinkSimpleWizard<T extends WizardStateObject>
	extends AbstractWizard<T>
{
	protected AbstractTopLinkSimpleWizard() {
		super();
	}


	// ********** AbstractWizard overrides **********

	@Override
	DialogHolder buildDialogHolder() throws FSMInvalidException {
		// No dialog is built; the null holder stands in for one.
		return DialogHolder.NULL_DIALOG_HOLDER;
	}

	@Override
	protected void initialize(Context context) {
		super.initialize(context);
		// The progress monitor dialog is attached only after the superclass has finished
		// initializing.
		this.attachProgressMonitorDialog();
	}

	@Override
	void initializeLayout(Context context) {
		// no such thing as a "detail panel" for a wizard
	}


	// ********** internal behavior and state **********

	@Override
	protected final String titleKey() {
		return null;
	}
}

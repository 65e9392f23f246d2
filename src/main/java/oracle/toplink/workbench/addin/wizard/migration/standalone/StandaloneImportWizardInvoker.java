/*
 * buildWizard returns a new StandaloneImportWizard every time it is called, so no wizard state
 * carries over from one run to the next; the inherited ImportWizardHandler decides when to call
 * it.
 */
package oracle.toplink.workbench.addin.wizard.migration.standalone;

import oracle.toplink.workbench.addin.model.stateobject.migration.StandaloneImportStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractWizard;
import oracle.toplink.workbench.addin.wizard.ImportWizardHandler;

/**
 * The invoker class for the import wizard.
 */
public final class StandaloneImportWizardInvoker extends ImportWizardHandler {
	/**
	 * Creates a new <code>StandaloneImportWizardInvoker</code>.
	 */
	public StandaloneImportWizardInvoker() {
		super();
	}
	
	@Override
	protected AbstractWizard<StandaloneImportStateObject> buildWizard() {
		return new StandaloneImportWizard();
	}
}

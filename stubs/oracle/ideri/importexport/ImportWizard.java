package oracle.ideri.importexport;

import javax.swing.Icon;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's import wizard, listed in the IDE's Import menu.
 */
public interface ImportWizard {

	Icon getImportWizardIcon(Context context);

	String getImportWizardName(Context context);

	String getImportWizardTooltipText(Context context);

	boolean invokeImportWizard(Context context, String[] commands);

	boolean isAvailableAsImportWizard(Context context);
}

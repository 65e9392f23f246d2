package oracle.ideri.importexport;

import javax.swing.Icon;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's export wizard, listed in the IDE's Export menu.
 */
public interface ExportWizard {

	Icon getExportWizardIcon(Context context);

	String getExportWizardName(Context context);

	String getExportWizardTooltipText(Context context);

	boolean invokeExportWizard(Context context, String[] commands);

	boolean isAvailableAsExportWizard(Context context);
}

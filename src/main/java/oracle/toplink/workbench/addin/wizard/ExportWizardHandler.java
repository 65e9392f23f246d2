package oracle.toplink.workbench.addin.wizard;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ideri.importexport.ExportWizard;

/**
 * This handler just wraps the wizard in order to simplify the implementation.
 *
 */
public abstract class ExportWizardHandler implements ExportWizard {

	/** The wrapper wizard used by this handler. */
	private final AbstractWizard<?> wizard;

	/**
	 * Create a new <code>ExportWizardHandler</code>.
	 */
	protected ExportWizardHandler() {
		super();
		// buildWizard is called from the constructor, so a subclass implementation runs before the
		// subclass fields are initialized.
		this.wizard = buildWizard();
	}

	/**
	 * Creates the export wizard that will be wrapped by this handler.
	 *
	 * @return A new {@link AbstractWizard}
	 */
	protected abstract AbstractWizard<?> buildWizard();

	/* (non-Javadoc)
	 * @see oracle.ideri.importexport.ExportWizard#getExportWizardIcon(oracle.ide.Context)
	 */
	public Icon getExportWizardIcon(Context context) {
		return wizard.getIcon();
	}

	/* (non-Javadoc)
	 * @see oracle.ideri.importexport.ExportWizard#getExportWizardName(oracle.ide.Context)
	 */
	public String getExportWizardName(Context context) {
		return wizard.getShortLabel();
	}

	/* (non-Javadoc)
	 * @see oracle.ideri.importexport.ExportWizard#getExportWizardTooltipText(oracle.ide.Context)
	 */
	public String getExportWizardTooltipText(Context context) {
		return wizard.getToolTipText();
	}

	/* (non-Javadoc)
	 * @see oracle.ideri.importexport.ExportWizard#invokeExportWizard(oracle.ide.Context, java.lang.String[])
	 */
	public boolean invokeExportWizard(Context context, String[] commands) {
		// The commands argument is ignored; only the context reaches the wizard.
		return wizard.invoke(context);
	}

	/* (non-Javadoc)
	 * @see oracle.ideri.importexport.ExportWizard#isAvailableAsExportWizard(oracle.ide.Context)
	 */
	public boolean isAvailableAsExportWizard(Context context) {
		return wizard.isAvailable(context);
	}
}

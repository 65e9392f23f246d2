package oracle.toplink.workbench.addin.wizard;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ideri.importexport.ImportWizard;

/**
 * This handler just wraps the wizard in order to simplify the implementation.
 *
 */
public abstract class ImportWizardHandler implements ImportWizard {

    /** The wrapper wizard used by this handler. */
    private final AbstractWizard<?> wizard;

    /**
     * Creates a new <code>ImportWizardHandler</code>.
     */
    protected ImportWizardHandler() {
        super();
        // As in the export handler, buildWizard runs during construction, before the subclass
        // fields are set.
        this.wizard = buildWizard();
    }

    /**
     * Creates the import wizard that will be wrapped by this handler.
     *
     * @return A new {@link AbstractWizard}
     */
    protected abstract AbstractWizard<?> buildWizard();

    /* (non-Javadoc)
     * @see oracle.ideri.importexport.ImportWizard#getImportWizardIcon(oracle.ide.Context)
     */
    public final Icon getImportWizardIcon(Context context) {
        return wizard.getIcon();
    }

    /* (non-Javadoc)
     * @see oracle.ideri.importexport.ImportWizard#getImportWizardName(oracle.ide.Context)
     */
    public final String getImportWizardName(Context context) {
        return wizard.getShortLabel();
    }

    /* (non-Javadoc)
     * @see oracle.ideri.importexport.ImportWizard#getImportWizardTooltipText(oracle.ide.Context)
     */
    public final String getImportWizardTooltipText(Context context) {
        return wizard.getToolTipText();
    }

    /* (non-Javadoc)
     * @see oracle.ideri.importexport.ImportWizard#invokeImportWizard(oracle.ide.Context, java.lang.String[])
     */
    public final boolean invokeImportWizard(Context context, String[] commands) {
        // The commands argument is ignored; only the context reaches the wizard.
        return wizard.invoke(context);
    }

    /* (non-Javadoc)
     * @see oracle.ideri.importexport.ImportWizard#isAvailableAsImportWizard(oracle.ide.Context)
     */
    public final boolean isAvailableAsImportWizard(Context context) {
        return wizard.isAvailable(context);
    }
}

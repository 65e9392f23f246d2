package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.utility.Assert;

/**
 * This builder simply delegates the creation of choosers to the
 * <code>AbstractAutomapTreeCell</code>.
 *
 * @see AbstractAutomapTreeCell
 */
@SuppressWarnings("nls")
public abstract class AbstractChooserBuilder<T extends StateObject> {

    /**
     * The tree cell in charge of building this chooser.
     */
    private AbstractAutomapTreeCell<T> treeCell;

    /**
     * Creates a new <code>AbstractChooserBuilder</code>.
     *
     * @param treeCell The tree cell in charge of building this chooser
     */
    protected AbstractChooserBuilder(AbstractAutomapTreeCell<? extends T> treeCell) {
        super();

        Assert.isNotNull(treeCell, "The tree cell cannot be null");
		// The double cast drops the wildcard so the cell can be stored with type T; it is
		// unchecked at runtime.
		this.treeCell = (AbstractAutomapTreeCell<T>) (AbstractAutomapTreeCell) treeCell;
    }

    protected final void addChooser(String labelKey, CachingComboBoxModel comboBoxModel, CellRendererAdapter<?> cellRendererAdapter, ValueModel<Boolean> editableHolder) {
		// Delegates to the cell so the new row joins its grid layout and focus cycle.
		treeCell.addChooser(labelKey, comboBoxModel, cellRendererAdapter, editableHolder);
	}

	protected final ResourceRepository resourceRepository() {
		return treeCell.getResourceRepository();
	}

	protected final ValueModel<T> subjectHolder() {
		return treeCell.getSubjectHolder();
	}
}

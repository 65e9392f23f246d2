/*
 * Swaps between a null selection and the NoneSelectedCellRendererAdapter.NULL_VALUE placeholder.
 * The combo box side sees the placeholder when nothing is selected, and the model side keeps null.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.ExtendedComboBoxModel;

@SuppressWarnings("nls")
public final class AutomapExtendedComboBoxModel extends ExtendedComboBoxModel {

	public AutomapExtendedComboBoxModel(CachingComboBoxModel comboBoxModel) {
		super(NoneSelectedCellRendererAdapter.NULL_VALUE, comboBoxModel);
	}

	@Override
	public Object getSelectedItem() {
		Object selectedItem = super.getSelectedItem();

		// A null selection is returned as the placeholder, so callers of getSelectedItem never get
		// null.
		if (selectedItem == null) {
			selectedItem = NoneSelectedCellRendererAdapter.NULL_VALUE;
		}

		return selectedItem;
	}

	@Override
	public void setSelectedItem(Object selectedItem) {

		// This is an identity check, so only the shared NULL_VALUE instance is turned back into
		// null before it is stored.
		if (selectedItem == NoneSelectedCellRendererAdapter.NULL_VALUE) {
			selectedItem = null;
		}

		super.setSelectedItem(selectedItem);
	}
}

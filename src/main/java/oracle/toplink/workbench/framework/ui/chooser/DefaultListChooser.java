package oracle.toplink.workbench.framework.ui.chooser;

import java.awt.EventQueue;

import javax.swing.ComboBoxModel;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.chooser.ListChooser;

/**
 * A list chooser that, when its list is long, lets the user choose in a
 * <code>DefaultListChooserDialog</code> (where the list can be filtered)
 * instead of the drop-down list.
 */
public class DefaultListChooser
	extends ListChooser
{
	private final WorkbenchContextHolder workbenchContextHolder;

	/** Lists longer than this are chosen in the dialog. */
	public static final int LONG_LIST_SIZE = 20;

	private static final long serialVersionUID = 1L;

	public DefaultListChooser(ComboBoxModel model, WorkbenchContextHolder workbenchContextHolder) {
		super(model);
		this.workbenchContextHolder = workbenchContextHolder;
	}

	@Override
	public void setPopupVisible(boolean visible) {
		// Only opening is diverted; closing always goes to the superclass.
		if (visible && (this.getModel().getSize() > LONG_LIST_SIZE)) {
			// Deferred so the dialog opens after the current event has been handled; the drop-down
			// popup is not shown at all.
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					DefaultListChooser.this.browse();
				}
			});
			return;
		}
		super.setPopupVisible(visible);
	}

	/**
	 * Let the user choose the item in the dialog.
	 */
	void browse() {
		ComboBoxModel model = this.getModel();
		// The items are copied out of the model into the array the dialog filters.
		Object[] items = new Object[model.getSize()];
		for (int i = 0; i < items.length; i++) {
			items[i] = model.getElementAt(i);
		}
		DefaultListChooserDialog.Builder builder = new DefaultListChooserDialog.Builder();
		builder.setCompleteList(items);
		builder.setInitialSelection(model.getSelectedItem());
		DefaultListChooserDialog dialog = builder.buildDialog(this.workbenchContextHolder.getWorkbenchContext());
		dialog.showDialog();
		// A cancelled dialog, or one with nothing selected, leaves the model's selection
		// unchanged.
		if (dialog.wasConfirmed() && (dialog.selection() != null)) {
			model.setSelectedItem(dialog.selection());
		}
	}

}

/*
 * Tree cell editor that never edits anything; starting an edit only changes a selection. On
 * startEditing it hands the node to the subclass's updateSelection and paints it with a shared
 * selectable renderer. It then schedules the tree to stop editing. Border, mnemonic and size calls
 * are ignored, and components and focus come from the renderer.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.border.Border;

import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.tree.CustomSelectableTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;

public abstract class SelectableAutomapNodeTreeCellEditor
	implements CustomTreeCellEditor
{
	private CustomSelectableTreeCellRenderer cellRenderer;

	protected SelectableAutomapNodeTreeCellEditor() {
		super();
		// One renderer per editor, reused for every edit; getComponent and focusableComponents
		// both answer from it.
		this.cellRenderer = new CustomSelectableTreeCellRenderer();
	}


	// ********** CustomTreeCellEditor implementation **********

	public final void dispose() {
		// nothing to do
	}

	public final List<JComponent> focusableComponents() {
		return this.cellRenderer.focusableComponents();
	}

	public final JComponent getComponent() {
		return this.cellRenderer.getComponent();
	}

	public final void setBorder(Border border) {
		// ignored
	}

	public final void showMnemonics() {
		// ignored
	}

	public final void startEditing(JTree tree, Object value, int rowIndex) {
		@SuppressWarnings("unchecked")
		AutomapNode<? extends StateObject> selectableNode = (AutomapNode<? extends StateObject>) value;
		this.updateSelection(selectableNode);
		// Paints the row as selected, expanded, non-leaf and focused, so the editor component
		// looks like the highlighted row.
		this.cellRenderer.getTreeCellRendererComponent(tree, value, true, true, false, rowIndex, true);
		// stop editing right after the selection has been updated
		UITools.asyncExec(new Runnable() {
			public void run() {
				tree.stopEditing();
			}
		});
	}

	/**
	 * ignored
	 */
	public void uncacheSize() {
		// ignored
	}


	// ********** selection **********

	protected abstract void updateSelection(AutomapNode<? extends StateObject> selectableNode);

}

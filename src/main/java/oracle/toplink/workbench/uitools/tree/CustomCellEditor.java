package oracle.toplink.workbench.uitools.tree;

import java.awt.Component;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * The editor of a <code>CustomTree</code>: each node gives the editor of its
 * kind ({@link CustomTreeNode#getEditor()}), kept per node class, and says
 * which events start editing it.
 */
public final class CustomCellEditor
	extends AbstractCellEditor
	implements TreeCellEditor
{
	private final JTree tree;

	/** The editor of each node class. */
	private final Map<Class<?>, CustomTreeCellEditor> cachedEditors;

	/** The border of the editors. */
	private final TreeCellEditorBorder cellEditorBorder;

	/** The node being edited. */
	private CustomTreeNode<?> editedNode;

	/** The editor in use. */
	private CustomTreeCellEditor currentEditor;

	public CustomCellEditor(JTree tree) {
		super();
		this.tree = tree;
		this.cachedEditors = new HashMap<Class<?>, CustomTreeCellEditor>();
		this.cellEditorBorder = new TreeCellEditorBorder();
	}

	/**
	 * Returns whether the given node has an editor.
	 */
	boolean hasCellEditor(CustomTreeNode<?> node) {
		return this.getCellEditor(node) != null;
	}

	/**
	 * Returns the editor of the given node, <code>null</code> if it has none.
	 */
	CustomTreeCellEditor getCellEditor(CustomTreeNode<?> node) {
		// One editor is kept per node class. It comes from the first node of that class, and later
		// nodes of the class share it without their getEditor being called.
		CustomTreeCellEditor editor = this.cachedEditors.get(node.getClass());
		if (editor == null) {
			editor = node.getEditor();
			// A null editor is not cached, so nodes of that class are asked again each time.
			if (editor != null) {
				editor.setBorder(this.cellEditorBorder);
				this.cachedEditors.put(node.getClass(), editor);
			}
		}
		return editor;
	}

	public Component getTreeCellEditorComponent(JTree jTree, Object value, boolean selected, boolean expanded, boolean leaf, int row) {
		// The value must be a CustomTreeNode. If it has no editor, null is returned.
		this.editedNode = (CustomTreeNode<?>) value;
		this.currentEditor = this.getCellEditor(this.editedNode);
		if (this.currentEditor == null) {
			return null;
		}
		// Editing starts before the component is asked for.
		this.currentEditor.startEditing(jTree, value, row);
		return this.currentEditor.getComponent();
	}

	public Object getCellEditorValue() {
		// The value is read from the node, not from the editor, at the time of the call.
		return (this.editedNode == null) ? null : this.editedNode.getValue();
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		CustomTreeNode<?> node = this.nodeFor(event);
		return (node != null) && this.hasCellEditor(node) && node.isEditable(event);
	}

	private CustomTreeNode<?> nodeFor(EventObject event) {
		TreePath path = null;
		// A mouse event edits the node under the pointer. Any other event, and a null one, edits
		// the lead selection.
		if (event instanceof java.awt.event.MouseEvent) {
			java.awt.event.MouseEvent mouseEvent = (java.awt.event.MouseEvent) event;
			path = this.tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
		}
		else {
			path = this.tree.getLeadSelectionPath();
		}
		if ((path == null) || ! (path.getLastPathComponent() instanceof CustomTreeNode<?>)) {
			return null;
		}
		return (CustomTreeNode<?>) path.getLastPathComponent();
	}

	@Override
	public boolean stopCellEditing() {
		// The editor is disposed before the listeners are told. editedNode is kept, so
		// getCellEditorValue still answers during their callbacks.
		this.disposeEditor();
		return super.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		this.disposeEditor();
		super.cancelCellEditing();
	}

	private void disposeEditor() {
		if (this.currentEditor != null) {
			this.currentEditor.dispose();
			this.currentEditor = null;
		}
	}
}

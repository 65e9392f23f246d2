package oracle.toplink.workbench.uitools.swing;

import javax.swing.tree.TreePath;

/**
 * A <code>TreeEditableHandler</code> is used to determine if a particular
 * {@link TreePath tree path} within a {@link Tree tree} is editable or not
 * (i.e. if a {@link javax.swing.tree.TreeCellEditor tree cell editor} can be
 * used to edit in-place the tree node or leaf pointed by the given tree path.
 * <p>
 * This is useful if some tree nodes are editable while others are not.
 * 
 * @see TreePath
 * @see javax.swing.tree.TreeCellEditor
 */
public interface TreeEditableHandler {
	/**
	 * <code>NULL_HANDLER</code> is a {@link TreeEditableHandler} that delegates
	 * the task of determining whether the tree is editable or not to the tree
	 * itself.
	 */
	TreeEditableHandler NULL_HANDLER = new TreeEditableHandler() {
		// Reads the tree's current isEditable state on every call, so the answer is the same for
		// all paths and follows changes made through setEditable and setEnabled.
		@Override
		public boolean isEditable(Tree tree, TreePath path) {
			return tree.isEditable();
		}
	};

	/**
	 * Determines whether the given path, which should point to a node or leaf, is
	 * editable in-place by using a represented {@link javax.swing.tree.TreeCellEditor
	 * tree cell editor}.
	 * 
	 * @param tree The UI component holding the tree node or leaf pointed by the
	 *            given path
	 * @param path The path pointing to the tree node or leaf to be checked for
	 *            editability
	 * @return <code>true</code> if the node or leaf pointed by the given tree
	 *         path is editable; <code>false</code> otherwise
	 */
	boolean isEditable(Tree tree, TreePath path);
}

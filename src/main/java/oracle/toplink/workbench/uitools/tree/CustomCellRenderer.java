package oracle.toplink.workbench.uitools.tree;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Tree cell renderer that delegates to a per-node-class renderer, so one instance serves every
 * kind of node in the tree.
 */
public final class CustomCellRenderer
	implements TreeCellRenderer {

	/** Cached renderer for each kind of node. */
	private Map<Class<?>, CustomTreeCellRenderer> cachedRenderers;

	/** Shared and cached renderer border. */
	private TreeCellRendererBorder cellRendererBorder;

	/** Simple renderer used if a node does not wish to provide one. */
	private CustomTreeCellRenderer defaultRenderer;


	// ********** constructors/initialization **********

	public CustomCellRenderer() {
		super();

		this.cachedRenderers = new HashMap<Class<?>, CustomTreeCellRenderer>();
		this.defaultRenderer = new CustomTreeNodeTreeCellRenderer();

		this.cellRendererBorder = new TreeCellRendererBorder();
	}


	// ********** queries **********

	CustomTreeCellRenderer getCellRenderer(CustomTreeNode<?> node) {
		return this.retrieveRenderer(node);
	}


	// ********** TreeCellRenderer implementation **********

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean hasFocus) {
		// Every value handed to this renderer must be a CustomTreeNode; anything else fails this
		// cast.
		CustomTreeNode<?> node = (CustomTreeNode<?>) value;
		CustomTreeCellRenderer cellRenderer = this.retrieveRenderer(node);
		return cellRenderer.getTreeCellRendererComponent(tree, value, isSelected, isExpanded, isLeaf, row, hasFocus);
	}


	// ********** behavior **********

	/**
	 * Retrieve the specified node's cell renderer. If it hasn't provided one,
	 * use a default renderer.
	 */
	private CustomTreeCellRenderer retrieveRenderer(CustomTreeNode<?> node) {
		// cache the cell renderers, so we don't create unnecessary duplicates
		CustomTreeCellRenderer cellRenderer = cachedRenderers.get(node.getClass());
		// Cache miss: ask the node once. A node that returns null is asked again on every paint,
		// because nothing is cached for its class.
		if (cellRenderer == null) {
			cellRenderer = node.getRenderer();
			if (cellRenderer != null) {
				// Every cached renderer gets the same border instance, so all nodes that provide a
				// renderer draw a matching border.
				cellRenderer.setBorder(cellRendererBorder);
				// Keyed by the node's class, so the first node of a class decides the renderer for
				// all later nodes of that class.
				this.cachedRenderers.put(node.getClass(), cellRenderer);
			}
		}
		// Nodes without their own renderer fall back to the shared default, which is never cached
		// and never given the border.
		if (cellRenderer == null) {
			cellRenderer = defaultRenderer;
			// not going to add a border to the default renderer
		}

		return cellRenderer;
	}

}

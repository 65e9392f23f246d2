/*
 * Stands in as the node of a multiple selection. Its text is a fixed resource string, and its page
 * lists the display strings of the nodes last given to setSelectedNodes. Each request builds a new
 * page from the current array: a label giving the count, then a titled, scrolling list of the
 * names, which is the part that takes focus. Pages keep no link back to this node, so releasing
 * one does nothing.
 */
package oracle.toplink.workbench.framework.internal;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * The node shown in the editor when several nodes are selected: its page
 * lists the selected nodes.
 */
final class MultiSelectionPseudoNode
	extends PseudoNode
{
	private ApplicationNode<? extends NodeModel>[] selectedNodes;

	@SuppressWarnings("unchecked")
	MultiSelectionPseudoNode(WorkbenchContext workbenchContext) {
		super(workbenchContext);
		// Starts with an empty array, so toString and any page built before a selection is set
		// report zero nodes instead of failing.
		this.selectedNodes = new ApplicationNode[0];
	}

	/**
	 * The caller's array is kept as given. A page that is already built does not change; only the
	 * next page built shows the new nodes.
	 */
	void setSelectedNodes(ApplicationNode<? extends NodeModel>[] selectedNodes) {
		this.selectedNodes = selectedNodes;
	}

	@Override
	protected String buildDisplayString() {
		return this.resourceRepository().getString("MULTI_SELECTION_PSEUDO_NODE_TEXT");
	}

	public GroupContainerDescription buildMenuDescription(WorkbenchContext context) {
		return new RootMenuDescription();
	}

	public GroupContainerDescription buildToolBarDescription(WorkbenchContext context) {
		return new ToolBarDescription();
	}

	public PropertiesPane<?> propertiesPane(WorkbenchContext context, ComponentFactory componentFactory, EditorViewController editorViewController) {
		// The names are copied out once, so the list shows the display strings as they were when
		// the page was built.
		String[] names = new String[this.selectedNodes.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = this.selectedNodes[i].displayString();
		}
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		// The count fills {0} of the description, so three nodes give "Lists the 3 nodes selected
		// in the structure pane.".
		panel.add(new JLabel(this.resourceRepository().getString("MULTI_SELECTION_PSEUDO_NODE_PANE_DESCRIPTION_1", Integer.valueOf(names.length))), BorderLayout.NORTH);
		JList list = new JList(names);
		JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setBorder(BorderFactory.createTitledBorder(this.resourceRepository().getString("MULTI_SELECTION_PSEUDO_NODE_PANE_GROUP_BOX")));
		panel.add(scrollPane, BorderLayout.CENTER);
		// The list is passed as the focusable part, so focusing the page lands on the names.
		return new ListPane(panel, list);
	}

	public void releasePropertiesPane(PropertiesPane<?> propertiesPane) {
		// the page is built for each selection
	}

	@Override
	public void toString(StringBuilder sb) {
		// Writes the count, for example "2 nodes".
		sb.append(this.selectedNodes.length).append(" nodes");
	}

	/**
	 * The page listing the selected nodes.
	 */
	private static class ListPane implements PropertiesPane<NodeModel> {
		private final JComponent component;
		private final JComponent focusableComponent;

		ListPane(JComponent component, JComponent focusableComponent) {
			super();
			this.component = component;
			this.focusableComponent = focusableComponent;
		}

		public JComponent component() {
			return this.component;
		}

		public JComponent focusableComponent() {
			return this.focusableComponent;
		}

		public void setEditorViewController(EditorViewController editorViewController) {
			// nothing to open
		}

		public void setNode(ApplicationNode<NodeModel> node, WorkbenchContext workbenchContext) {
			// the page shows the selection, not a node
		}
	}

}

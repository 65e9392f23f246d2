/*
 * Serves as both the tree cell renderer and editor for the event methods of one entity listener,
 * hosting an EventMethodsPane. During layout it registers every focusable component and combo box
 * of that pane with the base tree cell. On each widget update it redraws each section's
 * description label, giving it focus only when it is the sub-selected component of the selected
 * row.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.entitylistener;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTree;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.tree.AbstractTreeCell;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;
import oracle.toplink.workbench.uitools.tree.ReadOnlyValueTreeCellRenderer;
import oracle.toplink.workbench.utility.CollectionTools;

final class EventMethodsTreeCell
	extends AbstractTreeCell<MWEntityListener>
{
	private EventMethodsPane eventMethodsPane;

	EventMethodsTreeCell(WorkbenchContextHolder workbenchContextHolder,
	                     ComponentFactory componentFactory) {
		super(workbenchContextHolder, componentFactory);
	}

	@Override
	protected void initializeLayout() {
		eventMethodsPane = new EventMethodsPane(this);
		setLayout(new BorderLayout());
		add(eventMethodsPane, BorderLayout.CENTER);

		// Register the focusable components of the event panes
		for (Iterator<JComponent> iter = eventMethodsPane.focusableComponents(); iter.hasNext();) {
			addFocusableComponent(iter.next());
		}

		// Register the combo boxes of the event panes
		for (Iterator<CustomTreeComboBox> iter = eventMethodsPane.combos(); iter.hasNext();) {
			CustomTreeComboBox comboBox = iter.next();
			addComboBox(comboBox);
		}
	}

	@Override
	protected void updateWidgets(JTree tree,
	                             int rowIndex,
	                             int subSelectedIndex,
	                             int selectedRowIndex) {

		super.updateWidgets(tree, rowIndex, subSelectedIndex, selectedRowIndex);

		int index = 0;
		for (Iterator<ReadOnlyValueTreeCellRenderer> iter = eventMethodsPane.descriptionLabels(); iter.hasNext(); ) {
			ReadOnlyValueTreeCellRenderer renderer = iter.next();

			// A section without a description label has nothing to redraw.
			if (renderer == null) {
				continue;
			}

			// The label's index among the focusable components decides the fake focus. For
			// example, a label at index 3 shows focus only when subSelectedIndex is 3 and rowIndex
			// equals selectedRowIndex.
			index = CollectionTools.indexOf(eventMethodsPane.focusableComponents(), renderer);
			boolean fakeFocus = (subSelectedIndex == index) && (rowIndex == selectedRowIndex);
			renderer.getTreeCellRendererComponent(tree, null, fakeFocus, false, true, rowIndex, fakeFocus);
			index++;
		}
	}
}

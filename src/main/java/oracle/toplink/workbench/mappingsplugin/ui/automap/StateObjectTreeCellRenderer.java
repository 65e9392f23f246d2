package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.border.Border;

import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapterWrapper;
import oracle.toplink.workbench.uitools.cell.AdaptableTreeCellRenderer;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

/**
 * Tree cell renderer for automap nodes: it unwraps each node to its state object and delegates
 * text, icon and naming to a caller-supplied state-object adapter. The renderer itself is its only
 * focusable component. It always reports a selection count of one, and ignores border, value and
 * size calls.
 */
public final class StateObjectTreeCellRenderer
	extends AdaptableTreeCellRenderer<AutomapNode<? extends StateObject>>
	implements CustomTreeCellRenderer
{
	public <T extends StateObject> StateObjectTreeCellRenderer(CellRendererAdapter<T> cellRendererAdapter) {
		super(buildCellRendererAdapter(cellRendererAdapter));
	}
	
	/**
	 * The wrapper's transform swaps the node for its value before the wrapped adapter sees it, so
	 * one state-object adapter can serve a tree of nodes.
	 */
	private static <T extends StateObject> AbstractCellRendererAdapterWrapper<AutomapNode<T>, T> buildCellRendererAdapter(CellRendererAdapter<T> cellRendererAdapter) {
		return new AbstractCellRendererAdapterWrapper<AutomapNode<T>, T>(cellRendererAdapter) {
		    @Override
			protected T transform(AutomapNode<T> value) {
				return value.getValue();
			}
		};
	}
	
	public List<JComponent> focusableComponents() {
		return Collections.singletonList((JComponent) this);
	}

	public int getSelectionCount() {
		return 1;
	}

	public void setBorder(Border border) {
		// ignore
	}

	public void setValue(Object value) {
		// ignore
	}

	public void uncacheSize() {
		// ignore
	}
}

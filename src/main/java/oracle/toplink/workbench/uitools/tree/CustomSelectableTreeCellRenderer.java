package oracle.toplink.workbench.uitools.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.border.Border;

import oracle.toplink.workbench.uitools.swing.Pane;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;

/**
 * This <code>CustomTreeCellRenderer</code> shows a selected state with
 * a <code>TriStateCheckBox</code>.
 */
@SuppressWarnings("nls")
public final class CustomSelectableTreeCellRenderer
	implements CustomTreeCellRenderer {

	/** The renderer used to render the whole cell. */
	private CustomTreeNodeTreeCellRenderer cellRenderer;

	/** The renderer to draw the selection state of the item. */
	private TriStateCheckBox checkBoxRenderer;

	/**
	 * The container of the renderers.
	 */
	private JComponent container;


	// ********** CONSTRUCTORS **********

	/**
	 * Creates a new <code>CustomSelectableTreeCellRenderer</code>.
	 */
	public CustomSelectableTreeCellRenderer() {
		super();
		this.initialize();
	}


	// ********** INITIALIZATION **********

	/**
	 * Creates the mouse listener that will update the armed and pressed state
	 * of the check box, so it renders itself pressed.
	 */
	private MouseListener buildMouseListener() {
		return new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				// This listener is only added to the check box, so the event source is always that
				// TriStateCheckBox.
				TriStateCheckBox checkBox = (TriStateCheckBox) event.getComponent();
				// Pressed and armed together make the check box paint as pushed while the mouse is
				// held.
				checkBox.getModel().setPressed(true);
				checkBox.getModel().setArmed(true);
			}
			@Override
			public void mouseReleased(MouseEvent event) {
				TriStateCheckBox checkBox = (TriStateCheckBox) event.getComponent();
				checkBox.getModel().setPressed(false);
				checkBox.getModel().setArmed(false);
			}
		};
	}


	// ********** CustomTreeCellRenderer implementation **********

	/**
	 * {@inheritDoc}
	 */
	public final List<JComponent> focusableComponents() {
		return Collections.singletonList(this.container);
	}

	/**
	 * One container instance is reused for every row; its state is overwritten on each render
	 * call.
	 */
	public final JComponent getComponent() {
		return this.container;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getSelectionCount() {
		// The check box and the label count as a single selection unit.
		return 1;
	}

	/**
	 * Return the component that will render the specified node,
	 * more or less. :-)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean hasFocus) {

		CustomSelectableTreeNode<?> selectedTreeNode = (CustomSelectableTreeNode<?>) value;
		this.checkBoxRenderer.setState(selectedTreeNode.getSelectionState());
		this.cellRenderer.getTreeCellRendererComponent(tree, value, isSelected, isExpanded, isLeaf, row, hasFocus);
		// The check box state and the label text may have changed size since the last row, so the
		// layout is marked invalid.
		this.container.invalidate();

		return this.container;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setBorder(Border border) {
		// We are using our own border
	}

	/**
	 * {@inheritDoc}
	 */
	public void setValue(Object value) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void uncacheSize() {
		// Nothing to do
	}


	// ********** INITIALIZATION **********

	private void initialize() {

		this.cellRenderer    = new CustomTreeNodeTreeCellRenderer();
		this.checkBoxRenderer = new TriStateCheckBox();
		this.checkBoxRenderer.addMouseListener(this.buildMouseListener());
		// The 2-pixel right gap separates the check box from the label.
		this.checkBoxRenderer.setBorder(BorderFactory.createEmptyBorder(
			0,
			0,
			0,
			2
		));
		this.checkBoxRenderer.setMargin(new Insets(0, 0, 0, 0));
		// Not opaque, so the row's selection background shows through behind the box.
		this.checkBoxRenderer.setOpaque(false);

		this.container = new Pane(new BorderLayout());
		// Line-relative constraints keep the check box before the label in both left-to-right and
		// right-to-left orientations.
		this.container.add(this.checkBoxRenderer, BorderLayout.BEFORE_LINE_BEGINS);
		this.container.add(this.cellRenderer, BorderLayout.AFTER_LINE_ENDS);
	}

}

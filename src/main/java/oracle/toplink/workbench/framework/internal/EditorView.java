/*
 * Shows, in one panel, the properties pane of whichever node the selection holder currently holds.
 * The constructor listens to the holder's value and shows its current node. Each later change runs
 * the same path: hand the old pane back to the node that built it, ask the new node for a pane,
 * and put that pane at the panel's center. close undoes both steps: it stops listening and
 * releases the last pane.
 */
package oracle.toplink.workbench.framework.internal;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Shows the properties pane of the selected node; the pane is asked of the
 * node when the selection changes and released to it when it is replaced.
 */
public final class EditorView {

	private final PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder;
	private final WorkbenchContext workbenchContext;
	private final PropertyChangeListener selectedNodeListener;
	private final JPanel component;
	/**
	 * The node that built propertiesPane; it is kept because the pane must go back to that same
	 * node after the selection has moved on.
	 */
	private ApplicationNode<? extends NodeModel> node;
	private PropertiesPane<?> propertiesPane;

	public EditorView(PropertyValueModel<ApplicationNode<? extends NodeModel>> selectedNodeHolder, WorkbenchContext workbenchContext) {
		super();
		this.selectedNodeHolder = selectedNodeHolder;
		this.workbenchContext = workbenchContext;
		this.component = new JPanel(new BorderLayout());
		this.selectedNodeListener = this.buildSelectedNodeListener();
		this.selectedNodeHolder.addPropertyChangeListener(ValueModel.VALUE, this.selectedNodeListener);
		// Shows the node already selected, since the listener only reports later changes.
		this.nodeChanged(this.selectedNodeHolder.getValue());
	}

	private PropertyChangeListener buildSelectedNodeListener() {
		return new PropertyChangeListener() {
			@SuppressWarnings("unchecked")
			public void propertyChange(PropertyChangeEvent event) {
				EditorView.this.nodeChanged((ApplicationNode<? extends NodeModel>) event.getNewValue());
			}
		};
	}

	private void nodeChanged(ApplicationNode<? extends NodeModel> newNode) {
		// The release comes first, while node still refers to the pane's owner; swapping these two
		// lines would hand the old pane to the new node.
		this.releasePropertiesPane();
		this.node = newNode;
		if (newNode != null) {
			// The null controller is passed, so a pane shown here cannot open other editors or
			// views.
			this.propertiesPane = newNode.propertiesPane(this.workbenchContext, DefaultComponentFactory.instance(), EditorViewController.NULL_INSTANCE);
			// A node may return no pane; the panel then stays empty.
			if (this.propertiesPane != null) {
				this.component.add(this.propertiesPane.component(), BorderLayout.CENTER);
			}
		}
		// Swing does not lay out or redraw a shown container after a child is added or removed, so
		// both calls are needed.
		this.component.revalidate();
		this.component.repaint();
	}

	private void releasePropertiesPane() {
		if (this.propertiesPane != null) {
			this.component.remove(this.propertiesPane.component());
			this.node.releasePropertiesPane(this.propertiesPane);
			this.propertiesPane = null;
		}
	}

	public JComponent component() {
		return this.component;
	}

	public JComponent focusableComponent() {
		// Falls back to the panel itself when no pane is shown, so callers get a component to
		// focus in either case.
		return (this.propertiesPane == null) ? this.component : this.propertiesPane.focusableComponent();
	}

	/**
	 * Return the component showing the selected node's properties, if any.
	 */
	public Component propertiesPage() {
		return (this.propertiesPane == null) ? null : this.propertiesPane.component();
	}

	/**
	 * Stop following the selection and release the shown pane.
	 */
	public void close() {
		// Unhooking first stops a late selection event from building a new pane after the release.
		this.selectedNodeHolder.removePropertyChangeListener(ValueModel.VALUE, this.selectedNodeListener);
		this.releasePropertiesPane();
		this.node = null;
	}

}

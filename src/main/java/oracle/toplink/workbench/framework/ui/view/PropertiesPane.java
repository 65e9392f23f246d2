package oracle.toplink.workbench.framework.ui.view;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.EditorViewController;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This interface is used to share the similarity between {@link
 * AbstractPropertiesPage} and {@link AbstractPropertiesPane} regarding the method
 * required to manipulate the actual pane from the parent.
 *
 */
public interface PropertiesPane<T extends NodeModel> {

	/**
	 * Returns the actual component shown in the properties area.
	 *
	 * @return A {@link JComponent}
	 */
	JComponent component();

	/**
	 * Some panes have one or more components that can get the focus. This method
	 * returns the component that should get the focus by default.
	 *
	 * @return The default component that should get the focus
	 */
	JComponent focusableComponent();

	/**
	 * Sets the {@link EditorViewController} that can be used to open a specific
	 * editor or view.
	 *
	 * @param editorViewController The controller that can be used to access
	 * specific editors or views
	 */
	void setEditorViewController(EditorViewController editorViewController);

	/**
	 * Sets the node whose information are the base of this page.
	 *
	 * @param node The selected node displayed into the properties area
	 * @param workbenchContext The context to interact with the workbench
	 */
	void setNode(ApplicationNode<T> node, WorkbenchContext workbenchContext);
}

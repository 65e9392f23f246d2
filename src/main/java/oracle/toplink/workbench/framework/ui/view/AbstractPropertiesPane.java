/*
 * A properties pane that serves as its own Swing component, built over an initially empty subject
 * holder and a workbench context holder seeded with a shell context made from the application
 * context. Callers pass it a node through setNode, which swaps in the given workbench context,
 * stores the node, then pushes the node's value into the subject holder. The editor view
 * controller is injected separately and only stored for subclasses.
 */
package oracle.toplink.workbench.framework.ui.view;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.ShellWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.internal.EditorViewController;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.NodeModel;

public abstract class AbstractPropertiesPane<T extends NodeModel>
	extends AbstractSubjectPane<T>
	implements PropertiesPane<T>
{
	private EditorViewController editorViewController;
	private PropertyValueModel<ApplicationNode<T>> nodeHolder;

	protected AbstractPropertiesPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {
		// Passes an empty helper array, so no helpers reach the superclass.
		this(applicationContext, componentFactory, CollectionTools.EMPTY_ARRAY);
	}

	protected AbstractPropertiesPane(ApplicationContext applicationContext, ComponentFactory componentFactory, Object... helpers) {
		// setNode later casts both of these back to their concrete types, so they must stay a
		// settable property model and a DefaultWorkbenchContextHolder.
		super(new SimplePropertyValueModel(), buildWorkbenchContextHolder(applicationContext), componentFactory, helpers);
	}

	private static WorkbenchContext buildWorkbenchContext(ApplicationContext applicationContext) {
		return new ShellWorkbenchContext(applicationContext);
	}

	private static WorkbenchContextHolder buildWorkbenchContextHolder(ApplicationContext applicationContext) {
		return new DefaultWorkbenchContextHolder(buildWorkbenchContext(applicationContext));
	}

	private PropertyValueModel<ApplicationNode<T>> buildNodeHolder() {
		return new SimplePropertyValueModel<ApplicationNode<T>>();
	}

	@Override
	public final JComponent component() {
		return this;
	}

	protected final EditorViewController editorViewController() {
		return this.editorViewController;
	}

	@Override
	protected void initialize(ValueModel<T> subjectHolder) {
		super.initialize(subjectHolder);
		// The node holder is created here, after the superclass setup, so node() and setNode
		// depend on initialize having run.
		this.nodeHolder = buildNodeHolder();
	}

	protected final ApplicationNode<T> node() {
		return this.nodeHolder.getValue();
	}

	protected final ValueModel<ApplicationNode<T>> nodeHolder() {
		return this.nodeHolder;
	}

	@Override
	public final void setEditorViewController(EditorViewController editorViewController) {
		this.editorViewController = editorViewController;
	}

	@Override
	public void setNode(ApplicationNode<T> node, WorkbenchContext workbenchContext) {
		DefaultWorkbenchContextHolder workbenchContextHolder = (DefaultWorkbenchContextHolder) workbenchContextHolder();
		// The context is replaced first, so anything reacting to the node or subject change below
		// reads the new context.
		workbenchContextHolder.setWorkbenchContext(workbenchContext);
		this.nodeHolder.setValue(node);

		PropertyValueModel<T> subjectHolder = (PropertyValueModel) subjectHolder();
		// A null node clears the subject rather than failing on getValue.
		subjectHolder.setValue(node != null ? node.getValue() : null);
	}
}

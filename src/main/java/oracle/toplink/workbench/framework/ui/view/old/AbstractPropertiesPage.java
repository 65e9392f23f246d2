package oracle.toplink.workbench.framework.ui.view.old;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.internal.EditorViewController;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.framework.ui.view.TitlePane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This abstract base class keeps the node holder and the subject holder in
 * sync. Either of them can contain <code>null</code>.
 * <p>
 * This pane has three accessors:
 * <ul>
 * <li><b>node</b> Through <code>getNode()</code></li>
 * <li><b>node holder</b> Through <code>getNodeHolder()</code></li>
 * <li><b>selection holder</b> Through <code>getSelectionHolder()</code></li>
 * </ul>
 *
 * @param <T> The type for the subject of this pane
 *
 * @see oracle.toplink.workbench.framework.ui.view.TitlePane
 */
@SuppressWarnings("unchecked")
@Deprecated
public abstract class AbstractPropertiesPage<T extends NodeModel>
	extends AbstractSubjectPanel<T>
	implements PropertiesPane<T> {

	/**
	 * The holder of the node shown by the title pane.
	 */
	private PropertyValueModel<ApplicationNode<? extends NodeModel>> breadcrumbSelectionHolder;

	/**
	 * The editor view controller, set through
	 * <code>setEditorViewController</code>; it can be <code>null</code>.
	 */
	private EditorViewController editorViewController;

	/**
	 * The holder of the <code>ApplicationNode</code> whose
	 * <code>NodeModel</code> is transformed into the subject.
	 */
	private PropertyValueModel<ApplicationNode<NodeModel>> nodeHolder;

	/**
	 * Creates a new <code>AbstractPropertiesPage</code>.
	 *
	 * @param nodeHolder The holder of the node to display
	 * @param workbenchContextHolder The holder of the current workbench context
	 */
	@SuppressWarnings("rawtypes")
	protected AbstractPropertiesPage(PropertyValueModel<? extends ApplicationNode<? extends NodeModel>> nodeHolder,
	                                 WorkbenchContextHolder workbenchContextHolder) {

		this(nodeHolder, workbenchContextHolder, new BorderLayout());
	}

	/**
	 * Creates a new <code>AbstractPropertiesPage</code>.
	 *
	 * @param nodeHolder The holder of the node to display
	 * @param workbenchContextHolder The holder of the current workbench context
	 * @param layoutManager The layout manager used to layout this pane
	 */
	@SuppressWarnings("rawtypes")
	protected AbstractPropertiesPage(PropertyValueModel<? extends ApplicationNode<? extends NodeModel>> nodeHolder,
	                                 WorkbenchContextHolder workbenchContextHolder,
	                                 LayoutManager layoutManager) {

		// The superclass constructor runs initializeLayout, which is final and empty here, so
		// subclasses lay out in initializeLayout2, called only once the holders below exist.
		super(new SimplePropertyValueModel(), workbenchContextHolder);
		setLayout(layoutManager);

		// The double cast drops the wildcard so the node holder can accept any ApplicationNode; it
		// does not check the node type at runtime.
		this.nodeHolder = (PropertyValueModel<ApplicationNode<NodeModel>>)(PropertyValueModel) nodeHolder;
		// The listener re-enters setNode, which writes back to this same holder; that holder
		// reports no change when the value is the same, which is why there is no loop.
		this.nodeHolder.addPropertyChangeListener("value", buildNodeHolderPropertyListener());

		// Must be assigned before initializeLayout2, since buildTitlePane hands this holder to the
		// TitlePane.
		breadcrumbSelectionHolder = new SimplePropertyValueModel<>();
		initializeLayout2();

		// An empty holder leaves the subject null, so the pane starts blank rather than
		// transforming a null model.
		if (nodeHolder.getValue() != null) {
			setNode((ApplicationNode<T>) nodeHolder.getValue(), workbenchContextHolder.getWorkbenchContext());
		}
	}

	/**
	 * Creates a new <code>AbstractPropertiesPage</code> with an empty node
	 * holder.
	 *
	 * @param workbenchContext The {@link WorkbenchContext} to use
	 */
	protected AbstractPropertiesPage(WorkbenchContext workbenchContext) {
		this(
			new SimplePropertyValueModel(),
			new DefaultWorkbenchContextHolder(workbenchContext)
		);
	}

	/**
	 * Turns every change of the node holder value into setNode, so the title pane and subject
	 * follow outside changes.
	 */
	private PropertyChangeListener buildNodeHolderPropertyListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				setNode(
					(ApplicationNode<T>) e.getNewValue(),
					getWorkbenchContext()
				);
			}
		};
	}

	/**
	 * Creates the title pane showing the current node.
	 *
	 * @return The new title pane
	 */
	@SuppressWarnings("rawtypes")
	protected final JComponent buildTitlePane() {

		PropertyValueModel<ApplicationNode<? extends NodeModel>> selectionHolder =
			this.breadcrumbSelectionHolder;

		return new TitlePane(
			selectionHolder,
			getWorkbenchContextHolder(),
			componentFactory()
		);
	}

	public final JComponent component() {
		return this;
	}

	public JComponent focusableComponent() {
		return this;
	}

	/**
	 * Returns the {@link Component} that should initially get the focus when this
	 * pane is shown.
	 *
	 * @return By default, the deepest focusable component is returned; it is
	 * assumed the parent container is already focusable
	 */
	public Component getDefaultFocusComponent() {
		return UITools.deepestFocusableComponent(focusableComponent());
	}

	private DefaultWorkbenchContextHolder getDefaultWorkbenchContextHolder() {
		// This cast succeeds only when the context holder passed to the constructor is a
		// DefaultWorkbenchContextHolder; any other holder makes setNode throw ClassCastException.
		return (DefaultWorkbenchContextHolder) getWorkbenchContextHolder();
	}

	protected final EditorViewController getEditorViewController() {
		// The controller is null if it wasn't set
		return editorViewController;
	}
	
	protected <N extends ApplicationNode<? extends NodeModel>> N getNode() {
		return (N) nodeHolder.getValue();
	}

	protected <N extends PropertyValueModel<? extends ApplicationNode<? extends NodeModel>>> N getNodeHolder() {
		return (N) nodeHolder;
	}

	protected ValueModel<T> getSelectionHolder() {
		return getSubjectHolder();
	}

	/**
	 * Final and empty so that the superclass constructor call does nothing; layout belongs in
	 * initializeLayout2.
	 */
	protected final void initializeLayout() {
	}

	/**
	 * Invoked by the constructor.
	 */
	protected void initializeLayout2() {
	}

	protected final T selection() {
		return getSelectionHolder().getValue();
	}

	public final void setEditorViewController(EditorViewController editorViewController) {
		this.editorViewController = editorViewController;
	}

	/**
	 * Sets the node that was selected by the user, which will be the object
	 * to populate the pane. However, the object hold might have to become a
	 * different type of object in order to be used by the property pane. In this
	 * case, the given <code>NodeModel</code> will be transformed into the
	 * right type.
	 *
	 * @param applicationNode The new node to set
	 * @param workbenchContext The {@link WorkbenchContext} to set on the
	 * workbench context holder
	 */
	public void setNode(ApplicationNode<T> applicationNode,
	                    WorkbenchContext workbenchContext) {

		// Set the node
		if (applicationNode != null) {
			// With a node, the context is set first, so listeners on the node and title holders
			// see the new context.
			getDefaultWorkbenchContextHolder().setWorkbenchContext(workbenchContext);
			nodeHolder.setValue((ApplicationNode) applicationNode);
			breadcrumbSelectionHolder.setValue(applicationNode);
		}
		else {
			// Without a node, the holders are cleared before the context changes, the reverse of
			// the branch above.
			nodeHolder.setValue(null);
			breadcrumbSelectionHolder.setValue(null);
			getDefaultWorkbenchContextHolder().setWorkbenchContext(workbenchContext);
		}

		// Update the subject
		PropertyValueModel<T> subjectHolder = (PropertyValueModel<T>) getSubjectHolder();
		// The subject is always replaced last and becomes null whenever the node is null, so
		// transform never receives a null node.
		subjectHolder.setValue((applicationNode == null) ? null : transform(applicationNode.getValue()));
	}

	/**
	 * By default the <code>NodeModel</code> is cast into <code>T</code>. However
	 * in some case, it cannot be done, so the subclass can be called to perform
	 * the conversion into a different object.
	 *
	 * @param node The <code>Node</code> being evaluated, which is never <code>null</code>
	 * @return This default implementation returns the given <code>node</code>
	 * but cast into <code>T</code>
	 */
	@SuppressWarnings("rawtypes")
	protected T transform(final NodeModel node) {
		// An unchecked cast that only fails where T is used; subclasses whose subject is not the
		// NodeModel itself must override.
		return (T) node;
	}
}

package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This node contains the <code>ProjectNode</code>.
 *
 */
final class AutomapRootNode extends AutomapNode<AutomapRootStateObject> {

	/**
	 * The builder used to create the different <code>AutomapNode</code> widgets used
	 * to represent the project.
	 */
	private AutomapNodeBuilder automapNodeBuilder;

	/** The children of this node, which is the <code>ProjectNode</code>. */
	private ListValueModel<ProjectNode> childrenModel;

	/** The holder of the current <code>ProjectStateObject</code> to map. */
	private PropertyValueModel<ProjectStateObject> projectStateHolder;

	/**
	 * Creates a new <code>AutomapRootNode</code>.
	 *
	 * @param rootStateObject The <code>StateObject</code> wrapped by this
	 * <code>AutomapNode</code>
	 * @param automapNodeBuilder The <code>AutomapNodeBuilder</code> allowing to
	 * build the different <code>AutomapNode</code>s associated with each
	 * <code>StateObject</code>
	 * @param workbenchContextHolder A holder of a
	 * <code>WorkbenchContextHolder</code>
	 * @param componentFactory The <code>ComponentFactory</code> used to create UI
	 */
	AutomapRootNode(AutomapRootStateObject rootStateObject,
                    AutomapNodeBuilder automapNodeBuilder,
                    WorkbenchContextHolder workbenchContextHolder,
                    ComponentFactory componentFactory)
	{
		// The root is the only node created with a null parent.
		super(null, rootStateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
	}

	/**
	 * Creates the <code>ListValueModel</code> that adapts the collection value
	 * model representation of the <code>ProjectStateObject</code> to a list value
	 * model.
	 * 
	 * @return The adapter wrapping the only child of this node, which is the only
	 * <code>ProjectStateObject</code> associated with this <code>Automap</code>
	 */
	private ListValueModel<ProjectNode> buildChildrenModel() {
		// The project holder is adapted to a collection, and each item is turned into a node. A
		// new ProjectNode is built every time an item is transformed.
		return new TransformationListValueModelAdapter<ProjectNode, ProjectStateObject>(new PropertyCollectionValueModelAdapter(this.projectStateHolder)) {

			@Override
			protected ProjectNode transformItem(ProjectStateObject projectStateObject) {
				return buildProjectNode(projectStateObject);
			}
		};
	}

	/**
	 * Creates the <code>AutomapNode</code> that will represent the given
	 * <code>ProjectStateObject</code>.
	 * 
	 * @param projectStateObject The project to automap
	 * @return The node representing the given <code>ProjectStateObject</code>
	 */
	private ProjectNode buildProjectNode(ProjectStateObject projectStateObject) {
		// Uses this class's own copy of the builder, because the field in AutomapNode is private.
		return automapNodeBuilder.buildProjectNode(
			this,
			projectStateObject,
			workbenchContextHolder(),
			componentFactory()
		);
	}

	/**
	 * Creates the <code>PropertyValueModel</code> that holds the
	 * <code>projectStateObject</code> property of the object wrapped by this node.
	 * 
	 * @return The holder of the one and only <code>ProjectStateObject</code>
	 * associated with this object
	 */
	private PropertyValueModel<ProjectStateObject> buildProjectStateHolder() {
		// Reads the project from the wrapped root state object and tracks changes through
		// PROJECT_STATE_OBJECT_PROPERTY.
		return new PropertyAspectAdapter<ProjectStateObject, AutomapRootStateObject>(AutomapRootStateObject.PROJECT_STATE_OBJECT_PROPERTY, getValue()) {

			@Override
			@SuppressWarnings("unchecked")
			protected ProjectStateObject getValueFromSubject() {
				return this.subject.getProjectState();
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListValueModel<ProjectNode> getChildrenModel() {
		return childrenModel;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public AutomapNode<? extends StateObject> getParent() {
		// Always null, because the constructor passes null as the parent.
		return super.getParent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String iconKey() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(AutomapNode<? extends StateObject> parentNode,
	                          AutomapRootStateObject stateObject,
	                          AutomapNodeBuilder automapNodeBuilder,
	                          WorkbenchContextHolder workbenchContextHolder,
	                          ComponentFactory componentFactory)
	{
		super.initialize(
			parentNode,
			stateObject,
			automapNodeBuilder,
			workbenchContextHolder,
			componentFactory
		);
		// This runs from the AutomapNode constructor, before this class's constructor body. These
		// fields have no initializers, so the values set here are kept.
		this.automapNodeBuilder = automapNodeBuilder;
		// The holder must exist before the children model, which wraps it.
		this.projectStateHolder = buildProjectStateHolder();
		this.childrenModel      = buildChildrenModel();
	}
}

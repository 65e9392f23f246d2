package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.automap.AbstractStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * The {@link StateObject} created at the root of the automap feature in order to
 * retrieve the selected {@link ProjectStateObject} and to build the state tree.
 *
 */
@SuppressWarnings("nls")
public final class AutomapRootStateObject extends AbstractStateObject {

	/** The selected <code>ProjectStateObject</code> this root possesses. */
	private volatile ProjectStateObject projectStateObject;

	/** The property name used to denote a {@link ProjectStateObject}. */
	public static final String PROJECT_STATE_OBJECT_PROPERTY = "projectStateObject";

	/**
	 * Creates a new <code>AutomapRootStateObject</code>.
	 */
	AutomapRootStateObject() {
		// Top of the state tree; checkParent is emptied below so the missing parent is accepted.
		super(null, null, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The project is optional until setProjectStateObject is called. Until then the root has
		// no children and contributes no project problems.
		if (projectStateObject != null) {
			children.add(projectStateObject);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void addProblemsTo(List<Problem> currentProblems) {
		super.addProblemsTo(currentProblems);
		if (projectStateObject != null) {
			projectStateObject.addProblemsTo(currentProblems);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void checkParent(Node parentNode) {
	}

	/**
	 * Returns the root of the tree.
	 * 
	 * @return The name of this root, which is &quot;Root&quot;
	 */
	public String displayString() {
		return "Root";
	}

	/**
	 * Returns the only once child of this object, which is the
	 * <code>ProjectStateObject</code>.
	 *
	 * @return The project associated with this state
	 */
	public ProjectStateObject getProjectState() {
		return projectStateObject;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isAutomappable() {
		return false;
	}

	/**
	 * The argument is dereferenced, so null throws NullPointerException. The validator is handed
	 * over before the event fires, so listeners see a project that is already configured.
	 */
	void setProjectStateObject(ProjectStateObject projectStateObject) {
		ProjectStateObject oldProjectStateObject = this.projectStateObject;
		this.projectStateObject = projectStateObject;
		this.projectStateObject.setValidator(getValidator());
		firePropertyChanged(PROJECT_STATE_OBJECT_PROPERTY, oldProjectStateObject, projectStateObject);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setValidator(Node.Validator validator) {
		// Keeps the root and its project on the same validator. A project set later receives it in
		// setProjectStateObject.
		super.setValidator(validator);
		if (projectStateObject != null) {
			projectStateObject.setValidator(validator);
		}
	}
}

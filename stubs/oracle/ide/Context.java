package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

/**
 * Stand-in for the IDE host's context: the workspace, project, node, element and selection an
 * action or view works on, plus named values.
 */
public class Context {

	private Workspace workspace;
	private Project project;
	private Node node;
	private Element element;
	private Element[] selection;
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public Context() {
		super();
	}

	public Context(Node node) {
		this();
		setNode(node);
	}

	public Context(Workspace workspace, Project project) {
		this();
		this.workspace = workspace;
		this.project = project;
	}

	/**
	 * A copy of the given context.
	 */
	public Context(Context context) {
		this();
		if (context != null) {
			this.workspace = context.workspace;
			this.project = context.project;
			this.node = context.node;
			this.element = context.element;
			this.selection = (context.selection == null) ? null : context.selection.clone();
			this.properties.putAll(context.properties);
		}
	}

	/**
	 * A context on the IDE's active workspace and project.
	 */
	public static Context newIdeContext() {
		return new Context(Ide.getActiveWorkspace(), Ide.getActiveProject());
	}

	public static Context newIdeContext(Node node) {
		Context context = newIdeContext();
		context.setNode(node);
		return context;
	}

	public static Context newIdeContext(Project project) {
		Context context = newIdeContext();
		context.setProject(project);
		return context;
	}

	public Workspace getWorkspace() {
		return this.workspace;
	}

	public void setWorkspace(Workspace workspace) {
		this.workspace = workspace;
	}

	public Project getProject() {
		return this.project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public Node getNode() {
		return this.node;
	}

	/**
	 * Sets the node; it also becomes the element and the selection when none is set.
	 */
	public void setNode(Node node) {
		this.node = node;
		if (this.element == null) {
			this.element = node;
		}
	}

	public Element getElement() {
		return (this.element != null) ? this.element : this.node;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	/**
	 * The selected elements; the element alone when no selection was set.
	 */
	public Element[] getSelection() {
		if (this.selection != null) {
			return this.selection;
		}
		Element current = getElement();
		return (current == null) ? new Element[0] : new Element[] {current};
	}

	public void setSelection(Element[] selection) {
		this.selection = selection;
	}

	public Object getProperty(String name) {
		return this.properties.get(name);
	}

	public void setProperty(String name, Object value) {
		this.properties.put(name, value);
	}

	public int getInt(String name) {
		Object value = this.properties.get(name);
		return (value instanceof Integer) ? ((Integer) value).intValue() : 0;
	}

	public void setInt(String name, int value) {
		this.properties.put(name, Integer.valueOf(value));
	}

	@Override
	public String toString() {
		return "Context[" + this.workspace + ", " + this.project + ", " + this.node + "]";
	}
}

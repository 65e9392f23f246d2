package oracle.jdeveloper.audit.model;

import java.net.URL;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's audit model adapter: presents one node (file) to the audit
 * service as a tree of constructs with locations.
 */
public abstract class ModelAdapter
{
	private final ModelFactory factory;
	private final ModelType type;
	private final ContainerModelAdapter workspace;
	private final ContainerModelAdapter project;
	private final ContainerModelAdapter directory;
	private final Node node;
	private final URL url;

	protected ModelAdapter(
			ModelFactory factory,
			ModelType type,
			ContainerModelAdapter workspace,
			ContainerModelAdapter project,
			ContainerModelAdapter directory,
			Node node,
			URL url)
	{
		this.factory = factory;
		this.type = type;
		this.workspace = workspace;
		this.project = project;
		this.directory = directory;
		this.node = node;
		this.url = url;
	}

	public ModelType getModelType()
	{
		return this.type;
	}

	public Context getIdeContext()
	{
		return this.factory.getIdeContext();
	}

	public Node getNode()
	{
		return this.node;
	}

	public Element getElement()
	{
		return this.node;
	}

	public URL getUrl()
	{
		return this.url;
	}

	/**
	 * The project holding the node: the project adapter's, else the IDE context's.
	 */
	public Project getProject()
	{
		if (this.project != null && this.project.getElement() instanceof Project)
		{
			return (Project) this.project.getElement();
		}

		Context context = getIdeContext();
		return (context == null) ? null : context.getProject();
	}

	/**
	 * The root construct handed to the analyzers.
	 */
	public abstract Object getRoot();

	public Location getLocation()
	{
		return getLocation(0, 0);
	}

	public Location getLocation(int offset, int length)
	{
		return new Location(this.url, offset, length);
	}

	public abstract Location getLocation(Object construct);

	public abstract Location[] getElementLocations(Element element);

	public abstract Iterator getContainedConstructs(Object construct);

	public boolean isEditable(Location location)
	{
		return false;
	}

	public abstract boolean edit(Location location);

	public abstract Icon icon(Object construct);

	public abstract Object label(Object construct);

	public abstract Object summary(Object construct);
}

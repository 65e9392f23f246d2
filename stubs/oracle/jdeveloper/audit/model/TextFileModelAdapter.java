package oracle.jdeveloper.audit.model;

import java.net.URL;

import oracle.ide.model.Node;

/**
 * Stand-in for the IDE host's audit adapter of a text file node; its root construct is the
 * implementation object built from the text (getRootImplementation).
 */
public abstract class TextFileModelAdapter extends FileModelAdapter
{
	protected TextFileModelAdapter(
			ModelFactory factory,
			ModelType type,
			ContainerModelAdapter workspace,
			ContainerModelAdapter project,
			ContainerModelAdapter directory,
			Node node,
			URL url)
	{
		super(factory, type, workspace, project, directory, node, url);
	}

	public abstract Object getRootImplementation();

	public Object getRoot()
	{
		return getRootImplementation();
	}
}

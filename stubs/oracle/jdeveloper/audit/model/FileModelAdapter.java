package oracle.jdeveloper.audit.model;

import java.net.URL;

import oracle.ide.model.Node;

/**
 * Stand-in for the IDE host's audit adapter of a (binary) file node.
 */
public abstract class FileModelAdapter extends ModelAdapter
{
	protected FileModelAdapter(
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
}

package oracle.jdeveloper.audit.model;

import oracle.ide.model.Element;

/**
 * Stand-in for the IDE host's audit adapter of a container (workspace, project or directory).
 */
public class ContainerModelAdapter
{
	private final Element element;

	public ContainerModelAdapter(Element element)
	{
		this.element = element;
	}

	public Element getElement()
	{
		return this.element;
	}
}

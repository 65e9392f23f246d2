package oracle.bali.inspector.editor;

import java.awt.Component;

/**
 * Stand-in for the property inspector's description of where an editor component is shown
 * (the component hosting it).
 */
public class EditorComponentInfo
{
	private final Component host;

	public EditorComponentInfo(Component host)
	{
		this.host = host;
	}

	public Component getHost()
	{
		return this.host;
	}
}

package oracle.bali.xml.addin.schema;

import java.net.URL;

/**
 * Stand-in for the XML editor's registered schema (a schema the user added to the IDE's
 * settings).
 */
public class MapSchema
{
	private final URL url;

	public MapSchema(URL url)
	{
		this.url = url;
	}

	public URL getURL()
	{
		return this.url;
	}
}

package oracle.jdeveloper.audit.model;

import java.net.URL;

/**
 * Stand-in for the IDE host's audit location: a range (offset, length) in a model's file.
 */
public class Location
{
	private final URL url;
	private final int offset;
	private final int length;

	public Location(URL url, int offset, int length)
	{
		this.url = url;
		this.offset = offset;
		this.length = length;
	}

	public URL getURL()
	{
		return this.url;
	}

	public int getOffset()
	{
		return this.offset;
	}

	public int getLength()
	{
		return this.length;
	}
}

package oracle.jdeveloper.compiler;

import java.io.File;
import java.io.IOException;

import oracle.ojc.interfaces.Storage;

/**
 * Stand-in for the IDE host's storage of a build input file.
 */
public class FileStorage implements Storage
{
	private final File file;

	public FileStorage(File file)
	{
		this.file = file;
	}

	public String getName()
	{
		return this.file.getName();
	}

	public String getCanonicalPath()
	{
		try
		{
			return this.file.getCanonicalPath();
		}
		catch (IOException e)
		{
			return this.file.getAbsolutePath();
		}
	}

	public String toString()
	{
		return this.file.getPath();
	}
}

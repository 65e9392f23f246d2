package oracle.jdeveloper.java.util;

import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Stand-in for the IDE host's source editing helpers.
 */
public final class SourceUtils
{
	private SourceUtils()
	{
	}

	/**
	 * Adds an import of the type to the file unless it imports it already.
	 */
	public static void addImport(SourceFile sourceFile, String typeName)
	{
		if (!sourceFile.getSourceImportNames().contains(typeName))
		{
			sourceFile.addImport(typeName);
		}
	}
}

package oracle.jdeveloper.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ide.net.URLFileSystem;

/**
 * Stand-in for the IDE host's node of a Java source file: its file name and the package it
 * declares (read from the file).
 */
public class JavaSourceNode extends JavaNode
{
	private static final Pattern PACKAGE = Pattern.compile(
		"^\\s*package\\s+([\\w.\\s]+?)\\s*;", Pattern.MULTILINE);

	/**
	 * The source file's name, e.g. "Employee.java".
	 */
	public String getSourceFile()
	{
		return URLFileSystem.getFileName(getURL());
	}

	/**
	 * The package the file declares ("" for the default package).
	 */
	public String getPackage()
	{
		String text;

		try (InputStream in = getURL().openStream())
		{
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			text = "";
		}

		Matcher matcher = PACKAGE.matcher(stripComments(text));
		return matcher.find() ? matcher.group(1).replaceAll("\\s", "") : "";
	}

	private static String stripComments(String text)
	{
		return text.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\\n]*", " ");
	}
}

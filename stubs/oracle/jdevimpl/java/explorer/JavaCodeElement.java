package oracle.jdevimpl.java.explorer;

import java.util.Collections;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.model.Attributes;
import oracle.ide.model.Element;
import oracle.ide.model.ElementAttributes;

/**
 * Stand-in for the IDE host's structure pane element of a Java code element (class, member,
 * parameter), named by its symbol.
 */
public class JavaCodeElement implements Element
{
	private final String symbolName;
	private final Attributes attributes = new ElementAttributes();

	public JavaCodeElement(String symbolName)
	{
		this.symbolName = symbolName;
	}

	public String getSymbolName()
	{
		return this.symbolName;
	}

	public String getShortLabel()
	{
		return this.symbolName;
	}

	public String getLongLabel()
	{
		return this.symbolName;
	}

	public Icon getIcon()
	{
		return null;
	}

	public Attributes getAttributes()
	{
		return this.attributes;
	}

	public Iterator getChildren()
	{
		return Collections.emptyIterator();
	}
}

package oracle.jdeveloper.builder.cls;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.builder.InterfaceSelectionPanel;

/**
 * Stand-in for the IDE host's generator of a new class's source: its options panel (the
 * interfaces to implement) and the source text.
 */
public class ClassGenerator
{
	private InterfaceSelectionPanel interfaceSelector;

	/**
	 * The generator's options panel (made on first request).
	 */
	public InterfaceSelectionPanel getAttributes(Object owner)
	{
		if (this.interfaceSelector == null)
		{
			this.interfaceSelector = new InterfaceSelectionPanel();
		}

		return this.interfaceSelector;
	}

	public List<String> getInterfaces()
	{
		return (this.interfaceSelector == null) ? new ArrayList<String>() : this.interfaceSelector.getInterfaces();
	}

	/**
	 * The source of a public class implementing the chosen interfaces, with empty bodies.
	 */
	public String generate(String packageName, String className)
	{
		StringBuilder source = new StringBuilder();

		if (packageName != null && packageName.length() > 0)
		{
			source.append("package ").append(packageName).append(";\n\n");
		}

		source.append("public class ").append(className);
		List<String> interfaces = getInterfaces();

		for (int i = 0; i < interfaces.size(); i++)
		{
			source.append((i == 0) ? " implements " : ", ").append(interfaces.get(i));
		}

		source.append("\n{\n\tpublic ").append(className).append("()\n\t{\n\t}\n}\n");
		return source.toString();
	}
}

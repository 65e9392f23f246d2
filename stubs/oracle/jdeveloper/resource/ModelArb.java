package oracle.jdeveloper.resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IDE host's project model strings, by id (only the ids the add-in asks for;
 * the texts are this stand-in's own).
 */
public final class ModelArb
{
	private static final Map<Integer, String> STRINGS = new HashMap<Integer, String>();

	static
	{
		STRINGS.put(Integer.valueOf(51), "Mapping Content");
	}

	private ModelArb()
	{
	}

	public static String getString(int id)
	{
		String text = STRINGS.get(Integer.valueOf(id));
		return (text == null) ? "#" + id : text;
	}
}

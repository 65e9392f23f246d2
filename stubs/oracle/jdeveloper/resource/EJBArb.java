package oracle.jdeveloper.resource;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IDE host's EJB strings, by id (only the ids the add-in asks for; the texts
 * are this stand-in's own), formatted with MessageFormat.
 */
public final class EJBArb
{
	private static final Map<Integer, String> STRINGS = new HashMap<Integer, String>();

	static
	{
		STRINGS.put(Integer.valueOf(627), "{0} (exists, will be overwritten)");
		STRINGS.put(Integer.valueOf(629), "{0} (new)");
	}

	private EJBArb()
	{
	}

	public static String format(int id, Object... arguments)
	{
		String pattern = STRINGS.get(Integer.valueOf(id));
		return (pattern == null) ? "#" + id : MessageFormat.format(pattern, arguments);
	}
}

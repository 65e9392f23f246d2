package oracle.bali.inspector;

import java.util.Locale;

/**
 * Stand-in for the property inspector's group of properties (a titled section).
 */
public interface PropertyGroup
{
	String getName(Locale locale);
}

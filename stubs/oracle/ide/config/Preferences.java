package oracle.ide.config;

import oracle.javatools.data.HashStructure;

/**
 * Stand-in for the IDE host's preferences: one in-memory tree of properties for the whole IDE,
 * in which each add-in keeps its own structure.
 */
public class Preferences {

	private static final Preferences instance = new Preferences();

	/**
	 * These properties are kept in memory only and are lost when the IDE exits, unlike the host
	 * IDE, which keeps its preferences between sessions.
	 */
	private final HashStructure properties = new HashStructure();

	private Preferences() {
		super();
	}

	public static Preferences getPreferences() {
		return instance;
	}

	public HashStructure getProperties() {
		return this.properties;
	}
}

package oracle.javatools.ui.themes;

// Stand-in for the IDE host's Themes: whether the host paints with its own theme (the
// "javatools.themed" system property; off by default).
public class Themes {
	public static boolean isThemed() {
		return Boolean.getBoolean("javatools.themed");
	}
}

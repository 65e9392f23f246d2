package oracle.ide.controller;

/**
 * Stand-in for the IDE host's menu section constants: items of a menu are kept in the order of
 * their section, with a separator between sections.
 */
public final class MenuConstants {

	public static final float SECTION_VIEW_ALPHABETIZED_VIEWS = 2.0f;

	private MenuConstants() {
		super();
	}
}

/*
 * Names the framework's icons by string key; the key is what callers pass and what the file-name
 * map pairs with an image path.
 */
package oracle.toplink.workbench.framework.internal;

/**
 * The keys of the icons used by the framework; each one is mapped to an
 * image file by <code>FrameworkIconResourceFileNameMap</code>.
 */
public interface FrameworkImageConstants {

	String ADD = "add";
	String CHECK_ALL = "check.all";
	String COLLAPSE = "collapse";
	/**
	 * Variants of one icon share a stem with a dotted suffix, as collapse, collapse.disabled,
	 * collapse.focus and collapse.pressed.
	 */
	String COLLAPSE_DISABLED = "collapse.disabled";
	String COLLAPSE_FOCUS = "collapse.focus";
	String COLLAPSE_PRESSED = "collapse.pressed";
	String DELETE = "delete";
	String DOWN = "down";
	String EDIT = "edit";
	String ERROR = "error";
	String EXPAND = "expand";
	String EXPAND_DISABLED = "expand.disabled";
	String EXPAND_FOCUS = "expand.focus";
	String EXPAND_PRESSED = "expand.pressed";
	String FIND = "find";
	String FIND_DISABLED = "find.disabled";
	String HELP = "help";
	String NAVIGATE_FORWARD = "navigate.forward";
	String NAVIGATE_FORWARD_DISABLED = "navigate.forward.disabled";
	String PACKAGE = "package";
	String PROBLEM_SMALL = "problem.small";
	String PROBLEMS = "problems";
	String REMOVE = "remove";
	String RENAME = "rename";
	/**
	 * The shuttle keys use camel case instead of dots, and they must match the map's keys exactly.
	 */
	String SHUTTLE_LEFT = "shuttleLeft";
	String SHUTTLE_LEFT_ALL = "shuttleLeftAll";
	String SHUTTLE_RIGHT = "shuttleRight";
	String SHUTTLE_RIGHT_ALL = "shuttleRightAll";
	String UNCHECK_ALL = "uncheck.all";
	String UP = "up";
	String WAIT = "wait";
	String WARNING = "warning";

}

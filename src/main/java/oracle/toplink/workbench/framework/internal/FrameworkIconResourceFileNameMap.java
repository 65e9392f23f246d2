/*
 * Pairs each framework icon key with the path of its image file, for the base map to look up. Each
 * row holds a key from FrameworkImageConstants and its path. All files sit under basic/misc except
 * the package icon, which is under basic/meta. Adding an icon takes a new key constant and a
 * matching row here.
 */
package oracle.toplink.workbench.framework.internal;

import oracle.toplink.workbench.framework.resources.AbstractIconResourceFileNameMap;

/**
 * Maps the icon keys of <code>FrameworkImageConstants</code> to their image
 * files, relative to the image folder of the resource repository.
 */
public final class FrameworkIconResourceFileNameMap
	extends AbstractIconResourceFileNameMap
{
	/**
	 * A new array is built on each call, so a caller may keep or change it without affecting later
	 * calls. Each row is {key, file}, and the file is named after the key with a .png ending. For
	 * example, the key "collapse.focus" gives "basic/misc/collapse.focus.png", and the key
	 * "shuttleLeft" gives "basic/misc/shuttleLeft.png". The nls suppression marks these strings as
	 * paths that are not translated.
	 */
	@Override
	@SuppressWarnings("nls")
	protected String[][] getEntries() {
		return new String[][] {
			{ FrameworkImageConstants.ADD, "basic/misc/add.png" },
			{ FrameworkImageConstants.CHECK_ALL, "basic/misc/check.all.png" },
			{ FrameworkImageConstants.COLLAPSE, "basic/misc/collapse.png" },
			{ FrameworkImageConstants.COLLAPSE_DISABLED, "basic/misc/collapse.disabled.png" },
			{ FrameworkImageConstants.COLLAPSE_FOCUS, "basic/misc/collapse.focus.png" },
			{ FrameworkImageConstants.COLLAPSE_PRESSED, "basic/misc/collapse.pressed.png" },
			{ FrameworkImageConstants.DELETE, "basic/misc/delete.png" },
			{ FrameworkImageConstants.DOWN, "basic/misc/down.png" },
			{ FrameworkImageConstants.EDIT, "basic/misc/edit.png" },
			{ FrameworkImageConstants.ERROR, "basic/misc/error.png" },
			{ FrameworkImageConstants.EXPAND, "basic/misc/expand.png" },
			{ FrameworkImageConstants.EXPAND_DISABLED, "basic/misc/expand.disabled.png" },
			{ FrameworkImageConstants.EXPAND_FOCUS, "basic/misc/expand.focus.png" },
			{ FrameworkImageConstants.EXPAND_PRESSED, "basic/misc/expand.pressed.png" },
			{ FrameworkImageConstants.FIND, "basic/misc/find.png" },
			{ FrameworkImageConstants.FIND_DISABLED, "basic/misc/find.disabled.png" },
			{ FrameworkImageConstants.HELP, "basic/misc/help.png" },
			{ FrameworkImageConstants.NAVIGATE_FORWARD, "basic/misc/navigate.forward.png" },
			{ FrameworkImageConstants.NAVIGATE_FORWARD_DISABLED, "basic/misc/navigate.forward.disabled.png" },
			{ FrameworkImageConstants.PACKAGE, "basic/meta/package.png" },
			{ FrameworkImageConstants.PROBLEM_SMALL, "basic/misc/problem.small.png" },
			{ FrameworkImageConstants.PROBLEMS, "basic/misc/problems.png" },
			{ FrameworkImageConstants.REMOVE, "basic/misc/remove.png" },
			{ FrameworkImageConstants.RENAME, "basic/misc/rename.png" },
			{ FrameworkImageConstants.SHUTTLE_LEFT, "basic/misc/shuttleLeft.png" },
			{ FrameworkImageConstants.SHUTTLE_LEFT_ALL, "basic/misc/shuttleLeftAll.png" },
			{ FrameworkImageConstants.SHUTTLE_RIGHT, "basic/misc/shuttleRight.png" },
			{ FrameworkImageConstants.SHUTTLE_RIGHT_ALL, "basic/misc/shuttleRightAll.png" },
			{ FrameworkImageConstants.UNCHECK_ALL, "basic/misc/uncheck.all.png" },
			{ FrameworkImageConstants.UP, "basic/misc/up.png" },
			{ FrameworkImageConstants.WAIT, "basic/misc/wait.png" },
			{ FrameworkImageConstants.WARNING, "basic/misc/warning.png" },
		};
	}

}

package oracle.ide.navigation;

import oracle.ide.ceditor.OffsetNavigationPoint;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;

/**
 * Stand-in for the IDE host's navigation manager: going to a point opens the editor of its
 * document.
 */
public final class NavigationManager {

	private static final NavigationManager instance = new NavigationManager();

	private NavigationManager() {
		super();
	}

	public static NavigationManager getNavigationManager() {
		return instance;
	}

	public void navigateTo(OffsetNavigationPoint point) {
		EditorManager.getEditorManager().openEditor(new OpenEditorOptions(point.getContext()));
	}

}

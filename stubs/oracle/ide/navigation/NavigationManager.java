package oracle.ide.navigation;

import oracle.ide.ceditor.OffsetNavigationPoint;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;

/**
 * Stand-in for the IDE host's navigation manager: going to a point opens the editor of its
 * document; the last point gone to is kept.
 */
public final class NavigationManager {

	private static final NavigationManager instance = new NavigationManager();

	private OffsetNavigationPoint lastPoint;

	private NavigationManager() {
		super();
	}

	public static NavigationManager getNavigationManager() {
		return instance;
	}

	public void navigateTo(OffsetNavigationPoint point) {
		this.lastPoint = point;
		EditorManager.getEditorManager().openEditor(new OpenEditorOptions(point.getContext()));
	}

	public OffsetNavigationPoint getLastPoint() {
		return this.lastPoint;
	}
}

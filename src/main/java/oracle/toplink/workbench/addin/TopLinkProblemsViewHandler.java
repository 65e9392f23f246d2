package oracle.toplink.workbench.addin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.docking.DockStation;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorListener;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.toplink.workbench.addin.ui.view.TopLinkEditor;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * When the user opens a TopLink map file, automatically
 * open the TopLink Problems view.
 */
final class TopLinkProblemsViewHandler {
	private EditorListener editorListener;
	/**
	 * Keyed by map URL; an entry means the Problems view was already opened for that map, so
	 * reopening it does not show the view again.
	 */
	private Map<URL, Boolean> openedStatus;
	private Preferences preferences;
	private String topLinkProblemsViewID;

	TopLinkProblemsViewHandler(Preferences preferences, String topLinkProblemsViewID) {
		initialize(preferences, topLinkProblemsViewID);
	}

	private EditorListener buildEditorListener() {
		return new EditorListener() {
			public void editorActivated(Editor editor) {
				// nothing
			}

			public void editorClosed(Editor editor) {
				// nothing
			}

			public void editorDeactivated(Editor editor) {
				// nothing
			}

			public void editorOpened(Editor editor) {
				if (editor instanceof TopLinkEditor) {
					TopLinkProblemsViewHandler.this.editorOpened((TopLinkEditor) editor);
				}
			}
		};
	}

	/**
	 * Listen for the "show-problems-view" preference being set to true or
	 * false. Either way, clear the opened status cache; if true, engage the
	 * editor listener, otherwise disengage it.
	 */
	private PropertyChangeListener buildPropertyChangeListener() {
		return new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				if ("show-problems-view".equals(e.getPropertyName())) {
					// The new value arrives as a String such as "true"; any other text, or null,
					// counts as false.
					boolean state = Boolean.valueOf((String) e.getNewValue());
					// Clearing lets each map open the view again once the preference is turned
					// back on.
					clearStatus();
					if (state) {
						engageListener();
					} else {
						disengageListener();
					}
				}
			}
		};
	}

	private void clearStatus() {
		this.openedStatus.clear();
	}

	/**
	 * Turning the preference off twice just removes the listener again.
	 */
	private void disengageListener() {
		EditorManager.getEditorManager().removeEditorListener(this.editorListener);
	}

	/**
	 * A TopLink editor has opened, open the TopLink
	 * Problems view if it has not already been opened.
	 */
	private void editorOpened(TopLinkEditor editor) {
		if (showProblemsView()) {
			Node node = editor.getNode();
			Boolean opened = this.openedStatus.get(node.getURL());
			if (opened == null) {
				this.openedStatus.put(node.getURL(), true);
				showTopLinkProblemsView();
			}
		}
	}

	/**
	 * The preference going to true again while already engaged would add the listener a second
	 * time.
	 */
	private void engageListener() {
		EditorManager.getEditorManager().addEditorListener(this.editorListener);
	}

	private void initialize(Preferences preferences, String topLinkProblemsViewID) {
		this.preferences = preferences;
		this.topLinkProblemsViewID = topLinkProblemsViewID;

		this.editorListener = buildEditorListener();
		this.openedStatus = new HashMap<URL, Boolean>();

		preferences.addPropertyChangeListener(buildPropertyChangeListener());

		// The listener is engaged at start only if the preference is already on; later changes go
		// through the property listener.
		if (showProblemsView()) {
			engageListener();
		}
	}

	private boolean showProblemsView() {
		return this.preferences.getBoolean("show-problems-view");
	}

	/**
	 * Make the TopLink Problems view visible asynchronously.
	 * @see oracle.ide.docking.DockStation#setDockableVisible(String, boolean)
	 */
	private void showTopLinkProblemsView() {
		UITools.asyncExec(new Runnable() {
			public void run() {
				// Runs later on the UI thread, as editorOpened may be called from within the
				// editor's own opening.
				DockStation.getDockStation().setDockableVisible(TopLinkProblemsViewHandler.this.topLinkProblemsViewID, true);
			}
		});
	}
}

package oracle.ide.editor;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTabbedPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.ceditor.CodeEditor;

/**
 * Stand-in for the IDE host's editor manager. Editor add-ins register for node classes
 * ({@link #extend}) or for any node ({@link #registerDynamic}); opening a node asks each of them
 * for its weight and opens the editor of the highest (when none applies, the host's own: the
 * code editor for a text node, else a text view). Editors open as tabs of the main window (with a
 * user interface) and observe their node while open; the editor of a text node has the node's
 * source view on a "Source" tab below it.
 */
public final class EditorManager {

	private static final EditorManager instance = new EditorManager();

	private final Map<Class<?>, List<EditorAddin>> extensions = new LinkedHashMap<Class<?>, List<EditorAddin>>();
	private final List<EditorAddin> dynamicAddins = new CopyOnWriteArrayList<EditorAddin>();
	private final List<Editor> editors = new CopyOnWriteArrayList<Editor>();
	private final List<EditorListener> listeners = new CopyOnWriteArrayList<EditorListener>();
	private final Map<Editor, Component> tabComponents = new java.util.concurrent.ConcurrentHashMap<Editor, Component>();
	private Editor currentEditor;
	private JTabbedPane tabs;

	private EditorManager() {
		super();
	}

	public static EditorManager getEditorManager() {
		return instance;
	}

	public synchronized void extend(EditorAddin addin, Class<?>[] nodeClasses) {
		for (Class<?> nodeClass : nodeClasses) {
			List<EditorAddin> addins = this.extensions.get(nodeClass);
			if (addins == null) {
				addins = new ArrayList<EditorAddin>();
				this.extensions.put(nodeClass, addins);
			}
			if (!addins.contains(addin)) {
				addins.add(addin);
			}
		}
	}

	public void registerDynamic(EditorAddin addin) {
		if (!this.dynamicAddins.contains(addin)) {
			this.dynamicAddins.add(addin);
		}
	}

	public void addEditorListener(EditorListener listener) {
		this.listeners.add(listener);
	}

	public void removeEditorListener(EditorListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * The editor class of the add-in with the highest weight for the node, or null.
	 */
	public synchronized Class<?> findEditorClass(Node node) {
		List<EditorAddin> candidates = new ArrayList<EditorAddin>();
		for (Map.Entry<Class<?>, List<EditorAddin>> entry : this.extensions.entrySet()) {
			if (entry.getKey().isInstance(node)) {
				candidates.addAll(entry.getValue());
			}
		}
		candidates.addAll(this.dynamicAddins);
		EditorAddin best = null;
		float bestWeight = Float.NEGATIVE_INFINITY;
		for (EditorAddin addin : candidates) {
			float weight = addin.getEditorWeight(node);
			if (!Float.isNaN(weight) && (weight > bestWeight)) {
				best = addin;
				bestWeight = weight;
			}
		}
		return (best == null) ? null : best.getEditorClass();
	}

	/**
	 * Opens (or brings forward) an editor on the node of the options' context: of the class the
	 * options name, else of the class with the highest weight.
	 */
	public Editor openEditor(OpenEditorOptions options) {
		Context context = options.getContext();
		Node node = context.getNode();
		Class<?> editorClass = options.getEditorClass();
		if (editorClass == null) {
			editorClass = findEditorClass(node);
		}
		if (editorClass == null) {
			editorClass = (node instanceof TextNode) ? CodeEditor.class : TextEditor.class;
		}
		for (Editor editor : this.editors) {
			if ((editor.getClass() == editorClass) && (editor.getContext() != null) && (editor.getContext().getNode() == node)) {
				activate(editor);
				return editor;
			}
		}
		Editor editor;
		try {
			Constructor<?> constructor = editorClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			editor = (Editor) constructor.newInstance();
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			FeedbackManager.reportException("Cannot create the editor " + editorClass.getName(), e);
			return null;
		}
		editor.setContext(context);
		editor.open();
		this.editors.add(editor);
		if (node != null) {
			node.attach(editor);
		}
		for (EditorListener listener : this.listeners) {
			listener.editorOpened(editor);
		}
		if (this.tabs != null) {
			Component gui = editor.getGUI();
			if ((node instanceof TextNode) && !(editor instanceof CodeEditor)) {
				gui = CodeEditor.addSourceTab(gui, context);
			}
			this.tabComponents.put(editor, gui);
			this.tabs.addTab(editor.getTitle(), gui);
			this.tabs.setSelectedComponent(gui);
		}
		activate(editor);
		return editor;
	}

	/**
	 * Opens the node of the URL in its best editor.
	 */
	public Editor openDefaultEditorInFrame(URL url) {
		Node node = NodeFactory.findOrCreate(url);
		return (node == null) ? null : openEditor(new OpenEditorOptions(Context.newIdeContext(node)));
	}

	public List<Editor> getAllEditors() {
		return new ArrayList<Editor>(this.editors);
	}

	public Editor getCurrentEditor() {
		return this.currentEditor;
	}

	public void closeEditors(Collection<? extends Editor> editorsToClose) {
		for (Editor editor : new ArrayList<Editor>(editorsToClose)) {
			closeEditor(editor);
		}
	}

	public void closeEditor(Editor editor) {
		if (!this.editors.remove(editor)) {
			return;
		}
		if (this.currentEditor == editor) {
			editor.deactivate();
			for (EditorListener listener : this.listeners) {
				listener.editorDeactivated(editor);
			}
			this.currentEditor = null;
		}
		if ((editor.getContext() != null) && (editor.getContext().getNode() != null)) {
			editor.getContext().getNode().detach(editor);
		}
		Component gui = this.tabComponents.remove(editor);
		if ((this.tabs != null) && (gui != null)) {
			int index = this.tabs.indexOfComponent(gui);
			if (index >= 0) {
				this.tabs.removeTabAt(index);
			}
		}
		editor.close();
		for (EditorListener listener : this.listeners) {
			listener.editorClosed(editor);
		}
	}

	/**
	 * Makes the editor the current one: the previous one is deactivated, the structure pane shows
	 * the explorer for the editor's context and the main window's dynamic menus are rebuilt.
	 */
	void activate(Editor editor) {
		if (this.currentEditor == editor) {
			return;
		}
		Editor previous = this.currentEditor;
		if (previous != null) {
			previous.deactivate();
			for (EditorListener listener : this.listeners) {
				listener.editorDeactivated(previous);
			}
		}
		this.currentEditor = editor;
		editor.activate();
		for (EditorListener listener : this.listeners) {
			listener.editorActivated(editor);
		}
		ExplorerManager.getExplorerManager().showExplorer(editor.getContext());
		if (Ide.getMainWindow() != null) {
			Ide.getMainWindow().contextChanged();
		}
	}

	/**
	 * The tabbed pane the editors open in; the main window places it.
	 */
	public synchronized JTabbedPane getGUI() {
		if (this.tabs == null) {
			this.tabs = new JTabbedPane();
			this.tabs.addChangeListener(e -> {
				Component selected = this.tabs.getSelectedComponent();
				for (Map.Entry<Editor, Component> entry : this.tabComponents.entrySet()) {
					if (entry.getValue() == selected) {
						activate(entry.getKey());
					}
				}
			});
		}
		return this.tabs;
	}
}

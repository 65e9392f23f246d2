package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.StructureChangeEvent;
import oracle.javatools.data.StructureChangeListener;

/**
 * Stand-in for the IDE host's project: a node whose file lies in the project's base directory,
 * holding the project's nodes and its properties; project change listeners registered by key
 * hear when projects open, close and change. Its file (see {@link ProjectFile}) is written when
 * the project is saved and read when it is first opened; a change of its properties makes it
 * dirty.
 */
public class Project extends Node {

	private static final Map<String, List<ProjectChangeListener>> changeListeners = new LinkedHashMap<String, List<ProjectChangeListener>>();

	private final List<Node> children = new ArrayList<Node>();
	private final HashStructure properties = new HashStructure();
	private final HashStructure sharedProperties = new HashStructure();
	private boolean defaultProject;
	private boolean fileRead;

	public Project() {
		super();
		markDirtyOnChange();
	}

	public Project(URL url) {
		super(url);
		markDirtyOnChange();
	}

	private void markDirtyOnChange() {
		StructureChangeListener listener = new StructureChangeListener() {
			@Override
			public void structureValuesChanged(StructureChangeEvent event) {
				markDirty(true);
			}
		};
		this.properties.addStructureChangeListener(listener);
		this.sharedProperties.addStructureChangeListener(listener);
	}

	public static String getDefaultName() {
		return "Project";
	}

	/**
	 * Registers the listener under the key (the id of the part of the project it cares for).
	 */
	public static synchronized void addProjectChangeListener(String key, ProjectChangeListener listener) {
		List<ProjectChangeListener> listeners = changeListeners.get(key);
		if (listeners == null) {
			listeners = new ArrayList<ProjectChangeListener>();
			changeListeners.put(key, listeners);
		}
		listeners.add(listener);
	}

	public static synchronized void removeProjectChangeListener(String key, ProjectChangeListener listener) {
		List<ProjectChangeListener> listeners = changeListeners.get(key);
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	private static synchronized List<ProjectChangeListener> changeListeners() {
		List<ProjectChangeListener> all = new ArrayList<ProjectChangeListener>();
		for (List<ProjectChangeListener> listeners : changeListeners.values()) {
			all.addAll(listeners);
		}
		return all;
	}

	/**
	 * The path of the directory the project file lies in.
	 */
	public String getBaseDirectory() {
		URL url = getURL();
		if (url == null) {
			return new File(".").getAbsolutePath();
		}
		return URLFileSystem.getPlatformPathName(URLFileSystem.getParent(url));
	}

	public HashStructure getProperties() {
		return this.properties;
	}

	public HashStructure getSharedPropertiesOnly() {
		return this.sharedProperties;
	}

	public boolean isDefault() {
		return this.defaultProject;
	}

	public void setDefault(boolean defaultProject) {
		this.defaultProject = defaultProject;
	}

	public synchronized void add(Node node) {
		if (!this.children.contains(node)) {
			this.children.add(node);
			markDirty(true);
			UpdateMessage.fireChildAdded(this, node);
		}
	}

	public synchronized void remove(Node node) {
		if (this.children.remove(node)) {
			markDirty(true);
			UpdateMessage.fireChildRemoved(this, node);
		}
	}

	public synchronized boolean containsChild(Node node) {
		return this.children.contains(node);
	}

	@Override
	public synchronized Iterator getChildren() {
		return Collections.unmodifiableList(new ArrayList<Node>(this.children)).iterator();
	}

	/**
	 * Reads the project file, the first time, into the project; a file of another version than
	 * the IDE's is migrated and saved again.
	 */
	@Override
	protected void openImpl() throws IOException {
		if (this.fileRead) {
			return;
		}
		this.fileRead = true;
		String version = ProjectFile.read(this);
		if (version == null) {
			return;
		}
		markDirty(false);
		if (!version.equals(oracle.ide.Version.VER_FULL)) {
			ProjectFile.migrate(this, version);
			save();
		}
	}

	/**
	 * Writes the project file.
	 */
	@Override
	protected void saveImpl() throws IOException {
		if ((getURL() != null) && !isDefault()) {
			ProjectFile.write(this);
			this.fileRead = true;
		}
	}

	@Override
	public void open() throws IOException {
		boolean wasOpen = isOpen();
		super.open();
		if (!wasOpen) {
			for (ProjectChangeListener listener : changeListeners()) {
				listener.projectOpened(this);
			}
		}
	}

	@Override
	public void close() throws IOException {
		boolean wasOpen = isOpen();
		super.close();
		if (wasOpen) {
			for (ProjectChangeListener listener : changeListeners()) {
				listener.projectClosed(this);
			}
		}
	}

}

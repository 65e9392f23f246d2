package oracle.ide.model;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.net.URLFileSystem;

/**
 * Stand-in for the IDE host's node: a model element backed by a document at a URL, which the
 * host opens, saves, reverts and renames, telling its observers and node listeners.
 */
public class Node implements Element {

	private URL url;
	private boolean open;
	private boolean dirty;
	private Attributes defaultAttributes;
	private final List<Observer> observers = new CopyOnWriteArrayList<Observer>();
	private final List<NodeListener> nodeListeners = new CopyOnWriteArrayList<NodeListener>();

	public Node() {
		super();
	}

	public Node(URL url) {
		super();
		this.url = url;
	}

	public URL getURL() {
		return this.url;
	}

	public void setURL(URL url) {
		this.url = url;
	}

	public String getShortLabel() {
		return (this.url == null) ? "" : URLFileSystem.getFileName(this.url);
	}

	public String getLongLabel() {
		return (this.url == null) ? getShortLabel() : URLFileSystem.getPlatformPathName(this.url);
	}

	/**
	 * The icon of the document kind registered for this node's class, if any.
	 */
	public Icon getIcon() {
		DocumentInfo info = Recognizer.getDocumentInfo(getClass());
		return (info == null) ? null : info.getIcon();
	}

	public Attributes getAttributes() {
		if (this.defaultAttributes == null) {
			this.defaultAttributes = new ElementAttributes(Attributes.SAVEABLE | Attributes.CLOSEABLE);
		}
		return this.defaultAttributes;
	}

	public Iterator getChildren() {
		return Collections.emptyIterator();
	}

	public boolean isOpen() {
		return this.open;
	}

	public void open() throws IOException {
		if (!this.open) {
			openImpl();
			this.open = true;
			for (NodeListener listener : this.nodeListeners) {
				listener.nodeOpened(new NodeEvent(this));
			}
			notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_OPENED, null));
		}
	}

	/**
	 * Opens the node if it isn't open yet; a failure is reported, not thrown.
	 */
	public void ensureOpen() {
		try {
			open();
		}
		catch (IOException e) {
			FeedbackManager.reportException(e);
		}
	}

	protected void openImpl() throws IOException {
		// a plain node has no content to load
	}

	public void close() throws IOException {
		if (this.open) {
			closeImpl();
			this.open = false;
			this.dirty = false;
			notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_CLOSED, null));
		}
	}

	protected void closeImpl() throws IOException {
		// a plain node has no content to drop
	}

	/**
	 * Saves the node: its listeners are told it will be saved (they may write its content), then
	 * its content is written.
	 */
	public void save() throws IOException {
		for (NodeListener listener : this.nodeListeners) {
			listener.nodeWillBeSaved(new NodeEvent(this));
		}
		saveImpl();
		markDirty(false);
		for (NodeListener listener : this.nodeListeners) {
			listener.nodeSaved(new NodeEvent(this));
		}
		notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_SAVED, null));
	}

	protected void saveImpl() throws IOException {
		// a plain node has no content to write
	}

	public void revert() throws IOException {
		revertImpl();
		markDirty(false);
		for (NodeListener listener : this.nodeListeners) {
			listener.nodeReverted(new NodeEvent(this));
		}
		notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_RELOADED, null));
	}

	/**
	 * Reloads the content: closes and opens again when open.
	 */
	protected void revertImpl() throws IOException {
		if (this.open) {
			closeImpl();
			openImpl();
		}
	}

	/**
	 * Moves the node's file, when it exists, to the new URL and points the node at it.
	 */
	public void rename(URL newURL) throws IOException {
		URL oldURL = this.url;
		if ((oldURL != null) && URLFileSystem.exists(oldURL) && !URLFileSystem.renameTo(oldURL, newURL)) {
			throw new IOException("Cannot rename " + oldURL + " to " + newURL);
		}
		NodeFactory.recache(this, oldURL, newURL);
		this.url = newURL;
		for (NodeListener listener : this.nodeListeners) {
			listener.nodeRenamed(new NodeEvent(this), oldURL, newURL);
		}
		notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_RENAMED, oldURL));
	}

	/**
	 * Deletes the node's file, drops the node from the factory and tells the node listeners.
	 */
	public boolean delete() {
		if ((this.url != null) && URLFileSystem.exists(this.url) && !URLFileSystem.delete(this.url)) {
			return false;
		}
		if (this.url != null) {
			NodeFactory.uncache(this.url);
		}
		for (NodeListener listener : this.nodeListeners) {
			listener.nodeDeleted(new NodeEvent(this));
		}
		return true;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	public void markDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isReadOnly() {
		return (this.url != null) && URLFileSystem.exists(this.url) && URLFileSystem.isReadOnly(this.url);
	}

	public void attach(Observer observer) {
		if (!this.observers.contains(observer)) {
			this.observers.add(observer);
		}
	}

	public void detach(Observer observer) {
		this.observers.remove(observer);
	}

	public void notifyObservers(Object observed, UpdateMessage change) {
		for (Observer observer : this.observers) {
			observer.update(observed, change);
		}
	}

	public void addNodeListener(NodeListener listener) {
		if (!this.nodeListeners.contains(listener)) {
			this.nodeListeners.add(listener);
		}
	}

	public void removeNodeListener(NodeListener listener) {
		this.nodeListeners.remove(listener);
	}

	@Override
	public String toString() {
		return getShortLabel();
	}
}

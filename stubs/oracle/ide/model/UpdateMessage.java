package oracle.ide.model;

/**
 * Stand-in for the IDE host's update message, sent by a model object to its observers.
 */
public class UpdateMessage {

	public static final int OBJECT_RELOADED = 1;
	public static final int CONTENT_MODIFIED = 2;
	public static final int STRUCTURE_CHANGED = 3;
	public static final int OBJECT_RENAMED = 4;
	public static final int CHILD_ADDED = 5;
	public static final int CHILD_REMOVED = 6;
	public static final int OBJECT_OPENED = 7;
	public static final int OBJECT_CLOSED = 8;
	public static final int OBJECT_SAVED = 9;

	private final int messageID;
	private final Object contents;

	/**
	 * A message of the id about its contents (the object concerned, such as the child added or
	 * removed).
	 */
	public UpdateMessage(int messageID, Object contents) {
		super();
		this.messageID = messageID;
		this.contents = contents;
	}

	public int getMessageID() {
		return this.messageID;
	}

	public Object getContents() {
		return this.contents;
	}

	public static void fireStructureChanged(Node subject) {
		subject.notifyObservers(subject, new UpdateMessage(STRUCTURE_CHANGED, null));
	}

	public static void fireChildRemoved(Node parent, Element child) {
		parent.notifyObservers(parent, new UpdateMessage(CHILD_REMOVED, child));
	}

	public static void fireChildAdded(Node parent, Element child) {
		parent.notifyObservers(parent, new UpdateMessage(CHILD_ADDED, child));
	}
}

/*
 * Keeps the lifecycle listeners of a mapped superclass or entity: one listener for the mapped
 * class's own callbacks, made in initialize, and an ordered list of listeners for associated
 * classes. Adds and removes go first to the parent's external ORM form, when there is one, at the
 * same position. They then go to the list through the change-notifying list helpers. Each
 * listener's stored index matches its list position, and removal renumbers the rest to keep it so.
 * Both kinds are reported as children and as persistence children.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListenerHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedSuperClassEntity;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The lifecycle listeners of a mapped superclass or entity: the callback
 * methods of the mapped class itself, and the entity listener classes it
 * names, in order (each keeps its position in the ORM form as its index).
 */
public final class MWLifecycleListenerPolicy extends JPAPersistentObject implements MWEntityListenerHolder {

	/**
	 * Created in initialize and not reassigned in this class, so it is set once construction has
	 * run.
	 */
	private MWEntityClassLifecycleListener mappedClassListener;

	private List<MWAssociatedClassLifecycleListener> entityListeners;


	MWLifecycleListenerPolicy(MWMappedSuperclass parent) {
		super(parent);
	}

	@Override
	protected void initialize(Node parentNode) {
		super.initialize(parentNode);
		this.entityListeners = new Vector<MWAssociatedClassLifecycleListener>();
		this.mappedClassListener = new MWEntityClassLifecycleListener(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.add(this.mappedClassListener);
		children.addAll(this.entityListeners);
	}

	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.add(this.mappedClassListener);
		children.addAll(this.entityListeners);
	}

	@Override
	public MWMappedSuperclass getParent() {
		return (MWMappedSuperclass) super.getParent();
	}


	// ********** MWEntityListenerHolder implementation **********

	public MWEntityListener getMappedClassListener() {
		return this.mappedClassListener;
	}

	public ListIterator<MWEntityListener> entityListeners() {
		return new CloneListIterator<MWEntityListener>(this.entityListeners);
	}

	public int entityListenersSize() {
		return this.entityListeners.size();
	}

	/**
	 * Add a listener of the specified class, last; the ORM form gets it too.
	 */
	public MWEntityListener addEntityListener(MWClass listenerClass) {
		// The new listener goes last, so its index is the current size, e.g. 2 when two listeners
		// exist. The same index is used for the ORM form, the listener's own index and the list
		// position.
		int index = this.entityListeners.size();
		ExternalMappedSuperClassEntity externalForm = this.getParent().getExternalORM();
		if (externalForm != null) {
			externalForm.addEntityListener(index, listenerClass.getName());
		}
		MWAssociatedClassLifecycleListener listener = new MWAssociatedClassLifecycleListener(this, listenerClass);
		listener.setIndex(index);
		this.addItemToList(index, listener, this.entityListeners, ENTITY_LISTENERS_LIST);
		return listener;
	}

	/**
	 * Remove the listener; the ones after it move up.
	 */
	public void removeEntityListener(MWEntityListener listener) {
		// A listener not in the list is ignored. The found position is also what the ORM form
		// removes, so both stay aligned.
		int index = this.entityListeners.indexOf(listener);
		if (index == -1) {
			return;
		}
		ExternalMappedSuperClassEntity externalForm = this.getParent().getExternalORM();
		if (externalForm != null) {
			externalForm.removeEntityListener(index);
		}
		this.removeNodeFromList(index, this.entityListeners, ENTITY_LISTENERS_LIST);
		// Renumbers from zero after the removal, e.g. removing index 1 of three listeners leaves
		// the former third listener at index 1.
		int i = 0;
		for (Iterator<MWAssociatedClassLifecycleListener> stream = this.entityListeners.iterator(); stream.hasNext(); ) {
			stream.next().setIndex(i++);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.entityListeners.size());
		writer.append(" entity listeners");
	}

}

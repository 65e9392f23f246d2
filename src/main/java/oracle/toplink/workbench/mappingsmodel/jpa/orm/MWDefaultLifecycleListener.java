/*
 * Keeps one default entity listener of a persistence unit: a listener class plus up to seven
 * lifecycle callback methods, held as model methods and mirrored by name in an external entity
 * listener, which is found by index in the parent's external form. PersistencePolicy moves data
 * both ways. Its refresh() reads the method names from the external form and resolves them on the
 * listener class, and its update() writes the chosen methods' names back, either for all seven
 * slots or for just the one named aspect. Each setter fires a property change under the aspect
 * name that update(String) switches on. A change listener on the listener class triggers a refresh
 * when that class is refreshed or updated outside I/O, and a removed method is cleared from every
 * slot that held it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityListener;
import oracle.toplink.workbench.utility.node.Node;

final class MWDefaultLifecycleListener
	extends JPASingleSourcePersistentObject<ExternalEntityListener>
	implements MWEntityListener
{

	/**
	 * Position of this listener's entry among the parent's external entity listeners.
	 * getExternalForm reads by it, so it must stay equal to that position, or another listener's
	 * entry is read and written.
	 */
	private int index;
	/**
	 * Class whose methods fill the callback slots and which the class-change listener watches. It
	 * is never reassigned in this class.
	 */
	private MWClass listenerClass;
	/**
	 * Callback slots. Null means no method is chosen, and update then writes a null name for that
	 * slot.
	 */
	private MWMethod prePersistMethod;
	private MWMethod postPersistMethod;
	private MWMethod preRemoveMethod;
	private MWMethod postRemoveMethod;
	private MWMethod preUpdateMethod;
	private MWMethod postUpdateMethod;
	private MWMethod postLoadMethod;

	/**
	 * Created in initialize and attached by engageClassListener. The same instance is passed to
	 * disengageClassListener to detach it.
	 */
	private MWClass.MWClassChangeListener classListener;

	MWDefaultLifecycleListener(MWPersistentUnitDefaults parent, MWClass listenerClass) {
		super(parent);
		this.listenerClass = listenerClass;
		// Registers whatever classListener holds, so initialize() must already have built it by
		// the time the constructor gets here.
		engageClassListener();
	}

	@Override
	public MWPersistentUnitDefaults getParent() {
		return (MWPersistentUnitDefaults) super.getParent();
	}

	@Override
	public String displayString() {
		return this.getListenerClass().getName();
	}


	// ********** MWEntityListener implementation **********

	public MWClass getListenerClass() {
		return this.listenerClass;
	}

	public MWMethod getPostLoadMethod() {
		return this.postLoadMethod;
	}

	/**
	 * Each setter fires a change named after its field. PersistencePolicy.update(String) matches
	 * these exact names, so renaming an aspect string means changing it in both places.
	 */
	public void setPostLoadMethod(MWMethod postLoadMethod) {
		MWMethod old = this.postLoadMethod;
		this.postLoadMethod = postLoadMethod;
		this.firePropertyChanged("postLoadMethod", old, this.postLoadMethod);
	}

	public MWMethod getPostPersistMethod() {
		return this.postPersistMethod;
	}

	public void setPostPersistMethod(MWMethod postPersistMethod) {
		MWMethod old = this.postPersistMethod;
		this.postPersistMethod = postPersistMethod;
		this.firePropertyChanged("postPersistMethod", old, this.postPersistMethod);
	}

	public MWMethod getPostRemoveMethod() {
		return this.postRemoveMethod;
	}

	public void setPostRemoveMethod(MWMethod postRemoveMethod) {
		MWMethod old = this.postRemoveMethod;
		this.postRemoveMethod = postRemoveMethod;
		this.firePropertyChanged("postRemoveMethod", old, this.postRemoveMethod);
	}

	public MWMethod getPostUpdateMethod() {
		return this.postUpdateMethod;
	}

	public void setPostUpdateMethod(MWMethod postUpdateMethod) {
		MWMethod old = this.postUpdateMethod;
		this.postUpdateMethod = postUpdateMethod;
		this.firePropertyChanged("postUpdateMethod", old, this.postUpdateMethod);
	}

	public MWMethod getPrePersistMethod() {
		return this.prePersistMethod;
	}

	public void setPrePersistMethod(MWMethod prePersistMethod) {
		MWMethod old = this.prePersistMethod;
		this.prePersistMethod = prePersistMethod;
		this.firePropertyChanged("prePersistMethod", old, this.prePersistMethod);
	}

	public MWMethod getPreRemoveMethod() {
		return this.preRemoveMethod;
	}

	public void setPreRemoveMethod(MWMethod preRemoveMethod) {
		MWMethod old = this.preRemoveMethod;
		this.preRemoveMethod = preRemoveMethod;
		this.firePropertyChanged("preRemoveMethod", old, this.preRemoveMethod);
	}

	public MWMethod getPreUpdateMethod() {
		return this.preUpdateMethod;
	}

	public void setPreUpdateMethod(MWMethod preUpdateMethod) {
		MWMethod old = this.preUpdateMethod;
		this.preUpdateMethod = preUpdateMethod;
		this.firePropertyChanged("preUpdateMethod", old, this.preUpdateMethod);
	}


	@Override
	public void nodeRemoved(Node node) {
		// Calls super first, then clears every slot that holds the removed node. The seven checks
		// are independent, so a method used for both prePersist and preUpdate is cleared from
		// both, each through its own setter and change event.
		super.nodeRemoved(node);
		if (node == this.getPostLoadMethod()) {
			this.setPostLoadMethod(null);
		}
		if (node == this.getPostPersistMethod()) {
			this.setPostPersistMethod(null);
		}
		if (node == this.getPostRemoveMethod()) {
			this.setPostRemoveMethod(null);
		}
		if (node == this.getPostUpdateMethod()) {
			this.setPostUpdateMethod(null);
		}
		if (node == this.getPrePersistMethod()) {
			this.setPrePersistMethod(null);
		}
		if (node == this.getPreRemoveMethod()) {
			this.setPreRemoveMethod(null);
		}
		if (node == this.getPreUpdateMethod()) {
			this.setPreUpdateMethod(null);
		}
	}

	@Override
	public void nodeRenamed(Node node){
		super.nodeRenamed(node);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// engageClassListener registers this instance, so it has to exist before the constructor
		// reaches that call.
		this.classListener = new MappedClassListener();
	}


	// ********** associated class listening **********

	void engageClassListener() {
		this.listenerClass.addClassChangeListener(this.classListener);
	}

	/**
	 * Removes the same instance that engageClassListener added. Afterwards, changes to the class
	 * no longer reach mappedClassRefreshed.
	 */
	void disengageClassListener() {
		this.listenerClass.removeClassChangeListener(this.classListener);
	}

	private class MappedClassListener implements MWClass.MWClassChangeListener {
		public void classRefreshed(MWClass mwClass) {
			// Events that arrive while this object's I/O lock is anything but UNLOCKED are
			// ignored, so a class change during I/O does not start a refresh.
			if (MWDefaultLifecycleListener.this.getIOLock() == JPAPersistentObject.IOLock.UNLOCKED) {
				MWDefaultLifecycleListener.this.mappedClassRefreshed();
			}
		}

		public void classUpdated(MWClass mwClass) {
			if (MWDefaultLifecycleListener.this.getIOLock() == JPAPersistentObject.IOLock.UNLOCKED) {
				MWDefaultLifecycleListener.this.mappedClassRefreshed();
			}
		}
	}

	// called when the listener class has been refreshed or updated
	void mappedClassRefreshed() {
		this.refresh();
	}


	// ********** external form **********
	public ExternalEntityListener getExternalForm() {
		// Looks the entry up by index on every call, so the result follows whatever entry now sits
		// at that position in the parent.
		return this.getParent().getExternalForm().getEntityListener(this.index);
	}

	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}


	// ********** index manipulation **********

	public int getIndex() {
		return this.index;
	}

	void setIndex(int index) {
		this.index = index;
	}


	// ********** PersistencePolicy inner class **********
	private class PersistencePolicy implements ExternalPersistencePolicy {

		/**
		 * Brings the listener class up to date first, so the lookups below see its current
		 * methods. It then resolves the seven names in a fixed order, calling every slot's setter.
		 */
		public void refresh() {
			ExternalEntityListener exListener = MWDefaultLifecycleListener.this.getExternalForm();
			MWClass listenerClass = MWDefaultLifecycleListener.this.getListenerClass();
			this.refreshEntityListenerClass(listenerClass);
			this.refreshPostLoadMethod(exListener, listenerClass);
			this.refreshPostPersistMethod(exListener, listenerClass);
			this.refreshPostRemoveMethod(exListener, listenerClass);
			this.refreshPostUpdateMethod(exListener, listenerClass);
			this.refreshPrePersistMethod(exListener, listenerClass);
			this.refreshPreRemoveMethod(exListener, listenerClass);
			this.refreshPreUpdateMethod(exListener, listenerClass);
		}

		private void refreshEntityListenerClass(MWClass entityListenerClass) {
			// Only a class that is not yet fully populated gets refreshed. Any exception is
			// swallowed, and the lookups go ahead on the class as it stands.
			if (! entityListenerClass.isFullyPopulated()) {
				try {
					entityListenerClass.refresh();
				} catch (Exception e) {
					// a class that cannot be refreshed is left as it is
				}
			}
		}

		private void refreshPostLoadMethod(ExternalEntityListener exListener, MWClass listenerClass) {
			String methodName = exListener.getPostLoadMethod();
			// A null or empty name clears the slot. Any other name goes to entityListenerMethod,
			// and its result is stored as is: "" gives null, while "onLoad" stores whatever the
			// class returns for onLoad.
			if ((methodName == null) || (methodName.equals(""))) {
				MWDefaultLifecycleListener.this.setPostLoadMethod(null);
			} else {
				MWDefaultLifecycleListener.this.setPostLoadMethod(listenerClass.entityListenerMethod(methodName));
			}
		}

		private void refreshPostPersistMethod(ExternalEntityListener exListener, MWClass listenerClass) {
			String methodName = exListener.getPostPersistMethod();
			if ((methodName == null) || (methodName.equals(""))) {
				MWDefaultLifecycleListener.this.setPostPersistMethod(null);
			} else {
				MWDefaultLifecycleListener.this.setPostPersistMethod(listenerClass.entityListenerMethod(methodName));
			}
		}

		private void refreshPostRemoveMethod(ExternalEntityListener exListener, MWClass listenerClass) {
			String methodName = exListener.getPostRemoveMethod();
			if ((methodName == null) || (methodName.equals(""))) {
				MWDefaultLifecycleListener.this.setPostRemoveMethod(null);
			} else {
				MWDefaultLifecycleListener.this.setPostRemoveMethod(listenerClass.entityListenerMethod(methodName));
			}
		}

		private void refreshPostUpdateMethod(ExternalEntityListener exListener, MWClass listenerClass) {
			String methodName = exListener.getPostUpdateMethod();
			if ((methodName == null) || (methodName.equals(""))) {
				MWDefaultLifecycleListener.this.setPostUpdateMethod(null);
			} else {
				MWDefaultLifecycleListener.this.setPostUpdateMethod(listenerClass.entityListenerMethod(methodName));
			}
		}

		private void refreshPrePersistMethod(ExternalEntityListener exListener, MWClass listenerClass) {
			String methodName = exListener.getPrePersistMethod();
			if ((methodName == null) || (methodName.equals(""))) {
				MWDefaultLifecycleListener.this.setPrePersistMethod(null);
			} else {
				MWDefaultLifecycleListener.this.setPrePersistMethod(listenerClass.entityListenerMethod(methodName));
			}
		}

		private void refreshPreRemoveMethod(ExternalEntityListener exListener, MWClass listenerClass) {
			String methodName = exListener.getPreRemoveMethod();
			if ((methodName == null) || (methodName.equals(""))) {
				MWDefaultLifecycleListener.this.setPreRemoveMethod(null);
			} else {
				MWDefaultLifecycleListener.this.setPreRemoveMethod(listenerClass.entityListenerMethod(methodName));
			}
		}

		private void refreshPreUpdateMethod(ExternalEntityListener exListener, MWClass listenerClass) {
			String methodName = exListener.getPreUpdateMethod();
			if ((methodName == null) || (methodName.equals(""))) {
				MWDefaultLifecycleListener.this.setPreUpdateMethod(null);
			} else {
				MWDefaultLifecycleListener.this.setPreUpdateMethod(listenerClass.entityListenerMethod(methodName));
			}
		}

		/**
		 * Looks up the external form once and writes all seven slots to it.
		 */
		public void update() {
			ExternalEntityListener exForm = MWDefaultLifecycleListener.this.getExternalForm();
			this.updatePostLoadMethod(exForm);
			this.updatePostPersistMethod(exForm);
			this.updatePostRemoveMethod(exForm);
			this.updatePostUpdateMethod(exForm);
			this.updatePrePersistMethod(exForm);
			this.updatePreRemoveMethod(exForm);
			this.updatePreUpdateMethod(exForm);
		}

		public void update(String aspectName) {
			ExternalEntityListener exForm = MWDefaultLifecycleListener.this.getExternalForm();
			// Writes only the slot whose aspect name matches. A name matching none of the seven,
			// such as "listenerClass", writes nothing.
			if(aspectName == "postLoadMethod"){
				this.updatePostLoadMethod(exForm);
			}
			else if(aspectName == "postPersistMethod"){
				this.updatePostPersistMethod(exForm);
			}
			else if(aspectName == "postRemoveMethod"){
				this.updatePostRemoveMethod(exForm);
			}
			else if(aspectName == "postUpdateMethod"){
				this.updatePostUpdateMethod(exForm);
			}
			else if(aspectName == "prePersistMethod"){
				this.updatePrePersistMethod(exForm);
			}
			else if(aspectName == "preRemoveMethod"){
				this.updatePreRemoveMethod(exForm);
			}
			else if(aspectName == "preUpdateMethod"){
				this.updatePreUpdateMethod(exForm);
			}
		}

		private void updatePostLoadMethod(ExternalEntityListener exListener) {
			MWMethod method = MWDefaultLifecycleListener.this.getPostLoadMethod();
			// An empty slot is written as null rather than as an empty string. refresh treats both
			// as cleared, so either way the slot reads back empty.
			if (method == null) {
				exListener.setPostLoadMethod(null);
			} else {
				exListener.setPostLoadMethod(method.getName());
			}
		}

		private void updatePostPersistMethod(ExternalEntityListener exListener) {
			MWMethod method = MWDefaultLifecycleListener.this.getPostPersistMethod();
			if (method == null) {
				exListener.setPostPersistMethod(null);
			} else {
				exListener.setPostPersistMethod(method.getName());
			}
		}

		private void updatePostRemoveMethod(ExternalEntityListener exListener) {
			MWMethod method = MWDefaultLifecycleListener.this.getPostRemoveMethod();
			if (method == null) {
				exListener.setPostRemoveMethod(null);
			} else {
				exListener.setPostRemoveMethod(method.getName());
			}
		}

		private void updatePostUpdateMethod(ExternalEntityListener exListener) {
			MWMethod method = MWDefaultLifecycleListener.this.getPostUpdateMethod();
			if (method == null) {
				exListener.setPostUpdateMethod(null);
			} else {
				exListener.setPostUpdateMethod(method.getName());
			}
		}

		private void updatePrePersistMethod(ExternalEntityListener exListener) {
			MWMethod method = MWDefaultLifecycleListener.this.getPrePersistMethod();
			if (method == null) {
				exListener.setPrePersistMethod(null);
			} else {
				exListener.setPrePersistMethod(method.getName());
			}
		}

		private void updatePreRemoveMethod(ExternalEntityListener exListener) {
			MWMethod method = MWDefaultLifecycleListener.this.getPreRemoveMethod();
			if (method == null) {
				exListener.setPreRemoveMethod(null);
			} else {
				exListener.setPreRemoveMethod(method.getName());
			}
		}

		private void updatePreUpdateMethod(ExternalEntityListener exListener) {
			MWMethod method = MWDefaultLifecycleListener.this.getPreUpdateMethod();
			if (method == null) {
				exListener.setPreUpdateMethod(null);
			} else {
				exListener.setPreUpdateMethod(method.getName());
			}
		}

	}

}

/*
 * Base for sessions model nodes that mirror an external persistent form. Each node builds a
 * persistence policy and a validator at initialization and holds an IOLock state that keeps reads
 * and writes of the external form from triggering each other. refresh() read-locks the node and
 * its ancestors, lets the policy read, unlocks, then refreshes each persistent child. Aspect
 * changes fired while that read lock holds do not write back. Persistent aspect changes go through
 * update(aspectName), which write-locks the branch. Sessions and platform managers are found by
 * walking up the parent chain.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Problem;

abstract class MWAbstractPersistenceModel
	extends AbstractNodeModel
	implements MWPersistenceModel
{
	/**
	 * Current I/O state of this node; lockBranch sets it on this node and each ancestor, never on
	 * children.
	 */
	private IOLock ioLock;
	private MWValidator<?> validator;
	private ExternalPersistencePolicy persistencePolicy;


	// ********** constructors **********

	MWAbstractPersistenceModel(MWPersistenceModel parent) {
		super(parent);
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.ioLock = IOLock.UNLOCKED;
		// Both hooks run from initialize, so subclass fields assigned after super.initialize() in
		// a subclass initialize are still unset while they run.
		this.persistencePolicy = this.buildPersistencePolicy();
		this.validator = this.buildValidator();
	}

	// ********** persistent children **********

	protected List<MWAbstractPersistenceModel> persistentChildren() {
		List<MWAbstractPersistenceModel> newChildren = new LinkedList<MWAbstractPersistenceModel>();
		this.addPersistenceChildrenTo(newChildren);
		return newChildren;
	}
	
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
	}


	// ********** public API **********

	public MWPersistenceModel getParent() {
		return (MWPersistenceModel) super.getParent();
	}

	public MWClassRepository getRepository() {
		return this.getRoot().getRepository();
	}

	public final DatabasePlatformRepository getDatabasePlatformRepository() {
		// The same default repository is returned whatever the node.
		return DatabasePlatformRepository.getDefault();
	}

	public DeploymentPlatform getDeploymentPlatform() {
		return this.getSessions().getDeploymentPlatform();
	}
	
	/**
	 * Called by notifyDeploymentPlatformChanged; subclasses override it to react.
	 */
	void deploymentPlatformChanged(DeploymentPlatform deploymentPlatform) {
		//default do nothing
	}

	public final void refresh() {
		synchronized (ioLock) {
			// A refresh arriving while a write holds the lock is skipped, so values being written
			// are not read back over them.
			if (ioLock == IOLock.WRITE_LOCK) {
				return;
			} else if (ioLock == IOLock.UNLOCKED) {
				lockBranch(IOLock.READ_LOCK);
			}
		}
		try {
			persistencePolicy.refresh();
		} finally {
			// Released before the children refresh; each child then locks its own branch, which
			// takes in this node again.
			releaseLock();
		}
		refreshPersistentChildren();
	}

	private void refreshPersistentChildren() {
		for (MWAbstractPersistenceModel model : persistentChildren()) {
			model.refresh();
		}
	}

	public final void update() {
		synchronized (ioLock) {
			// Skipped during a refresh, so values just read are not written straight back.
			if (ioLock == IOLock.READ_LOCK) {
				return;
			} else if (ioLock == IOLock.UNLOCKED) {
				lockBranch(IOLock.WRITE_LOCK);
			}
		}
		try {
			persistencePolicy.update();
		} finally {
			// Sets the branch to unlocked rather than restoring the earlier state.
			lockBranch(IOLock.UNLOCKED);
		}
	}

	private final void update(String aspectName) {
		synchronized (ioLock) {
			if (ioLock == IOLock.READ_LOCK) {
				return;
			} else if (ioLock == IOLock.UNLOCKED) {
				lockBranch(IOLock.WRITE_LOCK);
			}
		}
		try {
			persistencePolicy.update(aspectName);
		} finally {
			lockBranch(IOLock.UNLOCKED);
		}
	}


	@Override
	protected void aspectChanged(String aspectName) {
		super.aspectChanged(aspectName);
		// Only persistent aspects reach the external form; this is the path by which setters write
		// through.
		if (this.aspectIsPersistent(aspectName)) {
			this.update(aspectName);
		}
	}


	// ********** internal domain logic **********

	protected synchronized void lockBranch(IOLock lock) {
		// Walks upward until a node has no parent.
		ioLock = lock;
		lockParent(lock);
	}

	private void lockParent(IOLock lock) {
		// Each parent must be an MWAbstractPersistenceModel, or the cast in the next step fails.
		AbstractNodeModel parent = (AbstractNodeModel) getParent();
		if (parent != null) {
			((MWAbstractPersistenceModel) parent).lockBranch(lock);
		}
	}

	/**
	 * Takes the lock only from the unlocked state; a held read or write lock is left as it is.
	 */
	protected final void acquireReadLock() {
		synchronized (ioLock) {
			if (ioLock == IOLock.UNLOCKED) {
				lockBranch(IOLock.READ_LOCK);
			}
		}
	}

	protected final void acquireWriteLock() {
		synchronized (ioLock) {
			if (ioLock == IOLock.UNLOCKED) {
				lockBranch(IOLock.WRITE_LOCK);
			}
		}
	}

	protected final void releaseLock() {
		synchronized (ioLock) {
			lockBranch(IOLock.UNLOCKED);
		}
	}

	public MWSessionsProject getRoot() {
		return (MWSessionsProject) super.getRoot();		
	}

	public final MWClass typeFor(Class<?> javaClass) {
		return this.getRepository().typeFor(javaClass);
	}

	public final MWClass typeNamed(String typeName) {
		return this.getRepository().typeNamed(typeName);
	}

	protected DeploymentPlatformModelHelper getDeploymentPlatformModelHelper() {
		return this.getSessions().getDeploymentPlatformModelHelper();
	}

	public MWSessions getSessions() {
		return this.getParent().getSessions();
	}
	
	public EISPlatformManager getEISPlatformManager() {
		return this.getParent().getEISPlatformManager();
	}

	/**
	 * Use to indicate any post-initialization behavior that must be
	 * done by this persistence model.
	 */
	protected void completeInitialization() {
		//do nothing
	}


	// ********** pseudo-abstract methods **********

	protected abstract ExternalPersistencePolicy buildPersistencePolicy();
	
	protected abstract ExternalForm externalForm();


	// ********** MWModel implementation **********

	protected MWValidator<? extends MWPersistenceModel> buildValidator() {
		// Subclasses without their own checks fall back to the shared null validator.
		return MWNullValidator.instance();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void addProblemsTo(List<Problem> problems) {
		// The raw cast lets the validator, built for the concrete subclass, be called with this
		// node.
		super.addProblemsTo(problems);
		((MWValidator) this.validator).validate(this, problems);
	}

	@Override
	public PlatformManager<ServerPlatformType> getServerPlatformManager() {
		return getParent().getServerPlatformManager();
	}

	@Override
	public PlatformManager<XMLPlatformType> getXMLPlatformManager() {
		return getParent().getXMLPlatformManager();
	}

	// ********** internal **********

	private enum IOLock {
		READ_LOCK,
		UNLOCKED,
		WRITE_LOCK,
	}

	final void notifyDeploymentPlatformChanged(DeploymentPlatform newPlatform) {
		// This node is notified before its persistent children, depth first.
		deploymentPlatformChanged(newPlatform);
		for (MWAbstractPersistenceModel model : persistentChildren()) {
			model.notifyDeploymentPlatformChanged(newPlatform);
		}
	}
	
	// **********************************************************************************************
	// ********** presentable *************************************************** 
	// **********************************************************************************************
	@Override
	public String displayString() {
		return "";
	}
}

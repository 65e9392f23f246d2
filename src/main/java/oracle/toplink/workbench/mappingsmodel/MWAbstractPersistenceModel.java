package oracle.toplink.workbench.mappingsmodel;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.toplink.MWTopLinkProject;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Problem;

public abstract class MWAbstractPersistenceModel
	extends AbstractNodeModel
	implements MWPersistenceModel
{
	private IOLock ioLock;
	
	/**
	 * Lock state shared up a branch: a read blocks updates and a write blocks refreshes.
	 */
	private enum IOLock {
		READ_LOCK,
		UNLOCKED,
		WRITE_LOCK
	}

	/** Contains strategy for persisting this model. */
	private ExternalPersistencePolicy persistencePolicy;
	
	private MWValidator<?> validator;

	/**
	 * Constructor for the node's starter.
	 */
	protected MWAbstractPersistenceModel(MWPersistenceModel parent) {
		super(parent);
	}


	@Override
    protected void initialize() {
		super.initialize();
		// Every node starts unlocked; the policy and validator are built once, here, by subclass
		// hooks.
		this.ioLock = IOLock.UNLOCKED;
		this.persistencePolicy = this.buildPersistencePolicy();
		this.validator = this.buildValidator();
	}

     // **************** AbstractNode overrides *********

	/**
	 * Hook for subclasses to finish their initialization.
	 */
    protected void completeInitialization() 
    {
		// subclasses should override this
	}

	/**
	 * Return an empty display string.
	 */
	public String displayString()
    {
		return ""; //$NON-NLS-1$
	}

	@Override
    protected void addProblemsTo(List<Problem> currentProblems) 
    {
		super.addProblemsTo(currentProblems);
		((MWValidator) validator).validate(this, currentProblems);
	}

	/**
	 * Only persistent aspects push their change to the persistence policy.
	 */
	@Override
    protected void aspectChanged(String aspect)
    {
        super.aspectChanged(aspect);
        if (this.aspectIsPersistent(aspect)) {
        	this.update(aspect);
        }
    }


	// **************** MWPersistenceModel implementation ******************
    public final DatabasePlatformRepository getDatabasePlatformRepository() {
        return DatabasePlatformRepository.getDefault();
    }

	public MWPersistenceModel getParent() {
		return ((MWPersistenceModel) super.getParent());
	}
	
    public MWClassRepository getRepository() {
        return this.getRoot().getRepository();
    }

	public MWTopLinkProject getRoot()
    {
		return (MWTopLinkProject) super.getRoot();
	}


	// **************** Extension hooks ****************************************

	/**
	 * Add our persistent children (besides the ones we hold as instance variable)
	 * Subclasses will override this method as appropriate then call super
	 */
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistenceChildren) 
	{
		// do nothing, subclasses can override
	}

	protected abstract ExternalPersistencePolicy buildPersistencePolicy();

	/**
	 * Subclasses simply put together and return the proper MWValidator,
	 * in the correct order
	 */
	protected MWValidator<? extends MWAbstractPersistenceModel> buildValidator() 
	{
		return MWValidator.NULL_VALIDATOR;
    }


	/**
	 * Hook for subclasses to react to a deployment platform change.
	 */
	void deploymentPlatformChanged(DeploymentPlatform newDeploymentPlatform) {}

	protected abstract ExternalForm externalForm();



	// **************** State management ***************************************

	/**
	 * Make sure all the children change their deployment platform as well
	 */
	final void notifyDeploymentPlatformChanged(DeploymentPlatform newDeploymentPlatform)
	{
		// do yourself first, just so the notifications are posted in order from the top of the tree
		this.deploymentPlatformChanged(newDeploymentPlatform);
		// Children are told after this node, so notifications run from the top of the tree down.
		for (MWAbstractPersistenceModel child : this.persistentChildren()) {
			child.notifyDeploymentPlatformChanged(newDeploymentPlatform);
		}
	}

	/**
	 * Set the lock of this node and all of its ancestors.
	 */
	protected synchronized void lockBranch(IOLock transaction)
	{
		// Ancestors take the same state so a parent's refresh or update sees a child's operation
		// in progress.
		this.ioLock = transaction;

		this.lockParent(transaction);
		// we don't lock children, that would be bad, they won't notice
	}

	/**
	 * The lock held by this node or, if it holds none, by its nearest locked ancestor.
	 */
	private IOLock branchLock()
	{
		for (MWAbstractPersistenceModel node = this; node != null; node = (MWAbstractPersistenceModel) node.getParent()) {
			if (node.ioLock != IOLock.UNLOCKED) {
				return node.ioLock;
			}
		}
		return IOLock.UNLOCKED;
	}

	/**
	 * Lock our parent all the way to the top
	 */
	private void lockParent(IOLock transaction)
	{
		MWAbstractPersistenceModel parent = (MWAbstractPersistenceModel) this.getParent();
		if (parent != null) {
			parent.lockBranch(transaction);
		}
	}
	
	/**
	 * Return the persistent children of this node.
	 */
	protected List<MWAbstractPersistenceModel> persistentChildren()
	{
		// Built fresh on each call from the subclass hook, so the list may be changed freely by
		// the caller.
		List<MWAbstractPersistenceModel> persistenceChildren = new LinkedList<MWAbstractPersistenceModel>();
		this.addPersistenceChildrenTo(persistenceChildren);
		return persistenceChildren;
	}

	/**
	 * Refresh this node and, recursively, its persistent children.
	 */
	public final void refresh()
    {
		// The monitor is the current enum constant, not a fixed object, so two threads may hold
		// different monitors for the same node.
		boolean locked = false;
		synchronized (this.ioLock) {
			IOLock branchLock = this.branchLock();
			// A refresh during a write would read half-written state, so it is skipped.
			if (branchLock == IOLock.WRITE_LOCK) {
				return;
			}
			// Under an existing read lock the branch is left as is, and only the call that took
			// the lock unlocks it.
			if (branchLock == IOLock.UNLOCKED) {
				this.lockBranch(IOLock.READ_LOCK);
				locked = true;
			}
		}
		try {
			this.persistencePolicy.refresh();
		} finally {
			// Unlocking even when the policy throws keeps later updates from being silently
			// skipped.
			if (locked) {
				this.lockBranch(IOLock.UNLOCKED);
			}
		}
		// Children refresh after the branch is unlocked; each child takes its own read lock.
		this.refreshPersistentChildren();
	}

	private void refreshPersistentChildren()
    {
		for (MWAbstractPersistenceModel child : this.persistentChildren()) {
			child.refresh();
		}
	}

    public final MWClass typeFor(Class<?> c) 
    {
        return this.getRepository().typeFor(c);
    }
    
    
    public final MWClass typeNamed(String typeName) 
    {
        return this.getRepository().typeNamed(typeName);
    }


	/**
	 * Update the persistent state of this node.
	 */
	public final void update()
	{
		// An update during a refresh would write back state that is still being read, so it is
		// skipped.
		boolean locked = false;
		synchronized (this.ioLock) {
			IOLock branchLock = this.branchLock();
			if (branchLock == IOLock.READ_LOCK) {
				return;
			}
			if (branchLock == IOLock.UNLOCKED) {
				this.lockBranch(IOLock.WRITE_LOCK);
				locked = true;
			}
		}
		try {
			this.persistencePolicy.update();
		} finally {
			// Only the call that took the lock unlocks the branch, even when the policy throws.
			if (locked) {
				this.lockBranch(IOLock.UNLOCKED);
			}
		}
	}

	/**
	 * Same locking as update(), but the policy writes only the named aspect.
	 */
	private final void update(String aspectName)
    {
		boolean locked = false;
		synchronized (this.ioLock) {
			IOLock branchLock = this.branchLock();
			if (branchLock == IOLock.READ_LOCK) {
				return;
			}
			if (branchLock == IOLock.UNLOCKED) {
				this.lockBranch(IOLock.WRITE_LOCK);
				locked = true;
			}
		}
		try {
			this.persistencePolicy.update(aspectName);
		} finally {
			if (locked) {
				this.lockBranch(IOLock.UNLOCKED);
			}
		}
	}
}

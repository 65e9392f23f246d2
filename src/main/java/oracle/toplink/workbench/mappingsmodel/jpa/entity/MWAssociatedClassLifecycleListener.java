/*
 * Lifecycle listener backed by a separate listener class. On construction it tries to load the
 * class if it is only a stub, then registers a change listener on it. Whenever that class is
 * refreshed or updated while this object's IO lock is UNLOCKED, the listener refreshes itself and
 * revalidates its branch. Its external form is the entity listener at this object's index in the
 * external form of its parent's parent, or null when that form is absent.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityListener;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedSuperClassEntity;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;

final class MWAssociatedClassLifecycleListener
	extends MWMappedClassLifecycleListener
{
	private MWClass listenerClass;
	private MWClass.MWClassChangeListener classListener;


	// ********** constructors **********

	MWAssociatedClassLifecycleListener(MWLifecycleListenerPolicy parent, MWClass listenerClass)
	{
		super(parent);
		this.listenerClass = listenerClass;
		// A stub class is refreshed before the change listener is registered. If the class cannot
		// be found the stub is kept and construction still succeeds.
		this.ensureListenerClassPopulated();
		this.engageClassListener();
	}


	// ********** validation **********

	@Override
	protected JPAValidator buildJpaValidator()
	{
		return new MWAssociatedClassLifecycleListenerValidator(this);
	}


	// ********** listenerClass refreshing **********

	private void ensureListenerClassPopulated()
	{
		if (this.listenerClass.isStub())
		{
			try
			{
				this.listenerClass.refresh();
			}
			catch (ExternalClassNotFoundException e)
			{
				// ignore - we'll just keep the stub
			}
		}
	}


	// ********** resource access **********

	@Override
	ExternalEntityListener getExternalORM()
	{
		ExternalMappedSuperClassEntity exForm = getParent().getParent().getExternalORM();
		if (exForm == null) {
			return null;
		}
		// Entity listeners are matched by position, so this object's index must line up with the
		// external form's listener list.
		return exForm.getEntityListener(this.getIndex());
	}


	// ********** listener class **********

	@Override
	public MWClass getListenerClass()
	{
		return this.listenerClass;
	}


	// ********** initialization **********

	/**
	 * @see #engageClassListener()
	 */
	@Override
	protected void initialize()
	{
		super.initialize();
		// engageClassListener and disengageClassListener both use this one instance, so removal
		// matches the registered listener. It must already exist when the constructor calls
		// engageClassListener.
		this.classListener = new MappedClassListener();
	}


	// ********** listener class listening **********

	void engageClassListener()
	{
		this.listenerClass.addClassChangeListener(this.classListener);
	}

	void disengageClassListener()
	{
		this.listenerClass.removeClassChangeListener(this.classListener);
	}

	void mappedClassRefreshed()
	{
		// The refresh runs before validation, so problems are computed from the refreshed state.
		refresh();
		validateBranch();
	}


	// ********** inner class **********

	private class MappedClassListener
		implements MWClass.MWClassChangeListener
	{
		@Override
		public void classRefreshed(MWClass mwClass)
		{
			// A change that arrives while the lock is in any state other than UNLOCKED is ignored,
			// such as during a write-locked update made by this model.
			if (getIOLock() == JPAPersistentObject.IOLock.UNLOCKED)
			{
				mappedClassRefreshed();
			}
		}

		@Override
		public void classUpdated(MWClass mwClass)
		{
			if (getIOLock() == JPAPersistentObject.IOLock.UNLOCKED)
			{
				mappedClassRefreshed();
			}
		}
	}
}

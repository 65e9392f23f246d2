package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPrimaryKeyGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyGenerator;

/**
 * abstract superclass
 * @see oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMSequenceGenerator
 */
@SuppressWarnings("unchecked")
abstract class MWORMPrimaryKeyGenerator<T extends ExternalPrimaryKeyGenerator>
	extends JPASingleSourcePersistentObject<ExternalPrimaryKeyGenerator>
	implements MWPrimaryKeyGenerator
{
	/**
	 * The order in which this primary key is defined in the orm.xml file; zero-based.
	 * Don't assume this is correct; it can be adjusted upon refresh/update.
	 */
	private int index;

	/**
	 * The generator's name.
	 */
	private String name;

	/**
	 * specifies the pre-allocation size for batch fetching of numbers for the key generator.
	 */
	private Integer allocationSize;

	/**
	 * specifies the first value allocated by the provider to the key generator
	 */
	private Integer initialValue;


	// ********** constructors **********

	MWORMPrimaryKeyGenerator(JPAPersistentObject parent, String name) {
		super(parent);
		this.name = name;
	}
	
	
	// ********** identity **********

	/**
	 * Index-based identity of this generator within the orm.xml file.
	 */
	final int getIndex() {
		return this.index;
	}

	/**
	 * Index-based identity of this generator within the orm.xml file.
	 */
	final void setIndex(int index) {
		this.index = index;
	}


	// ********** display **********

	@Override
	public String displayString() {
		return this.getName();
	}


	// ********** name **********

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		// Fires "generatorName", not "name"; PersistencePolicy.update(String) keys on this exact
		// string.
		this.firePropertyChanged("generatorName", oldName, name);
	}


	// ********** allocation size **********

	public Integer getAllocationSize() {
		return this.allocationSize;
	}

	/**
	 * Null means no allocation size is set; the value is written through unchanged on update.
	 */
	public void setAllocationSize(Integer allocationSize) {
		Integer old = this.allocationSize;
		this.allocationSize = allocationSize;
		this.firePropertyChanged("allocationSize", old, this.allocationSize);
	}


	// ********** initial value **********

	public Integer getInitialValue() {
		return this.initialValue;
	}

	public void setInitialValue(Integer initialValue) {
		Integer old = this.initialValue;
		this.initialValue = initialValue;
		this.firePropertyChanged("initialValue", old, this.initialValue);
	}
	
	
	// ********** MWORMNode implementation **********

	/**
	 * covariant override
	 */
	@Override
	public abstract T getExternalForm();


	// ********** ORM Sequence Generator Persistence Policy **********

	@Override
	public abstract PersistencePolicy buildPersistencePolicy();

	/**
	 * Syncs the fields common to all key generators; subclasses extend refresh and update for
	 * their own fields.
	 */
	protected class PersistencePolicy implements ExternalPersistencePolicy
	{
		// ********** refresh **********

		/**
		 * Bring the model in sync with whatever external resources we
		 * are synched with.
		 */
		public void refresh() {
			ExternalPrimaryKeyGenerator exForm = getExternalForm();
			this.refreshAllocationSize(exForm);
			this.refreshInitialValue(exForm);
			// Name is refreshed last, after the numeric settings, each setter firing its own
			// change event.
			this.refreshName(exForm);
		}
		
		private void refreshName(ExternalPrimaryKeyGenerator exForm) {
			setName(exForm.getName());
		}

		private void refreshInitialValue(ExternalPrimaryKeyGenerator exForm) {
			setInitialValue(exForm.getInitialValue());
		}

		private void refreshAllocationSize(ExternalPrimaryKeyGenerator exForm) {
			setAllocationSize(exForm.getAllocationSize());
		}

		// ********** update **********

		/**
		 * Bring an aspect of the external form in sync with the model.
		 */
		public void update(String aspectName) {
			ExternalPrimaryKeyGenerator exForm = getExternalForm();
			// Identity comparison against the literal aspect names the setters fire; any other
			// name is ignored here.
			if (aspectName == "allocationSize") {
				this.updateAllocationSize(exForm);
			} else if (aspectName == "initialValue") {
				this.updateInitialValue(exForm);
			} else if (aspectName == "generatorName") {
				this.updateName(exForm);
			}
		}

		/**
		 * Bring the external resources in sync with the model.
		 */
		public void update() {
			ExternalPrimaryKeyGenerator exForm = getExternalForm();
			this.updateAllocationSize(exForm);
			this.updateInitialValue(exForm);
			this.updateName(exForm);
		}

		private void updateName(ExternalPrimaryKeyGenerator exForm) {
			exForm.setName(getName());
		}

		private void updateAllocationSize(ExternalPrimaryKeyGenerator exForm) {
			exForm.setAllocationSize(getAllocationSize());
		}

		private void updateInitialValue(ExternalPrimaryKeyGenerator exForm) {
			exForm.setInitialValue(getInitialValue());
		}

	}

}

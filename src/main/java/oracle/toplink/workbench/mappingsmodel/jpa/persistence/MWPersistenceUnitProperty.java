/*
 * Wraps one name/value property of a persistence unit. It keeps the name and value locally and
 * mirrors each change into the parent unit's external form. A setter stores the new value, fires a
 * change event and then edits the external property. That property is found by its old name or old
 * value inside a write lock on the branch. The node has no external form of its own and reuses its
 * parent's.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import oracle.toplink.workbench.mappingsmodel.common.Property;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;

/**
 * Wraps a property that is part of a
 * {@link MWPersistenceUnit}.
 */
public final class MWPersistenceUnitProperty
	extends JPASingleSourcePersistentObject<ExternalPersistenceUnit>
	implements Property
{
	/** The property's name */
	private String name;
		public static final String NAME_PROPERTY = "name";

	/** The property's value */
	private String value;
		public static final String VALUE_PROPERTY = "value";


// ********** constructor **********

	/**
	 * Constructor - the persistence unit defined the property.
	 */
	MWPersistenceUnitProperty(MWPersistenceUnit parent, String name, String value) {
		// The constructor stores its values directly, with no change events and no external
		// update.
		super(parent);
		this.name = name;
		this.value = value;
	}
	
	@Override
	public MWPersistenceUnit getParent() {
		return (MWPersistenceUnit) super.getParent();
	}


// ********** NodeWrapper implementation **********

	public String displayString() {
		return this.name;
	}


// ********** getters/setters **********

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return this.value;
	}


	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, oldName, name);
		// The old name is passed because the external property still carries it. The lookup must
		// use the old name together with the current value.
		this.updateName(oldName, this.name);
	}

	public void setValue(String value) {
		String oldValue = this.value;
		this.value = value;
		this.firePropertyChanged(VALUE_PROPERTY, oldValue, value);
		// The name is unchanged here, so the lookup uses the current name with the old value.
		this.updateValue(oldValue);
	}


// ********** updating the external form **********

	private void updateName(String oldName, String newName) {
		ExternalPersistenceUnit pUnit = this.getExternalForm();
	
		// The branch is write-locked during the external edit, and finally unlocks it even if the
		// lookup throws.
		try {
			this.lockBranch(IOLock.WRITE_LOCK);
			// Example: renaming "a" to "b" with value "x" looks up ("a", "x") and renames that
			// property to "b".
			ExternalProperty prop = pUnit.getProperty(oldName, this.value);
			prop.setName(newName);
		}
		finally {
			this.lockBranch(IOLock.UNLOCKED);
		}
	}

	private void updateValue(String oldValue) {
		ExternalPersistenceUnit pUnit = this.getExternalForm();
	
		try {
			this.lockBranch(IOLock.WRITE_LOCK);
			ExternalProperty prop = pUnit.getProperty(this.name, oldValue);
			prop.setValue(this.getValue());
		}
		finally {
			this.lockBranch(IOLock.UNLOCKED);
		}
	}


	// ********** JPAPersistentObject implementation **********

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject#toString(StringBuilder)
	 */
	@Override
	public void toString(StringBuilder writer) {
		writer.append("name=");
		writer.append(this.getName());
		writer.append(", value=");
		writer.append(this.getValue());
	}


	// ********** JPASingleSourcePersistentObject implementation **********

	public ExternalPersistenceUnit getExternalForm() {
		// Every property of a unit resolves to that unit's external form.
		return this.getParent().getExternalForm();
	}

}

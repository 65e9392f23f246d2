/*
 * Models a table-based sequence through three string settings: the counter field, the name field
 * and the table. Each setter fires a property change carrying the old and new value. An inner
 * persistence policy keeps these settings in step with an ExternalTableSequence. Refresh copies
 * the external values in through the setters, update writes all three model fields out, and
 * update(aspect) writes only the named one. Defaults come from the deployment platform model
 * helper and are never stored in the fields.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalTableSequence;

public final class MWTableSequence
	extends MWSequence
{
	/**
	 * Backs the counterField property; it stays null until a setter or a refresh assigns it.
	 */
	private String countField;
		public static final String COUNTER_FIELD_PROPERTY = "counterField";

	private String nameField;
		public static final String NAME_FIELD_PROPERTY = "nameField";

	private String table;
		public static final String TABLE_PROPERTY = "table";


	// ********** constructors/initialization **********

	MWTableSequence(MWSequencing parent) {
		super(parent);
	}


	// ********** MWModel implementation **********

	protected TableSequencePersistencePolicy buildPersistencePolicy() {
		// The inner-class creation binds the policy to this sequence, so its methods reach the
		// fields through MWTableSequence.this.
		return this.new TableSequencePersistencePolicy();
	}

	protected ExternalTableSequence externalForm() {
		// Narrows the superclass's external form; a ClassCastException results if it is not an
		// ExternalTableSequence.
		return (ExternalTableSequence) super.externalForm();
	}


	// ********** accessors **********

	public String getCounterField() {
		return this.countField;
	}
		
	/**
	 * Asks the deployment platform helper each time, so the default stays separate from whatever
	 * getCounterField returns.
	 */
	public String getDefaultCounterField() {
		return this.getDeploymentPlatformModelHelper().tableSequenceCountField();
	}

	public String getDefaultNameField() {
		return this.getDeploymentPlatformModelHelper().tableSequenceNameField();
	}

	public String getDefaultTable() {
		return this.getDeploymentPlatformModelHelper().tableSequenceTable();
	}

	public String getNameField() {
		return this.nameField;
	}
		
	public String getTable() {
		return this.table;
	}
		
	/**
	 * Fixed per subclass, so a table sequence always reports TABLE whatever its fields hold.
	 */
	public SequenceType getType() {	
		return SequenceType.TABLE;
	}


	// ********** public API **********

	/**
	 * Set the counter field name.
	 */
	public void setCounterField(String counterField) {
		String oldCounterField = this.countField;
		this.countField = counterField;
		// Fires after the assignment, so listeners that read the getter already see the new value.
		this.firePropertyChanged(COUNTER_FIELD_PROPERTY, oldCounterField, counterField);
	}
	
	/**
	 * Set the name field name.
	 */
	public void setNameField(String nameField) {
		String oldNameField = this.nameField;
		this.nameField = nameField;
		this.firePropertyChanged(NAME_FIELD_PROPERTY, oldNameField, nameField);
	}
	
	/**
	 * Set the table name.
	 */
	public void setTable(String table) {
		String oldTable = this.table;
		this.table = table;
		this.firePropertyChanged(TABLE_PROPERTY, oldTable, table);
	}


	// ********** MWModel.PersistencePolicy implementation **********

	private class TableSequencePersistencePolicy
		extends MWSequence.SequencePersistencePolicy
	{
		private TableSequencePersistencePolicy() {
			super();
		}

		public void refresh() {
			// The superclass refresh runs first, then the three fields. Each field goes through
			// its public setter, so refreshed values raise the same property-change events as user
			// edits.
			super.refresh();
			ExternalTableSequence externalTableSequence = MWTableSequence.this.externalForm();
			this.refreshCounterField(externalTableSequence);
			this.refreshNameField(externalTableSequence);
			this.refreshTable(externalTableSequence);
		}
		
		private void refreshCounterField(ExternalTableSequence externalTableSequence) {
			MWTableSequence.this.setCounterField(externalTableSequence.getCounterField());
		}
		
		private void refreshNameField(ExternalTableSequence externalTableSequence) {
			MWTableSequence.this.setNameField(externalTableSequence.getNameField());
		}
		
		private void refreshTable(ExternalTableSequence externalTableSequence) {
			MWTableSequence.this.setTable(externalTableSequence.getTable());
		}

		public void update() {
			// The superclass update runs first, then the three fields, mirroring the order that
			// refresh uses.
			super.update();
			ExternalTableSequence externalTableSequence = MWTableSequence.this.externalForm();
			this.updateCounterField(externalTableSequence);
			this.updateNameField(externalTableSequence);
			this.updateTable(externalTableSequence);
		}
		
		public void update(String aspectName) {
			// Writes just the one changed property; aspect names not handled here go to the
			// superclass policy.
			if (aspectName == COUNTER_FIELD_PROPERTY) {
				this.updateCounterField(MWTableSequence.this.externalForm());
			} else if (aspectName == NAME_FIELD_PROPERTY) {
				this.updateNameField(MWTableSequence.this.externalForm());
			} else if (aspectName == TABLE_PROPERTY) {
				this.updateTable(MWTableSequence.this.externalForm());
			} else {
				super.update(aspectName);
			}
		}
		
		private void updateCounterField(ExternalTableSequence externalTableSequence) {
			// Reads the field directly rather than getCounterField, so the stored value, possibly
			// null, is written out and not a default.
			externalTableSequence.setCounterField(MWTableSequence.this.countField);
		}
		
		private void updateNameField(ExternalTableSequence externalTableSequence) {
			externalTableSequence.setNameField(MWTableSequence.this.nameField);
		}
		
		private void updateTable(ExternalTableSequence externalTableSequence) {
			externalTableSequence.setTable(MWTableSequence.this.table);
		}
	}

}

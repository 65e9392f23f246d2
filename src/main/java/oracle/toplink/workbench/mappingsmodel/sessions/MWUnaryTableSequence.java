/*
 * Models a sequence that keeps its counter in a unary table, with a counter field name as its only
 * setting of its own. Setting the counter field fires a property change. An inner persistence
 * policy runs the superclass policy and then syncs that field with an ExternalUnaryTableSequence.
 * Refresh copies the external value in through the setter, and update writes the stored field out.
 * The default counter field comes from the deployment platform helper and is not stored.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalUnaryTableSequence;

public final class MWUnaryTableSequence
	extends MWSequence
{
	/**
	 * Backs the counterField property; it is null until set or refreshed.
	 */
	private String countField;
		public static final String COUNTER_FIELD_PROPERTY = "counterField";


	// ********** constructors/initialization **********

	MWUnaryTableSequence(MWSequencing parent) {
		super(parent);
	}


	// ********** MWModel implementation **********

	protected UnaryTableSequencePersistencePolicy buildPersistencePolicy() {
		return this.new UnaryTableSequencePersistencePolicy();
	}

	protected ExternalUnaryTableSequence externalForm() {
		// Narrows the superclass's external form; a ClassCastException results if it is not an
		// ExternalUnaryTableSequence.
		return (ExternalUnaryTableSequence) super.externalForm();
	}


	// ********** accessors **********

	public String getCounterField() {
		return this.countField;
	}
		
	public String getDefaultCounterField() {
		// Read from the deployment platform helper on every call, independent of countField.
		return this.getDeploymentPlatformModelHelper().unaryTableCounterField();
	}

	public SequenceType getType() {	
		return SequenceType.UNARY_TABLE;
	}


	// ********** public API **********

	/**
	 * Set the counter field name.
	 */
	public void setCounterField(String counterField) {
		String oldCounterField = this.countField;
		this.countField = counterField;
		this.firePropertyChanged(COUNTER_FIELD_PROPERTY, oldCounterField, counterField);
	}
	

	// ********** MWModel.PersistencePolicy implementation **********

	private class UnaryTableSequencePersistencePolicy
		extends MWSequence.SequencePersistencePolicy
	{
		private UnaryTableSequencePersistencePolicy() {
			super();
		}

		public void refresh() {
			// The superclass refresh runs before the counter field. The setter is used, so the
			// refreshed value fires a property change.
			super.refresh();
			ExternalUnaryTableSequence externalUnaryTableSequence = MWUnaryTableSequence.this.externalForm();
			this.refreshCounterField(externalUnaryTableSequence);
		}
		
		private void refreshCounterField(ExternalUnaryTableSequence externalUnaryTableSequence) {
			MWUnaryTableSequence.this.setCounterField(externalUnaryTableSequence.getCounterField());
		}
		
		public void update() {
			super.update();
			ExternalUnaryTableSequence externalUnaryTableSequence = MWUnaryTableSequence.this.externalForm();
			this.updateCounterField(externalUnaryTableSequence);
		}
		
		public void update(String aspectName) {
			// Only the counter field is handled here; any other aspect goes to the superclass
			// policy.
			if (aspectName == COUNTER_FIELD_PROPERTY) {
				this.updateCounterField(MWUnaryTableSequence.this.externalForm());
			} else {
				super.update(aspectName);
			}
		}
		
		private void updateCounterField(ExternalUnaryTableSequence externalUnaryTableSequence) {
			externalUnaryTableSequence.setCounterField(MWUnaryTableSequence.this.countField);
		}
	}

}

package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWSequence;
import oracle.toplink.workbench.mappingsmodel.jpa.MWSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSequenceGenerator;

/**
 * JPA @javax.persistence.SequenceGenerator
 * Non-core XML element:
 * 		orm.xml --> sequence-generator
 */
final class MWORMSequenceGenerator
	extends MWORMPrimaryKeyGenerator<ExternalSequenceGenerator>
	implements MWSequenceGenerator
{
	/**
	 * The database sequence this generator draws from; null when none is set or none matches.
	 */
	private MWSequence sequence;


	// ********** constructors **********

	MWORMSequenceGenerator(MWORMConfiguration parent, String name) {
		super(parent, name);
	}
	
	
	// ********** MWVirtualParent implementation
	// we "implement" this by overriding the return type

	@Override
	public MWORMConfiguration getParent() {
		return (MWORMConfiguration) super.getParent();
	}
	
	@Override
	public MWDatabase getDatabase() {
		// A null database leaves the sequence untouched on refresh.
		return ((MWORMConfiguration) this.getParent()).getDatabase();
	}


	// ********** MWORMNode implementation **********

	@Override
	public ExternalSequenceGenerator getExternalForm() {
		return this.getParent().getExternalForm().getSequenceGenerator(this.getIndex());
	}


	// ********** MWSequenceGenerator implementation

	public MWSequence getSequence() {
		return this.sequence;
	}

	public void setSequence(MWSequence sequence) {
		MWSequence old = this.sequence;
		this.sequence = sequence;
		firePropertyChanged("sequence", old, this.sequence);
	}

	
	// ********** ORM Sequence Generator Persistence Policy **********

	@Override
	public ORMSequenceGeneratorPersistencePolicy buildPersistencePolicy() {
		return new ORMSequenceGeneratorPersistencePolicy();
	}
	
	private class ORMSequenceGeneratorPersistencePolicy
		extends MWORMPrimaryKeyGenerator<ExternalSequenceGenerator>.PersistencePolicy
	{
		// ********** refresh **********

		/**
		 * Bring the model in sync with whatever external resources we
		 * are synched with.
		 */
		@Override
		public void refresh() {
			super.refresh();
			ExternalSequenceGenerator exForm = getExternalForm();
			this.refreshSequence(exForm);
		}

		private void refreshSequence(ExternalSequenceGenerator exForm) {
			MWDatabase database = getDatabase();
			if (database != null) {
				String sequenceName = exForm.getSequenceName();
				// A missing sequence name clears the reference; otherwise the database lookup's
				// result is stored, which may be null when no sequence matches.
				if (sequenceName == null) {
					setSequence(null);
				} else {
					setSequence(getDatabase().anySequenceNamed(sequenceName, null));
				}
			}
		}

		// ********** update **********

		/**
		 * Bring the external resources in sync with the model.
		 */
		@Override
		public void update() {
			super.update();
			ExternalSequenceGenerator exForm = getExternalForm();
			this.updateSequence(exForm);
		}

		/**
		 * Bring an aspect of the external form in sync with the model.
		 */
		@Override
		public void update(String aspectName) {
			// Base aspects are offered first; "sequence" is not one of them, so only this override
			// handles it.
			super.update(aspectName);
			ExternalSequenceGenerator exForm = getExternalForm();
			if (aspectName == "sequence") {
				this.updateSequence(exForm);
			}
		}

		private void updateSequence(ExternalSequenceGenerator exForm) {
			MWSequence sequence = getSequence();
			// A null sequence, or one with an empty name, writes no sequence name at all.
			exForm.setSequenceName((sequence == null) || sequence.getName().equals("") ? null : sequence.getName());
		}

	}
	
}

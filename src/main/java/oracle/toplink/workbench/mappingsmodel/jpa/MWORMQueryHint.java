/*
 * Keeps a query hint's name and value in step with its counterpart in the external ORM file. The
 * persistence policy finds that counterpart through the parent named query. It copies both fields
 * inward on refresh and outward on update.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalQueryHint;

public class MWORMQueryHint
	extends MWAbstractQueryHint<ExternalQueryHint>
{


	// ********** constructors **********

	public MWORMQueryHint(JPAPersistentObject parent, String name) {
		super(parent, name);
	}


	// ********** accessors **********

	public ExternalQueryHint getExternalForm() {
		// Finds the external hint by position. The parent must be an MWNamedQuery, and this hint's
		// index must match its position in the external query's hint list, or a different hint is
		// read or written.
		return ((MWNamedQuery) this.getParent()).getExternalORM().getQueryHint(this.getIndex());
	}


	// ********** persistence **********

	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new ORMQueryHintPersistencePolicy();
	}

	private class ORMQueryHintPersistencePolicy
		implements ExternalPersistencePolicy
	{
		/**
		 * refresh pulls the external values into the model, whereas update pushes the model's
		 * values out to the external hint.
		 */
		public void refresh() {
			ExternalQueryHint exForm = MWORMQueryHint.this.getExternalForm();
			MWORMQueryHint.this.setName(exForm.getName());
			MWORMQueryHint.this.setValue(exForm.getValue());
		}

		public void update() {
			ExternalQueryHint exForm = MWORMQueryHint.this.getExternalForm();
			this.updateName(exForm);
			this.updateValue(exForm);
		}

		public void update(String aspectName) {
			// Aspect names are compared by reference against the interface constants, so only
			// those constant strings pick a field; any other name writes nothing.
			if (aspectName == MWQueryHint.HINT_NAME_PROPERTY) {
				this.updateName(MWORMQueryHint.this.getExternalForm());
			}
			else if (aspectName == MWQueryHint.HINT_VALUE_PROPERTY) {
				this.updateValue(MWORMQueryHint.this.getExternalForm());
			}
		}

		// ***** internal methods
		private void updateName(ExternalQueryHint exForm) {
			exForm.setName(MWORMQueryHint.this.getName());
		}
		private void updateValue(ExternalQueryHint exForm) {
			exForm.setValue(MWORMQueryHint.this.getValue());
		}
	}
}

/*
 * A transport manager type configured by naming a class. It adds a transportManagerClass string to
 * the inherited remove-connection-on-error flag and fires a property change when that string is
 * set. Its persistence policy extends the base policy: refresh and update handle the flag first,
 * then the class name. The external form's transport class is read and written through
 * getTransportClass and setTransportClass. The type name the class is checked against comes from
 * the deployment platform helper.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalUserDefinedTransportManager;

public final class MWUserDefinedTransportManager
	extends MWTransportManager
{
	/**
	 * Backs the transportManagerClass property; it is null until set or refreshed, and the
	 * validator reports an empty value as a problem.
	 */
	private String transportManagerClass;
		public static final String TRANSPORT_MANAGER_CLASS_PROPERTY = "transportManagerClass";


	// ********** constructors/initialization **********

	MWUserDefinedTransportManager(MWRemoteCommandManager parent) {
		super(parent);
	}


	// ********** MWPersistenceModel implementation **********

	protected UserDefinedTransportManagerPersistencePolicy buildPersistencePolicy() {
		return this.new UserDefinedTransportManagerPersistencePolicy();
	}

	protected MWValidator<MWUserDefinedTransportManager> buildValidator() {
		return MWUserDefinedTransportManagerValidator.instance();
	}

	protected ExternalUserDefinedTransportManager externalForm() {
		// Narrows the inherited lookup through the parent's external form; a ClassCastException
		// results if the external transport manager is of another kind.
		return (ExternalUserDefinedTransportManager) super.externalForm();
	}


	// ********** accessors **********

	public String getTransportManagerClass() {
		return this.transportManagerClass;
	}

	public String getTransportManagerTypeName() {
		// Comes from the deployment platform helper, not from the stored field; the validator
		// passes it as the expected type name.
		return this.getDeploymentPlatformModelHelper().transportManagerClass();
	}

	public TransportType getType() {
		return TransportType.USER_DEFINED;
	}


	// ********** public API **********

	public void setTransportManagerClass(String transportManagerClass) {
		String oldTransportManagerClass = this.transportManagerClass;
		this.transportManagerClass = transportManagerClass;
		this.firePropertyChanged(TRANSPORT_MANAGER_CLASS_PROPERTY, oldTransportManagerClass, transportManagerClass);
	}


	// ********** MWModel.PersistencePolicy implementation **********

	private class UserDefinedTransportManagerPersistencePolicy
		extends TransportManagerPersistencePolicy
	{
		private UserDefinedTransportManagerPersistencePolicy() {
			super();
		}

		public void refresh() {
			// The base refresh reads the remove-connection flag first, then the class name goes
			// through its setter so a property change fires.
			super.refresh();
			ExternalUserDefinedTransportManager externalUserDefinedTransportManager = MWUserDefinedTransportManager.this.externalForm();
			this.refreshTransportManagerClass(externalUserDefinedTransportManager);
		}
		
		private void refreshTransportManagerClass(ExternalUserDefinedTransportManager externalUserDefinedTransportManager) {
			MWUserDefinedTransportManager.this.setTransportManagerClass(externalUserDefinedTransportManager.getTransportClass());
		}

		public void update() {
			super.update();
			ExternalUserDefinedTransportManager externalUserDefinedTransportManager = MWUserDefinedTransportManager.this.externalForm();
			this.updateTransportManagerClass(externalUserDefinedTransportManager);
		}
		
		public void update(String aspectName) {
			// Any other aspect, including the remove-connection flag, goes to the base policy.
			if (aspectName == TRANSPORT_MANAGER_CLASS_PROPERTY) {
				this.updateTransportManagerClass(MWUserDefinedTransportManager.this.externalForm());
			} else {
				super.update(aspectName);
			}
		}
		
		private void updateTransportManagerClass(ExternalUserDefinedTransportManager externalUserDefinedTransportManager) {
			// Writes the stored field as is, which may be null.
			externalUserDefinedTransportManager.setTransportClass(MWUserDefinedTransportManager.this.transportManagerClass);
		}
	}

}

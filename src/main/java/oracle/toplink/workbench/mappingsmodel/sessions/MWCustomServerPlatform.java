/*
 * Models a server platform of the CUSTOM type whose server class and external transaction
 * controller class are kept in step with an ExternalCustomServerPlatform. refresh copies both
 * values from the external form through the setters, which fire property changes. update and
 * update(aspectName) push the values the other way.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCustomServerPlatform;

public final class MWCustomServerPlatform
	extends MWServerPlatform
{
	/**
	 * Null until setExternalTransactionControllerClass is called, for example by refresh.
	 */
	private String externalTransactionControllerClass;


	// ********** constants **********

	public static final String EXTERNAL_TRANSACTION_CONTROLLER_CLASS_PROPERTY = "externalTransactionControllerClass";  //$NON-NLS-1$
	public static final String SERVER_CLASS_PROPERTY = "serverClass";  //$NON-NLS-1$


	// ********** constructors/initialization **********

	MWCustomServerPlatform(MWSession parent) {
		super(parent, ServerPlatformType.CUSTOM);
	}


	// ********** persistence policy **********

	@Override
	protected CustomServerPlatformPersistencePolicy buildPersistencePolicy() {
		return new CustomServerPlatformPersistencePolicy();
	}

	@Override
	protected MWValidator<MWCustomServerPlatform> buildValidator() {
		return MWCustomServerPlatformValidator.instance();
	}


	// ********** external form **********

	@Override
	protected ExternalCustomServerPlatform externalForm() {
		return (ExternalCustomServerPlatform) super.externalForm();
	}


	// ********** accessors **********

	public String getExternalTransactionControllerClass() {
		return this.externalTransactionControllerClass;
	}
	
	/**
	 * Does not read the field: it returns the class name supplied by the deployment platform
	 * helper, as getServerPlatformTypeName does for the server platform class.
	 */
	public String getExternalTransactionControllerTypeName() {
		return this.getDeploymentPlatformModelHelper().externalTransactionControllerClass();
	}
	
	public String getServerPlatformTypeName() {
		return this.getDeploymentPlatformModelHelper().serverPlatformClass();
	}
	
	public void setExternalTransactionControllerClass(String externalTransactionControllerClass) {
		String oldExternalTransactionControllerClass = this.externalTransactionControllerClass;
		this.externalTransactionControllerClass = externalTransactionControllerClass;
		this.firePropertyChanged(EXTERNAL_TRANSACTION_CONTROLLER_CLASS_PROPERTY, oldExternalTransactionControllerClass, externalTransactionControllerClass);
	}

	@Override
	public void setServerClass(String serverClass) {
		// Read before the superclass setter overwrites it, so the event below reports the real old
		// value.
		String oldServerClass = this.getServerClass();
		super.setServerClass(serverClass);
		this.firePropertyChanged(SERVER_CLASS_PROPERTY, oldServerClass, serverClass);
	}


	// ********** persistence policy **********

	private class CustomServerPlatformPersistencePolicy
		extends ServerPlatformPersistencePolicy
	{
		@Override
		public void refresh() {
			// The inherited refresh runs first, then the two custom values are overwritten from
			// the external form.
			super.refresh();

			ExternalCustomServerPlatform externalCustomPlatform = MWCustomServerPlatform.this.externalForm();

			this.refreshExternalTransactionControllerClass(externalCustomPlatform);
			this.refreshServerClass(externalCustomPlatform);
		}

		private void refreshExternalTransactionControllerClass(ExternalCustomServerPlatform externalCustomPlatform) {
			MWCustomServerPlatform.this.setExternalTransactionControllerClass(externalCustomPlatform.getExternalTransactionControllerClass());
		}
		
		private void refreshServerClass(ExternalCustomServerPlatform externalCustomPlatform) {
			MWCustomServerPlatform.this.setServerClass(externalCustomPlatform.getServerClass());
		}

		@Override
		public void update() {
			super.update();

			ExternalCustomServerPlatform externalCustomPlatform = MWCustomServerPlatform.this.externalForm();

			this.updateExternalTransactionControllerClass(externalCustomPlatform);
			this.updateServerClass(externalCustomPlatform);
		}

		@Override
		public void update(String aspectName) {
			// Aspect names are compared by identity, which matches only when callers pass these
			// constants themselves. Any other aspect falls through to the superclass policy.
			if (aspectName == EXTERNAL_TRANSACTION_CONTROLLER_CLASS_PROPERTY) {
				this.updateExternalTransactionControllerClass(MWCustomServerPlatform.this.externalForm());

			} else if (aspectName == SERVER_CLASS_PROPERTY) {
				this.updateServerClass(MWCustomServerPlatform.this.externalForm());

			} else {
				super.update(aspectName);
			}
		}

		private void updateExternalTransactionControllerClass(ExternalCustomServerPlatform externalCustomPlatform) {
			// Reads the outer field directly instead of calling the getter; both give the same
			// value.
			externalCustomPlatform.setExternalTransactionControllerClass(externalTransactionControllerClass);
		}
		
		private void updateServerClass(ExternalCustomServerPlatform externalCustomPlatform) {
			externalCustomPlatform.setServerClass(MWCustomServerPlatform.this.getServerClass());
		}
	}

}

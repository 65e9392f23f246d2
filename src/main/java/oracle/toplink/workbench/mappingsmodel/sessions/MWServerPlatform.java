/*
 * Holds a session's server platform settings: a fixed platform type, an optional server class
 * name, a raw class name kept for an unknown type, and two nullable flags for JTA and runtime
 * services. The external form is reached through the parent session's external form. The flag
 * setters fire property changes, and the inner persistence policy copies the two flags from the
 * external form on refresh and back to it on update, either both at once or one chosen by aspect
 * name. serverClass and unknownType are not copied by this policy.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerPlatform;

public abstract class MWServerPlatform
	extends MWAbstractPersistenceModel
{
	private final ServerPlatformType type;
	// the unknown server platform class name is stored here
	private String unknownType;
	// null is allowed
	private String serverClass;
	/**
	 * Boxed so that a null value can be held and passed unchanged through refresh and update.
	 */
	private Boolean enableJTA;
	private Boolean enableRuntimeServices;
	public static final String ENABLE_JTA_PROPERTY = "enableJTA";
	public static final String ENABLE_RUNTIME_SERVICES_PROPERTY = "enableRuntimeServices";
	
	
	// ********** construction/initialization **********
	
	MWServerPlatform(MWSession parent, ServerPlatformType serverPlatformType) {
		super(parent);
		this.type = serverPlatformType;
	}
	
	
	// ********** AbstractFileElement implementation **********
	
	protected abstract ServerPlatformPersistencePolicy buildPersistencePolicy();

	
	protected abstract MWValidator<? extends MWServerPlatform> buildValidator();
	
	
	// ********** MWAbstractPersistenceModel implementation **********
	
	protected ExternalServerPlatform externalForm() {
		return this.getParent().externalForm().getServerPlatform();
	}
	
	
	// ********** queries *********

	public final String getDefaultServerClass() {
		// Looked up from the server platform manager by this platform's type, independent of
		// serverClass.
		return this.getServerPlatformManager().platformClassName(this.type);
	}
	
	public final MWSession getParent() {
		return (MWSession) super.getParent();
	}

	public final String getServerClass() {
		return this.serverClass;
	}

	public final ServerPlatformType getType() {
		return this.type;
	}

	public final String getUnknownType() {
		return this.unknownType;
	}
	
	public final boolean isCustom() {
		return this.type == ServerPlatformType.CUSTOM;
	}
	
	public final boolean isNull() {
		return this.type == ServerPlatformType.NONE;
	}
	
	/**
	 * True only for EclipseLink deployment with an EclipseLink-supported type, or Oracle TopLink
	 * deployment with a TopLink-supported type; any other deployment platform gives false.
	 */
	public final boolean isSupported(ServerPlatformType serverPlatformType) {
		DeploymentPlatform deploymentPlatform = this.getDeploymentPlatform();
		return ((deploymentPlatform == DeploymentPlatform.ECLIPSELINK) && serverPlatformType.isSupportedByEclipseLink())
			|| ((deploymentPlatform == DeploymentPlatform.ORACLE_TOPLINK) && serverPlatformType.isSupportedByTopLink());
	}
	
	
	// ********** mutation **********
	
	public final void setEnableJTA(Boolean enableJTA) {
		Boolean old = this.enableJTA;
		this.enableJTA = enableJTA;
		// Fired under ENABLE_JTA_PROPERTY, the name update(String) matches to write only this flag
		// back.
		this.firePropertyChanged(ENABLE_JTA_PROPERTY, old, enableJTA);
	}
	
	public final void setEnableRuntimeServices(Boolean enableRuntimeServices) {
		Boolean old = this.enableRuntimeServices;
		this.enableRuntimeServices = enableRuntimeServices;
		this.firePropertyChanged(ENABLE_RUNTIME_SERVICES_PROPERTY, old, enableRuntimeServices);
	}
	
	/**
	 * Unlike the two flag setters, this fires no property change.
	 */
	void setServerClass(String serverClass) {
		// null is allowed
		this.serverClass = serverClass;
	}
	
	final void setUnknownType(String unknownType) {
		this.unknownType = unknownType;
	}
	
	public final Boolean shouldEnableJTA() {
		return this.enableJTA;
	}
	
	public final Boolean shouldEnableRuntimeServices() {
		return this.enableRuntimeServices;
	}
	
	
	// ********** persistence **********
	
	protected abstract class ServerPlatformPersistencePolicy
		implements ExternalPersistencePolicy
	{
		public void refresh() {
			ExternalServerPlatform ext = MWServerPlatform.this.externalForm();
			// Refresh goes through the public setters, so reading from the external form fires
			// property changes too.
			this.refreshEnableJTA(ext);
			this.refreshEnableRuntimeServices(ext);
		}
		
		private void refreshEnableJTA(ExternalServerPlatform ext) {
			MWServerPlatform.this.setEnableJTA(ext.shouldEnableJTA());
		}
		
		private void refreshEnableRuntimeServices(ExternalServerPlatform ext) {
			MWServerPlatform.this.setEnableRuntimeServices(ext.shouldEnableRuntimeServices());
		}
		
		public void update() {
			ExternalServerPlatform ext = MWServerPlatform.this.externalForm();
			this.updateEnableJTA(ext);
			this.updateEnableRuntimeServices(ext);
		}

		public void update(String aspectName) {
			// Compared with ==, so aspectName must be the very constant string, not merely an
			// equal one; any other name writes nothing.
			if (aspectName == ENABLE_JTA_PROPERTY) {
				this.updateEnableJTA(MWServerPlatform.this.externalForm());
			} else if (aspectName == ENABLE_RUNTIME_SERVICES_PROPERTY) {
				this.updateEnableRuntimeServices(MWServerPlatform.this.externalForm());
			}
		}

		private void updateEnableJTA(ExternalServerPlatform ext) {
			ext.setEnableJTA(MWServerPlatform.this.enableJTA);
		}

		private void updateEnableRuntimeServices(ExternalServerPlatform ext) {
			ext.setEnableRuntimeServices(MWServerPlatform.this.enableRuntimeServices);
		}
	}
	
}

/*
 * Adds the EIS-specific login settings to the general login model: a connection factory URL and a
 * connection specification class name. The inner persistence policy copies these fields to and
 * from the external EIS login form. When the deployment platform changes, the stored connection
 * specification and platform class names are translated between the two platforms. Each
 * translation looks up the shared EISPlatformType in one platform's EISPlatformManager and asks
 * the other manager for its class name. The same two managers, fetched from the root, also back
 * the unknown-platform and wrong-platform checks.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalEISLogin;

public final class MWEISLogin
	extends MWLogin 
{
	/**
	 * Copied to and from the external form by the persistence policy; the setter fires
	 * CONNECTION_FACTORY_URL_PROPERTY.
	 */
	private String connectionFactoryURL;
	/**
	 * Class name of the connection specification; rewritten by updateConnectionSpecificationClass
	 * when the deployment platform changes.
	 */
	private String connectionSpecification;
	
	//Constants
	
	public static final String CONNECTION_FACTORY_URL_PROPERTY = "connectionFactoryURL";
	public static final String CONNECTION_SPEC_CLASS_PROPERTY = "connectionSpecification";
	public static final String DATABASE_PLATFORMS_LIST = "databasePlatforms";
	
	// ********** constructors/initialization **********
		
	MWEISLogin( MWLoginHolder parent) {
		super( parent);
	}
	
	/**
	 * Returns the EIS policy so that refresh and update also cover the two EIS fields, not just
	 * the inherited login settings.
	 */
	protected EISLoginPersistencePolicy buildPersistencePolicy() {
		return new EISLoginPersistencePolicy();
	}

	protected MWValidator<MWEISLogin> buildValidator() {
		return MWEISLoginValidator.instance();
	}

	
	// ********** behavior?? **********

	void deploymentPlatformChanged( DeploymentPlatform deploymentPlatform) {
		super.deploymentPlatformChanged( deploymentPlatform);

		// Both translations take the new platform as an argument rather than reading it back from
		// the model.
		this.updateConnectionSpecificationClass( deploymentPlatform);
		this.updatePlatformClass( deploymentPlatform);
	}

	private EISPlatformManager eclipseLinkEISPlatformManager() {
		return this.getRoot().getEISPlatformManager( DeploymentPlatform.ECLIPSELINK);
	}
		
	protected ExternalEISLogin externalForm() {
		return (ExternalEISLogin) super.externalForm();
	}
	
	public String getConnectionFactoryURL() {
		return this.connectionFactoryURL;
	}
	
	public String getConnectionSpecification() {
		return this.connectionSpecification;
	}

	public String getConnectionSpecificationTypeName() {
		return this.getDeploymentPlatformModelHelper().connectionSpecificationClass();
	}

	public String getPlatformTypeName() {
		return this.getDeploymentPlatformModelHelper().eisPlatformClass();
	}

	public LoginType getType() {
		return LoginType.EIS;
	}

	public boolean isUnknownDeploymentPlatform() {
		return this.isUnknownDeploymentPlatform(this.getPlatformClassName());
	}

	/**
	 * True only when neither platform manager recognizes the class; a class known only to the
	 * TopLink manager returns false here.
	 */
	public boolean isUnknownDeploymentPlatform(String platformClass) {
		return (this.eclipseLinkEISPlatformManager().typeFor(platformClass) == null)
			&& (this.topLinkEISPlatformManager().typeFor(platformClass) == null);
	}

	public boolean isWrongDeploymentPlatform() {
		return this.isWrongDeploymentPlatform(this.getPlatformClassName());
	}

	/**
	 * Looks in the other platform's manager: for ECLIPSELINK it asks the TopLink manager, and for
	 * any other platform it asks the EclipseLink manager. A hit means the class belongs to the
	 * platform not chosen.
	 */
	public boolean isWrongDeploymentPlatform(String platformClass) {
		if (this.getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK) {
			return this.topLinkEISPlatformManager().typeFor(platformClass) != null;
		} else {
			return this.eclipseLinkEISPlatformManager().typeFor(platformClass) != null;
		}
	}

	public void setConnectionFactoryURL( String connectionFactoryURL) {
		String oldConnectionFactoryURL = this.connectionFactoryURL;
		this.connectionFactoryURL = connectionFactoryURL;
		// The aspect name fired here is the constant that update(String) matches to push this
		// field into the external form.
		this.firePropertyChanged( CONNECTION_FACTORY_URL_PROPERTY, oldConnectionFactoryURL, connectionFactoryURL);
	}
	
	public void setConnectionSpecification( String connectionSpecification) {
		String oldConnectionSpecification = this.connectionSpecification;
		this.connectionSpecification = connectionSpecification;
		this.firePropertyChanged( CONNECTION_SPEC_CLASS_PROPERTY, oldConnectionSpecification, connectionSpecification);
	}

	private EISPlatformManager topLinkEISPlatformManager() {
		return this.getRoot().getEISPlatformManager( DeploymentPlatform.ORACLE_TOPLINK);
	}

	/**
	 * Example: on a switch to ECLIPSELINK, a spec class the TopLink manager maps to a type is
	 * replaced by the EclipseLink spec class for that same type. A name neither lookup recognizes
	 * is written back unchanged. A null value is left alone and fires no event.
	 */
	private void updateConnectionSpecificationClass( DeploymentPlatform deploymentPlatform) {
		String connectionSpecificationClass = this.getConnectionSpecification();
		if (connectionSpecificationClass != null) {
			EISPlatformManager eclipseLinkPlatformManager = this.eclipseLinkEISPlatformManager();
			EISPlatformManager topLinkPlatformManager = this.topLinkEISPlatformManager();		
			if (deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
				EISPlatformType type = topLinkPlatformManager.typeFromConnectionSpecificationClass( connectionSpecificationClass);
				if (type != null) {
					connectionSpecificationClass = eclipseLinkPlatformManager.connectionSpecificationClass( type);
				}
			} else {
				EISPlatformType type = eclipseLinkPlatformManager.typeFromConnectionSpecificationClass( connectionSpecificationClass);			
				if (type != null) {	
					connectionSpecificationClass = topLinkPlatformManager.connectionSpecificationClass( type);
				}
			}
			// Called even when the name did not change, so listeners may see an event with equal
			// old and new values.
			this.setConnectionSpecification( connectionSpecificationClass);
		}
	}

	/**
	 * Public entry point that translates the platform class for the platform currently set on the
	 * model.
	 */
	public void updatePlatformClass() {
		this.updatePlatformClass(this.getDeploymentPlatform());
	}

	/**
	 * Mirrors updateConnectionSpecificationClass, but matches by platform class name with typeFor
	 * and maps back with platformClassName.
	 */
	private void updatePlatformClass( DeploymentPlatform deploymentPlatform) {
		String platformClass = this.getPlatformClassName();
		if (platformClass != null) {
			EISPlatformManager eclipseLinkPlatformManager = this.eclipseLinkEISPlatformManager();
			EISPlatformManager topLinkPlatformManager = this.topLinkEISPlatformManager();		
			if (deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
				EISPlatformType type = topLinkPlatformManager.typeFor( platformClass);
				if (type != null) {
					platformClass = eclipseLinkPlatformManager.platformClassName( type);
				}
			} else {
				EISPlatformType type = eclipseLinkPlatformManager.typeFor( platformClass);			
				if (type != null) {	
					platformClass = topLinkPlatformManager.platformClassName( type);
				}
			}
			this.setPlatformClass(platformClass);
		}
	}

	
	// ********** inner class **********
	
	private class EISLoginPersistencePolicy extends LoginPersistencePolicy
	{	
		private EISLoginPersistencePolicy() {
			super();
		}
		
 		/**
 		 * Runs the inherited refresh first, then reads the spec class and factory URL from the
 		 * external form through the setters, so each value fires a property change.
 		 */
 		public void refresh(){
			super.refresh();
			ExternalEISLogin externalEISLogin = MWEISLogin.this.externalForm();
			this.refreshConnectionSpecClass( externalEISLogin);
			this.refreshConnectionFactoryURL( externalEISLogin);
		}

		private void refreshConnectionFactoryURL( ExternalEISLogin externalEISLogin) {
			MWEISLogin.this.setConnectionFactoryURL( externalEISLogin.getConnectionFactoryURL());
		}

		private void refreshConnectionSpecClass( ExternalEISLogin externalEISLogin) {
			MWEISLogin.this.setConnectionSpecification( externalEISLogin.getConnectionSpecClass());
		}
		
		/**
		 * Writes the inherited settings first, then the URL and spec class, straight from the
		 * fields to the external form.
		 */
		public void update() {
			super.update();
			ExternalEISLogin externalEISLogin = MWEISLogin.this.externalForm();
			this.updateConnectionFactoryURL( externalEISLogin);
			this.updateConnectionSpecClass( externalEISLogin);
		}
		
		public void update( String aspectName) {
			// The aspect name is compared by reference, so only the constant objects themselves
			// pick an EIS branch. Any other name falls through to the superclass.
			if( aspectName == MWEISLogin.CONNECTION_FACTORY_URL_PROPERTY) {
				this.updateConnectionFactoryURL( MWEISLogin.this.externalForm());
			}
			else if( aspectName == MWEISLogin.CONNECTION_SPEC_CLASS_PROPERTY) {
				this.updateConnectionSpecClass( MWEISLogin.this.externalForm());
			}
			else {
				super.update( aspectName);
			}
			
		}
		
		private void updateConnectionFactoryURL( ExternalEISLogin externalEISLogin) {
			externalEISLogin.setConnectionFactoryURL( MWEISLogin.this.connectionFactoryURL);
		}

		private void updateConnectionSpecClass( ExternalEISLogin externalEISLogin) {
			externalEISLogin.setConnectionSpecClass( MWEISLogin.this.connectionSpecification);
		}
		
	}
	
}

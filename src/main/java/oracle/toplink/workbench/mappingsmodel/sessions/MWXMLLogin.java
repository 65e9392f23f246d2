/*
 * Models an XML login that adds document preservation, namespace-resolver equality and node
 * ordering settings to the base login. Each setter stores its value and fires a property change
 * named by the matching constant. The inner persistence policy copies the three values in from the
 * external form on refresh, through those same setters, and pushes them back out on update, either
 * all together or one aspect at a time. When the deployment platform changes, the platform class
 * name is moved between the TopLink and EclipseLink XML packages after the superclass has handled
 * the change.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalXMLLogin;

public final class MWXMLLogin
	extends MWLogin
{
	/**
	 * Has no initializer, so it stays null until a setter or refresh assigns it.
	 */
	private DocumentPreservationType documentPreservationType;
		/**
		 * Serves both as the property-change name fired by the setter and as the aspect name
		 * tested in the policy's update(String).
		 */
		public static final String DOCUMENT_PRESERVATION_TYPE_PROPERTY = "documentPreservation"; //$NON-NLS-1$

	/**
	 * A boxed Boolean, so null is a possible value alongside true and false.
	 */
	private Boolean equalNamespaceResolver;
		public static final String EQUAL_NAMESPACE_RESOLVER_PROPERTY = "equalNamespaceResolver"; //$NON-NLS-1$

	private NodeOrderingType nodeOrderingType;
		public static final String NODE_ORDERING_TYPE_PROPERTY = "nodeOrderingType"; //$NON-NLS-1$


	// ********** construction/initialization **********

	MWXMLLogin(MWLoginHolder parent) {
		super(parent);
	}

	@Override
	protected XMLLoginPersistencePolicy buildPersistencePolicy() {
		return new XMLLoginPersistencePolicy();
	}

	/**
	 * Every MWXMLLogin gets the same shared validator object rather than a new one.
	 */
	@Override
	protected MWValidator<MWXMLLogin> buildValidator() {
		return MWXMLLoginValidator.instance();
	}


	// ********** "shadow" state accessors **********

	@Override
	void deploymentPlatformChanged(DeploymentPlatform deploymentPlatform) {
		// The superclass handles the change first; the platform class name is read and rewritten
		// only afterwards.
		super.deploymentPlatformChanged(deploymentPlatform);
		this.updatePlatformClass(deploymentPlatform);
	}


	// ********** MWXMLLogin implementation **********

	@Override
	protected ExternalXMLLogin externalForm() {
		// The cast holds only if the superclass's external form is an ExternalXMLLogin; otherwise
		// it throws ClassCastException.
		return (ExternalXMLLogin) super.externalForm();
	}

	public DocumentPreservationType getDocumentPreservationType() {
		return documentPreservationType;
	}

	public Boolean getEqualNamespaceResolver() {
		return equalNamespaceResolver;
	}

	public NodeOrderingType getNodeOrderingType() {
		return nodeOrderingType;
	}

	@Override
	public LoginType getType() {
		return LoginType.XML;
	}

	public void setDocumentPreservationType(DocumentPreservationType documentPreservationType) {
		DocumentPreservationType oldDocumentPreservationType = this.documentPreservationType;
		this.documentPreservationType = documentPreservationType;
		this.firePropertyChanged(DOCUMENT_PRESERVATION_TYPE_PROPERTY, oldDocumentPreservationType, documentPreservationType);
	}

	public void setEqualNamespaceResolver(Boolean equalNamespaceResolver) {
		Boolean oldEqualNamespaceResolver = this.equalNamespaceResolver;
		this.equalNamespaceResolver = equalNamespaceResolver;
		this.firePropertyChanged(EQUAL_NAMESPACE_RESOLVER_PROPERTY, oldEqualNamespaceResolver, equalNamespaceResolver);
	}

	public void setNodeOrderingType(NodeOrderingType nodeOrderingType) {
		NodeOrderingType oldNodeOrderingType = this.nodeOrderingType;
		this.nodeOrderingType = nodeOrderingType;
		this.firePropertyChanged(NODE_ORDERING_TYPE_PROPERTY, oldNodeOrderingType, nodeOrderingType);
	}

	/** switch the platform class between the TopLink and EclipseLink packages */
	private void updatePlatformClass(DeploymentPlatform deploymentPlatform) {
		// A null class name is left as it is, whatever the platform.
		String platformClass = this.getPlatformClassName();
		if (platformClass == null) {
			// nothing to update
		} else {
			String topLinkPackageName = "oracle.toplink.ox";  //$NON-NLS-1$
			String eclipseLinkPackageName = "org.eclipse.persistence.oxm";  //$NON-NLS-1$
			// For EclipseLink, a name under "oracle.toplink.ox" keeps its suffix and gets the new
			// prefix: "oracle.toplink.ox.Foo" drops its first 17 characters and becomes
			// "org.eclipse.persistence.oxm.Foo".
			if (deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
				if (platformClass.startsWith(topLinkPackageName)) {
					platformClass = eclipseLinkPackageName + platformClass.substring(topLinkPackageName.length());
					this.setPlatformClass(platformClass);
				}
			} else {
				// Any platform other than ECLIPSELINK maps back: "org.eclipse.persistence.oxm.Foo"
				// loses its 27-character prefix and becomes "oracle.toplink.ox.Foo". A name that
				// already has the target prefix, or neither prefix, is not changed.
				if (platformClass.startsWith(eclipseLinkPackageName)) {
					platformClass = topLinkPackageName + platformClass.substring(eclipseLinkPackageName.length());
					this.setPlatformClass(platformClass);
				}
			}
		}
	}


	// ********** inner classes **********

	private class XMLLoginPersistencePolicy
			extends LoginPersistencePolicy {

		/**
		 * Refreshes the base login state first, then pulls the three XML settings. Because it goes
		 * through the public setters, each pulled value also fires a property change.
		 */
		@Override
		public void refresh() {
			super.refresh();
			ExternalXMLLogin externalXMLLogin = MWXMLLogin.this.externalForm();
			this.refreshDocumentPreservationType(externalXMLLogin);
			this.refreshEqualNamespaceResolver(externalXMLLogin);
			this.refreshNodeOrderingType(externalXMLLogin);
		}

		private void refreshDocumentPreservationType(ExternalXMLLogin externalForm) {
			MWXMLLogin.this.setDocumentPreservationType(externalForm.getDocumentPreservationType());
		}

		private void refreshEqualNamespaceResolver(ExternalXMLLogin externalForm) {
			MWXMLLogin.this.setEqualNamespaceResolver(externalForm.getEqualNamespaceResolver());
		}

		private void refreshNodeOrderingType(ExternalXMLLogin externalXMLLogin) {
			MWXMLLogin.this.setNodeOrderingType(externalXMLLogin.getNodeOrderingType());
		}

		/**
		 * Writes the base login state first, then copies all three XML settings onto the external
		 * form.
		 */
		@Override
		public void update() {
			super.update();
			ExternalXMLLogin externalXMLLogin = MWXMLLogin.this.externalForm();
			this.updateDocumentPreservationType(externalXMLLogin);
			this.updateEqualNamespaceResolver(externalXMLLogin);
			this.updateNodeOrderingType(externalXMLLogin);
		}

		@Override
		public void update(String aspectName) {
			// Aspect names are matched by reference with ==, so the caller must pass these
			// constant objects. Any other name falls through to the superclass.
			if (aspectName == DOCUMENT_PRESERVATION_TYPE_PROPERTY) {
				this.updateDocumentPreservationType(MWXMLLogin.this.externalForm());
			} else if (aspectName == EQUAL_NAMESPACE_RESOLVER_PROPERTY) {
				this.updateEqualNamespaceResolver(MWXMLLogin.this.externalForm());
			} else if (aspectName == NODE_ORDERING_TYPE_PROPERTY) {
				this.updateNodeOrderingType(MWXMLLogin.this.externalForm());
			} else {
				super.update(aspectName);
			}
		}
		
		private void updateDocumentPreservationType(ExternalXMLLogin externalForm) {
			externalForm.setDocumentPreservationType(MWXMLLogin.this.documentPreservationType);
			externalForm.setNodeOrderingType(MWXMLLogin.this.nodeOrderingType);
		}

		private void updateEqualNamespaceResolver(ExternalXMLLogin externalForm) {
			externalForm.setEqualNamespaceResolver(MWXMLLogin.this.equalNamespaceResolver);
		}
		
		private void updateNodeOrderingType(ExternalXMLLogin externalForm) {
			externalForm.setNodeOrderingType(MWXMLLogin.this.nodeOrderingType);
		}
	}
}

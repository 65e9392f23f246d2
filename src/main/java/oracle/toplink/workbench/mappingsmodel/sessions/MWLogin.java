package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoginHolder;
import oracle.toplink.workbench.utility.node.Node;

/**
 * TopLink uses an abstract class to represent its default login specification
 * and the default sequencing options.
 * <p>
 * <b>Root:</b> MWLoginHolder<br>
 * <b>Owns:</b> MWSequencing
 * 
 * @see MWLoginHolder
 * @see MWNullLogin
 */
public abstract class MWLogin 
	extends MWAbstractCredentialsProperty
{
	/**
	 * Boolean rather than boolean, so null can mean "unspecified", as it can for the other flags.
	 */
	private Boolean externalConnectionPooling;
		public static final String EXTERNAL_CONNECTION_POOLING_PROPERTY = "externalConnectionPooling";
	private Boolean externalTransactionController;
		public static final String EXTERNAL_TRANSACTION_CONTROLLER_PROPERTY = "externalTransactionController";
	private String platformClassName;
		public static final String PLATFORM_CLASS_NAME_PROPERTY = "platformClassName";
	/**
	 * Created in initialize() and never reassigned here, so it is always present once
	 * initialization has run.
	 */
	private MWSequencing sequencing;
		public static final String SEQUENCING_PROPERTY = "sequencing";
	private String tableQualifier;
		public static final String TABLE_QUALIFIER_PROPERTY = "tableQualifier";


	// ************************************************************************
	// Constructors
	// ************************************************************************

	MWLogin(MWLoginHolder parent) {
		super(parent);
	}
	

	// ************************************************************************
	// MWModel overrides
	// ************************************************************************

	/**
	 * Include various sequencing sub-nodes.
	 */
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Added without a null check, which relies on initialize() having created the sequencing.
		children.add(this.sequencing);
	}

	/**
	 * Include the sequencing in the list of properties to be persisted.
	 */
	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		persistentChildren.add(this.sequencing);
	}

	/**
	 * Build an adapter for the root object to allow us to
	 * refresh/update it either from scratch, or in response to
	 * change notifications. 
	 */
	@Override
	protected abstract LoginPersistencePolicy buildPersistencePolicy();

	/**
	 * Build a validator for the 'login'.
	 */
	@Override
	protected abstract MWValidator<? extends MWLogin> buildValidator();

	// ********** type **********
	/**
	 * The external form is the login held by the parent's external form.
	 */
	@Override
	protected ExternalLogin externalForm() {
		// The parent is cast to both MWAbstractPersistenceModel and, through its external form, to
		// ExternalLoginHolder. A holder that is neither fails with a ClassCastException.
		MWAbstractPersistenceModel parent = (MWAbstractPersistenceModel) this.getParent();
		ExternalLoginHolder externalForm = (ExternalLoginHolder) parent.externalForm();
		return externalForm.getLogin();
	}

	/**
	 * Return the login type most appropriate for the
	 * receiver's settings.
	 */
	public LoginType findBestLoginType() {
		// By default this is just the login's own type. The method is not final, so a subclass may
		// pick a different one.
		return this.getType();
	}

	/**
	 * @see MWLogin#getDefaultPassword()
	 */
	@Override
	public final String getDefaultEncryptionClass() {
		// The default encryption class comes from the deployment platform helper rather than from
		// this login.
		return this.getDeploymentPlatformModelHelper().encryptionClass();
	}

	/**
	 * The default password is always <code>null</code>.
	 * @see MWLogin#getDefaultEncryptionClass()
	 * @see MWLogin#getDefaultUserName()
	 */
	@Override
	public final String getDefaultPassword() {
		return null;
	}

	/**
	 * The default user name is always <code>null</code>.
	 * @see MWLogin#getDefaultEncryptionClass()
	 * @see MWLogin#getDefaultPassword()
	 */
	@Override
	public final String getDefaultUserName() {
		return null;
	}

	/**
	 * This covariant override returns a
	 * {@link MWLoginHolder TopLink-specific} parent. 
	 */
	@Override
	public final MWLoginHolder getParent() {
		return (MWLoginHolder) super.getParent();
	}

	/**
	 * This is the name of the platform class.
	 */
	public final String getPlatformClassName() {
		return this.platformClassName;
	}

	/**
	 * Used to specify the login's <code>sequencing</code>
	 * settings. 
	 */
	public final MWSequencing getSequencing() {
		return this.sequencing;
	}

	public final String getTableQualifier() {
		return this.tableQualifier;
	}

	/**
	 * Return the type of the receiver's login specification.
	 */
	public abstract LoginType getType();

	@Override
	protected void initialize() {
		super.initialize();
		// The sequencing is created here, during initialization, so addChildrenTo and
		// getSequencing can rely on it.
		this.sequencing = new MWSequencing(this);
	}

	/**
	 * The platform class was changed. Give the
	 * receiver an opportunity to reset some of the 
	 * platform-specific fields.
	 */
	void platformClassChanged(String oldPlatformClassName, String newPlatformClassName) {
		// do nothing
	}

	public final void setExternalConnectionPooling(Boolean newExternalConnectionPooling) {
		Object oldExternalConnectionPooling = this.externalConnectionPooling;
		this.externalConnectionPooling = newExternalConnectionPooling;
		this.firePropertyChanged(EXTERNAL_CONNECTION_POOLING_PROPERTY, oldExternalConnectionPooling, newExternalConnectionPooling);
	}

	public final void setExternalTransactionController(Boolean newExternalTransactionController) {
		Object oldExternalTransactionController = this.externalTransactionController;
		this.externalTransactionController = newExternalTransactionController;
		this.firePropertyChanged(EXTERNAL_TRANSACTION_CONTROLLER_PROPERTY, oldExternalTransactionController, newExternalTransactionController);
	}

	public final void setPlatformClass(String newPlatformClass) {
		Object oldPlatformClassName = this.platformClassName;
		// The event is fired before the hook runs, so listeners see the new class name before
		// subclasses reset their platform-specific fields.
		this.platformClassName = newPlatformClass;
		this.firePropertyChanged(PLATFORM_CLASS_NAME_PROPERTY, oldPlatformClassName, newPlatformClass);
		// The old name is passed so subclasses can tell what the platform changed from. The hook
		// runs even when old and new are equal.
		this.platformClassChanged((String) oldPlatformClassName, newPlatformClass);
	}

	public final void setTableQualifier(String newTableQualifier) {
		Object oldTableQualifier = this.tableQualifier;
		this.tableQualifier = newTableQualifier;
		this.firePropertyChanged(TABLE_QUALIFIER_PROPERTY, oldTableQualifier, newTableQualifier);
	}

	/**
	 * Hook for subclasses to update their login properties.
	 */
	void updateLoginProperties() {
		// do nothing
	}

	/**
	 * Return whether external connection pooling is used.
	 */
	public final Boolean usesExternalConnectionPooling() {
		return this.externalConnectionPooling;
	}

	/**
	 * Return whether an external transaction controller is used.
	 */
	public final Boolean usesExternalTransactionController() {
		return this.externalTransactionController;
	}


	// ************************************************************************
	// Inner classes
	// ************************************************************************

	/**
	 * We need some subclasses, specific to the various types of
	 * logins, that implement the inherited refresh/update policy
	 * with the extra defaults. 
	 */
	abstract class LoginPersistencePolicy
		extends AbstractCredentialsPropertyPersistencePolicy
	{
		LoginPersistencePolicy() {
			super();
		}

		/**
		 * Refresh all the holder's attributes.
		 */
		@Override
		public void refresh() {
			// The inherited credential attributes are refreshed first, then the login's own.
			super.refresh();
			ExternalLogin externalLogin = MWLogin.this.externalForm();
			this.refreshExternalConnectionPooling(externalLogin);
			this.refreshExternalTransactionController(externalLogin);
			this.refreshPlatformClassName(externalLogin);
			this.refreshTableQualifier(externalLogin);
		}

		private void refreshExternalConnectionPooling(ExternalLogin externalLogin) {
			MWLogin.this.setExternalConnectionPooling(externalLogin.usesExternalConnectionPooling());
		}

		private void refreshExternalTransactionController(ExternalLogin externalLogin) {
			MWLogin.this.setExternalTransactionController(externalLogin.usesExternalTransactionController());
		}

		private void refreshPlatformClassName(ExternalLogin externalLogin) {
			MWLogin.this.setPlatformClass(externalLogin.getPlatformClassName());
		}
		
		private void refreshTableQualifier(ExternalLogin externalLogin) {
			MWLogin.this.setTableQualifier(externalLogin.getTableQualifier());
		}

		/**
		 * Update all the holder's attributes.
		 */
		@Override
		public void update() {
			super.update();
			ExternalLogin externalLogin = MWLogin.this.externalForm();
			// Update writes all four attributes. Their order does not matter because each setter
			// is independent.
			this.updateExternalTransactionController(externalLogin);
			this.updateExternalConnectionPooling(externalLogin);
			this.updatePlatformClassName(externalLogin);
			this.updateTableQualifier(externalLogin);
		}

		/**
		 * Update the passed in holder.
		 */
		@Override
		public void update(String aspectName) {
			// Matching is by identity against the constants. Unmatched names go to the superclass,
			// which handles the credential aspects.
			if (aspectName == MWLogin.EXTERNAL_CONNECTION_POOLING_PROPERTY) {
				this.updateExternalConnectionPooling(MWLogin.this.externalForm());
			} else if (aspectName == MWLogin.EXTERNAL_TRANSACTION_CONTROLLER_PROPERTY) {
				this.updateExternalTransactionController(MWLogin.this.externalForm());
			} else if (aspectName == MWLogin.PLATFORM_CLASS_NAME_PROPERTY) {
				this.updatePlatformClassName(MWLogin.this.externalForm());
			} else if (aspectName == MWLogin.TABLE_QUALIFIER_PROPERTY) {
				this.updateTableQualifier(MWLogin.this.externalForm());
			} else {
				// Delegating here keeps the credential properties updatable through a single
				// update(String) entry point.
				super.update(aspectName);
			}
		}

		private void updateExternalConnectionPooling(ExternalLogin externalLogin) {
			externalLogin.setExternalConnectionPooling(MWLogin.this.externalConnectionPooling);
		}

		private void updateExternalTransactionController(ExternalLogin externalLogin) {
			externalLogin.setExternalTransactionController(MWLogin.this.externalTransactionController);
		}

		private void updatePlatformClassName(ExternalLogin externalLogin) {
			externalLogin.setPlatformClassName(MWLogin.this.platformClassName);
		}
		
		private void updateTableQualifier(ExternalLogin externalLogin) {
			externalLogin.setTableQualifier(MWLogin.this.tableQualifier);
		}

	}

}

/*
 * Holds login credentials for a sessions model node and keeps them in step with an external
 * credentials form: a user name, a password kept in plain and encrypted form, an encryption class
 * name, and an ordered list of name/value properties. Setters fire change events under aspect
 * names that the inner policy's update(String) matches, and each match writes one aspect out.
 * refresh() reads the external form back in a fixed order. The plain password is decrypted lazily
 * from the encrypted one. Both conversions go through the project root and use the current
 * encryption class, so the order in which the class and password change matters.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.common.Property;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCredentialsProperty;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProperty;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

public abstract class MWAbstractCredentialsProperty
	extends MWAbstractPersistenceModel
	implements MWPropertyHolder, MWCredentials
{
	/**
	 * Null means the user name is not saved; an empty string means saved but blank (see
	 * setUserNameSaved).
	 */
	private String userName;
	/**
	 * Plain-text cache of the password; it is null after setEncryptedPassword until getPassword
	 * decrypts it again.
	 */
	private String password;
	/**
	 * The form written to and read from the external credentials, produced by encryptPassword with
	 * the encryption class set at the time.
	 */
	private String encryptedPassword;
	private String encryptionClass;
	/**
	 * Kept in list order; each entry's own index records the external position it last matched,
	 * which updateProperties compares against.
	 */
	private List<MWProperty> properties;



	// ********** constructors **********

	MWAbstractCredentialsProperty(MWPersistenceModel parent) {
		super(parent);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Must exist before addChildrenTo, the persistence children or the policy walk the
		// properties.
		this.properties = new ArrayList<MWProperty>();
	}


	// ********** overrides **********

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.addAll(this.properties);
	}

	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		// Properties are persistent children, so refreshing this model refreshes each property
		// after the credentials themselves.
		persistentChildren.addAll(this.properties);
	}


	// ********** MWCredentials implementation **********

	public final String getUserName() {
		return this.userName;
	}

	public final boolean isUserNameSaved() {
		return this.userName != null;
	}

	/**
	 * Turning saving on stores an empty name rather than null, and turning it off discards the
	 * name; a call that would not change the state fires nothing.
	 */
	public final void setUserNameSaved(boolean userNameSaved) {
		if (userNameSaved && (this.userName == null)) {
			this.setUserName("");
		} else if (! userNameSaved && (this.userName != null)) {
			this.setUserName(null);
		}
	}

	public final void setUserName(String userName) {
		String oldUserName = this.userName;
		this.userName = userName;
		this.firePropertyChanged("username", oldUserName, userName);
		// The flag event's values come from the new name alone: a non-null name reports false to
		// true, and null reports true to false.
		this.firePropertyChanged("userNameSaved", (userName == null), (userName != null));
	}

	public final String getPassword() {
		// Decrypts lazily and caches the result, so the decryption uses whatever encryption class
		// is set at the first read after the encrypted form was last replaced.
		if (this.password == null) {
			this.password = this.decryptPassword(this.encryptedPassword);
		}
		return this.password;
	}

	public final boolean isPasswordSaved() {
		return (this.password != null) || (this.encryptedPassword != null);
	}

	public final void setPasswordSaved(boolean passwordSaved) {
		// Checks both forms, so a password held only in encrypted form (after a refresh, before
		// any read) is treated as present here.
		if (passwordSaved && ! this.isPasswordSaved()) {
			this.setPassword("");
		} else if ( ! passwordSaved && this.isPasswordSaved()) {
			this.setPassword(null);
		}
	}

	public final void setPassword(String password) {
		String oldEncryptedPassword = this.encryptedPassword;
		this.password = password;
		// Encrypted at once with the current encryption class, so the stored form matches the
		// class set at this call.
		this.encryptedPassword = this.encryptPassword(password);
		// The password event carries the old and new encrypted strings, never the plain text.
		this.firePropertyChanged("password", oldEncryptedPassword, this.encryptedPassword);
		this.firePropertyChanged("passwordSaved", (this.encryptedPassword == null), (this.encryptedPassword != null));
	}

	/**
	 * Called from the policy's refreshPassword, so the stored encrypted value is taken as is,
	 * without re-encrypting.
	 */
	private final void setEncryptedPassword(String encryptedPassword) {
		String oldEncryptedPassword = this.encryptedPassword;
		// Clearing the plain cache makes the next getPassword decrypt the new value instead of
		// returning the previous one.
		this.password = null;
		this.encryptedPassword = encryptedPassword;
		this.firePropertyChanged("password", oldEncryptedPassword, encryptedPassword);
		this.firePropertyChanged("passwordSaved", (encryptedPassword == null), (encryptedPassword != null));
	}

	public final String getEncryptionClass() {
		return this.encryptionClass;
	}

	public void setEncryptionClass(String encryptionClass) {
		String oldEncryptionClass = this.encryptionClass;
		// Before switching, pull the plain password out with the old class; once the field
		// changes, decryptPassword would work with the new class instead.
		if ((this.encryptedPassword != null) && this.valuesAreDifferent(oldEncryptionClass, encryptionClass)) {
			this.getPassword();
		}
		this.encryptionClass = encryptionClass;
		this.firePropertyChanged("encryptionClass", oldEncryptionClass, encryptionClass);
		
		// if the class has changed, reset the password to encrypt it appropriately
		if (this.valuesAreDifferent(oldEncryptionClass, encryptionClass)) {
			// Re-encrypts the cached plain password with the new class, relying on the getPassword
			// call above having filled the cache.
			this.setPassword(this.password);
		}
	}


	// ********** MWPropertyHolder implementation **********

	public final ListIterator<Property> properties() {
		return new CloneListIterator<Property>(this.properties);
	}
	
	public final int propertiesSize() {
		return this.properties.size();
	}

	public final MWProperty addProperty(int index, String name, String value) {
		MWProperty property = new MWProperty(this, name, value);
		// The "property" aspect name matches the branch in the policy's update(String) that
		// re-syncs the external list.
		this.addItemToList(index, property, this.properties, "property");
		return property;
	}

	public final void removeProperty(Property property) {
		MWProperty mwProperty = (MWProperty) property;
		// Removes by the index stored on the property rather than by searching, so that index must
		// match the property's current list position; a Property of any other class fails the
		// cast.
		this.removeProperty(mwProperty.getIndex());
	}

	private void removeProperty(int index) {
		this.removeItemFromList(index, this.properties, "property");
	}
	
	final MWProperty getProperty(int index) {
		return this.properties.get(index);
	}


	// ********** MWModel implementation **********

	@Override
	protected abstract MWValidator<? extends MWAbstractCredentialsProperty> buildValidator();


	// ********** MWPersistenceModel implementation **********

	@Override
	protected abstract AbstractCredentialsPropertyPersistencePolicy buildPersistencePolicy();

	@Override
	protected abstract ExternalCredentialsProperty externalForm();

	public final String getSecurableClass() {
		// Passed to validateType by the credentials validator as the type the encryption class is
		// checked against.
		return this.getDeploymentPlatformModelHelper().securableClass();
	}


	// ********** internal domain logic **********

	private String encryptPassword(String decryptedPassword) {
		// The encryption class is read at call time, which is why setEncryptionClass orders its
		// steps as it does.
		return this.getRoot().encryptPassword(this.encryptionClass, decryptedPassword);
	}

	private String decryptPassword(String encryptedPassword) {
		return this.getRoot().decryptPassword(this.encryptionClass, encryptedPassword);
	}


	// ********** inner classes **********

	abstract class AbstractCredentialsPropertyPersistencePolicy
		implements ExternalPersistencePolicy
	{
		// ********** constructors **********

		AbstractCredentialsPropertyPersistencePolicy() {
			super();
		}


		// ********** ExternalPersistencePolicy implementation **********

		public void refresh() {
			// Properties come first, then the encryption class, then the password. That order lets
			// the encrypted value read from the external form replace whatever setEncryptionClass
			// re-encrypted, and getPassword later decrypts it with the refreshed class.
			ExternalCredentialsProperty externalCredentialsProperty = MWAbstractCredentialsProperty.this.externalForm();
			this.refreshProperties(externalCredentialsProperty);
			this.refreshEncryptionClass(externalCredentialsProperty);
			this.refreshPassword(externalCredentialsProperty);
			this.refreshUserName(externalCredentialsProperty);
		}

		public void update() {
			ExternalCredentialsProperty externalCredentialsProperty = MWAbstractCredentialsProperty.this.externalForm();
			// Writes stored values only; the password goes out in its encrypted form.
			this.updateEncryptionClass(externalCredentialsProperty);
			this.updatePassword(externalCredentialsProperty);
			this.updateProperties(externalCredentialsProperty);
			this.updateUserName(externalCredentialsProperty);
		}

		public void update(String aspectName) {
			// Each branch matches an aspect name fired by the setters above; any other name writes
			// nothing.
			if (aspectName == "encryptionClass") {
				this.updateEncryptionClass(MWAbstractCredentialsProperty.this.externalForm());
			}
			else if (aspectName == "password") {
				this.updatePassword(MWAbstractCredentialsProperty.this.externalForm());
			}
			else if (aspectName == "property") {
				this.updateProperties(MWAbstractCredentialsProperty.this.externalForm());
			}
			else if (aspectName == "username") {
				this.updateUserName(MWAbstractCredentialsProperty.this.externalForm());
			}
		}


		// ********** internal methods **********

		private void refreshEncryptionClass(
				ExternalCredentialsProperty externalCredentialsProperty) {
			setEncryptionClass(externalCredentialsProperty.getEncryptionClass());
		}

		private void refreshPassword(
				ExternalCredentialsProperty externalCredentialsProperty) {
			setEncryptedPassword(externalCredentialsProperty.getPassword());
		}

		private void refreshProperties(
				ExternalCredentialsProperty externalCredentialsProperty) {
			// Only brings the counts in line: surplus model entries are removed from the end, and
			// missing ones are appended from the external form. Entries at positions both sides
			// share are not re-read here. E.g. external 2 and model 4 removes model indexes 3 then
			// 2.
			int externalPropertySize = externalCredentialsProperty.propertiesSize();
			int myPropertySize = propertiesSize();
			
			if (externalPropertySize < myPropertySize) {
				for (int index = myPropertySize; --index >= externalPropertySize; ) {
					removeProperty(index);
				}
			}
			else if (externalPropertySize > myPropertySize) {
				for (int index = myPropertySize; index < externalPropertySize; ++index){
					ExternalProperty externalProperty = externalCredentialsProperty.getProperty(index);
					addProperty(index, externalProperty);
				}
			}
		}

		private void refreshUserName(
				ExternalCredentialsProperty externalCredentialsProperty) {
			setUserName(externalCredentialsProperty.getUserName());
		}

		private void updateEncryptionClass(
				ExternalCredentialsProperty externalCredentialsProperty) {
			externalCredentialsProperty.setEncryptionClass(encryptionClass);
		}

		private void updatePassword(
				ExternalCredentialsProperty externalCredentialsProperty) {
			externalCredentialsProperty.setPassword(encryptedPassword);
		}

		private void updateProperties(
				ExternalCredentialsProperty externalCredentialsProperty) {
			// Walks both lists, comparing each model property's recorded index with the external
			// one's. Equal indexes advance both. A larger model index removes the external entry
			// at the model position and renumbers the model properties. A smaller one inserts the
			// model property there. Leftover external entries are then removed and leftover model
			// entries appended. E.g. model indexes 0,1,2 against two external entries: two
			// matches, then the third is added at position 2.
			int externalPropertySize = externalCredentialsProperty.propertiesSize();
			int myIndex = 0;
			int externalIndex = 0;
			while (myIndex < properties.size()
					&& externalIndex < externalPropertySize) {
				ExternalProperty externalProperty = externalCredentialsProperty.getProperty(externalIndex);
				MWProperty property = properties.get(myIndex);
				if (property.getIndex() == externalProperty.getIndex()) {
					externalIndex++;
					myIndex++;
				} else if (property.getIndex() > externalProperty.getIndex()) {
					externalCredentialsProperty.removeProperty(myIndex);
					externalPropertySize--;
					adjustPropertyIndices();
				} else if (property.getIndex() < externalProperty.getIndex()) {
					addExternalProperty(externalCredentialsProperty, myIndex, property);
					externalPropertySize++;			
				}
			}
			// Removing at the same position each time deletes every remaining external entry from
			// externalIndex on, counting the size down.
			for (; externalIndex < externalPropertySize; externalPropertySize--) {
				externalCredentialsProperty.removeProperty(externalIndex);
			}
			for (; myIndex < properties.size(); myIndex++) {
				MWProperty property = properties.get(myIndex);
				addExternalProperty(externalCredentialsProperty, myIndex, property);
			}
		}

		private void addExternalProperty(
				ExternalCredentialsProperty externalCredentialsProperty,
				int myIndex, MWProperty property) {
			externalCredentialsProperty.addProperty(myIndex, property.getName(), property.getValue());
			// Records the external position the property now matches, so later merges compare
			// against it.
			property.setIndex(myIndex);
		}
		
		private void addProperty(int index, ExternalProperty externalProperty) {
			MWProperty property = MWAbstractCredentialsProperty.this.addProperty(index, externalProperty.getName(), externalProperty.getValue());
			// A property read from the external form starts out matched to the same position.
			property.setIndex(index);
		}

		private void updateUserName(
				ExternalCredentialsProperty externalCredentialsProperty) {
			externalCredentialsProperty.setUserName(userName);
		}

		private void adjustPropertyIndices() {
			// Renumbers from zero in list order after an external removal, so later comparisons
			// use positions in the current list.
			int index = 0;
			for (MWProperty property : properties) {
				property.setIndex(index++);
			}
		}
	}
}

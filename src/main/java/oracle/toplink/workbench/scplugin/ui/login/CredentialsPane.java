/*
 * Builds a form that edits a credentials subject, stacked in one grid column: a save-user-name
 * check box over a user-name field with a default, a save-password check box over a masked
 * password field with a default, and an encryption-class combo box with a browse button. Each
 * widget reads and writes one property of the subject through an adapter built on the shared
 * subject holder. A component enabler ties each text pane to its check box's holder, so the pane
 * is usable only while that flag is set on the subject.
 */
package oracle.toplink.workbench.scplugin.ui.login;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.addin.ui.utility.BrowseClassCommand;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.sessions.MWCredentials;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.ComponentEnablerHelper;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.Filter;

/**
 * Allows the user to provide credentials: user name, password and
 * encryption class.
 */
public final class CredentialsPane
		extends AbstractSubjectPane<MWCredentials>
{
	/**
	 * The parent may hold any subtype of MWCredentials; every builder below reaches the subject
	 * only through subjectHolder().
	 */
	public CredentialsPane( AbstractSubjectPane<? extends MWCredentials> parentPane ) {
		super( parentPane );
	}


	/**
	 * Hands the browse command the subject and workbench context, a fresh holder on the encryption
	 * class and the type filter below; that filter reads the subject's securable class, so a
	 * subject must be present whenever it runs.
	 */
	private Command buildBrowseClassCommand() {
		return new BrowseClassCommand(
				this.subjectHolder(),
				this.workbenchContextHolder(),
				this.buildEncryptionClassHolder(),
				this.buildEncryptionClassFilter()
		);
	}

	/*
	 * Return a holder on the subject's default encryption class.
	 */
	private ValueModel<String> buildDefaultEncryptionClassHolder() {
		// Recomputes the text from whichever subject the holder currently holds; it feeds the
		// single real entry of the encryption-class combo box.
		return new TransformationValueModel<String, MWCredentials>( this.subjectHolder() ) {
			@Override
			protected String transformNonNull( MWCredentials credentials ) {
				return credentials.getDefaultEncryptionClass();
			}
		};
	}

	private JComponent buildEncryptionClassBrowseButton() {
		JButton button = this.buildIconButton(
				"browse",
				"CREDENTIALS_PANE_ENCRYPTION_CLASS_BROWSE_BUTTON",
				this.buildBrowseClassCommand()
		);
		// A separate disabled icon is set so the button looks inactive when it is disabled.
		button.setDisabledIcon( this.resourceRepository().getIcon( "find.disabled" ) );

		// BorderLayout at the line start keeps the button at its preferred width beside the combo
		// box instead of stretching it.
		JComponent component = this.buildPane( new BorderLayout() );
		component.add( button, BorderLayout.BEFORE_LINE_BEGINS );
		return component;
	}

	private CellRendererAdapter<String> buildEncryptionClassCellRendererAdapter() {
		// Non-null entries are shown as they are; the NULL_VALUE entry gets text that depends on
		// whether a subject exists.
		return new NoneSelectedCellRendererAdapter<String>( this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE ) {
			@Override
			protected String buildNonNullValueText( String displayString ) {
					return displayString;
			}

			@Override
			protected String buildNullValueText() {
				// With no subject there is no default class to name, so the plain none-selected
				// text is used.
				if ( CredentialsPane.this.subject() == null ) {
					return this.resourceRepository().getString( "NONE_SELECTED" );
				}
				// With a subject whose default class is X, the null entry reads as the
				// default-label string with X substituted into it.
				return this.resourceRepository().getString(
						"CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL_DEFAULT",
						new String[] { CredentialsPane.this.subject().getDefaultEncryptionClass() }
					);
			}
		};
	}

	private CollectionValueModel<String> buildEncryptionClassCollectionHolder() {
		// Turns the single default value into a collection so it can become a combo box list.
		return new PropertyCollectionValueModelAdapter<String>( this.buildDefaultEncryptionClassHolder() );
	}

	private Filter<JavaClass> buildEncryptionClassFilter() {
		return new Filter<JavaClass>() {
			@Override
			public boolean accept( JavaClass type) {
				// must be public and non-abstract, or a static member class
				if (((type.isExported() && ! type.isAbstract())
						|| (type.isMemberClass() && type.isStatic()))) {
					// A type that passes the shape test above must also be an instance of the
					// subject's securable class; e.g. a public abstract class never reaches this
					// check, while a static member class does even if abstract.
					return ClassTools.isInstanceOf( type, subject().getSecurableClass() );
				}
				return false;
			}
		};
	}

	private PropertyValueModel<String> buildEncryptionClassHolder() {
		// Each call builds a new adapter; the combo box and the browse command each get their own,
		// both bound to the encryptionClass property.
		return new PropertyAspectAdapter<String, MWCredentials>(this.subjectHolder(), "encryptionClass") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getEncryptionClass();
			}
			@Override
			protected void setValueOnSubject( String value ) {
				this.subject.setEncryptionClass( value );
			}
		};
	}

	private ListValueModel<Object> buildEncryptionClassListHolder() {
		// The list holds the default encryption class string, and the wrapper adds NULL_VALUE
		// beside it, so the user can pick either no explicit class or the default.
		ListValueModel<String> list = new CollectionListValueModelAdapter<String>( this.buildEncryptionClassCollectionHolder() );
		// let the extended wrapper add NULL_VALUE
		return new ExtendedListValueModelWrapper<>( NoneSelectedCellRendererAdapter.NULL_VALUE, list );
	}


	private ComponentEnablerHelper buildPasswordComponentEnablerHelper() {
		return new ComponentEnablerHelper() {
			@Override
			public boolean isEnabled() {
				// With no subject the password pane is disabled; otherwise it follows the
				// subject's passwordSaved flag.
				return CredentialsPane.this.subject() != null
						&& CredentialsPane.this.subject().isPasswordSaved();
			}
		};
	}

	private PropertyValueModel<Boolean> buildSavePasswordHolder() {
		// Built once for the check box and once more for the password enabler, which watches it to
		// re-evaluate the pane.
		return new PropertyAspectAdapter<Boolean, MWCredentials>( this.subjectHolder(), "passwordSaved" ) {
			@Override
			protected Boolean getValueFromSubject() {
				return this.subject.isPasswordSaved();
			}
			@Override
			protected void setValueOnSubject( Boolean value ) {
				this.subject.setPasswordSaved( value );
			}
		};
	}

	private PropertyValueModel<Boolean> buildSaveUserNameHolder() {
		// Built once for the check box and once more for the user-name enabler, which watches it
		// to re-evaluate the pane.
		return new PropertyAspectAdapter<Boolean, MWCredentials>( this.subjectHolder(), "userNameSaved" ) {
			@Override
			protected Boolean getValueFromSubject() {
				return this.subject.isUserNameSaved();
			}
			@Override
			protected void setValueOnSubject( Boolean value ) {
				this.subject.setUserNameSaved( value );
			}
		};
	}

	private ComponentEnablerHelper buildUserNameComponentEnablerHelper() {
		return new ComponentEnablerHelper() {
			@Override
			public boolean isEnabled() {
				// With no subject the user-name pane is disabled; otherwise it follows the
				// subject's userNameSaved flag.
				return CredentialsPane.this.subject() != null
						&& CredentialsPane.this.subject().isUserNameSaved();
			}
		};
	}


	@Override
	protected void initializeLayout() {
		// One constraints object is reused for every row, so each row resets every field; a field
		// left unset would carry the previous row's value, and gridy++ moves down from row 0 to
		// row 4.
		GridBagConstraints constraints = new GridBagConstraints();

		// Save User Name
		JCheckBox saveUserNameCheckBox = this.buildCheckBox(
			"CREDENTIALS_PANE_SAVE_USERNAME_CHECK_BOX",
			this.buildSaveUserNameHolder()
		);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		// The 2-pixel top gap separates the check box from whatever sits above it.
		constraints.insets = new Insets( 2, 0, 0, 0 );
		this.add( saveUserNameCheckBox, constraints );

		// User Name
		UserNamePane userNamePane = new UserNamePane();
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Weight 1.0 with horizontal fill lets the text pane take any extra width, unlike the
		// check box row above.
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets( 0, 0, 0, 0 );
		this.add( userNamePane, constraints );
		this.addToAligners( userNamePane );
		// Indents the label so it lines up past the check box icon above it.
		this.updateLabelInsets( userNamePane );
		this.instalUserNameComponentEnabler( userNamePane );
		this.helpManager().addTopicID( userNamePane, "session.login.userName" );

		// Save Password
		JCheckBox savePasswordCheckBox = this.buildCheckBox(
			"CREDENTIALS_PANE_SAVE_PASSWORD_CHECK_BOX",
			this.buildSavePasswordHolder()
		);
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		// Fill NONE keeps the check box at its preferred size even though this row has horizontal
		// weight.
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets( 2, 0, 0, 0 );
		this.add( savePasswordCheckBox, constraints );
		this.helpManager().addTopicID( savePasswordCheckBox, "session.login.savePassword" );

		// Password
		PasswordPane passwordPane = new PasswordPane();
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets( 0, 0, 0, 0 );
		this.add( passwordPane, constraints );
		this.addToAligners( passwordPane );
		this.updateLabelInsets( passwordPane );
		this.installPasswordComponentEnabler( passwordPane );
		this.helpManager().addTopicID( passwordPane, "session.login.password" );

		// Encryption Class
		// (fill horizontally but let the combo box view anchor itself)
		JComponent encryptionClassWidgets = this.buildLabeledCombo(
				"CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL",
				this.buildEncryptionClassListHolder(),
				this.buildEncryptionClassHolder(),
				this.buildEncryptionClassCellRendererAdapter(),
				this.buildEncryptionClassBrowseButton()
		);
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// The 5-pixel top gap sets the encryption row apart from the password pane.
		constraints.insets = new Insets( 5, 0, 0, 0 );
		this.add( encryptionClassWidgets, constraints );
	}

	private void installPasswordComponentEnabler( JComponent passwordPane ) {
		// The enabler is created for its effect on the pane; no reference to it is kept here.
		new ComponentEnabler( this.buildSavePasswordHolder(), this.buildPasswordComponentEnablerHelper(), passwordPane );
	}

	private void instalUserNameComponentEnabler( JComponent userNamePane ) {
		new ComponentEnabler( this.buildSaveUserNameHolder(), this.buildUserNameComponentEnablerHelper(), userNamePane );
	}

	private void updateLabelInsets( Container labeledWidgets ) {
		// the label is the first component of the first inner panel
		labeledWidgets = (Container) labeledWidgets.getComponent( 0 );
		JComponent component = (JComponent) labeledWidgets.getComponent( 0 );		// label is first component
		// The left inset equals the check box icon width, so the label text starts where the check
		// box text starts.
		component.setBorder( BorderFactory.createEmptyBorder( 0, UITools.checkBoxIconWidth(), 0, 0 ) );
	}


	// ***** user name pane
	private class UserNamePane
			extends LabeledTextFieldWithDefault<MWCredentials>
	{
		UserNamePane() {
			super( CredentialsPane.this );
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, MWCredentials>( this.subjectHolder(), "username" ) {
				@Override
				protected void fireAspectChange( Object oldValue, Object newValue) {
					// Only a null old value with a null new value matches here; swapping in ""
					// makes the superclass see a change and notify listeners even when the user
					// name stays null.
					if (oldValue == newValue && oldValue == null) {
						oldValue = "";	// treat null -> null as a change
					}
					super.fireAspectChange( oldValue, newValue );
				}
				@Override
				protected String getValueFromSubject() {
					return this.subject.getUserName();
				}
				@Override
				protected void setValueOnSubject( String value ) {
					// A cleared field can arrive as null; it is stored as an empty string, so this
					// pane never hands the subject a null user name.
					if (value == null) {
						value = "";
					}
					this.subject.setUserName( value );
				}
			};
		}

		@Override
		protected String defaultValue() {
			// Supplies the subject's default user name to the labeled field.
			return this.subject().getDefaultUserName();
		}

		@Override
		protected String labelKey() {
			return "CREDENTIALS_PANE_USERNAME_LABEL";
		}
	}


	// ***** password pane
	private class PasswordPane
			extends LabeledTextFieldWithDefault<MWCredentials>
	{
		PasswordPane() {
			super( CredentialsPane.this );
		}

		@Override
		protected JTextField buildTextField() {
			// Masks typed characters; the column count of 1 is only a width hint, since the row
			// fills horizontally.
			return new JPasswordField( 1 );
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, MWCredentials>( this.subjectHolder(), "password" ) {
				@Override
				protected void fireAspectChange( Object oldValue, Object newValue) {
					if (oldValue == newValue && oldValue == null) {
						// Same rule as the user name: a null to null update still notifies
						// listeners.
						oldValue = "";	// treat null -> null as a change
					}
					super.fireAspectChange( oldValue, newValue );
				}
				@Override
				protected String getValueFromSubject() {
					return this.subject.getPassword();
				}
				@Override
				protected void setValueOnSubject( String value ) {
					// A null password is stored as an empty string.
					if (value == null) {
						value = "";
					}
					this.subject.setPassword( value );
				}
			};
		}

		@Override
		protected String defaultValue() {
			// Supplies the subject's default password to the labeled field.
			return this.subject().getDefaultPassword();
		}

		@Override
		protected String labelKey() {
			return "CREDENTIALS_PANE_PASSWORD_LABEL";
		}
	}

}

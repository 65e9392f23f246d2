/*
 * Builds a Swing panel bound to a JdbcConnection subject for editing the saved user name, saved
 * password and encryption class. Each widget is tied to the model through value-model adapters.
 * PropertyAspectAdapters read and write the connection or its connection info under named aspects,
 * and TransformationValueModels derive read-only values from the current subject. initializeLayout
 * stacks five rows in a single grid-bag column. The user name and password fields are enabled only
 * while their "save" flag is set, and the encryption class row is visible only when the connection
 * allows an encryption class.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.addin.ui.utility.BrowseClassCommand;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.ComponentEnablerHelper;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.ComponentVisibilityHelper;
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
import oracle.toplink.workbench.utility.string.StringTools;

final class AdvancedCredentialsPane
	extends AbstractSubjectPane<JdbcConnection>
{
	/**
	 * Creates a new <code>AdvancedCredentialsPane</code>.
	 *
	 */
	AdvancedCredentialsPane(JdbcConnectionPane parent) {
		super(parent);
	}

	/**
	 * Derived flag model holding the connection's allowsEncryptionClass value. The visibility
	 * enabler of the encryption class row is built on it, so a change of subject re-evaluates
	 * whether that row is shown.
	 */
	private ValueModel<Boolean> buildAllowsEncryptionClassHolder() {
		return new TransformationValueModel<Boolean, JdbcConnection>(this.subjectHolder()) {
			@Override
			protected Boolean transformNonNull(JdbcConnection subject) {
				return Boolean.valueOf(subject.allowsEncryptionClass());
			}
		};
	}

	/**
	 * Makes the final visibility decision. A null subject yields false, so the encryption class
	 * row is hidden while no connection is selected.
	 */
	private ComponentVisibilityHelper buildAllowsEncryptionClassVisibilityHelper() {
		return new ComponentVisibilityHelper() {
			public boolean isVisible() {
				return AdvancedCredentialsPane.this.subject() != null ? AdvancedCredentialsPane.this.subject().allowsEncryptionClass() : false;
			}
		};
	}

	/**
	 * Derived model of the connection's default encryption class. It is the source of the only
	 * real entry offered in the combo, beside the null entry.
	 */
	private ValueModel<String> buildDefaultEncryptionClassHolder() {
		return new TransformationValueModel<String, JdbcConnection>(this.subjectHolder()) {
			@Override
			protected String transformNonNull(JdbcConnection subject) {
				return subject.getDefaultEncryptionClass();
			}
		};
	}

	/**
	 * The command writes the chosen class through a fresh "encryptionClass" adapter, the same
	 * aspect the combo edits. The filter limits which classes can be picked.
	 */
	private Command buildBrowseClassCommand() {
		return new BrowseClassCommand(this.subjectHolder(), this.workbenchContextHolder(), buildEncryptionClassHolder(), buildEncryptionClassFilter());
	}

	/**
	 * The button shows the "find.disabled" icon when disabled. It sits at the leading edge of a
	 * BorderLayout container, so it keeps its preferred size instead of stretching with the combo
	 * row.
	 */
	private JComponent buildEncryptionClassBrowseButton() {
		JButton button = buildIconButton("browse", "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_BROWSE_BUTTON", buildBrowseClassCommand());
		button.setDisabledIcon(this.resourceRepository().getIcon("find.disabled"));

		JComponent container = buildPane(new BorderLayout());
		container.add(button, "Before");
		return container;
	}

	/**
	 * Non-null class names are shown as they are. The null entry reads "NONE_SELECTED" when there
	 * is no connection. Otherwise it shows the default-class message filled with
	 * getDefaultEncryptionClass, so an unset class is presented as "use the default".
	 */
	private CellRendererAdapter<String> buildEncryptionClassCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<String>(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected String buildNonNullValueText(String value) {
				return value;
			}
			@Override
			protected String buildNullValueText() {
				if (AdvancedCredentialsPane.this.subject() == null) {
					return this.resourceRepository().getString("NONE_SELECTED");
				}
				return this.resourceRepository().getString("ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_DEFAULT", new String[] {AdvancedCredentialsPane.this.subject().getDefaultEncryptionClass()});
			}
		};
	}
	
	/**
	 * Turns the single default-class value into a collection so it can be adapted into the combo's
	 * list model.
	 */
	private CollectionValueModel<String> buildEncryptionClassCollectionHolder() {
		return new PropertyCollectionValueModelAdapter<String>(this.buildDefaultEncryptionClassHolder());
	}

	/**
	 * Accepts only classes that are instantiable and are instances of the connection's securable
	 * class. The securable class is read from the current subject on every test, so switching
	 * connections changes what the browser accepts.
	 */
	private Filter<JavaClass> buildEncryptionClassFilter() {
		return new Filter<JavaClass>() {
			public boolean accept(JavaClass javaClass) {
				return ClassTools.isInstantiable(javaClass) && ClassTools.isInstanceOf(javaClass, AdvancedCredentialsPane.this.subject().getSecurableClass());
			}
		};
	}

	private PropertyValueModel<String> buildEncryptionClassHolder() {
		return new PropertyAspectAdapter<String, JdbcConnection>(this.subjectHolder(), "encryptionClass") {
			@Override
			protected String getValueFromSubject() {
				// Empty and null are both mapped to null. An empty stored class therefore selects
				// the combo's null entry, which the renderer shows as the default-class text.
				String encryptionClass = this.subject.getEncryptionClass();
				if (StringTools.stringIsEmpty(encryptionClass)) {
					encryptionClass = null;
				}
				return encryptionClass;
			}
	
			@Override
			protected void setValueOnSubject(String encryptionClass) {
				// Whatever the combo or browser supplies is passed through unchanged, including
				// null when the null entry is chosen.
				this.subject.setEncryptionClass(encryptionClass);
			}
		};
	}

	/**
	 * Adds the NULL_VALUE marker to the default-class list. The combo then always offers a "no
	 * explicit class" choice next to the default class, even when the connection stores no class.
	 */
	private ListValueModel<Object> buildEncryptionClassListHolder() {
		ListValueModel<String> listHolder = new CollectionListValueModelAdapter<String>(this.buildEncryptionClassCollectionHolder());
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
	}

	/**
	 * Intermediate holder for the connection info, listening on the "jdbcConnectionInfo" aspect.
	 * The user name, password and save-flag adapters are chained on it, so they rebind when the
	 * connection gets a different info object. Each call creates a separate adapter.
	 */
	private PropertyValueModel<JdbcConnectionInfo> buildJdbcConnectionInfoHolder() {
		return new PropertyAspectAdapter<JdbcConnectionInfo, JdbcConnection>(this.subjectHolder(), "jdbcConnectionInfo") {
			@Override
			protected JdbcConnectionInfo getValueFromSubject() {
				return this.subject.getConnectionInfo();
			}
	
			@Override
			protected void setValueOnSubject(JdbcConnectionInfo value) {
				this.subject.setConnectionInfo(value);
			}
		};
	}

	/**
	 * Enabled only when a connection is set, it has connection info, and that info has its
	 * password saved. The && order short-circuits, so a missing subject or info gives false before
	 * any null is dereferenced.
	 */
	private ComponentEnablerHelper buildPasswordComponentEnablerHelper() {
		return new ComponentEnablerHelper() {
			public boolean isEnabled() {
				return (AdvancedCredentialsPane.this.subject() != null) &&
					(AdvancedCredentialsPane.this.subject().getConnectionInfo() != null) &&
					AdvancedCredentialsPane.this.subject().getConnectionInfo().isPasswordSaved();
			}
		};
	}

	private PropertyValueModel<String> buildPasswordHolder() {
		return new PropertyAspectAdapter<String, JdbcConnectionInfo>(this.buildJdbcConnectionInfoHolder(), "password") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getPassword();
			}
	
			@Override
			protected void setValueOnSubject(String value) {
				// A null from the field is stored as "", so the info object never receives a null
				// password from this pane.
				if (value == null) {
					value = "";
				}
				this.subject.setPassword(value);
			}
		};
	}

	private PropertyValueModel<Boolean> buildSavePasswordHolder() {
		return new PropertyAspectAdapter<Boolean, JdbcConnectionInfo>(this.buildJdbcConnectionInfoHolder(), "passwordSaved") {
			@Override
			protected Boolean getValueFromSubject() {
				return Boolean.valueOf(this.subject.isPasswordSaved());
			}
			@Override
			protected void setValueOnSubject(Boolean value) {
				this.subject.setPasswordSaved(value.booleanValue());
			}
		};
	}

	private PropertyValueModel<Boolean> buildSaveUserNameHolder() {
		return new PropertyAspectAdapter<Boolean, JdbcConnectionInfo>(this.buildJdbcConnectionInfoHolder(), "userNameSaved") {
			@Override
			protected Boolean getValueFromSubject() {
				return Boolean.valueOf(this.subject.isUserNameSaved());
			}
			@Override
			protected void setValueOnSubject(Boolean value) {
				this.subject.setUserNameSaved(value.booleanValue());
			}
		};
	}

	/**
	 * Same three-step check as the password helper, but driven by the userNameSaved flag.
	 */
	private ComponentEnablerHelper buildUserNameComponentEnablerHelper() {
		return new ComponentEnablerHelper() {
			public boolean isEnabled() {
				return (AdvancedCredentialsPane.this.subject() != null) &&
					(AdvancedCredentialsPane.this.subject().getConnectionInfo() != null) &&
					AdvancedCredentialsPane.this.subject().getConnectionInfo().isUserNameSaved();
			}
		};
	}

	private PropertyValueModel<String> buildUserNameHolder() {
		return new PropertyAspectAdapter<String, JdbcConnectionInfo>(this.buildJdbcConnectionInfoHolder(), "userName") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getUserName();
			}
	
			@Override
			protected void setValueOnSubject(String value) {
				// A null from the field is stored as "", so the info object never receives a null
				// user name from this pane.
				if (value == null) {
					value = "";
				}
				this.subject.setUserName(value);
			}
		};
	}

	@Override
	protected void initializeLayout() {
		// One constraints object is reused for every row. Each row resets all of its fields so
		// that no setting carries over from the row above.
		GridBagConstraints constraints = new GridBagConstraints();
		JCheckBox saveUserNameCheckBox = this.buildCheckBox(
			"JDBC_CONNECTION_PANE_SAVE_USER_NAME_CHECK_BOX",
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
		// Check box rows get a 2-pixel top gap and do not stretch; they anchor to the leading
		// edge.
		constraints.insets = new Insets(2, 0, 0, 0);
		this.add(saveUserNameCheckBox, constraints);

		JComponent userNameWidgets = this.buildLabeledTextField(
			"JDBC_CONNECTION_PANE_USER_NAME_LABEL",
			this.buildUserNameHolder()
		);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Text rows take all extra width (weightx 1, horizontal fill) so the field grows with the
		// panel.
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(userNameWidgets, constraints);
		// Indents the label so it lines up with the check box text above it.
		this.updateLabelInsets(userNameWidgets);
		// The user name row follows the save-user-name flag, which is enabled and disabled
		// together with the check box just added.
		this.instalUserNameComponentEnabler(userNameWidgets);

		JCheckBox savePasswordCheckBox = this.buildCheckBox(
			"JDBC_CONNECTION_PANE_SAVE_PASSWORD_CHECK_BOX",
			this.buildSavePasswordHolder()
		);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(2, 0, 0, 0);
		this.add(savePasswordCheckBox, constraints);

		JComponent passwordWidgets = this.buildLabeledPasswordField(
			"JDBC_CONNECTION_PANE_PASSWORD_LABEL",
			this.buildPasswordHolder()
		);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(passwordWidgets, constraints);
		this.updateLabelInsets(passwordWidgets);
		// The password row follows the save-password flag in the same way as the user name row.
		this.installPasswordComponentEnabler(passwordWidgets);

		JComponent encryptionClassWidgets = this.buildLabeledCombo(
			"ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL",
			this.buildEncryptionClassListHolder(),
			this.buildEncryptionClassHolder(),
			buildEncryptionClassCellRendererAdapter(),
			this.buildEncryptionClassBrowseButton()
		);
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// A 5-pixel top gap separates the encryption class row from the credential rows.
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(encryptionClassWidgets, constraints);
		this.installEncryptionClassVisibilityEnabler(encryptionClassWidgets);
	}

	private void installEncryptionClassVisibilityEnabler(JComponent encryptionClassWidgets) {
		// Pairs the flag model, which signals changes, with the helper that computes the actual
		// visibility from the current subject.
		new ComponentVisibilityEnabler(this.buildAllowsEncryptionClassHolder(), this.buildAllowsEncryptionClassVisibilityHelper(), encryptionClassWidgets);
	}

	private void installPasswordComponentEnabler(JComponent passwordPane) {
		new ComponentEnabler(this.buildSavePasswordHolder(), this.buildPasswordComponentEnablerHelper(), passwordPane);
	}

	private void instalUserNameComponentEnabler(JComponent userNamePane) {
		new ComponentEnabler(this.buildSaveUserNameHolder(), this.buildUserNameComponentEnablerHelper(), userNamePane);
	}

	private void updateLabelInsets(Container container) {
		// Expects the first child of a labeled widget container to be its label. Its left border
		// is set to the check box icon width, so the label text starts where a check box's text
		// would.
		JComponent label = (JComponent) container.getComponent(0);
		label.setBorder(BorderFactory.createEmptyBorder(0, UITools.checkBoxIconWidth(), 0, 0));
	}

}

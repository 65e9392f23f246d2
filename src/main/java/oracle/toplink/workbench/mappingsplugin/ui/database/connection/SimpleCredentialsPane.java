/*
 * Shows user name and password fields for a JDBC connection. The pane's subject is the connection,
 * but both fields edit its connection info: each field's adapter sits on a holder for the
 * "jdbcConnectionInfo" aspect, which in turn sits on the subject holder, so the fields follow a
 * change of either the connection or its info. The two rows are placed with GridBag constraints in
 * rows 1 and 2.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;

final class SimpleCredentialsPane
extends AbstractSubjectPane<JdbcConnection> {

	SimpleCredentialsPane(JdbcConnectionPane parent) {
		super(parent);
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		JComponent userNameWidgets = this.buildLabeledTextField(
			"JDBC_CONNECTION_PANE_USER_NAME_LABEL",
			this.buildUserNameHolder()
		);

		// Row 1 at full width, stretched horizontally with a 5-pixel top gap; weighty 0 keeps the
		// row from taking extra vertical space.
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(userNameWidgets, constraints);

		JComponent passwordWidgets = this.buildLabeledPasswordField(
			"JDBC_CONNECTION_PANE_PASSWORD_LABEL",
			this.buildPasswordHolder()
		);

		// Same constraints as the user name row but one row lower, so the password sits directly
		// beneath it.
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(passwordWidgets, constraints);
	}

	private PropertyValueModel<String> buildUserNameHolder() {
		// Goes through the connection-info holder rather than the connection itself, so the field
		// tracks a replaced connection info as well as a replaced connection.
		return new PropertyAspectAdapter<String, JdbcConnectionInfo>(this.buildJdbcConnectionInfoHolder(), "userName") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getUserName();
			}

			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setUserName(value);
			}
		};
	}

	/**
	 * Built like the user name holder with its own connection-info adapter; its text is shown in a
	 * password field rather than a plain text field.
	 */
	private PropertyValueModel<String> buildPasswordHolder() {
		return new PropertyAspectAdapter<String, JdbcConnectionInfo>(this.buildJdbcConnectionInfoHolder(), "password") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getPassword();
			}

			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setPassword(value);
			}
		};
	}

	/**
	 * Each call builds a new adapter, so the user name and password holders each listen to the
	 * connection's info separately.
	 */
	private PropertyValueModel<JdbcConnectionInfo> buildJdbcConnectionInfoHolder() {
		return new PropertyAspectAdapter<JdbcConnectionInfo, JdbcConnection>(this.subjectHolder(), "jdbcConnectionInfo") {
			@Override
			protected JdbcConnectionInfo getValueFromSubject() {
				return this.subject.getConnectionInfo();
			}

			@Override
			protected void setValueOnSubject(JdbcConnectionInfo connectionInfo) {
				this.subject.setConnectionInfo(connectionInfo);
			}
		};
	}
}

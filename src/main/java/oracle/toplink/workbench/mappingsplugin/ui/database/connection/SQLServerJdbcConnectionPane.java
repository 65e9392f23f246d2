/*
 * Builds the SQL Server connection editor: a group box whose two radio buttons are bound to the
 * subject's JDBC URL type, one for a default URL made from host, database, instance and port, the
 * other for a free-form custom URL. Each widget reads and writes one subject property through its
 * own adapter on the shared subject holder, keyed by an aspect name such as "hostName" or
 * "jdbcPort". The enabled state of each pane follows the URL type, so the two panes never need to
 * reference each other.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcUrlType;
import oracle.toplink.workbench.mappingsmodel.database.login.SQLServerJdbcConnectionInfo;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class SQLServerJdbcConnectionPane
extends AbstractSubjectPane<SQLServerJdbcConnectionInfo> {

	/**
	 * Takes the parent connection pane and a holder for the SQL Server connection info; every
	 * adapter built below listens to this holder rather than to a fixed subject, so a new value in
	 * it rebinds all widgets.
	 */
	SQLServerJdbcConnectionPane(
		JdbcConnectionPane parent,
		ValueModel<SQLServerJdbcConnectionInfo> subjectHolder
	) {
		super(parent, subjectHolder);
	}


	// ********** default JDBC URL pane **********

	private JComponent buildDefaultJdbcUrlPane() {
		// Stacks the host, database and instance fields, then the port spinner; the three text
		// panes are also added to the aligners so their labels line up with one another.
		JComponent container = this.buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);

		HostNamePane hostNamePane = new HostNamePane(this);
		layoutBuilder.addWidgets(hostNamePane);
		this.addToAligners(hostNamePane);

		DatabaseNamePane databaseNamePane = new DatabaseNamePane(this);
		layoutBuilder.addWidgets(databaseNamePane);
		this.addToAligners(databaseNamePane);

		InstanceNamePane instanceNamePane = new InstanceNamePane(this);
		layoutBuilder.addWidgets(instanceNamePane);
		this.addToAligners(instanceNamePane);

		// The spinner writes through the jdbcPort adapter and is also given the subject's default
		// port; its bounds 0 to 65535 cover the full range of a TCP port number.
		WidgetPane<JSpinner> jdbcPortWidgets = this.buildLabeledSpinner(
			"ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_JDBC_PORT_LABEL",
			this.buildJdbcPortHolder(),
			this.buildDefaultJdbcPortHolder(),
			Integer.valueOf(0),
			Integer.valueOf(65535)
		);
		layoutBuilder.addLeft(jdbcPortWidgets);

		// Ties the enabled state of the whole container, spinner included, to whether the URL type
		// is DEFAULT.
		this.installComponentEnabler(this.buildDefaultUrlBooleanHolder(), container);

		return container;
	}

	/**
	 * Maps the URL type to a boolean: DEFAULT gives true and CUSTOM gives false.
	 */
	private ValueModel<Boolean> buildDefaultUrlBooleanHolder() {
		return new TransformationValueModel<Boolean, JdbcUrlType>(this.buildJdbcUrlTypeHolder()) {
			@Override
			protected Boolean transformNonNull(JdbcUrlType value) {
				return Boolean.valueOf(value == JdbcUrlType.DEFAULT);
			}
		};
	}


	// ********** host name pane **********

	private class HostNamePane
	extends LabeledTextFieldWithDefault<SQLServerJdbcConnectionInfo> {
		HostNamePane(SQLServerJdbcConnectionPane parent) {
			super(parent);
		}

		@Override
		protected String labelKey() {
			return "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL";
		}

		@Override
		protected String defaultValue() {
			// The default shown beside the field comes from the subject itself, so it follows
			// whichever connection info the holder currently supplies.
			return this.subject().getDefaultHostName();
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, SQLServerJdbcConnectionInfo>(
											this.subjectHolder(), "hostName")
			{
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// Only the both-null pair is altered; any other pair, including two equal
					// non-null strings, reaches the superclass as given.
					if ((oldValue == newValue) && (oldValue == null)) {
						// make sure a null -> null change still fires an event
						oldValue = "";
					}
					super.fireAspectChange(oldValue, newValue);
				}

				@Override
				protected String getValueFromSubject() {
					return this.subject.getHostName();
				}

				@Override
				protected void setValueOnSubject(String value) {
					this.subject.setHostName(value);
				}
			};
		}
	}


	// ********** database name pane **********

	private class DatabaseNamePane
	extends LabeledTextFieldWithDefault<SQLServerJdbcConnectionInfo> {
		DatabaseNamePane(SQLServerJdbcConnectionPane parent) {
			super(parent);
		}

		@Override
		protected String labelKey() {
			return "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DATABASE_NAME_LABEL";
		}

		@Override
		protected String defaultValue() {
			// Like the host name, the default database name is read from the current subject.
			return this.subject().getDefaultDatabaseName();
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, SQLServerJdbcConnectionInfo>(
											this.subjectHolder(), "databaseName")
			{
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// Same rule as the host name adapter: only a null old value paired with a null
					// new value is rewritten, with an empty string as the old value.
					if ((oldValue == newValue) && (oldValue == null)) {
						// make sure a null -> null change still fires an event
						oldValue = "";
					}
					super.fireAspectChange(oldValue, newValue);
				}

				@Override
				protected String getValueFromSubject() {
					return this.subject.getDatabaseName();
				}

				@Override
				protected void setValueOnSubject(String value) {
					this.subject.setDatabaseName(value);
				}
			};
		}
	}


	// ********** instance name pane **********

	private class InstanceNamePane
	extends LabeledTextFieldWithDefault<SQLServerJdbcConnectionInfo> {
		InstanceNamePane(SQLServerJdbcConnectionPane parent) {
			super(parent);
		}

		@Override
		protected String labelKey() {
			return "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_INSTANCE_NAME_LABEL";
		}

		@Override
		protected String defaultValue() {
			// The default instance name is likewise read from the current subject.
			return this.subject().getDefaultInstanceName();
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, SQLServerJdbcConnectionInfo>(
											this.subjectHolder(), "instanceName")
			{
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// Same both-null rewrite as the other two text adapters, so all three fields
					// behave alike on a null-to-null change.
					if ((oldValue == newValue) && (oldValue == null)) {
						// make sure a null -> null change still fires an event
						oldValue = "";
					}
					super.fireAspectChange(oldValue, newValue);
				}

				@Override
				protected String getValueFromSubject() {
					return this.subject.getInstanceName();
				}

				@Override
				protected void setValueOnSubject(String value) {
					this.subject.setInstanceName(value);
				}
			};
		}
	}


	// ********** JDBC port

	private ValueModel<Integer> buildDefaultJdbcPortHolder() {
		// Reads the default port straight from the subject, so putting a new subject in the holder
		// yields a new default for the spinner.
		return new TransformationValueModel<Integer, SQLServerJdbcConnectionInfo>(this.subjectHolder()) {
			@Override
			protected Integer transformNonNull(SQLServerJdbcConnectionInfo value) {
				return value.getDefaultJdbcPort();
			}
		};
	}


	// ********** custom JDBC URL pane **********

	private JComponent buildCustomJdbcUrlPane() {
		// A single labeled text field bound to the customUrl aspect; unlike the default pane it
		// has no default value and is not added to the aligners.
		JComponent customUrlWidgets = this.buildLabeledTextField(
			"SQL_SERVER_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL",
			this.buildCustomUrlHolder()
		);

		// Uses the mirror of the default pane's boolean; for any one URL type value the two
		// booleans are never both true.
		this.installComponentEnabler(this.buildCustomUrlBooleanHolder(), customUrlWidgets);

		return customUrlWidgets;
	}

	private ValueModel<Boolean> buildCustomUrlBooleanHolder() {
		return new TransformationValueModel<Boolean, JdbcUrlType>(this.buildJdbcUrlTypeHolder()) {
			@Override
			protected Boolean transformNonNull(JdbcUrlType value) {
				return Boolean.valueOf(value == JdbcUrlType.CUSTOM);
			}
		};
	}

	private PropertyValueModel<String> buildCustomUrlHolder() {
		return new PropertyAspectAdapter<String, SQLServerJdbcConnectionInfo>(this.subjectHolder(), "customUrl") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getCustomUrl();
			}

			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setCustomUrl(value);
			}
		};
	}


	// ********** JDBC URL type

	private PropertyValueModel<JdbcUrlType> buildJdbcUrlTypeHolder() {
		// Each call builds a fresh adapter on the same subject holder and "jdbcUrlType" aspect;
		// the two radio buttons and the two enablers each get their own, so they agree only
		// through the subject's property.
		return new PropertyAspectAdapter<JdbcUrlType, SQLServerJdbcConnectionInfo>(this.subjectHolder(), "jdbcUrlType") {
			@Override
			protected JdbcUrlType getValueFromSubject() {
				return this.subject.getJdbcUrlType();
			}

			@Override
			protected void setValueOnSubject(JdbcUrlType value) {
				this.subject.setJdbcUrlType(value);
			}
		};
	}


	// ********** JDBC port **********

	private PropertyValueModel<Integer> buildJdbcPortHolder() {
		// The port is passed as an Integer in both directions; the spinner's bounds keep values
		// entered there between 0 and 65535.
		return new PropertyAspectAdapter<Integer, SQLServerJdbcConnectionInfo>(
									this.subjectHolder(), "jdbcPort")
		{
			@Override
			protected Integer getValueFromSubject() {
				return this.subject.getJdbcPort();
			}

			@Override
			protected void setValueOnSubject(Integer value) {
				this.subject.setJdbcPort(value);
			}
		};
	}


	// ********** group box **********

	private JComponent[] buildPanes() {
		// Kept in the same order as the radio buttons below: default pane first, custom pane
		// second.
		return new JComponent[] {
			this.buildDefaultJdbcUrlPane(),
			this.buildCustomJdbcUrlPane()
		};
	}

	private AbstractButton[] buildRadioButtons() {
		// Each radio button is bound to the URL type together with the value it stands for; the
		// two values, DEFAULT and CUSTOM, match the two enabler booleans.
		JRadioButton defaultJdbcUrlRadioButton = this.buildRadioButton(
			"SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON",
			this.buildJdbcUrlTypeHolder(),
			JdbcUrlType.DEFAULT
		);
		JRadioButton customJdbcUrlRadioButton = this.buildRadioButton(
			"SQL_SERVER_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON",
			this.buildJdbcUrlTypeHolder(),
			JdbcUrlType.CUSTOM
		);
		return new AbstractButton[] { defaultJdbcUrlRadioButton, customJdbcUrlRadioButton };
	}


	// ********** initialization **********

	@Override
	protected void initializeLayout() {
		// The radio buttons and panes are all built before the layout builder adds the single
		// group box to this pane.
		JComponent groupBox = this.buildGroupBox(this.buildRadioButtons(), this.buildPanes());
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(groupBox);
	}
}

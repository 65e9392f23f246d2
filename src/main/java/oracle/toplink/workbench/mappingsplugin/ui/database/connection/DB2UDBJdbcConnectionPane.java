/*
 * Edits a DB2 UDB JDBC connection by letting the user pick either a default URL, made from server
 * name, database name and port, or a custom URL typed whole. Each widget is bound to one property
 * of the connection info through a PropertyAspectAdapter on the shared subject holder. Two
 * TransformationValueModels turn the url-type property into booleans, one for each sub-pane, and
 * at most one of them is TRUE for any url type. initializeLayout puts the two radio buttons and
 * the two sub-panes in one group box.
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
import oracle.toplink.workbench.mappingsmodel.database.login.DB2UDBJdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcUrlType;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class DB2UDBJdbcConnectionPane
	extends AbstractSubjectPane<DB2UDBJdbcConnectionInfo>
{
	/**
	 * The holder's value is the connection info being edited, and every adapter below reads its
	 * subject through this holder.
	 */
	DB2UDBJdbcConnectionPane(JdbcConnectionPane parent, ValueModel<DB2UDBJdbcConnectionInfo> subjectHolder) {
		super(parent, subjectHolder);
	}
	
	
	// ********** UI construction **********
	
	private JComponent buildCustomJdbcUrlPane() {
		JComponent customUrlWidgets = this.buildLabeledTextField(
			"DB2_UDB_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL",
			this.buildCustomUrlHolder()
		);
		// The label and field are tied to the holder that is TRUE only for CUSTOM, the counterpart
		// of the default pane's DEFAULT test.
		this.installComponentEnabler(this.buildCustomUrlBooleanHolder(), customUrlWidgets);
		return customUrlWidgets;
	}
	
	private ValueModel<Boolean> buildCustomUrlBooleanHolder() {
		// Builds a new url-type adapter on each call rather than sharing one; for example, DEFAULT
		// gives FALSE here.
		return new TransformationValueModel<Boolean, JdbcUrlType>(this.buildJdbcUrlTypeHolder()) {
			// Only a non-null url type reaches this method, and the result for a null type is left
			// to the base class.
			protected Boolean transformNonNull(JdbcUrlType value) {
				return Boolean.valueOf(value == JdbcUrlType.CUSTOM);
			}
		};
	}
	
	private PropertyValueModel<String> buildCustomUrlHolder() {
		// The aspect name "customUrl" must match the property that the getter and setter below
		// read and write.
		return new PropertyAspectAdapter<String, DB2UDBJdbcConnectionInfo>(this.subjectHolder(), "customUrl") {
			protected String getValueFromSubject() {
				return this.subject.getCustomUrl();
			}
			protected void setValueOnSubject(String value) {
				this.subject.setCustomUrl(value);
			}
		};
	}
	
	/**
	 * Supplies the subject's default jdbc port to the port spinner.
	 */
	private ValueModel<Integer> buildDefaultJdbcPortHolder() {
		return new TransformationValueModel<Integer, DB2UDBJdbcConnectionInfo>(this.subjectHolder()) {
			@Override
			protected Integer transformNonNull(DB2UDBJdbcConnectionInfo value) {
				return value.getDefaultJdbcPort();
			}
		};
	}

	private JComponent buildDefaultJdbcUrlPane() {
		JComponent container = this.buildPane();
		// Server name, database name and port share this one container, so the default-url boolean
		// covers all three together.
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);

			ServerNamePane serverNamePane = new ServerNamePane(this);
			layoutBuilder.addWidgets(serverNamePane);
			// Both name panes join the aligners, but the port spinner does not and is added with
			// addLeft instead.
			this.addToAligners(serverNamePane);
		
			DatabaseNamePane databaseNamePane = new DatabaseNamePane(this);
			layoutBuilder.addWidgets(databaseNamePane);
			this.addToAligners(databaseNamePane);
		
			// The spinner is bound to jdbcPort, takes the subject's default port as its second
			// holder, and is limited to 0 through 65535, the range of a TCP port number.
			WidgetPane<JSpinner> jdbcPortWidgets = this.buildLabeledSpinner(
				"ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_JDBC_PORT_LABEL",
				this.buildJdbcPortHolder(),
				buildDefaultJdbcPortHolder(),
				Integer.valueOf(0),
				Integer.valueOf(65535)
			);
			layoutBuilder.addLeft(jdbcPortWidgets);

		this.installComponentEnabler(this.buildDefaultUrlBooleanHolder(), container);
		return container;
	}
	
	private ValueModel<Boolean> buildDefaultUrlBooleanHolder() {
		return new TransformationValueModel<Boolean, JdbcUrlType>(this.buildJdbcUrlTypeHolder()) {
			protected Boolean transformNonNull(JdbcUrlType value) {
				return Boolean.valueOf(value == JdbcUrlType.DEFAULT);
			}
		};
	}
	
	private PropertyValueModel<Integer> buildJdbcPortHolder() {
		// Binds the spinner to the subject's jdbcPort property, and the setter receives the
		// Integer exactly as given.
		return new PropertyAspectAdapter<Integer, DB2UDBJdbcConnectionInfo>(this.subjectHolder(), "jdbcPort") {
			protected Integer getValueFromSubject() {
				return this.subject.getJdbcPort();
			}
			protected void setValueOnSubject(Integer value) {
				this.subject.setJdbcPort(value);
			}
		};
	}
	
	private PropertyValueModel<JdbcUrlType> buildJdbcUrlTypeHolder() {
		// Every call makes a separate adapter on "jdbcUrlType", so both radio buttons and both
		// boolean holders each watch the same property independently.
		return new PropertyAspectAdapter<JdbcUrlType, DB2UDBJdbcConnectionInfo>(this.subjectHolder(), "jdbcUrlType") {
			protected JdbcUrlType getValueFromSubject() {
				return this.subject.getJdbcUrlType();
			}
			protected void setValueOnSubject(JdbcUrlType value) {
				this.subject.setJdbcUrlType(value);
			}
		};
	}
	
	private JComponent[] buildPanes() {
		// Lists the default pane first and the custom pane second, in the same order as
		// buildRadioButtons.
		return new JComponent[] {
			this.buildDefaultJdbcUrlPane(),
			this.buildCustomJdbcUrlPane()
		};
	}
	
	private AbstractButton[] buildRadioButtons() {
		// Each radio button is bound to the url type and to the value it stands for: DEFAULT here
		// and CUSTOM below.
		JRadioButton defaultJdbcUrlRadioButton = this.buildRadioButton(
			"DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON",
			this.buildJdbcUrlTypeHolder(),
			JdbcUrlType.DEFAULT
		);
		JRadioButton customJdbcUrlRadioButton = this.buildRadioButton(
			"DB2_UDB_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON",
			this.buildJdbcUrlTypeHolder(),
			JdbcUrlType.CUSTOM
		);
		return new AbstractButton[] { defaultJdbcUrlRadioButton, customJdbcUrlRadioButton };
	}
	

	// ********** default URL/server name pane **********

	private class ServerNamePane
		extends LabeledTextFieldWithDefault<DB2UDBJdbcConnectionInfo>
	{
		ServerNamePane(DB2UDBJdbcConnectionPane parent) {
			super(parent);
		}

		protected String labelKey() {
			return "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVER_NAME_LABEL";
		}
	
		protected String defaultValue() {
			// Read from the current subject, so the default follows whichever connection info the
			// holder holds.
			return this.subject().getDefaultServerName();
		}
	
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, DB2UDBJdbcConnectionInfo>(this.subjectHolder(), "serverName") {
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// if the old and new values are both null, show something so the default shows up...
					if ((oldValue == newValue) && (oldValue == null)) {
						// For example, clearing an already empty server name gives null to null,
						// and the change is then fired as "" to null so that old and new differ.
						oldValue = "";
					}
					super.fireAspectChange(oldValue, newValue);
				}
				protected String getValueFromSubject() {
					return this.subject.getServerName();
				}
				protected void setValueOnSubject(String value) {
					this.subject.setServerName(value);
				}
			};
		}
	}

	// ********** database name pane **********

	private class DatabaseNamePane
		extends LabeledTextFieldWithDefault<DB2UDBJdbcConnectionInfo>
	{
		DatabaseNamePane(DB2UDBJdbcConnectionPane parent) {
			super(parent);
		}

		protected String labelKey() {
			return "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DATABASE_NAME_LABEL";
		}
	
		protected String defaultValue() {
			// Read from the current subject's default database name.
			return this.subject().getDefaultDatabaseName();
		}
	
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, DB2UDBJdbcConnectionInfo>(this.subjectHolder(), "databaseName") {
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// if the old and new values are both null, show something so the default shows up...
					if ((oldValue == newValue) && (oldValue == null)) {
						// The same substitution as for the server name: null to null is fired as
						// "" to null.
						oldValue = "";
					}
					super.fireAspectChange(oldValue, newValue);
				}
				protected String getValueFromSubject() {
					return this.subject.getDatabaseName();
				}
				protected void setValueOnSubject(String value) {
					this.subject.setDatabaseName(value);
				}
			};
		}
	}


	// ********** abstract methods implementations **********

	@Override
	protected void initializeLayout() {
		// Radio buttons and panes go in as two parallel arrays, both ordered default then custom.
		JComponent groupBox = this.buildGroupBox(this.buildRadioButtons(), this.buildPanes());
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(groupBox);
	}

}

/*
 * Edits a type 4 Oracle Lite driver in three rows: host name, JDBC port and SID. Each row binds a
 * widget to one driver property through a PropertyAspectAdapter that reads and writes the driver
 * held by the parent connection pane. The host name row and the port spinner also get a default,
 * taken from the driver's getDefaultHostName and getDefaultJdbcPort. The host name row is also
 * registered with this pane's aligners.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JSpinner;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.mappingsmodel.database.login.OracleLiteType4Driver;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.TextField;

final class OracleLiteType4DriverPane extends AbstractSubjectPane<OracleLiteType4Driver>
{
	OracleLiteType4DriverPane(OracleLiteJdbcConnectionPane parentView, ValueModel<OracleLiteType4Driver> subjectHolder) {
		super(parentView, subjectHolder);
	}

	/**
	 * Default port shown by the spinner, derived from the current driver through
	 * getDefaultJdbcPort.
	 */
	private ValueModel<Integer> buildDefaultJdbcPortHolder() {
		return new TransformationValueModel<Integer, OracleLiteType4Driver>(subjectHolder()) {
			@Override
			protected Integer transformNonNull(OracleLiteType4Driver value) {
				return value.getDefaultJdbcPort();
			}
		};
	}

	/**
	 * Binds the spinner both ways to the driver's port as an Integer, listening on "jdbcPort".
	 */
	private PropertyValueModel<Integer> buildJdbcPortHolder() {
		return new PropertyAspectAdapter<Integer, OracleLiteType4Driver>(this.subjectHolder(), "jdbcPort") {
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

	private PropertyValueModel<String> buildSidHolder() {
		return new PropertyAspectAdapter<String, OracleLiteType4Driver>(this.subjectHolder(), "sid") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getSid();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setSid(value);
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();


		// HostName:
		HostNamePane hostNamePane = new HostNamePane(this);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0d;
		constraints.weighty    = 0.0d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		this.add(hostNamePane, constraints);

		this.addToAligners(hostNamePane);


		// JDBCPort:
		WidgetPane<JSpinner> jdbcPortWidgets = this.buildLabeledSpinner(
				"ORACLE_LITE_TYPE_4_DRIVER_PANE_JDBC_PORT_LABEL",
				buildJdbcPortHolder(),
				buildDefaultJdbcPortHolder(),
				Integer.valueOf(0),
				Integer.valueOf(65535)
			);

		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0.0d;
		constraints.weighty    = 0.0d;
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(5, 0, 0, 0);

		this.add(jdbcPortWidgets, constraints);


		// SID:
		WidgetPane<TextField> sidWidgets = this.buildLabeledTextField(
				"ORACLE_LITE_TYPE_4_DRIVER_PANE_SID_LABEL",
				buildSidHolder()
			);

		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0d;
		constraints.weighty    = 0.0d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(5, 0, 0, 0);

		this.add(sidWidgets, constraints);
	}
	/**
	 * Labeled host name field whose default comes from the driver's getDefaultHostName; its value
	 * holder and label key come from the overrides below.
	 */
	private class HostNamePane extends LabeledTextFieldWithDefault<OracleLiteType4Driver> {
		HostNamePane(OracleLiteType4DriverPane parentView) {
			super(parentView);
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, OracleLiteType4Driver>(this.subjectHolder(), "hostName") {
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// When both values are null, the old value becomes "" so the event passed on
					// runs from "" to null instead of null to null; every other pair is passed on
					// as it came.
					if ((oldValue == newValue) && (oldValue == null)) {
						// Null is established as empty string...
						// But no change has occurred...
						// Hence, fire null -> ""...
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
		@Override
		protected String defaultValue() {
			// Read from the subject each time it is asked, so it follows whichever type 4 driver
			// is current.
			return this.subject().getDefaultHostName();
		}
		@Override
		protected String labelKey() {
			return "ORACLE_LITE_TYPE_4_DRIVER_PANE_HOST_NAME_LABEL";
		}
	}
}

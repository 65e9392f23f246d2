/*
 * Builds a Swing panel that edits the host name and JDBC port of a BIJdbcConnectionInfo, using a
 * subject holder passed in by the parent connection pane rather than the parent's own subject. The
 * host name row is a labeled text field with a default taken from the subject. The port row is a
 * spinner bound to the "jdbcPort" aspect, with a derived default port and a range of 0 to 0xFFFF.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JSpinner;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.mappingsmodel.database.login.BIJdbcConnectionInfo;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class BIJdbcConnectionPane
	extends AbstractSubjectPane<BIJdbcConnectionInfo>
{

	/**
	 * Creates a new <code>BIJdbcConnectionPane</code>.
	 *
	 * @param subjectHolder The holder of the subject
	 * @param parent The parent container of this pane
	 */
	BIJdbcConnectionPane(
			JdbcConnectionPane parent,
			ValueModel<BIJdbcConnectionInfo> subjectHolder) {

		super(parent, subjectHolder);
	}

	/**
	 * Derived model of the subject's default JDBC port. It is handed to the spinner beside the
	 * editable port holder.
	 */
	private ValueModel<Integer> buildDefaultJdbcPortHolder() {
		return new TransformationValueModel<Integer, BIJdbcConnectionInfo>(this.subjectHolder()) {
			@Override
			protected Integer transformNonNull(BIJdbcConnectionInfo subject) {
				return subject.getDefaultJdbcPort();
			}
		};
	}

	private PropertyValueModel<Integer> buildJdbcPortHolder() {
		return new PropertyAspectAdapter<Integer, BIJdbcConnectionInfo>(
				this.subjectHolder(),
				"jdbcPort") {

			@Override
			protected Integer getValueFromSubject() {
				return this.subject.getJdbcPort();
			}

			@Override
			protected void setValueOnSubject(Integer jdbcPort) {
				// The Integer from the spinner is passed to the subject as it is.
				this.subject.setJdbcPort(jdbcPort);
			}
		};
	}

	@Override
	protected void initializeLayout() {
		// A single constraints object is reused for both rows, and every field is reset for each
		// row.
		GridBagConstraints constraints = new GridBagConstraints();

		HostNamePane hostNamePane = new HostNamePane(this);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(hostNamePane, constraints);
		this.addToAligners(hostNamePane);

		// The bounds 0 and 0xFFFF (65535) match the range of a TCP port number.
		WidgetPane<JSpinner> jdbcPortWidgets = this.buildLabeledSpinner(
				"BI_JDBC_CONNECTION_PANE_JDBC_PORT_LABEL",
				this.buildJdbcPortHolder(),
				this.buildDefaultJdbcPortHolder(),
				Integer.valueOf(0),
				Integer.valueOf(0xFFFF));
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0d;
		constraints.weighty = 0d;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// A 5-pixel top gap separates the port row from the host name row.
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(jdbcPortWidgets, constraints);
	}

	/**
	 * Host name editor that relies on the LabeledTextFieldWithDefault base for its label and
	 * default handling. It only supplies the value adapter, the default and the label key.
	 */
	private class HostNamePane
		extends LabeledTextFieldWithDefault<BIJdbcConnectionInfo>
	{
		HostNamePane(BIJdbcConnectionPane parent) {
			super(parent);
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, BIJdbcConnectionInfo>(this.subjectHolder(), "hostName") {
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// When both the old and new values are null, the old value is replaced with
					// "". The two then differ, so the notification is passed on as a real change
					// instead of being seen as no change.
					if ((oldValue == newValue) && (oldValue == null)) {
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
			// The default host name comes from the current subject on each call, so it follows the
			// selected connection info.
			return this.subject().getDefaultHostName();
		}

		@Override
		protected String labelKey() {
			return "BI_JDBC_CONNECTION_PANE_HOST_NAME_LABEL";
		}
	}
}

/*
 * Builds the Swing editor for the URL settings of an Oracle JDBC connection, binding every widget
 * to the OracleJdbcConnectionInfo held by the subject holder. Two radio buttons on the jdbcUrlType
 * property choose between a default-URL pane (driver combo, host name, port spinner, and SID or
 * service name) and a custom-URL text field, and initializeLayout places both in one group box.
 * Editable widgets read and write the subject through PropertyAspectAdapters keyed by property
 * name, while ComponentEnablers enable each pane only when the URL type matches it. Inside the
 * default pane the useSid property also decides whether the SID field or the service-name field is
 * enabled.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcUrlType;
import oracle.toplink.workbench.mappingsmodel.database.login.OracleJdbcConnectionInfo;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.ComponentEnablerHelper;
import oracle.toplink.workbench.uitools.app.AggregatePropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.TextField;

/**
 * @see JdbcConnectionPane
 *
 */
final class OracleJdbcConnectionPane
	extends AbstractSubjectPane<OracleJdbcConnectionInfo>
{
	/**
	 * The subject holder passed to super is what every adapter in this pane follows, so switching
	 * the held connection info rebinds all widgets at once.
	 */
	OracleJdbcConnectionPane(JdbcConnectionPane parent, ValueModel<OracleJdbcConnectionInfo> subjectHolder) {
		super(parent, subjectHolder);
	}


	// ********** custom URL pane **********

	private JComponent buildCustomJdbcUrlPane() {
		// Single labeled text field bound to the subject's "customUrl" property.
		JComponent customUrlWidgets = this.buildLabeledTextField(
				"ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL", 
				this.buildCustomUrlHolder()
			);
		// The enabler watches the URL type, so the custom URL can be edited only while the custom
		// radio button is selected.
		this.installComponentEnabler(this.buildCustomUrlBooleanHolder(), customUrlWidgets);
		return customUrlWidgets;
	}

	private ValueModel<Boolean> buildCustomUrlBooleanHolder() {
		// Wraps a fresh jdbcUrlType adapter and yields true only for CUSTOM, so DEFAULT gives
		// false.
		return new TransformationValueModel<Boolean, JdbcUrlType>(this.buildJdbcUrlTypeHolder()) {
			@Override
			protected Boolean transformNonNull(JdbcUrlType value) {
				return Boolean.valueOf(value == JdbcUrlType.CUSTOM);
			}
		};
	}

	private PropertyValueModel<String> buildCustomUrlHolder() {
		return new PropertyAspectAdapter<String, OracleJdbcConnectionInfo>(
			this.subjectHolder(), 
			"customUrl") 
		{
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


	// ********** default URL pane **********

	private ValueModel<Integer> buildDefaultJdbcPortHolder() {
		// Reads the default port from the subject object itself rather than from a named property,
		// so it is recomputed when the held subject changes; the spinner receives it as its
		// default value.
		return new TransformationValueModel<Integer, OracleJdbcConnectionInfo>(this.subjectHolder()) {
			@Override
			protected Integer transformNonNull(OracleJdbcConnectionInfo value) {
				return value.getDefaultJdbcPort();
			}
		};
	}
	
	private ValueModel<Boolean> buildDefaultJdbcUrlBooleanHolder() {
		// Yields true only for DEFAULT; installDefaultJdbcUrlComponentEnabler uses it to enable or
		// disable the whole default pane.
		return new TransformationValueModel<Boolean, JdbcUrlType>(this.buildJdbcUrlTypeHolder()) {
			@Override
			protected Boolean transformNonNull(JdbcUrlType value) {
				return Boolean.valueOf(value == JdbcUrlType.DEFAULT);
			}
		};
	}

	private JComponent buildDefaultJdbcUrlPane() {
		// Stacks four rows in a single GridBag column: driver, host name, port, then SID or
		// service name. Every row after the first gets a 5-pixel top inset.
		GridBagConstraints constraints = new GridBagConstraints();
		JComponent container = this.buildPane();

		WidgetPane<Combo> driverWidgets = this.buildLabeledCombo(
				"ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DRIVER_LABEL", 
				this.buildDriversCollectionHolder(), 
				this.buildDriverHolder(), 
				this.buildDriverCellRendererAdapter()
			);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		container.add(driverWidgets, constraints);

		HostNamePane hostNamePane = new HostNamePane(this);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		container.add(hostNamePane, constraints);
		this.addToAligners(hostNamePane);

		// The spinner is bounded from 0 to 65535, the full range of TCP port numbers.
		WidgetPane<JSpinner> jdbcPortWidgets = this.buildLabeledSpinner(
				"ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_JDBC_PORT_LABEL", 
				this.buildJdbcPortHolder(), 
				this.buildDefaultJdbcPortHolder(), 
				Integer.valueOf(0), 
				Integer.valueOf(65535)
			);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		// Zero horizontal weight and fill NONE keep the spinner at its preferred width, anchored
		// at line start, while the other rows stretch across the pane.
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(5, 0, 0, 0);
		container.add(jdbcPortWidgets, constraints);

		JComponent sidServerNameWidgets = this.buildSidServerNamePane();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		container.add(sidServerNameWidgets, constraints);

		// This enabler covers the whole container, so all four rows follow the DEFAULT choice. The
		// SID and service-name fields also get their own enablers, which add the useSid condition
		// on top.
		this.installDefaultJdbcUrlComponentEnabler(container);

		return container;
	}

	private CellRendererAdapter<String> buildDriverCellRendererAdapter() {
		// Shows each driver string exactly as stored, with no translation.
		return new AbstractCellRendererAdapter<String>() {
			@Override
			public String buildText(String value) {
				return value;
			}
		};
	}

	private PropertyValueModel<String> buildDriverHolder() {
		return new PropertyAspectAdapter<String, OracleJdbcConnectionInfo>(
			this.subjectHolder(), 
			"driver") 
		{
			@Override
			protected String getValueFromSubject() {
				return this.subject.getDriver();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setDriver(value);
			}
		};
	}

	private ListValueModel<String> buildDriversCollectionHolder() {
		// Choices come from the fixed ORACLE_DRIVER_TYPES list; the model is read-only, so the
		// combo cannot add entries to it.
		return new ReadOnlyListValueModel<String>(OracleJdbcConnectionInfo.ORACLE_DRIVER_TYPES);
	}

	private PropertyValueModel<Integer> buildJdbcPortHolder() {
		return new PropertyAspectAdapter<Integer, OracleJdbcConnectionInfo>(
			this.subjectHolder(), 
			"jdbcPort")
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

	private PropertyValueModel<JdbcUrlType> buildJdbcUrlTypeHolder() {
		// Several callers build their own instance of this "jdbcUrlType" adapter: the two radio
		// buttons, both boolean holders, and both aggregate adapters. Each instance listens to the
		// subject independently.
		return new PropertyAspectAdapter<JdbcUrlType, OracleJdbcConnectionInfo>(
			this.subjectHolder(), 
			"jdbcUrlType") 
		{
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


	// ********** initialization **********

	private JComponent[] buildPanes() {
		return new JComponent[] {
			this.buildDefaultJdbcUrlPane(), 
			this.buildCustomJdbcUrlPane()
		};
	}

	private AbstractButton[] buildRadioButtons() {
		// Both buttons are bound to the same property with different values, so selecting one
		// writes DEFAULT or CUSTOM to the subject and deselects the other.
		JRadioButton defaultJdbcUrlRadioButton = this.buildRadioButton(
				"ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON", 
				this.buildJdbcUrlTypeHolder(), 
				JdbcUrlType.DEFAULT
			);
		JRadioButton customJdbcUrlRadioButton = this.buildRadioButton(
				"ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON", 
				this.buildJdbcUrlTypeHolder(), 
				JdbcUrlType.CUSTOM
			);
		return new AbstractButton[] {defaultJdbcUrlRadioButton, customJdbcUrlRadioButton};
	}

	@Override
	protected void initializeLayout() {
		// The button array and the pane array are built in the same order, default first and
		// custom second.
		JComponent groupBox = this.buildGroupBox(this.buildRadioButtons(), this.buildPanes());
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(groupBox);
	}


	// ********** serviceNameField stuff **********
	
	private ComponentEnablerHelper buildServiceNameComponentEnablerHelper() {
		return new ComponentEnablerHelper() {
			@Override
			public boolean isEnabled() {
				// Recomputes, straight from the subject, the same condition as
				// buildServiceNameTextFieldBooleanHolder: service name is editable only when the
				// SID is not used and the URL type is DEFAULT.
				return  ! OracleJdbcConnectionPane.this.subject().isSidUsed() 
						&& OracleJdbcConnectionPane.this.subject().getJdbcUrlType() == JdbcUrlType.DEFAULT;
			}
		};
	}

	private void installServiceNameTextFieldComponentEnabler(JComponent serverNameTextField) {
		new ComponentEnabler(
			this.buildServiceNameTextFieldBooleanHolder(), 
			this.buildServiceNameComponentEnablerHelper(), 
			serverNameTextField
		);
	}

	private PropertyValueModel<String> buildServiceNameHolder() {
		return new PropertyAspectAdapter<String, OracleJdbcConnectionInfo>( 
				this.subjectHolder(), 
				"serviceName") 
		{
			@Override
			protected String getValueFromSubject() {
				return this.subject.getServiceName();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setServiceName(value);
			}
		};
	}

	private ValueModel<Boolean> buildServiceNameTextFieldBooleanHolder() {
		// The aggregate listens to both the useSid and jdbcUrlType holders, so a change to either
		// one recomputes the flag. For example, useSid false with DEFAULT gives true and the field
		// is enabled. With CUSTOM the result is false whatever useSid is.
		ValueModel<?>[] valueHolders = new ValueModel[2];
		valueHolders[0] = this.buildUseSidHolder();
		valueHolders[1] = this.buildJdbcUrlTypeHolder();
		return new AggregatePropertyValueModelAdapter<Boolean, OracleJdbcConnectionInfo>(
			this.subjectHolder(), valueHolders)
		{
			@Override
			protected Boolean getValueFromSubject() {
				return Boolean.valueOf( ! this.subject.isSidUsed() && this.subject.getJdbcUrlType() == JdbcUrlType.DEFAULT);
			}
		};
	}

	private JComponent buildSidServerNamePane() {
		GridBagConstraints constraints = new GridBagConstraints();
		JComponent container = this.buildPane();

		// The SID radio button writes TRUE into useSid and the service-name button writes FALSE,
		// so the two form a pair over one property.
		JRadioButton sidRadioButton = this.buildRadioButton(
				"ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SID_RADIO_BUTTON",
				this.buildUseSidHolder(),
				Boolean.TRUE);
		SidPane sidPane = new SidPane(this);
		// The radio button takes the place of a text label beside the SidPane, which is why
		// SidPane returns no label key.
		WidgetPane<SidPane> sidWidgets = this.buildLabeledComponent(sidRadioButton, sidPane);
		// Both rows sit in grid column 1 and fill horizontally; the second row is offset by a
		// 5-pixel top inset.
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		container.add(sidWidgets, constraints);
		this.installSidTextFieldComponentEnabler(sidPane);

		JRadioButton serviceNameRadioButton = this.buildRadioButton(
				"ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVICE_NAME_RADIO_BUTTON", 
				this.buildUseSidHolder(), 
				Boolean.FALSE
			);
		WidgetPane<TextField> serviceNameWidgets = this.buildLabeledTextField(
			serviceNameRadioButton, 
			this.buildServiceNameHolder()
		);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		container.add(serviceNameWidgets, constraints);
		// The enabler is attached only to the text field, not to its radio button, so the user can
		// still pick service name while the field is disabled.
		this.installServiceNameTextFieldComponentEnabler(serviceNameWidgets.getCenterWidget());


		return container;
	}

	private void installDefaultJdbcUrlComponentEnabler(JComponent container) {
		// The container is switched as a whole by the DEFAULT flag.
		new ComponentEnabler( this.buildDefaultJdbcUrlBooleanHolder(), container);
	}


	// ********** SidPane **********

	private class SidPane
		extends LabeledTextFieldWithDefault<OracleJdbcConnectionInfo>
	{
		/**
		 * SID field with a default value; its label comes from the radio button placed next to it.
		 */
		SidPane(OracleJdbcConnectionPane parent) {
			super(parent);
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, OracleJdbcConnectionInfo>(
				this.subjectHolder(), 
				"sid") 
			{
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// Only the case where both values are null is changed, for example null to
					// null becomes "" to null. Identical non-null values pass through unchanged.
					if (oldValue == newValue) {
						if (oldValue == null) {
							oldValue = "";		// make a null-to-null change still fire an event
						}
					}
					super.fireAspectChange(oldValue, newValue);
				}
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
		protected String defaultValue() {
			// Supplies the subject's default SID to the base class.
			return this.subject().getDefaultSid();
		}

		@Override
		protected String labelKey() {
			// Null, because buildSidServerNamePane labels this pane with the SID radio button
			// instead.
			return null;
		}
	}

	private ComponentEnablerHelper buildSidTextFieldComponentEnablerHelper() {
		return new ComponentEnablerHelper() {
			@Override
			public boolean isEnabled() {
				// Mirror of the service-name helper: the SID is editable only when it is in use
				// and the URL type is DEFAULT.
				return  OracleJdbcConnectionPane.this.subject().isSidUsed() 
						&& OracleJdbcConnectionPane.this.subject().getJdbcUrlType() == JdbcUrlType.DEFAULT;
			}
		};
	}
	
	private ValueModel<Boolean> buildSidTextFieldBooleanHolder() {
		// Aggregates the same two holders as the service-name flag, with the useSid test inverted.
		// For example, useSid true with DEFAULT enables the SID field, and turning useSid off
		// disables it while the service-name field becomes enabled.
		ValueModel<?>[] valueHolders = new ValueModel[2];
		valueHolders[0] = this.buildUseSidHolder();
		valueHolders[1] = this.buildJdbcUrlTypeHolder();
		return new AggregatePropertyValueModelAdapter<Boolean, OracleJdbcConnectionInfo>(
			this.subjectHolder(), valueHolders)
		{
			@Override
			protected Boolean getValueFromSubject() {
				return Boolean.valueOf(this.subject.isSidUsed() && this.subject.getJdbcUrlType() == JdbcUrlType.DEFAULT);
			}
		};
	}

	private PropertyValueModel<Boolean> buildUseSidHolder() {
		// "useSid" aspect shared by both radio buttons and both aggregate adapters; each caller
		// builds its own instance.
		return new PropertyAspectAdapter<Boolean, OracleJdbcConnectionInfo>(
			this.subjectHolder(), 
			"useSid") 
		{
			@Override
			protected Boolean getValueFromSubject() {
				return this.subject.isSidUsed();
			}
			@Override
			protected void setValueOnSubject(Boolean value) {
				this.subject.setUseSid(value);
			}
		};
	}

	private void installSidTextFieldComponentEnabler(JComponent sidTextField) {
		// Pairs the aggregate flag with the helper that recomputes the same condition from the
		// subject.
		new ComponentEnabler(
			this.buildSidTextFieldBooleanHolder(), 
			this.buildSidTextFieldComponentEnablerHelper(), 
			sidTextField
		);
	}


	// ********** HostNamePane **********

	private class HostNamePane
		extends LabeledTextFieldWithDefault<OracleJdbcConnectionInfo>
	{
		/**
		 * Host name field with a default value, shown in the second row of the default pane.
		 */
		HostNamePane(OracleJdbcConnectionPane parent) {
			super(parent);
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder() {
			return new PropertyAspectAdapter<String, OracleJdbcConnectionInfo>(
				this.subjectHolder(), 
				"hostName") 
			{
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue) {
					// Same null-to-null handling as in SidPane, applied to the "hostName" aspect.
					if (oldValue == newValue) {
						if (oldValue == null) {
							oldValue = "";		// make a null-to-null change still fire an event
						}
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
			// Supplies the subject's default host name to the base class.
			return this.subject().getDefaultHostName();
		}

		@Override
		protected String labelKey() {
			// Unlike SidPane, this pane has no radio button beside it, so it supplies its own
			// label key.
			return "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL";
		}
	}


}

/*
 * Swing pane that edits a MySQL JDBC connection's settings on the subject held by its subject
 * holder. Two radio buttons choose the subject's JDBC URL type. Each is paired with a sub-pane:
 * host name, port spinner and data source name for the default URL, and one text field for a
 * custom URL. Each widget is bound through a PropertyAspectAdapter on the subject holder, so edits
 * write straight to the subject. Boolean transformations of the URL type drive component enablers,
 * so each sub-pane depends on which URL type is selected.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcUrlType;
import oracle.toplink.workbench.mappingsmodel.database.login.MySQLJdbcConnectionInfo;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class MySQLJdbcConnectionPane extends AbstractSubjectPane<MySQLJdbcConnectionInfo>
{
	/**
	 * Creates a new <code>MySQLJdbcConnectionPane</code>.
	 * 
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of this pane's subject
	 */
	MySQLJdbcConnectionPane(JdbcConnectionPane parent, ValueModel<MySQLJdbcConnectionInfo> subjectHolder)
	{
		super(parent, subjectHolder);
	}

	private JComponent buildCustomJdbcUrlPane()
	{
		JComponent customUrlWidgets = buildLabeledTextField(
			"ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL",
			buildCustomUrlHolder()
		);
		
		// The custom URL field's enabled state follows whether the URL type is CUSTOM; this call
		// builds its own adapter on the jdbcUrlType property.
		installComponentEnabler(buildCustomUrlBooleanHolder(), customUrlWidgets);
		
		return customUrlWidgets;
	}
	
	private ValueModel<Boolean> buildCustomUrlBooleanHolder()
	{
		return new TransformationPropertyValueModel<Boolean, JdbcUrlType>(buildJdbcUrlTypeHolder())
				{
					@Override
					protected Boolean transformNonNull(JdbcUrlType value)
					{
						// Identity comparison works because JdbcUrlType is compared against its
						// CUSTOM constant.
						return value == JdbcUrlType.CUSTOM;
					}
				};
	}
	
	private PropertyValueModel<String> buildCustomUrlHolder()
	{
		// The string names the subject property this adapter is tied to; it must match the
		// subject's "customUrl" property.
		return new PropertyAspectAdapter<String, MySQLJdbcConnectionInfo>(
			subjectHolder(),
			"customUrl")
		{
			@Override
			protected String getValueFromSubject()
			{
				return subject.getCustomUrl();
			}

			@Override
			protected void setValueOnSubject(String value)
			{
				subject.setCustomUrl(value);
			}
		};
	}

	private PropertyValueModel<String> buildDataSourceNameHolder()
	{
		return new PropertyAspectAdapter<String, MySQLJdbcConnectionInfo>(
			subjectHolder(),
			"dataSourceName")
		{
			@Override
			protected String getValueFromSubject()
			{
				return subject.getDataSourceName();
			}

			@Override
			protected void setValueOnSubject(String dataSourceName)
			{
				subject.setDataSourceName(dataSourceName);
			}
		};
	}

	private ValueModel<Integer> buildDefaultJdbcPortHolder()
	{
		// Derives the port spinner's default from the subject's getDefaultJdbcPort rather than a
		// fixed number, so each subject supplies its own default.
		return new TransformationValueModel<Integer, MySQLJdbcConnectionInfo>(subjectHolder()) 
				{
					@Override
					protected Integer transformNonNull(MySQLJdbcConnectionInfo value)
					{
						return value.getDefaultJdbcPort();
					}
				};
	}
	
	private JComponent buildDefaultJdbcUrlPane()
	{
		JComponent container = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);
		
		// The host pane takes this pane as parent, so it works on the same subject holder.
		HostNamePane hostNamePane = new HostNamePane(this);
		layoutBuilder.addWidgets(hostNamePane);
		addToAligners(hostNamePane);
		
		// Bounds 0 to 65535 are the full range of a 16-bit TCP port number.
		JComponent jdbcPortWidgets = buildLabeledSpinner(
			"ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_JDBC_PORT_LABEL",
			buildJdbcPortHolder(),
			buildDefaultJdbcPortHolder(),
			0,
			65535
		);
		
		layoutBuilder.addLeft(jdbcPortWidgets);
		JComponent dataSourceNameWidgets = buildLabeledTextField(
			"JDBC_ODBC_BRIDGE_CONNECTION_PANE_DATA_SOURCE_NAME_LABEL",
			buildDataSourceNameHolder()
		);

		layoutBuilder.addWidgets(dataSourceNameWidgets);
		// The enabler is installed on the whole container, so host name, port and data source name
		// share one enabled state, driven by whether the URL type is DEFAULT.
		installComponentEnabler(buildDefaultUrlBooleanHolder(), container);
		
		return container;
	}
	
	private ValueModel<Boolean> buildDefaultUrlBooleanHolder()
	{
		return new TransformationValueModel<Boolean, JdbcUrlType>(buildJdbcUrlTypeHolder())
				{
					@Override
					protected Boolean transformNonNull(JdbcUrlType value)
					{
						return value == JdbcUrlType.DEFAULT;
					}
				};
	}
	
	private PropertyValueModel<Integer> buildJdbcPortHolder()
	{
		return new PropertyAspectAdapter<Integer, MySQLJdbcConnectionInfo>(
			subjectHolder(),
			"jdbcPort")
		{
			@Override
			protected Integer getValueFromSubject()
			{
				return subject.getJdbcPort();
			}

			@Override
			protected void setValueOnSubject(Integer value)
			{
				subject.setJdbcPort(value);
			}
		};
	}

	private PropertyValueModel<JdbcUrlType> buildJdbcUrlTypeHolder()
	{
		// Shared by the radio buttons and both boolean holders; each caller gets its own adapter
		// on the same "jdbcUrlType" property.
		return new PropertyAspectAdapter<JdbcUrlType, MySQLJdbcConnectionInfo>(
			subjectHolder(),
			"jdbcUrlType")
		{
			@Override
			protected JdbcUrlType getValueFromSubject()
			{
				return subject.getJdbcUrlType();
			}

			@Override
			protected void setValueOnSubject(JdbcUrlType value)
			{
				subject.setJdbcUrlType(value);
			}
		};
	}
	
	private JComponent[] buildPanes()
	{
		// Index 0 is the default URL pane and index 1 the custom URL pane, the same order as the
		// buttons from buildRadioButtons, which buildGroupBox receives alongside them.
		return new JComponent[]{
			buildDefaultJdbcUrlPane(),
			buildCustomJdbcUrlPane()
		};
	}
	
	private AbstractButton[] buildRadioButtons()
	{
		// Both buttons are bound to the URL type property, each with the JdbcUrlType value it
		// stands for.
		AbstractButton[] buttons = new AbstractButton[2];
		buttons[0] = buildRadioButton(
			"ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON",
			buildJdbcUrlTypeHolder(),
			JdbcUrlType.DEFAULT
		);
		buttons[1] = buildRadioButton(
			"ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON",
			buildJdbcUrlTypeHolder(),
			JdbcUrlType.CUSTOM
		);
		
		return buttons;
	}
	
	@Override
	protected void initializeLayout()
	{
		// The group box is built from the radio buttons together with their sub-panes, then added
		// as this pane's only widget.
		JComponent groupBox = buildGroupBox(
			buildRadioButtons(),
			buildPanes()
		);

		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(groupBox);
	}

	/**
	 * Labeled host name field with a default: the value comes from the subject's hostName
	 * property, the default from the subject's getDefaultHostName.
	 */
	private class HostNamePane extends LabeledTextFieldWithDefault<MySQLJdbcConnectionInfo>
	{
		HostNamePane(MySQLJdbcConnectionPane parent)
		{
			super(parent);
		}

		@Override
		protected PropertyValueModel<String> buildValueHolder()
		{
			return new PropertyAspectAdapter<String, MySQLJdbcConnectionInfo>(
				subjectHolder(),
				"hostName")
			{
				// when both values are null, the old value is replaced with
				// the empty string so that a change is still fired
				@Override
				protected void fireAspectChange(Object oldValue, Object newValue){
					// Only the case where both values are null is rewritten; for example, null to
					// null is fired as "" to null, while any other pair passes through unchanged.
					if ((oldValue == newValue) && (oldValue == null)) {
						oldValue = "";
					}
					super.fireAspectChange(oldValue, newValue);
				}

				@Override
				protected String getValueFromSubject()
				{
					return this.subject.getHostName();
				}

				@Override
				protected void setValueOnSubject(String value){
					this.subject.setHostName(value);
				}
			};
		}

		@Override
		protected String defaultValue()
		{
			// The default host name is read from the subject currently held, not from a constant.
			return ((MySQLJdbcConnectionInfo) subject()).getDefaultHostName();
		}

		@Override
		protected String labelKey()
		{
			return "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL";
		}
	}
}

/*
 * Edits the data source name of a type 2 Oracle Lite driver with one labeled text field bound both
 * ways to the driver's "dataSourceName" property. Its subject comes from the parent connection
 * pane and is null whenever the current driver is not a type 2 driver.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.database.login.OracleLiteType2Driver;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class OracleLiteType2DriverPane extends AbstractSubjectPane<OracleLiteType2Driver>
{
	OracleLiteType2DriverPane(OracleLiteJdbcConnectionPane parentView, ValueModel<OracleLiteType2Driver> subjectHolder) {
		super(parentView, subjectHolder);
	}

	/**
	 * Reads and writes the name through getDataSourceName and setDataSourceName, and listens on
	 * "dataSourceName" so the field follows changes made elsewhere to the same driver.
	 */
	private PropertyValueModel<String> buildDataSourceNameHolder() {
		return new PropertyAspectAdapter<String, OracleLiteType2Driver>(this.subjectHolder(), "dataSourceName") {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getDataSourceName();
			}
			@Override
			protected void setValueOnSubject(String dataSourceName) {
				this.subject.setDataSourceName(dataSourceName);
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		// DataSourceName:
		JComponent dataSourceNameWidgets = this.buildLabeledTextField(
				"ORACLE_LITE_TYPE_2_DRIVER_PANE_DATA_SOURCE_NAME_LABEL",
				buildDataSourceNameHolder()
			);
			
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0d;
		constraints.weighty    = 0.0d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		this.add(dataSourceNameWidgets, constraints);
	}
}

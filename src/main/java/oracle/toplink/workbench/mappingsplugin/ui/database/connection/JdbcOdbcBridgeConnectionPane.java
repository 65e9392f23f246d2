/*
 * Shows a single labelled text field for editing the data source name of the
 * JdbcOdbcBridgeConnectionInfo currently held by the subject holder. The field reads and writes
 * the name through a PropertyAspectAdapter built over that holder. initializeLayout places the
 * field, labelled from a resource bundle key, in the pane's grid.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcOdbcBridgeConnectionInfo;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class JdbcOdbcBridgeConnectionPane
	extends AbstractSubjectPane<JdbcOdbcBridgeConnectionInfo>
{
	/**
	 * The parent pane and subject holder go straight to AbstractSubjectPane; subjectHolder() later
	 * hands the same holder to the adapter.
	 */
	JdbcOdbcBridgeConnectionPane(
		JdbcConnectionPane parent,
		ValueModel<JdbcOdbcBridgeConnectionInfo> subjectHolder)
	{
		super(parent, subjectHolder);
	}
	
	/**
	 * Each call builds a fresh adapter whose getValueFromSubject and setValueOnSubject forward to
	 * the getter and setter on whichever info object the adapter currently holds as its subject.
	 */
	private PropertyValueModel<String> buildDataSourceNameHolder() {
		return new PropertyAspectAdapter<String, JdbcOdbcBridgeConnectionInfo>(this.subjectHolder(), "dataSourceName") {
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
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
	
		// The label key must exist in the resource bundles above, where it maps to "Datasource
		// Name:".
		JComponent dataSourceNameWidgets = this.buildLabeledTextField("JDBC_ODBC_BRIDGE_CONNECTION_PANE_DATA_SOURCE_NAME_LABEL", buildDataSourceNameHolder());
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		// With weightx 1 and horizontal fill, the field stretches across the pane's width, while
		// weighty 0 keeps its height fixed.
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		this.add(dataSourceNameWidgets, gridBagConstraints);
	}
	
}

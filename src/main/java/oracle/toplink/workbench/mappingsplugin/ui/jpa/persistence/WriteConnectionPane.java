package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWJDBCLogin;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Edits the pool of write connections of a JDBC login: its minimum and maximum size.
 */
@SuppressWarnings("nls")
final class WriteConnectionPane extends AbstractSubjectPane<MWJDBCLogin> {

	WriteConnectionPane(AbstractSubjectPane<MWJDBCLogin> parent) {
		super(parent);
	}

	/**
	 * A <code>null</code> value means the default number of connections.
	 */
	private PropertyValueModel<Integer> buildMaximumHolder() {
		return new PropertyAspectAdapter<Integer, MWJDBCLogin>(subjectHolder(), MWJDBCLogin.MAXIMUM_WRITE_CONNECTIONS_PROPERTY) {
			@Override
			protected Integer getValueFromSubject() {
				return this.subject.getMaximumWriteConnections();
			}

			@Override
			protected void setValueOnSubject(Integer value) {
				this.subject.setMaximumWriteConnections(value);
			}
		};
	}

	/**
	 * A <code>null</code> value means the default number of connections.
	 */
	private PropertyValueModel<Integer> buildMinimumHolder() {
		return new PropertyAspectAdapter<Integer, MWJDBCLogin>(subjectHolder(), MWJDBCLogin.MINIMUM_WRITE_CONNECTIONS_PROPERTY) {
			@Override
			protected Integer getValueFromSubject() {
				return this.subject.getMinimumWriteConnections();
			}

			@Override
			protected void setValueOnSubject(Integer value) {
				this.subject.setMinimumWriteConnections(value);
			}
		};
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		JComponent container = buildTitledPane("WRITE_CONNECTION_PANE_GROUP_BOX");

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.BOTH;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		add(container, constraints);

		// Minimum
		JComponent minimumWidgets = buildLabeledSpinner(
			"WRITE_CONNECTION_PANE_MINIMUM_LABEL",
			buildMinimumHolder(),
			new SimplePropertyValueModel<Integer>(Integer.valueOf(MWJDBCLogin.MINIMUM_WRITE_CONNECTIONS_DEFAULT)),
			Integer.valueOf(0),
			Integer.valueOf(Integer.MAX_VALUE)
		);

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		container.add(minimumWidgets, constraints);

		// Maximum
		JComponent maximumWidgets = buildLabeledSpinner(
			"WRITE_CONNECTION_PANE_MAXIMUM_LABEL",
			buildMaximumHolder(),
			new SimplePropertyValueModel<Integer>(Integer.valueOf(MWJDBCLogin.MAXIMUM_WRITE_CONNECTIONS_DEFAULT)),
			Integer.valueOf(0),
			Integer.valueOf(Integer.MAX_VALUE)
		);

		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(5, 0, 0, 0);
		container.add(maximumWidgets, constraints);
	}
}

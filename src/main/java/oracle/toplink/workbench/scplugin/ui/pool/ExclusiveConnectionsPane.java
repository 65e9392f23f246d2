/*
 * Shows one tri-state check box that reads and writes the exclusive flag of a read connection
 * pool. The holder built here converts between the pool's flag and TriStateBoolean in both
 * directions, and initializeLayout binds the check box to it.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWReadConnectionPool;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * [x] Exclusive Connection Pool
 * 
 * Allows the user to set if the associated Read Connection Pool is
 * exclusive or not.
 */
final class ExclusiveConnectionsPane extends AbstractSubjectPane<MWReadConnectionPool> {
	
	ExclusiveConnectionsPane(AbstractSubjectPane<MWReadConnectionPool> parent) {
		super(parent);
	}
	
	private PropertyValueModel<TriStateBoolean> buildExclusiveConnectionsHolder() {
		// Keyed to the "exclusive" property name. Reads wrap isExclusive() with
		// TriStateBoolean.valueOf, and writes unwrap the chosen value with getValue() before
		// passing it to setExclusive.
		return new PropertyAspectAdapter<TriStateBoolean, MWReadConnectionPool>(this.subjectHolder(), "exclusive") {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.isExclusive());
			}
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				this.subject.setExclusive(value.getValue());
			}
		};
	}

	/**
	 * @see AbstractSubjectPane#initializeLayout()
	 */
	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		JCheckBox exclusiveCheckBox = buildTriStateCheckBox(
				"EXCLUSIVE_CONNECTIONS_PANE_EXCLUSIVE_CONNECTIONS_CHECK_BOX", 
				"EXCLUSIVE_CONNECTIONS_PANE_EXCLUSIVE_CONNECTIONS_CHECK_BOX_DEFAULT",
				buildExclusiveConnectionsHolder()
		);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.LINE_START;
		// The read-pool panes also give this whole pane a 15-pixel top inset, so the check box
		// ends up 15 + 15 = 30 pixels below the description row.
		constraints.insets = new Insets(15, 0, 0, 0);
		this.add(exclusiveCheckBox, constraints);

		helpManager().addTopicID(exclusiveCheckBox, "connectionPool.exclusiveTransactions");
	}
}

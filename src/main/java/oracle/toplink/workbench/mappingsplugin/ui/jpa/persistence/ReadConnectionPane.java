/*
 * Supplies the read-connection side of a JDBC login's connection pane: two integer holders for the
 * pool's minimum and maximum size, which its connection-pane base asks for, and a tri-state holder
 * for connection sharing. Each holder adapts one property of the login held by subjectHolder(),
 * reading and writing through that login's getters and setters. The base's shared connection
 * layout builds the pane first, and a shared checkbox is then added to the container it returns.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWJDBCLogin;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * Edits the pool of read connections of a JDBC login: its minimum and maximum size and whether the connections are shared.
 */
@SuppressWarnings("nls")
final class ReadConnectionPane extends AbstractConnectionPane {

	ReadConnectionPane(AbstractSubjectPane<MWJDBCLogin> parent) {
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	PropertyValueModel<Integer> buildMaximumHolder() {
		// Tied to the login's MAXIMUM_READ_CONNECTIONS_PROPERTY, so the value follows that
		// property of whichever login subjectHolder() currently holds.
		return new PropertyAspectAdapter<Integer, MWJDBCLogin>(subjectHolder(), MWJDBCLogin.MAXIMUM_READ_CONNECTIONS_PROPERTY) {
			@Override
			protected Integer getValueFromSubject() {
				return this.subject.getMaximumReadConnections();
			}

			@Override
			protected void setValueOnSubject(Integer value) {
				this.subject.setMaximumReadConnections(value);
			}
		};
	}

	/** {@inheritDoc} */
	@Override
	PropertyValueModel<Integer> buildMinimumHolder() {
		return new PropertyAspectAdapter<Integer, MWJDBCLogin>(subjectHolder(), MWJDBCLogin.MINIMUM_READ_CONNECTIONS_PROPERTY) {
			@Override
			protected Integer getValueFromSubject() {
				return this.subject.getMinimumReadConnections();
			}

			@Override
			protected void setValueOnSubject(Integer value) {
				this.subject.setMinimumReadConnections(value);
			}
		};
	}

	/**
	 * An unset (<code>null</code>) flag appears as UNDEFINED, and UNDEFINED is
	 * written back as <code>null</code>.
	 */
	private PropertyValueModel<TriStateBoolean> buildSharedHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWJDBCLogin>(subjectHolder(), MWJDBCLogin.IS_READ_CONNECTION_SHARED_PROPERTY) {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.isReadConnectionShared());
			}

			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				// The incoming value is dereferenced, so it must never be null; TRUE or FALSE is
				// boxed, so a checked box stores Boolean.TRUE.
				this.subject.setReadConnectionSharing(value.isUndefined() ? null : Boolean.valueOf(value.booleanValue()));
			}
		};
	}

	@Override
	protected void initializeLayout() {
		// The group-box and label keys, with the default of each bound, go to the shared layout,
		// which hands back the container the checkbox is added to.
		JComponent container = initializeConnectionLayout(
			"READ_CONNECTION_PANE_GROUP_BOX",
			"READ_CONNECTION_PANE_MINIMUM_LABEL",
			MWJDBCLogin.MINIMUM_READ_CONNECTIONS_DEFAULT,
			"READ_CONNECTION_PANE_MAXIMUM_LABEL",
			MWJDBCLogin.MAXIMUM_READ_CONNECTIONS_DEFAULT
		);

		// Shared
		GridBagConstraints constraints = new GridBagConstraints();
		TriStateCheckBox sharedCheckBox = buildTriStateCheckBox(
			"READ_CONNECTION_PANE_SHARED_CHECKBOX",
			"READ_CONNECTION_PANE_SHARED_CHECKBOX_DEFAULT",
			buildSharedHolder()
		);

		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 0;
		// NONE keeps the checkbox at its natural width while weightx 1 gives its cell the spare
		// width, and LINE_START keeps it at the leading edge; the 5-pixel top inset spaces it from
		// the row above.
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(5, 0, 0, 0);
		container.add(sharedCheckBox, constraints);
	}
}

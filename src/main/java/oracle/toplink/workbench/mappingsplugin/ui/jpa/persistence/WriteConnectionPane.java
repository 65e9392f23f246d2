/*
 * Supplies the write-connection holders for a JDBC login's connection pane, one for the minimum
 * and one for the maximum pool size, each adapting one property of the login held by
 * subjectHolder(). Both rows, with their defaults, are laid out through the base's shared
 * connection layout, and unlike the read pane nothing else is added.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWJDBCLogin;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Edits the pool of write connections of a JDBC login: its minimum and maximum size.
 */
@SuppressWarnings("nls")
final class WriteConnectionPane extends AbstractConnectionPane {

	WriteConnectionPane(AbstractSubjectPane<MWJDBCLogin> parent) {
		super(parent);
	}

	/** {@inheritDoc} */
	@Override
	PropertyValueModel<Integer> buildMaximumHolder() {
		// Tied to MAXIMUM_WRITE_CONNECTIONS_PROPERTY; reads and writes go straight to the login,
		// with no range check in this pane.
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

	/** {@inheritDoc} */
	@Override
	PropertyValueModel<Integer> buildMinimumHolder() {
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
		// The returned container is not kept, since no row beyond minimum and maximum is added.
		initializeConnectionLayout(
			"WRITE_CONNECTION_PANE_GROUP_BOX",
			"WRITE_CONNECTION_PANE_MINIMUM_LABEL",
			MWJDBCLogin.MINIMUM_WRITE_CONNECTIONS_DEFAULT,
			"WRITE_CONNECTION_PANE_MAXIMUM_LABEL",
			MWJDBCLogin.MAXIMUM_WRITE_CONNECTIONS_DEFAULT
		);
	}
}

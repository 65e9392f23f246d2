package oracle.toplink.workbench.scplugin.ui.pool;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLogin;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * The login of a connection pool: by default a pool uses the login of its session; with a
 * non-transactional login of its own, the pool has its own connection properties (given by the
 * subclass) and its own external connection pooling and transaction controller settings.
 */
abstract class ConnectionPoolLoginPropertyPane
	extends AbstractSubjectPane<MWConnectionPool>
{
	ConnectionPoolLoginPropertyPane(AbstractSubjectPane<? extends MWConnectionPool> parent) {
		super(parent);
	}

	/**
	 * Builds the pane of the connection properties of the pool's own login.
	 */
	protected abstract JComponent buildConnectionPropertyPane();

	private PropertyValueModel<TriStateBoolean> buildExternalConnectionPoolingHolder(ValueModel<MWLogin> loginHolder) {
		// Bound to the login holder rather than the pool, so the box follows the new login when
		// the pool's login is replaced.
		return new PropertyAspectAdapter<TriStateBoolean, MWLogin>(loginHolder, MWLogin.EXTERNAL_CONNECTION_POOLING_PROPERTY) {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.usesExternalConnectionPooling());
			}
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				// value.getValue() is called without a null check, so the tri-state box must
				// always pass a TriStateBoolean instance.
				this.subject.setExternalConnectionPooling(value.getValue());
			}
		};
	}

	private PropertyValueModel<TriStateBoolean> buildExternalTransactionControllerHolder(ValueModel<MWLogin> loginHolder) {
		// Same pattern as the external connection pooling holder, for the transaction controller
		// flag.
		return new PropertyAspectAdapter<TriStateBoolean, MWLogin>(loginHolder, MWLogin.EXTERNAL_TRANSACTION_CONTROLLER_PROPERTY) {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.usesExternalTransactionController());
			}
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				this.subject.setExternalTransactionController(value.getValue());
			}
		};
	}

	private ValueModel<MWLogin> buildLoginHolder() {
		// Read-only: there is no setValueOnSubject, so the login changes only through
		// changeLoginType in the check box holder.
		return new PropertyAspectAdapter<MWLogin, MWConnectionPool>(this.subjectHolder(), MWConnectionPool.LOGIN_PROPERTY) {
			@Override
			protected MWLogin getValueFromSubject() {
				return this.subject.getLogin();
			}
		};
	}

	/**
	 * Checking the box gives the pool a login of the kind of its session's login; unchecking
	 * it makes the pool use the session's login again.
	 */
	private PropertyValueModel<Boolean> buildNonTransactionalLoginHolder() {
		// Listens to LOGIN_PROPERTY as well, since replacing the login is what changes
		// usesNonTransactionalLogin.
		return new PropertyAspectAdapter<Boolean, MWConnectionPool>(this.subjectHolder(), MWConnectionPool.LOGIN_PROPERTY) {
			@Override
			protected Boolean getValueFromSubject() {
				return Boolean.valueOf(this.subject.usesNonTransactionalLogin());
			}
			@Override
			protected void setValueOnSubject(Boolean value) {
				// Boolean.TRUE.equals treats null like false, which reverts to the session's
				// login.
				if (Boolean.TRUE.equals(value)) {
					// Only the login type found two parents up is copied, not the login object
					// itself.
					this.subject.changeLoginType(this.subject.getParent().getParent().getLoginType());
				}
				else {
					this.subject.changeLoginType(LoginType.NULL);
				}
			}
		};
	}

	@Override
	protected void initializeLayout() {
		// Built once and shared by the check box and the ComponentEnabler, so the box and the
		// enabled state follow the same model.
		PropertyValueModel<Boolean> nonTransactionalLoginHolder = this.buildNonTransactionalLoginHolder();
		// One login holder feeds both tri-state holders.
		ValueModel<MWLogin> loginHolder = this.buildLoginHolder();

		JCheckBox nonTransactionalLoginCheckBox = this.buildCheckBox("CONNECTION_POOL_LOGIN_PROPERTY_PANE_NON_TRANSACTIONAL_LOGIN_CHECK_BOX", nonTransactionalLoginHolder);
		// Rows 0 to 3 must stay distinct and in this order; a top inset of 5 pixels spaces every
		// row after the first.
		this.addRow(nonTransactionalLoginCheckBox, 0, GridBagConstraints.NONE, 0, 0.0);

		JComponent connectionPropertyPane = this.buildConnectionPropertyPane();
		this.addRow(connectionPropertyPane, 1, GridBagConstraints.HORIZONTAL, 5, 0.0);

		JCheckBox externalConnectionPoolingCheckBox = this.buildTriStateCheckBox(
			"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX",
			"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX_DEFAULT",
			this.buildExternalConnectionPoolingHolder(loginHolder)
		);
		this.addRow(externalConnectionPoolingCheckBox, 2, GridBagConstraints.NONE, 5, 0.0);

		// The last row takes the remaining height, so the widgets stay at the top.
		JCheckBox externalTransactionControllerCheckBox = this.buildTriStateCheckBox(
			"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX",
			"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX_DEFAULT",
			this.buildExternalTransactionControllerHolder(loginHolder)
		);
		this.addRow(externalTransactionControllerCheckBox, 3, GridBagConstraints.NONE, 5, 1.0);

		// The pool's own settings are editable only with a login of its own.
		new ComponentEnabler(nonTransactionalLoginHolder, connectionPropertyPane, externalConnectionPoolingCheckBox, externalTransactionControllerCheckBox);
	}

	/**
	 * Single-column layout: each row takes the full horizontal weight and is anchored top-left,
	 * top is the top inset in pixels, and only the last row gets a nonzero weighty.
	 */
	private void addRow(JComponent component, int row, int fill, int top, double weighty) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = weighty;
		constraints.fill       = fill;
		constraints.anchor     = GridBagConstraints.FIRST_LINE_START;
		constraints.insets     = new Insets(top, 0, 0, 0);
		this.add(component, constraints);
	}
}

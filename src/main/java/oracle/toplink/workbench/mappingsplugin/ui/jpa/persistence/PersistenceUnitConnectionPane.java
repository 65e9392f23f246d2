/*
 * Edits the transaction type of a persistence unit's connection policy and hosts the panes for its
 * JTA properties and its JDBC login. The transaction type combo joins three helpers: a list of the
 * NULL_VALUE marker plus every TransactionType constant, a renderer that names each entry, and a
 * property adapter that maps NULL_VALUE to and from null on the policy. The JTA pane is given the
 * same policy holder, whereas the JDBC pane edits a login derived from the policy.
 * initializeLayout stacks four rows through addRow, wrapping each section except the description
 * in a titled box.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWJDBCLogin;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit.TransactionType;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;

/**
 * The Connection tab of a persistence unit: its transaction type, the JTA
 * properties and the TopLink connection pool (JDBC login) it uses at
 * deployment.
 */
@SuppressWarnings("nls")
final class PersistenceUnitConnectionPane extends AbstractSubjectPane<MWPersistenceConnectionPolicy> {

	/**
	 * Creates a new <code>PersistenceUnitConnectionPane</code>.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of the connection policy of the
	 * persistence unit
	 */
	PersistenceUnitConnectionPane(AbstractPane parent,
	                              ValueModel<MWPersistenceConnectionPolicy> subjectHolder) {

		super(parent, subjectHolder);
		addHelpTopicId(this, "jpa.persistence.unit.connection");
	}

	/**
	 * The JDBC login of the connection policy, edited by the connection pool
	 * pane.
	 */
	private ValueModel<MWJDBCLogin> buildJDBCLoginHolder() {
		// Gets the login by calling getJDBCLogin on the current policy, so the JDBC pane edits
		// whichever login that policy returns.
		return new TransformationValueModel<MWJDBCLogin, MWPersistenceConnectionPolicy>(subjectHolder()) {
			@Override
			protected MWJDBCLogin transformNonNull(MWPersistenceConnectionPolicy value) {
				return value.getJDBCLogin();
			}
		};
	}

	/**
	 * The extra <code>NULL_VALUE</code> entry stands for the default transaction
	 * type.
	 */
	private ListValueModel<Object> buildTransactionTypeListHolder() {
		// The same NULL_VALUE object is passed to the renderer and is returned by the property
		// adapter for an unset type, so the combo has a matching entry to select.
		return new ExtendedListValueModelWrapper<Object>(
			NoneSelectedCellRendererAdapter.NULL_VALUE,
			new SimpleListValueModel<TransactionType>(TransactionType.values())
		);
	}

	private CellRendererAdapter<TransactionType> buildTransactionTypeCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<TransactionType>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected String buildNullValueText() {
				return resourceRepository().getString("PERSISTENCE_UNIT_CONNECTION_PANE_CHOICE_DEFAULT");
			}

			@Override
			protected String buildNonNullValueText(TransactionType value) {
				// Only JTA is tested; every other constant falls through to the resource-local
				// text.
				if (value == TransactionType.JTA) {
					return resourceRepository().getString("PERSISTENCE_UNIT_CONNECTION_PANE_CHOICE_JTA");
				}
				return resourceRepository().getString("PERSISTENCE_UNIT_CONNECTION_PANE_CHOICE_RESOURCE_LOCAL");
			}
		};
	}

	/**
	 * Choosing the <code>NULL_VALUE</code> entry clears the transaction type,
	 * which then defaults.
	 */
	private PropertyValueModel<Object> buildTransactionTypeHolder() {
		return new PropertyAspectAdapter<Object, MWPersistenceConnectionPolicy>(subjectHolder(), MWPersistenceConnectionPolicy.TRANSACTION_TYPE_PROPERTY) {
			@Override
			protected Object getValueFromSubject() {
				TransactionType transactionType = this.subject.getTransactionType();
				// An unset type is shown as the NULL_VALUE entry, which the renderer labels as the
				// default.
				return (transactionType == null) ? NoneSelectedCellRendererAdapter.NULL_VALUE : transactionType;
			}

			@Override
			protected void setValueOnSubject(Object value) {
				// Anything that is not a TransactionType, which here means the NULL_VALUE entry,
				// is stored as null: choosing the default entry calls setTransactionType(null),
				// and choosing JTA calls setTransactionType(JTA).
				this.subject.setTransactionType((value instanceof TransactionType) ? (TransactionType) value : null);
			}
		};
	}

	/**
	 * Puts one component per row in a single column stretched across the pane. Top is the gap in
	 * pixels above the row, and only a weighty above 0 lets the row take spare height.
	 */
	private void addRow(JComponent component, int row, double weighty, int top) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = weighty;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// The last row takes the extra height but keeps its components at the top.
		constraints.anchor = (weighty > 0) ? GridBagConstraints.PAGE_START : GridBagConstraints.CENTER;
		constraints.insets = new Insets(top, 0, 0, 0);
		add(component, constraints);
	}

	/**
	 * Makes the given pane the only child of a new titled box, filling its width at its preferred
	 * height, and returns the box for addRow.
	 */
	private JComponent wrapInTitledPane(String key, JComponent pane) {
		JComponent container = buildTitledPane(key);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		container.add(pane, constraints);

		return container;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		this.setBorder(UITools.PANE_BORDER);

		// Description
		LabelArea description = buildLink(
			"PERSISTENCE_UNIT_CONNECTION_PANE_DESCRIPTION_1",
			"persistence.database.large",
			buildHelpLink("PERSISTENCE_UNIT_CONNECTION_PANE_DESCRIPTION_2", "jpa.persistence.unit.connection")
		);
		addRow(description, 0, 0.0, 0);

		// General: transaction type
		JComponent transactionTypeWidgets = buildLabeledFixedCombo(
			"PERSISTENCE_UNIT_CONNECTION_PANE_TRANSACTION_TYPE_LABEL",
			buildTransactionTypeListHolder(),
			buildTransactionTypeHolder(),
			buildTransactionTypeCellRendererAdapter()
		);
		// The general box sits 15 pixels below the description; the later boxes use 10.
		addRow(wrapInTitledPane("PERSISTENCE_UNIT_CONNECTION_PANE_GENERAL_GROUP_BOX", transactionTypeWidgets), 1, 0.0, 15);

		// JTA properties
		PersistenceUnitConnectionJTAPropertiesPane jtaPropertiesPane = new PersistenceUnitConnectionJTAPropertiesPane(this, subjectHolder());
		// The JTA pane shares this pane's policy holder rather than a derived one.
		addRow(wrapInTitledPane("PERSISTENCE_UNIT_CONNECTION_PANE_JTA_PROPERTIES_GROUP_BOX", jtaPropertiesPane), 2, 0.0, 10);

		// TopLink connection pool
		JDBCConnectionPane jdbcConnectionPane = new JDBCConnectionPane(this, buildJDBCLoginHolder());
		// This is the last row and the only one with weight 1.0, so it takes the spare height
		// while its box stays at the top of that space.
		addRow(wrapInTitledPane("PERSISTENCE_UNIT_CONNECTION_PANE_JDBC_CONNECTION_GROUP_BOX", jdbcConnectionPane), 3, 1.0, 10);
	}
}

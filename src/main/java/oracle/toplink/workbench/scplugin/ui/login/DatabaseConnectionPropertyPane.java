package oracle.toplink.workbench.scplugin.ui.login;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.TransactionType;
import oracle.toplink.workbench.mappingsplugin.ui.database.connection.JdbcConnectionPane;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.Transformer;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The pane used to display the properties of a database connection
 * (<code>MWDatabaseLogin</code>).
 *
 * @see MWDatabaseLogin
 * @see DataSourcePropertyPane
 * @see JdbcConnectionPane
 */
public final class DatabaseConnectionPropertyPane
	extends AbstractSubjectPane<MWDatabaseLogin>
{
	/**
	 * The pane used to display the name of the data source.
	 */
	private DataSourcePropertyPane dataSourcePropertyPane;

	/**
	 * The pane used to display the properties of a JDBC connection.
	 */
	private JdbcConnectionPane jdbcConnectionPane;


	/**
	 * Constructs a <code>DatabaseConnectionPropertyPane</code> used to display
	 * the properties of a database login.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of this pane's subject
	 */
	public DatabaseConnectionPropertyPane(AbstractSubjectPane<?> parent,
	                                      ValueModel<MWDatabaseLogin> subjectHolder) {

		super(parent, subjectHolder);
		// The help topic is attached to this pane as a whole, not to its individual widgets.
		addHelpTopicId(this, "connectionPool.login.database");
	}

	/**
	 * Creates the <code>ValueModel</code> that wraps the context, which it is
	 * used to resolve Java types.
	 *
	 * @return A new <code>ValueModel</code> whose value is the current context
	 */
	private ValueModel<Context> buildContextHolder() {
		return new SimplePropertyValueModel<Context>() {
			@Override
			public Context getValue() {
				// This is resolved on every read rather than cached, so the context always follows
				// the current subject. It assumes the application is a TopLinkAddin and the
				// subject is a Node; otherwise the casts throw ClassCastException.
				TopLinkContextManager contextManager = ((TopLinkAddin) application()).getContextManager();
				TopLinkContext context = contextManager.getContext((Node) subject());
				return context.buildContext();
			}
		};
	}

	/**
	 * Creates the <code>Transformer</code>, which transforms the computed
	 * transaction type into the appropriate property pane.
	 *
	 * @return A new <code>Transformer</code>
	 */
	private Transformer<JComponent, TransactionType> buildDatabaseDriverTransformer() {
		return new Transformer<JComponent, TransactionType>() {

			/**
			 * The current pane responsible to display the properties for a
			 * specific transaction type.
			 */
			private AbstractPane currentPane;

			/**
			 * Extracts the appropriate pane for the given transaction type.
			 *
			 * @param value The newly computed transaction type
			 * @return Either the pane used to display a <code>DataSource</code>
			 * or the one used to display a <code>JdbcConnection</code>; or
			 * <code>null</code>
			 */
			private AbstractPane currentPane(TransactionType value) {
				// Any value other than DATA_SOURCE or JDBC, including null, yields null instead of
				// a pane.
				if (value == TransactionType.DATA_SOURCE) {
					return dataSourcePropertyPane();
				}
				else if (value == TransactionType.JDBC) {
					return jdbcConnectionPane();
				}

				return null;
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public JComponent transform(TransactionType value) {
				// Remove the previous pane from the alignable group
				if (currentPane != null) {
					// The outgoing pane must leave the alignable group before the next one joins.
					// Otherwise a pane no longer shown would keep contributing to the alignment.
					removeFromAligners(currentPane);
				}

				// Retrieve the new pane that is responsible to display the
				// properties linked to the transaction type
				currentPane = currentPane(value);

				// Add the new pane to the alignable group
				if (currentPane != null) {
					addToAligners(currentPane);
				}

				// This may be null when the type matches neither case. The aligners are then left
				// with no sub-pane from this switcher.
				return currentPane;
			}
		};
	}

	/**
	 * Creates the <code>ValueModel</code> that wraps the <code>JdbcConnection</code>
	 * object that configures the JDBC driver.
	 *
	 * @return A new <code>ValueModel</code> whose value is the current JDBC
	 * connection configuration
	 */
	private ValueModel<JdbcConnection> buildJdbcConnectionHolder() {
		return new TransformationValueModel<JdbcConnection, MWDatabaseLogin>(subjectHolder()) {
			@Override
			protected JdbcConnection transformNonNull(MWDatabaseLogin databaseLogin) {
				return databaseLogin.getJdbcConnection();
			}
		};
	}

	/**
	 * Creates the cell renderer adapter used to convert a possible transaction
	 * type to a localized String.
	 *
	 * @return A new <code>CellRendererAdapter</code>
	 */
	private CellRendererAdapter<TransactionType> buildTransactionTypeCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<TransactionType>(resourceRepository()) {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public String buildTextKey(TransactionType value) {
				// Everything that is not JDBC, including null, gets the data source label.
				if (value == TransactionType.JDBC) {
					return LoginMessages.DatabaseConnectionPropertyPane_TransactionType_JDBC;
				}

				return LoginMessages.DatabaseConnectionPropertyPane_TransactionType_DataSource;
			}
		};
	}

	/**
	 * Creates the <code>Comparator</code>, which is used to sort the possible
	 * transaction type by their localized name in order.
	 *
	 * @return A new <code>Comparator</code>
	 */
	private Comparator<TransactionType> buildTransactionTypeComparator() {
		return new Comparator<TransactionType>() {
			// One renderer is built per comparator and reused for every comparison.
			final CellRendererAdapter<TransactionType> renderer = buildTransactionTypeCellRendererAdapter();

			/**
			 * {@inheritDoc}
			 */
			@Override
			public int compare(TransactionType type1, TransactionType type2) {
				String displayString1 = renderer.buildText(type1);
				String displayString2 = renderer.buildText(type2);
				// This orders by displayed text with the shared collator, not by enum order, so a
				// translation can change the order. In English, "JDBC" sorts before "Managed Data
				// Source".
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	/**
	 * Creates the <code>PropertyValueModel</code> that wraps the transaction
	 * type of the subject.
	 *
	 * @return A new <code>PropertyValueModel</code> whose value is the current
	 * transaction type of the subject
	 */
	private PropertyValueModel<TransactionType> buildTransactionTypeHolder() {
		// The aspect name must match the property name the login fires when the transaction type
		// changes, or the widgets will not refresh.
		return new PropertyAspectAdapter<TransactionType, MWDatabaseLogin>(subjectHolder(), "transactionType") {

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected TransactionType getValueFromSubject() {
				return subject.getTransactionType();
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected void setValueOnSubject(TransactionType value) {
				subject.setTransactionType(value);
			}
		};
	}

	/**
	 * Creates the list holder that wraps all the possible transaction types,
	 * which is used by the choice list holding all the possible transaction
	 * types.
	 *
	 * @return A new <code>ListValueModel</code> whose value is the list holding
	 * all the possible transaction types
	 */
	private ListValueModel<TransactionType> buildTransactionTypeListHolder() {

		// Retrieve all the possible transaction types
		List<TransactionType> transactionTypes = CollectionTools.list(TransactionType.values());

		// Sort the list of transaction types in order
		CollectionTools.sort(
			transactionTypes,
			buildTransactionTypeComparator()
		);

		// The order is fixed when the layout is built and is not re-sorted afterwards.
		return new SimpleListValueModel<TransactionType>(transactionTypes);
	}

	/**
	 * Returns the pane responsible to edit the name of the data source to be
	 * used, creating it on first use.
	 *
	 * @return The <code>DataSourcePropertyPane</code>
	 */
	private AbstractPane dataSourcePropertyPane() {
		// This is created once and reused each time the data source type is chosen again, so
		// switching back and forth keeps the same pane instance.
		if (dataSourcePropertyPane == null) {
			dataSourcePropertyPane = new DataSourcePropertyPane(this);
		}

		return dataSourcePropertyPane;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		// The combo box and the switcher each get their own transaction type holder. Both adapt
		// the same "transactionType" aspect of the subject, so a choice in the combo box reaches
		// the switcher through the subject.
		GridBagConstraints constraints = new GridBagConstraints();

		// Transaction type pane built on top of a labeled combo box holding onto
		// the possible transaction types
		Component databaseDriverWidgets = buildLabeledCombo(
			LoginMessages.DatabaseConnectionPropertyPane_TransactionType_Label,
			buildTransactionTypeListHolder(),
			buildTransactionTypeHolder(),
			buildTransactionTypeCellRendererAdapter()
		);

		// The transaction type widgets is put at the top
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);
		add(databaseDriverWidgets, constraints);

		// Now use a switcher pane to display the appropriate pane dependent on
		// the computed transaction type
		JComponent databasePropertyPane = new SwitcherPane(
			buildTransactionTypeHolder(),
			buildDatabaseDriverTransformer()
		);

		// The database property pane is put right below the transaction type widgets
		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1.0;
		constraints.weighty     = 0.0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// Five pixels at the top separate the switched pane from the transaction type row.
		constraints.insets      = new Insets(5, 0, 0, 0);
		add(databasePropertyPane, constraints);
	}

	/**
	 * Returns the pane responsible to edit the properties of the JDBC connection,
	 * creating it on first use.
	 *
	 * @return The <code>JdbcConnectionPane</code>
	 */
	private AbstractPane jdbcConnectionPane() {
		// This is built only the first time JDBC is selected, together with its connection and
		// context holders. Later selections reuse it.
		if (jdbcConnectionPane == null) {
			jdbcConnectionPane = new JdbcConnectionPane(
				this,
				buildJdbcConnectionHolder(),
				buildContextHolder()
			);
		}

		return jdbcConnectionPane;
	}
}

/*
 * Builds the editor pane for one JDBC connection: a name field on top and, below it, a collapsed
 * group that shows either a "no connection info" message or a shared info pane. The info pane
 * holds three parts. A combo box lists the connection types, sorted by display text. A credentials
 * area switches between simple and advanced credentials. A property area switches to the pane for
 * the current connection type. All of these are driven by value models chained off the subject
 * holder, so changing the connection or its info swaps the visible sub-panes. Every sub-pane is
 * created lazily on first use and then reused.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.awt.Insets;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.database.connection.JdbcConnectionNamePane;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.BIJdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.DB2UDBJdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionType;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcOdbcBridgeConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.MySQLJdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.OracleJdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.OracleLiteJdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.SQLServerJdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.ThirdPartyJdbcConnectionInfo;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.TextArea;
import oracle.toplink.workbench.utility.Transformer;

public final class JdbcConnectionPane
	extends AbstractSubjectPane<JdbcConnection>
{
	/**
	 * Built once by connectionInfoPane() and reused. The indented fields below are the per-type
	 * panes that its property area switches between.
	 */
	private JComponent connectionInfoPane;
		private ThirdPartyJdbcConnectionPane thirdPartyJdbcConnectionPane;
		private OracleJdbcConnectionPane oracleJdbcConnectionPane;
		private SQLServerJdbcConnectionPane sqlServerJdbcConnectionPane;
		private JdbcOdbcBridgeConnectionPane jdbcOdbcBridgeConnectionPane;
		private OracleLiteJdbcConnectionPane oracleLiteJdbcConnectionPane;
		private BIJdbcConnectionPane biJdbcConnectionPane;
		private MySQLJdbcConnectionPane mySQLJdbcConnectionPane;
		private DB2UDBJdbcConnectionPane db2UDBJdbcConnectionPane;
	/**
	 * Assigned in initializeLayout; the two credentials fields are filled lazily by their getters.
	 */
	private JdbcConnectionNamePane connectionNamePane;
	private SimpleCredentialsPane simpleCredentialsPane;
	private AdvancedCredentialsPane advancedCredentialsPane;


	public JdbcConnectionPane(AbstractPane parent, ValueModel<JdbcConnection> subjectHolder, ValueModel<Context> contextHolder) {
		super(parent, subjectHolder, contextHolder);
	}
	
	/**
	 * Wraps the context holder in a one-element array so that jdevContextHolder() can read it back
	 * as helper 0.
	 */
	@Deprecated
	public JdbcConnectionPane(AbstractSubjectPanel<?> parent, ValueModel<JdbcConnection> subjectHolder, ValueModel<Context> contextHolder) {
		super(parent, subjectHolder, new Object[]{contextHolder});
	}

	/**
	 * Created on first request, then reused on every later switch to advanced credentials.
	 */
	private AbstractPane advancedCredentialsPane() {
		if (advancedCredentialsPane == null) {
			advancedCredentialsPane = new AdvancedCredentialsPane(this);
		}
		return advancedCredentialsPane;
	}

	private AbstractPane biJdbcConnectionPane() {
		if (biJdbcConnectionPane == null) {
			biJdbcConnectionPane = new BIJdbcConnectionPane(this, buildBIJdbcConnectionInfoHolder());
		}
		
		return biJdbcConnectionPane;
	}

	/**
	 * Yields the shared connection info only when its type is BI_JDBC, and null otherwise, so the
	 * cast can never fail. Each typed holder below uses the same pattern with its own type
	 * constant.
	 */
	private ValueModel<BIJdbcConnectionInfo> buildBIJdbcConnectionInfoHolder() {
		return new TransformationValueModel<BIJdbcConnectionInfo, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {
			@Override
			protected BIJdbcConnectionInfo transformNonNull(JdbcConnectionInfo value) {
				return (value.getType() == JdbcConnectionType.BI_JDBC) ?
						(BIJdbcConnectionInfo) value :
						null;
			}
		};
	}

	/**
	 * Lays out the type combo, the credentials switcher and the type-specific property switcher
	 * from top to bottom. Only connectionInfoPane() calls it, so it runs once.
	 */
	private JComponent buildConnectionInfoPane() {
		JComponent container = buildPane();

		LayoutBuilder layoutBuilder = new LayoutBuilder(container);

		// JDBC type selector
		JComponent jdbcConnectionTypeWidgets = buildLabeledCombo(
			"JDBC_CONNECTION_PANE_CONNECTION_TYPE_LABEL",
			buildJdbcConnectionTypeListHolder(), 
			buildJdbcConnectionTypeHolder(),
			buildJdbcConnectionTypeCellRendererAdapter()
		);
		layoutBuilder.addWidgets(jdbcConnectionTypeWidgets);

		// credentials
		JComponent credentialsPane = buildSwitcherPane(
			subjectHolder(),
			buildCredentialsPaneTransformer()
		);
		layoutBuilder.addWidgets(credentialsPane);

		// Switches on the connection info, so changing the connection type replaces the property
		// pane below the credentials.
		JComponent jdbcConnectionInfoPane = buildSwitcherPane(
			buildJdbcConnectionInfoHolder(),
			buildJdbcConnectionPaneTransformer()
		);
		layoutBuilder.addWidgets(jdbcConnectionInfoPane);

		return container;
	}

	/**
	 * Orders types by the text the combo box shows, compared with Displayable.DEFAULT_COLLATOR, so
	 * the list follows the labels alphabetically rather than enum order. Example: a type whose
	 * label sorts first appears first even if it is declared last.
	 */
	private Comparator<JdbcConnectionType> buildConnectionTypeComparator() {
		return new Comparator<JdbcConnectionType>() {
			// Built once per comparator and reused for every comparison during the sort.
			private CellRendererAdapter<JdbcConnectionType> adapter = buildJdbcConnectionTypeCellRendererAdapter();
			public int compare(JdbcConnectionType type1, JdbcConnectionType type2) {
				String displayString1 = this.adapter.buildText(type1);
				String displayString2 = this.adapter.buildText(type2);
				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}

		};
	}

	/**
	 * The transformer keeps the pane it returned last in currentPane, so each instance belongs to
	 * one switcher.
	 */
	private Transformer<JComponent, JdbcConnection> buildCredentialsPaneTransformer() {
		return new Transformer<JComponent, JdbcConnection>() {
			private AbstractPane currentPane;
			public JComponent transform(JdbcConnection value) {
				// Takes the previous pane out of the aligners before choosing a new one. This way
				// only the pane being shown takes part in label alignment.
				if (this.currentPane != null) {
					removeFromAligners(this.currentPane);
					this.currentPane = null;
				}
				// With no connection there is no credentials pane to show, and the previous one
				// has already been unregistered.
				if (value == null) {
					return null;
				}
				if (value.supportsAdvancedCredentials()) {
					this.currentPane = advancedCredentialsPane();
				} else {
					this.currentPane = simpleCredentialsPane(); 
				}
				addToAligners(this.currentPane);
				return this.currentPane;
			}
		};
	}

	private ValueModel<DB2UDBJdbcConnectionInfo> buildDB2UDBJdbcConnectionInfoHolder() {
		return new TransformationValueModel<DB2UDBJdbcConnectionInfo, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {
			@Override
			protected DB2UDBJdbcConnectionInfo transformNonNull(JdbcConnectionInfo value) {
				return (value.getType() == JdbcConnectionType.DB2_UDB) ?
						(DB2UDBJdbcConnectionInfo) value :
						null;
			}
		};
	}

	/**
	 * Adapts the subject's "jdbcConnectionInfo" property. Each caller gets a new adapter, so every
	 * typed holder and switcher listens on its own instance.
	 */
	private PropertyValueModel<JdbcConnectionInfo> buildJdbcConnectionInfoHolder() {
		return new PropertyAspectAdapter<JdbcConnectionInfo, JdbcConnection>(subjectHolder(), "jdbcConnectionInfo") {
			@Override
			protected JdbcConnectionInfo getValueFromSubject() {
				return this.subject.getConnectionInfo();
			}

			@Override
			protected void setValueOnSubject(JdbcConnectionInfo value) {
				this.subject.setConnectionInfo(value);
			}
		};
	}

	/**
	 * Reading yields the whole info object, which buildJdbcConnectionTypeHolder reduces to its
	 * type. Writing casts the value to JdbcConnectionType and calls setConnectionType, so only
	 * connection types may be written through it.
	 */
	private PropertyValueModel<Object> buildJdbcConnectionInfoHolderForConnectionTypeHolder() {
		return new PropertyAspectAdapter<Object, JdbcConnection>(subjectHolder(), "jdbcConnectionInfo") {
			@Override
			protected Object getValueFromSubject() {
				return this.subject.getConnectionInfo();
			}

			@Override
			protected void setValueOnSubject(Object value) {
				this.subject.setConnectionType((JdbcConnectionType) value);
			}
		};
	}

	/**
	 * Picks the property pane that matches the info's type. Panes placed in currentPane are added
	 * to the aligners and removed again on the next call.
	 */
	private Transformer<JComponent, JdbcConnectionInfo> buildJdbcConnectionPaneTransformer() {
		return new Transformer<JComponent, JdbcConnectionInfo>() {
			private AbstractPane currentPane;
			public JComponent transform(JdbcConnectionInfo jdbcConnection) {
				if (currentPane != null) {
					removeFromAligners(currentPane);
					currentPane = null;
				}
				// A null info produces no property pane.
				if (jdbcConnection == null) {
					return null;
				}
				// Each case reuses the lazily built pane for that type. A type with no case leaves
				// currentPane null, so null is returned.
				switch (jdbcConnection.getType()) {
					case THIRD_PARTY_JDBC_DRIVER :
						currentPane = thirdPartyJdbcConnectionPane();
						addToAligners(currentPane);
						break;
					case ORACLE_JDBC :
						return oracleJdbcConnectionPane();
					case SQL_SERVER :
						currentPane = sqlServerJdbcConnectionPane();
						addToAligners(currentPane);
						break;
					case JDBC_ODBC_BRIDE :
						currentPane = jdbcOdbcBridgeConnectionPane();
						addToAligners(currentPane);
						break;
					case ORACLE_LITE :
						currentPane = oracleLiteJdbcConnectionPane();
						addToAligners(currentPane);
						break;
					case BI_JDBC :
						currentPane = biJdbcConnectionPane();
						addToAligners(currentPane);
						break;
					case MY_SQL:
						return mySQLJdbcConnectionPane();
					case DB2_UDB:
						currentPane = db2UDBJdbcConnectionPane();
						addToAligners(currentPane);
						break;
					default:
						break;
				}
				return currentPane;
			}
		};
	}

	/**
	 * Maps each type to a resource key, and the adapter base turns that key into display text. The
	 * comparator above sorts by the same text, so any new type needs a key here to sort and
	 * display.
	 */
	private CellRendererAdapter<JdbcConnectionType> buildJdbcConnectionTypeCellRendererAdapter() {
		return new AbstractResourceRepositoryCellRendererAdapter<JdbcConnectionType>(resourceRepository()) {
			@Override
			protected String buildTextKey(JdbcConnectionType type) {
				// A null selection has no key, so the adapter returns a null key.
				if (type == null) {
					return null;
				}
				switch (type) {
					case THIRD_PARTY_JDBC_DRIVER :
						return "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_THIRD_PARTY_JDBC_DRIVER";
					case ORACLE_JDBC :
						return "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_JDBC";
					case SQL_SERVER :
						return "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_SQL_SERVER";
					case JDBC_ODBC_BRIDE :
						return "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_JDBC_ODBC_BRIDE";
					case ORACLE_LITE :
						return "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_LITE";
					case BI_JDBC :
						return "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_BI_JDBC";
					case MY_SQL:
						return "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_MY_SQL";
					case DB2_UDB:
						return "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_DB2_UDB";
					default:
						return null;
				}
			}
		};
	}

	private PropertyValueModel<JdbcConnectionType> buildJdbcConnectionTypeHolder() {
		// Unwraps the info object from the adapter below into its JdbcConnectionType. This is what
		// the combo box shows as selected.
		return new TransformationPropertyValueModel<JdbcConnectionType, Object>(buildJdbcConnectionInfoHolderForConnectionTypeHolder()) {
			@Override
			protected JdbcConnectionType transformNonNull(Object value) {
				return ((JdbcConnectionInfo) value).getType();
			}
		};
	}

	private ListValueModel<JdbcConnectionType> buildJdbcConnectionTypeListHolder() {
		// values() returns a fresh array, so sorting it in place does not affect the enum.
		JdbcConnectionType[] types = JdbcConnectionType.values();
		Arrays.sort(types, buildConnectionTypeComparator());
		return new ReadOnlyListValueModel<JdbcConnectionType>(types);
	}

	private ValueModel<JdbcOdbcBridgeConnectionInfo> buildJdbcOdbcBridgeConnectionInfoHolder() {
		return new TransformationValueModel<JdbcOdbcBridgeConnectionInfo, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {
			@Override
			protected JdbcOdbcBridgeConnectionInfo transformNonNull(JdbcConnectionInfo value) {
				return (value.getType() == JdbcConnectionType.JDBC_ODBC_BRIDE) ?
						(JdbcOdbcBridgeConnectionInfo) value :
						null;
			}
		};
	}

	private ValueModel<MySQLJdbcConnectionInfo> buildMySQLJdbcConnectionInfoHolder() {
		return new TransformationValueModel<MySQLJdbcConnectionInfo, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {
			@Override
			protected MySQLJdbcConnectionInfo transformNonNull(JdbcConnectionInfo value) {
				return (value.getType() == JdbcConnectionType.MY_SQL) ?
						(MySQLJdbcConnectionInfo) value :
						null;
			}
		};
	}

	/**
	 * Read-only, single-row text that shows the message when the connection has no info.
	 */
	private JComponent buildNoConnectionSelectedPane() {
		TextArea textArea = this.buildTextArea(buildNoConnectionTextHolder());
		textArea.setEditable(false);
		textArea.setMinimumRowHeight(1);

		// show the text area without the usual border
		Insets margin = textArea.getInsets();
		textArea.setBorder(BorderFactory.createEmptyBorder(margin.top, margin.left, margin.bottom, margin.right));
		return textArea;
	}

	/**
	 * The message is read from the resource repository once, when the holder is built.
	 */
	private PropertyValueModel<String> buildNoConnectionTextHolder() {
		return new SimplePropertyValueModel<String>(resourceRepository().getString("JDBC_CONNECTION_PANE_NO_CONNECTION_INFO_SELECTED_LABEL"));
	}

	private ValueModel<OracleJdbcConnectionInfo> buildOracleJdbcConnectionInfoHolder() {
		return new TransformationValueModel<OracleJdbcConnectionInfo, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {
			@Override
			protected OracleJdbcConnectionInfo transformNonNull(JdbcConnectionInfo value) {
				return (value.getType() == JdbcConnectionType.ORACLE_JDBC) ?
						(OracleJdbcConnectionInfo) value :
						null;
			}
		};
	}

	private ValueModel<OracleLiteJdbcConnectionInfo> buildOracleLiteJdbcConnectionInfoHolder() {
		return new TransformationValueModel<OracleLiteJdbcConnectionInfo, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {
			@Override
			protected OracleLiteJdbcConnectionInfo transformNonNull(JdbcConnectionInfo value) {
				return (value.getType() == JdbcConnectionType.ORACLE_LITE) ?
						(OracleLiteJdbcConnectionInfo) value :
						null;
			}
		};
	}

	private ValueModel<SQLServerJdbcConnectionInfo> buildSQLServerJdbcConnectionInfoHolder() {
		return new TransformationValueModel<SQLServerJdbcConnectionInfo, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {
			@Override
			protected SQLServerJdbcConnectionInfo transformNonNull(JdbcConnectionInfo value) {
				return (value.getType() == JdbcConnectionType.SQL_SERVER) ?
						(SQLServerJdbcConnectionInfo) value :
						null;
			}
		};
	}

	/**
	 * Top-level switcher placed in the collapsible group. It alternates between the message pane
	 * and the full info pane as the info becomes null or non-null.
	 */
	private JComponent buildSwitcherPane() {
		return buildSwitcherPane(
			buildJdbcConnectionInfoHolder(),
			buildSwitcherPaneTransformer()
		);
	}

	/**
	 * Both target components are cached, so repeated switches reuse the same message pane and the
	 * same info pane.
	 */
	private Transformer<JComponent, JdbcConnectionInfo> buildSwitcherPaneTransformer() {
		return new Transformer<JComponent, JdbcConnectionInfo>() {
			private JComponent messagePane;
			private JComponent messagePane() {
				if (this.messagePane == null) {
					this.messagePane = buildNoConnectionSelectedPane();
				}
				return this.messagePane;
			}

			public JComponent transform(JdbcConnectionInfo info) {
				// Any non-null info shows the single shared info pane. Its inner switchers then
				// pick the credentials and type panes.
				return (info == null) ? messagePane() : connectionInfoPane();
			}
		};
	}

	private ValueModel<ThirdPartyJdbcConnectionInfo> buildThirdPartyJdbcConnectionInfoHolder() {
		return new TransformationValueModel<ThirdPartyJdbcConnectionInfo, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {
			@Override
			protected ThirdPartyJdbcConnectionInfo transformNonNull(JdbcConnectionInfo value) {
				return (value.getType() == JdbcConnectionType.THIRD_PARTY_JDBC_DRIVER) ?
						(ThirdPartyJdbcConnectionInfo) value :
						null;
			}
		};
	}

	/**
	 * Built on first non-null info, which also builds the type combo and both inner switchers.
	 */
	private JComponent connectionInfoPane() {
		if (connectionInfoPane == null) {
			this.connectionInfoPane = buildConnectionInfoPane();
		}

		return connectionInfoPane;
	}
	
	/**
	 * Receives a holder that is null unless the info's type is DB2_UDB.
	 */
	private AbstractPane db2UDBJdbcConnectionPane() {
		if (db2UDBJdbcConnectionPane == null) {
			db2UDBJdbcConnectionPane = new DB2UDBJdbcConnectionPane(this, buildDB2UDBJdbcConnectionInfoHolder());
		}
		return db2UDBJdbcConnectionPane;
	}

	/**
	 * The name pane is added to the aligners so that its label lines up with those of whichever
	 * credentials and property panes are registered later.
	 */
	@Override
	protected void initializeLayout() {
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);

		// connection name
		this.connectionNamePane = new JdbcConnectionNamePane(this, jdevContextHolder());
		layoutBuilder.addWidgets(this.connectionNamePane);
		this.addToAligners(this.connectionNamePane);

		/*
		 * connection information (type, credentials, and property pane)
		 */
		JComponent connectionInfoGroupPane =this.buildCollapsedTitledSubPane(
			"JDBC_CONNECTION_PANE_SHOW_CONNECTION_INFO",
			buildSwitcherPane()
		);
		layoutBuilder.addWidgets(connectionInfoGroupPane);
	}

	private AbstractPane jdbcOdbcBridgeConnectionPane() {
		if (jdbcOdbcBridgeConnectionPane == null) {
			jdbcOdbcBridgeConnectionPane = new JdbcOdbcBridgeConnectionPane(this, buildJdbcOdbcBridgeConnectionInfoHolder());
		}
		return jdbcOdbcBridgeConnectionPane;
	}

	/**
	 * Relies on the context holder being the first helper. The deprecated constructor puts it at
	 * index 0.
	 */
	private ValueModel<Context> jdevContextHolder() {
		return (ValueModel<Context>) helpers()[0];
	}
	
	/**
	 * Created on first selection of MY_SQL, then reused.
	 */
	private AbstractPane mySQLJdbcConnectionPane() {
		if (mySQLJdbcConnectionPane == null) {
			mySQLJdbcConnectionPane = new MySQLJdbcConnectionPane(this, buildMySQLJdbcConnectionInfoHolder());
		}
		return mySQLJdbcConnectionPane;
	}
	
	/**
	 * Its holder yields the shared info only while the type is ORACLE_JDBC.
	 */
	private AbstractPane oracleJdbcConnectionPane() {
		if (oracleJdbcConnectionPane == null) {
			oracleJdbcConnectionPane = new OracleJdbcConnectionPane(this, buildOracleJdbcConnectionInfoHolder());
		}
		return oracleJdbcConnectionPane;
	}

	private AbstractPane oracleLiteJdbcConnectionPane() {
		if (oracleLiteJdbcConnectionPane == null) {
			oracleLiteJdbcConnectionPane = new OracleLiteJdbcConnectionPane(this, buildOracleLiteJdbcConnectionInfoHolder());
		}
		return oracleLiteJdbcConnectionPane;
	}

	/**
	 * Used whenever the connection does not support advanced credentials. It is created once and
	 * shared across connections.
	 */
	private AbstractPane simpleCredentialsPane() {
		if (simpleCredentialsPane == null) {
			simpleCredentialsPane = new SimpleCredentialsPane(this);
		}
		return simpleCredentialsPane;
	}

	private AbstractPane sqlServerJdbcConnectionPane() {
		if (sqlServerJdbcConnectionPane == null) {
			sqlServerJdbcConnectionPane = new SQLServerJdbcConnectionPane(this, buildSQLServerJdbcConnectionInfoHolder());
		}
		return sqlServerJdbcConnectionPane;
	}

	/**
	 * Receives a holder that is null unless the type is THIRD_PARTY_JDBC_DRIVER.
	 */
	private AbstractPane thirdPartyJdbcConnectionPane() {
		if (thirdPartyJdbcConnectionPane == null) {
			thirdPartyJdbcConnectionPane = new ThirdPartyJdbcConnectionPane(this, buildThirdPartyJdbcConnectionInfoHolder());
		}
		return thirdPartyJdbcConnectionPane;
	}
}

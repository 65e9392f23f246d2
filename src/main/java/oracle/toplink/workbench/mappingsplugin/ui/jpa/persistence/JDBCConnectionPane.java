/*
 * An editor pane for a MWJDBCLogin. Top to bottom it shows a nested JdbcConnectionPane, a
 * tri-state statement-caching check box with a cache-size spinner, a tri-state bind-parameters
 * check box, and read and write connection panes side by side. Each tri-state box maps UNDEFINED
 * to a null Boolean on the login and TRUE or FALSE to the matching Boolean. Every value holder is
 * an adapter or transformation over the shared subject holder, so all widgets follow whichever
 * login is current. The spinner is enabled from the caching value. The bind-parameters label
 * switches to a default-label text while its value is undefined.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWJDBCLogin;
import oracle.toplink.workbench.mappingsplugin.ui.database.connection.JdbcConnectionPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabeledButton;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.TriStateBoolean;
import oracle.toplink.workbench.utility.node.Node;

final class JDBCConnectionPane extends AbstractSubjectPane<MWJDBCLogin> {

	// ********** contstructors **********
	
	JDBCConnectionPane(AbstractPane parent, ValueModel<MWJDBCLogin> subjectHolder) {
		super(parent, subjectHolder);
	}

	// ********** layout **********
	
	private PropertyValueModel<TriStateBoolean> buildBindParametersHolder() {
		// The string passed here is the property name the adapter listens on, so it must match
		// what the login fires for this setting.
		return new PropertyAspectAdapter<TriStateBoolean, MWJDBCLogin>(subjectHolder(), "shouldBindParameters") {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.shouldBindParameters());
			}
			
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				// UNDEFINED is stored as null, leaving the login without an explicit setting. A
				// defined state is stored as Boolean.TRUE or Boolean.FALSE.
				this.subject.setShouldBindParameters((value.isUndefined()) ? null : Boolean.valueOf(value.booleanValue()));
			}
		};
	}
	
	private ValueModel<Boolean> buildBooleanCacheStatementHolder() {
		// Turns the tri-state caching value into a Boolean for the spinner's enabler: TRUE and
		// FALSE pass through, and UNDEFINED becomes null.
		return new TransformationValueModel<Boolean, TriStateBoolean>(this.buildCacheStatementHolder()) {
			@Override
			protected Boolean transformNonNull(TriStateBoolean value) {
				return (value.isUndefined()) ? null : Boolean.valueOf(value.booleanValue()); 
			}
		};
	}

	private PropertyValueModel<TriStateBoolean> buildCacheStatementHolder() {
		return new PropertyAspectAdapter<TriStateBoolean, MWJDBCLogin>(subjectHolder(), "cacheStatements") {
			@Override
			protected TriStateBoolean getValueFromSubject() {
				return TriStateBoolean.valueOf(this.subject.shouldCacheStatements());
			}
			
			@Override
			protected void setValueOnSubject(TriStateBoolean value) {
				this.subject.setShouldCacheStatements((value.isUndefined()) ? null : Boolean.valueOf(value.booleanValue()));
			}
		};
	}
	
	private JComponent buildCacheStatementWidgets() {

		// The caching check box also serves as the spinner's label.
		TriStateCheckBox cacheStatementCheckBox = this.buildTriStateCheckBox("JDBC_CONNECTION_PANE_STATEMENT_CACHE_SIZE_LABEL", this.buildCacheStatementHolder());
		
		// The spinner accepts 0 through Integer.MAX_VALUE, and 50 is supplied as its default
		// value.
		WidgetPane<JSpinner> statementCacheSizeWidgets = this.buildLabeledSpinner(
				cacheStatementCheckBox,
				this.buildStatementCacheSizeHolder(),
				this.buildStatementCacheSizeDefaultValueHolder(),
				Integer.valueOf(0),
				Integer.valueOf(Integer.MAX_VALUE));
		
		// A second caching holder is built for the enabler, so it tracks the login on its own,
		// apart from the check box's holder.
		this.installComponentEnabler(
				this.buildBooleanCacheStatementHolder(),
				statementCacheSizeWidgets.getCenterWidget());
		
		return statementCacheSizeWidgets;
	}
	
	private ValueModel<Context> buildContextHolder() {
		return new SimplePropertyValueModel<Context>() {
			@Override
			public Context getValue() {
				// The context is looked up afresh on every read. The application must be a
				// TopLinkAddin and the subject must be a Node for these casts to hold.
				TopLinkContextManager contextManager = ((TopLinkAddin) JDBCConnectionPane.this.application()).getContextManager();
				return contextManager.getContext((Node) JDBCConnectionPane.this.subject()).buildContext();
			}
		};
	}
	
	private ValueModel<JdbcConnection> buildJdbcConnectionHolder() {
		return new TransformationValueModel<JdbcConnection, MWJDBCLogin>(subjectHolder()) {
			@Override
			protected JdbcConnection transformNonNull(MWJDBCLogin jdbcLogin) {
				// With no login in the subject holder, transformNonNull is not reached and the
				// nested pane sees no connection.
				return jdbcLogin.getJdbcConnection();
			}
		};
	}
	
	private ValueModel<String> buildLabeledComponentUpdaterStringHolder(ValueModel<TriStateBoolean> valueHolder, String labelKey, String defaultLabelKey) {
		return new TransformationValueModel<String, TriStateBoolean>(valueHolder) {
			@Override
			protected String transform(TriStateBoolean value) {
				// The normal label is used when there is no subject or the value is anything other
				// than UNDEFINED. Only a present subject with an UNDEFINED value gets the
				// default-label key. For example, a null value with a subject present differs from
				// UNDEFINED, so the normal label is shown.
				if (JDBCConnectionPane.this.subject() == null || value != TriStateBoolean.UNDEFINED) {
					return JDBCConnectionPane.this.resourceRepository().getString(labelKey);
				}
				return JDBCConnectionPane.this.resourceRepository().getString(defaultLabelKey);
			}
		};
	}
	
	private JComponent buildReadWriteConnectionPane() {
		
		// One row and two columns with a 10-pixel horizontal gap, so the read pane sits on the
		// left and the write pane on the right.
		JComponent container = this.buildPane(new GridLayout(1, 2, 10, 0));
		
		ReadConnectionPane readConnectionPane = new ReadConnectionPane(this);
		WriteConnectionPane writeConnectionPane = new WriteConnectionPane(this);
		
		container.add(readConnectionPane);
		container.add(writeConnectionPane);
		
		return container;
	}
	
	private ValueModel<Integer> buildStatementCacheSizeDefaultValueHolder() {
		// A fixed holder; its value stays 50 regardless of the login.
		return new SimplePropertyValueModel<Integer>(Integer.valueOf(50));
	}
	
	private PropertyValueModel<Integer> buildStatementCacheSizeHolder() {
		return new PropertyAspectAdapter<Integer, MWJDBCLogin>(subjectHolder(), "statementCacheSize") {
			@Override
			protected Integer getValueFromSubject() {
				return this.subject.getStatementCacheSize();
			}
			
			@Override
			protected void setValueOnSubject(Integer value) {
				this.subject.setStatementCacheSize(value);
			}
		};
	}
	
	// ********** overridden methods **********
	
	@Override
	protected void initializeLayout() {
		
		// One constraints object is reused for all four rows. Each row resets all nine fields it
		// uses, so no setting leaks from one row into the next.
		GridBagConstraints c = new GridBagConstraints();
		Insets groupBoxMargin = UITools.groupBoxMargin();
		
		// jdbc connection pane
		JdbcConnectionPane jdbcConnectionPane = new JdbcConnectionPane(this, this.buildJdbcConnectionHolder(), this.buildContextHolder());
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1d;
		c.weighty = 0d;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0, 0, 0, 0);
		this.add(jdbcConnectionPane, c);
		
		// statement cache widgets
		JComponent statementCacheSizeWidgets = this.buildCacheStatementWidgets();
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1d;
		c.weighty = 0d;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		// 15 pixels above separates the row from the connection pane. The group-box left margin
		// indents it.
		c.insets = new Insets(15, groupBoxMargin.left, 0, 0);
		this.add(statementCacheSizeWidgets, c);
		
		// bind parameters check box
		TriStateCheckBox bindParametersCheckBox = this.buildTriStateCheckBox("JDBC_CONNECTION_PANE_BIND_PARAMETERS_CHECKBOX", this.buildBindParametersHolder());
		// The updater gets its own bind-parameters holder, built apart from the check box's
		// holder.
		this.installLabeledComponentUpdater(bindParametersCheckBox, this.buildBindParametersHolder(), "JDBC_CONNECTION_PANE_BIND_PARAMETERS_CHECKBOX", "JDBC_CONNECTION_PANE_BIND_PARAMETERS_CHECKBOX_DEFAULT");
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0d;
		c.weighty = 0d;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = new Insets(5, groupBoxMargin.left, 0, 0);
		this.add(bindParametersCheckBox, c);
		
		// read/write pane
		JComponent readWriteConnectionPane = this.buildReadWriteConnectionPane();
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0d;
		// This last row alone has vertical weight, so it takes any extra height, and
		// FIRST_LINE_START keeps the panes at its top-left.
		c.weighty = 1d;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.insets = new Insets(5, 0, 0, 0);
		this.add(readWriteConnectionPane, c);
	}
	
	private void installLabeledComponentUpdater(JCheckBox checkBox, ValueModel<TriStateBoolean> valueHolder, String labelKey, String defaultLabelKey) {
		// The updater is not stored; the method only constructs it over the check box and the
		// label holder.
		new LabeledComponentUpdater(new LabeledButton(checkBox), this.buildLabeledComponentUpdaterStringHolder(valueHolder, labelKey, defaultLabelKey));
	}
}

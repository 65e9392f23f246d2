/*
 * Lets the user pick a JDBC connection for a JdbcConnection subject from a combo, with add, edit
 * and browse buttons beside it. The combo list is the subject's connection infos, filtered, sorted
 * with custom entries last, and topped by a "none selected" entry. The selection writes back
 * through the subject's "jdbcConnectionInfo" property. Each button runs a Command that opens an
 * IDE dialog synchronously on the UI thread and then ends the progress monitor. The IDE Context
 * comes from the holder passed to the constructor, stored as helper 0.
 */
package oracle.toplink.workbench.addin.ui.database.connection;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.jdeveloper.db.AppDatabaseConnectionEditor;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.ConnectionsEvent;
import oracle.jdeveloper.db.ConnectionsListener;
import oracle.jdeveloper.db.panels.AppIDEConnectionList;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.ComponentEnablerHelper;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.FilteringCollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

public final class JdbcConnectionNamePane
	extends AbstractSubjectPane<JdbcConnection>
{	
	public JdbcConnectionNamePane(AbstractSubjectPane<JdbcConnection> parent,
								  ValueModel<Context> contextHolder) {

		// The context holder is stored as the only helper; jdevContext reads it back from index 0,
		// so that position must not change.
		super(parent, new Object[] { contextHolder });
	}
	
	private Status browseConnection(ProgressMonitor monitor) {
		// A null name from the chooser is treated as a cancel, and the subject is left unchanged.
		String connectionName = AppIDEConnectionList.chooseConnection(jdevContext());
		if (connectionName != null) {
			subject().setConnectionInfo(connectionName);
			return BasicStatus.OK_STATUS;
		}
		return BasicStatus.CANCEL_STATUS;
	}

	private Command buildBrowseConnectionCommand() {
		return new Command() {
			@Override
			protected Status run(final ProgressMonitor monitor) {
				// A one-element array carries the status out of the anonymous Runnable, which
				// cannot assign a local variable.
				final Status[] status = new Status[1];
				
				try {				
					// Show the dialog synchronously on the UI thread
					UITools.syncExec(
						new Runnable() {
							public void run() {
								status[0] = browseConnection(monitor);
							}
						}
					);
					return status[0];
				}
				finally {
					// In a finally block, so the monitor is ended even if the dialog throws.
					monitor.done();				
				}
			}
		};
	}
	
	private ComponentEnablerHelper buildComponentEnablerHelper() {
		return new ComponentEnablerHelper() {
			@Override
			public boolean isEnabled() {
				// The edit button is disabled when there is no subject or the subject has no
				// connection info.
				if (subject() == null) {
					return false;
				}
				return (subject().getConnectionInfo() != null);
			}
		};
	}
	
	private JComponent buildConnectionButtons() {
		JButton newButton = buildIconButton("add", JdbcConnectionMessages.JdbcConnectionNamePane_Add_ToolTip, buildNewConnectionCommand());
		JButton editButton = buildIconButton("edit", JdbcConnectionMessages.JdbcConnectionNamePane_Edit_ToolTip, buildEditConnectionComand());
		installEditButtonComponentEnabler(editButton);
		JButton browseButton = buildIconButton("find", JdbcConnectionMessages.JdbcConnectionNamePane_Browse_ToolTip, buildBrowseConnectionCommand());
		// One row of three columns with a 5-pixel horizontal gap, holding new, edit and browse in
		// that order.
		JComponent container = buildPane(new GridLayout(1, 3, 5, 0));
		container.add(newButton);
		container.add(editButton);
		container.add(browseButton);
		return container;
	}
	
	private ValueModel<Boolean> buildEditButtonComponentBooleanHolder() {
		return new TransformationValueModel<Boolean, JdbcConnectionInfo>(buildJdbcConnectionInfoHolder()) {
			@Override
			protected Boolean transform(JdbcConnectionInfo value) {
				// A null selection, such as the "none selected" entry, disables editing; a
				// non-null value goes to the base transform.
				return (value == null) ?
					Boolean.FALSE :
					super.transform(value);	
			}
			@Override
            protected Boolean transformNonNull(JdbcConnectionInfo value) {
            	// Custom connection infos give false, so only named IDE connections can be opened
            	// in the connection editor.
            	return Boolean.valueOf(!value.isCustom());
        	}
		};
	}
	
	private Command buildEditConnectionComand() {
		return new Command() {
			@Override
			public Status run(final ProgressMonitor monitor) {
				final Status[] status = new Status[1];

				try {
					UITools.syncExec(
						new Runnable() {
							public void run() {
								status[0] = editConnection(monitor);
							}
						}
					);
					return status[0];
				}
				finally {
					monitor.done();				
				}
			}
		};
	}
	
	private CollectionValueModel<JdbcConnectionInfo> buildFilteredJdbcConnectionsCollectionHolder() {
		return new FilteringCollectionValueModel<JdbcConnectionInfo>(buildJdbcConnectionInfoCollectionHolder()) {
			@Override
			protected boolean accept(JdbcConnectionInfo value) {
				// Non-custom infos are always kept; a custom info appears only if its parent
				// allows custom connections.
				return value.isCustom() ?
					value.getParent().isCustomConnectionAllowed() : 
					true;
			}
		};
	}

	private CellRendererAdapter<JdbcConnectionInfo> buildJdbcConnectionCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<JdbcConnectionInfo>(
			resourceRepository(),
			NoneSelectedCellRendererAdapter.NULL_VALUE) 
		
		{
			@Override
			protected String buildNonNullValueText(JdbcConnectionInfo connectionInfo) {
				// Custom infos show the localized custom label instead of their display string;
				// the null entry's text comes from the base adapter.
				return connectionInfo.isCustom() ?
					resourceRepository().getString(JdbcConnectionMessages.JdbcConnectionNamePane_ConnectionName_Custom) :
					connectionInfo.displayString();
			}
		};
	}
	
	private Comparator<JdbcConnectionInfo> buildJdbcConnectionComparator() {
		return new Comparator<JdbcConnectionInfo>() {
			@Override
			public int compare(JdbcConnectionInfo info1, JdbcConnectionInfo info2) {				
				// Custom infos sort after every non-custom one; two non-custom infos use their
				// natural order, for example "A", custom, "B" becomes "A", "B", custom.
				if (info1.isCustom()) {
					return 1;
				}
				if (info2.isCustom()) {
					return -1;
				}
				return info1.compareTo(info2);
			}
		};
	}
	
	private CollectionValueModel<JdbcConnectionInfo> buildJdbcConnectionInfoCollectionHolder() {
		// Tracks the "jdbcConnectionInfos" collection aspect, so the combo list follows additions
		// and removals on the subject.
		return new CollectionAspectAdapter<JdbcConnectionInfo, JdbcConnection>(subjectHolder(), "jdbcConnectionInfos") {
			@Override
			protected Iterator<JdbcConnectionInfo> getValueFromSubject() {
				return this.subject.jdbcConnectionInfos();
			}
			@Override
			protected int sizeFromSubject() {
				return this.subject.jdbcConnectionInfosSize();
			}
		};
	}
			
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
	
	private ListValueModel<Object> buildJdbcConnectionInfoListHolder() {
		ListValueModel<JdbcConnectionInfo> listHolder = new SortedListValueModelAdapter<JdbcConnectionInfo>(
			buildFilteredJdbcConnectionsCollectionHolder(),
			buildJdbcConnectionComparator()
		);
		// Puts NULL_VALUE ahead of the sorted list so the combo offers an explicit "none selected"
		// choice.
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
	}
	
	private Command buildNewConnectionCommand() {
		return new Command() {
			@Override
			protected Status run(final ProgressMonitor monitor) {
				final Status[] status = new Status[1];
				
				try {				
					UITools.syncExec(
						new Runnable () {
							public void run() {
								status[0] = newConnection(monitor);
							}
						}
					);
					return status[0];
				}
				finally {
					monitor.done();				
				}
			}
		};
	}

	private Status editConnection(ProgressMonitor monitor) {
		// Edits the connection named by the current info; the edit button's enabler keeps it
		// disabled when that info is null or custom.
		String name = AppDatabaseConnectionEditor.editConnection(
			subject().getConnectionInfo().getConnectionName(),
			jdevContext(),
			true
		);
		// A non-null name from the editor counts as OK; the subject is not updated here.
		return (name != null) ?
			BasicStatus.OK_STATUS :
			BasicStatus.CANCEL_STATUS;
	}

	@Override
	protected void initializeLayout() {	
		
		GridBagConstraints constraints = new GridBagConstraints();
		
		WidgetPane<Combo> connectionNameWidgets = buildLabeledCombo
		(
			JdbcConnectionMessages.JdbcConnectionNamePane_ConnectionName_Label,
			buildJdbcConnectionInfoListHolder(),
			buildJdbcConnectionInfoHolder(),
			buildJdbcConnectionCellRendererAdapter(),
			buildConnectionButtons()
			
		);
		
		constraints.gridx       = 0;                // This is the column number
		constraints.gridy       = 0;                // This is the row number
		constraints.gridwidth   = 1;                // This option tells it how many columns to span
		constraints.gridheight  = 1;                // This option tells it how many rows to span
		constraints.weightx     = 1.0;              // 1.0 means expand with maximum horizontal space
		constraints.weighty     = 0.0;              // 0 means no extra vertical space is given
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// No outer padding, so the labeled combo lines up with the parent pane's other rows.
		constraints.insets      = new Insets(0, 0, 0, 0);
		
		add(connectionNameWidgets, constraints);
	}
	
	private void installEditButtonComponentEnabler(JButton editButton) {
		// The enabler is created only for its effect on the edit button; this method keeps no
		// reference to it.
		new ComponentEnabler(
			buildEditButtonComponentBooleanHolder(),
			buildComponentEnablerHelper(),
			editButton
		);
	}
	
	private Context jdevContext() {
		// Unchecked cast of helper 0, which the constructor sets to the context holder.
		return ((ValueModel<Context>) helpers()[0]).getValue();
	}
	
	private Status newConnection(ProgressMonitor monitor) {
		// Captures, from the listener, the name of a connection added while the editor is open; if
		// several are added, the last one wins.
		final String[] connectionName = new String[1];
	
		ConnectionsListener connectionListener = new ConnectionsListener() {
			public void connectionAdded(ConnectionsEvent anEvent) {
				connectionName[0] = anEvent.getName();
			}
			public void connectionRemoved(ConnectionsEvent anEvent) {
			}
			public void connectionUpdated(ConnectionsEvent anEvent) {
			}
		};
		// The listener is registered before the editor opens and removed in finally, so it only
		// sees additions made during this dialog.
		AppDatabaseConnections.getAppDatabaseConnections().addListener(connectionListener);
	
		try {
			// A null connection name asks the editor for a new connection; its return value is
			// ignored, and success is judged by the connectionAdded event instead.
			AppDatabaseConnectionEditor.editConnection(null, jdevContext(), true);
		}
		finally {
			AppDatabaseConnections.getAppDatabaseConnections().removeListener(connectionListener);
		}
	
		// Connection added, so set it on the subject
		if (connectionName[0] != null) {
			// Selects the new connection on the subject by name, so the combo shows it once the
			// dialog closes.
			subject().setConnectionInfo(connectionName[0]);
			return BasicStatus.OK_STATUS;
		}
		return BasicStatus.CANCEL_STATUS;
	}
}

/*
 * Lets the user choose whether the tables for POJO generation come from an online database
 * connection or an offline database, and shows read-only details of the choice. The two radio
 * buttons write the state object's dbObjectSourceType property. A switcher pane reads that same
 * property and swaps between lazily created online and offline detail panes. When the wizard moves
 * forward, onExit looks up the source DBObjectProvider and builds a TransferDescriptor from the
 * current selections, then stores both in the traversal context. For the online choice,
 * buildCommand supplies a command that opens a connection to the selected database.
 */
package oracle.toplink.workbench.addin.wizard.pojogeneration;

import java.net.URL;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import oracle.ide.Context;
import oracle.ide.db.transfer.TransferDescriptor;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.Database;
import oracle.jdeveloper.db.panels.DatabaseFinder;
import oracle.jdeveloper.offlinedb.OfflineDBConstants;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.OfflineDBUtil;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;
import oracle.jdeveloper.offlinedb.transfer.OfflineTransferHelper;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.addin.ui.database.ReadOnlyDatabaseConnectionPane;
import oracle.toplink.workbench.addin.ui.database.ReadOnlyOfflineDatabaseChooserPane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.Transformer;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.toplink.workbench.utility.string.StringTools;

final class PojoDbObjectSourcePane extends AbstractTopLinkWizardPane<PojoCreationFromTablesStateObject>
{
	PojoDbObjectSourcePane(PojoCreationFromTablesWizard wizard)
	{
		super(wizard);
	}

	/**
	 * Returns the connection-opening command only when the online source is selected; for the
	 * offline source there is no connection to open, so it returns null.
	 */
	public Command buildCommand()
	{
		if (subject().getDbObjectSourceType().equals(PojoCreationFromTablesStateObject.DbObjectSourceType.ONLINEDB))
			return new OpenDatabaseConnectionCommand();
		return null;
	}

	protected JComponent buildContentPane()
	{
		JComponent container = buildPane();
		LayoutBuilder lbuilder = new LayoutBuilder(container);

		// message
		LabelArea labelArea = buildLabelArea("POJO_DB_OBJECT_SOURCE_PANE_DESCRIPTION");
		lbuilder.addDescription(labelArea, 10);

		// first row
		JRadioButton button = buildRadioButton("POJO_DB_OBJECT_SOURCE_PANE_ONLINE_DB_SOURCE_RADIO_BUTTON", buildDbObjectSourceHolder(), PojoCreationFromTablesStateObject.DbObjectSourceType.ONLINEDB);
		setInitialFocusableComponent(button);
		// Each radio button gets its own adapter over the shared dbObjectSourceType property,
		// together with the enum value that button stands for.
		JRadioButton button2 = buildRadioButton("POJO_DB_OBJECT_SOURCE_PANE_OFFLINE_DB_SOURCE_RADIO_BUTTON", buildDbObjectSourceHolder(), PojoCreationFromTablesStateObject.DbObjectSourceType.OFFLINEDB);
		lbuilder.addRadioButtons(button, button2);

		// The details area follows the source type: selecting the other radio button changes the
		// property, and the switcher pane then shows the matching details pane.
		JComponent connectionDetails = buildLabeledPane("POJO_DB_OBJECT_SOURCE_PANE_CONNECTION_DETAILS", buildDatabaseDetailsSwitcherPane());
		lbuilder.addWidgets(connectionDetails, true, false, 10);

		return container;
	}

	/**
	 * The value is not stored; each call to getValue reads the context from the current state
	 * object.
	 */
	private ValueModel<Context> buildContextHolder()
	{
		return new SimplePropertyValueModel<Context>()
		{
			public Context getValue()
			{
				return subject().getContext();
			}
		};
	}

	/**
	 * The value is true for ONLINEDB and false otherwise, recomputed whenever dbObjectSourceType
	 * changes; this boolean decides which details pane the switcher shows.
	 */
	private ValueModel<Boolean> buildDatabaseDetailsBooleanHolder()
	{
		return new PropertyAspectAdapter<Boolean, PojoCreationFromTablesStateObject>(subjectHolder(), "dbObjectSourceType")
		{
			protected Boolean getValueFromSubject()
			{
				return subject.getDbObjectSourceType() == PojoCreationFromTablesStateObject.DbObjectSourceType.ONLINEDB;
			}
		};
	}

	private JComponent buildDatabaseDetailsSwitcherPane()
	{
		return new SwitcherPane(buildDatabaseDetailsBooleanHolder(), buildDatabaseDetailsTransformer());
	}

	private Transformer<JComponent, Boolean> buildDatabaseDetailsTransformer()
	{
		return new Transformer<JComponent, Boolean>()
		{
			public JComponent transform(Boolean value)
			{
				// A null flag produces no component rather than defaulting to either details pane.
				if(value == null) {
					return null;
				}
				return value ? onlineDatabaseDetailsPane() : offlineDatabaseDetailsPane();
			}
		};
	}

	/**
	 * Two-way adapter, so a radio selection is written straight to the state object and changes
	 * made there are reflected back in the buttons.
	 */
	private PropertyValueModel<PojoCreationFromTablesStateObject.DbObjectSourceType> buildDbObjectSourceHolder()
	{
		return new PropertyAspectAdapter<PojoCreationFromTablesStateObject.DbObjectSourceType, PojoCreationFromTablesStateObject>(subjectHolder(), "dbObjectSourceType")
		{
			protected PojoCreationFromTablesStateObject.DbObjectSourceType getValueFromSubject()
			{
				return subject.getDbObjectSourceType();
			}

			protected void setValueOnSubject(PojoCreationFromTablesStateObject.DbObjectSourceType value)
			{
				subject.setDbObjectSourceType(value);
			}
		};
	}

	/**
	 * Read-only model of the state object's JDBC connection, refreshed on projectContext changes;
	 * it feeds the online details pane.
	 */
	private ValueModel<JdbcConnection> buildJdbcConnectionHolder()
	{
		return new PropertyAspectAdapter<JdbcConnection, PojoCreationFromTablesStateObject>(subjectHolder(), "projectContext")
		{
			protected JdbcConnection getValueFromSubject()
			{
				return subject.getJdbcConnection();
			}
		};
	}

	/**
	 * Takes the content set from the project's offline database settings and uses the first of its
	 * root directories as the base for OfflineDBUtil.getProviderURL with the given database name.
	 */
	private URL buildOfflineProviderURL(Project projectContext, String name)
	{
		OfflineDBProjectSettings settings = OfflineDBProjectSettings.createDatabaseSettings(projectContext);
		ContentSet contentSet = settings.getContentSet();
		URL projectDir = contentSet.getAllRootDirs().getFirstEntry();
		return OfflineDBUtil.getProviderURL(projectDir, name);
	}

	/**
	 * The source is either the selected online connection or the offline database's own URL. The
	 * target is always the URL of the chosen offline database, so in the offline case source and
	 * target are the same URL.
	 */
	private TransferDescriptor buildTransferDescriptor()
	{
		TransferDescriptor transferDescriptor = OfflineTransferHelper.createImportDescriptor();
		if (subject().getDbObjectSourceType().equals(PojoCreationFromTablesStateObject.DbObjectSourceType.ONLINEDB))
		{
			transferDescriptor.setSource(subject().getOnlineDatabase());
		}
		else
		{
			transferDescriptor.setSource(buildOfflineProviderURL(subject().getProject(), subject().getOfflineDatabase()));
		}
		transferDescriptor.setTarget(buildOfflineProviderURL(subject().getProject(), subject().getOfflineDatabase()));
		// Existing objects are replaced and deletes cascade, while reconciliation and dependency
		// inclusion are off with depth 0, so no dependent objects are added to the transfer.
		transferDescriptor.setReplace(true);
		transferDescriptor.setCascadeDelete(true);
		transferDescriptor.setReconcile(false);
		transferDescriptor.setManualReconcile(false);
		transferDescriptor.setIncludeAllDependencies(false);
		transferDescriptor.setIncludeDependencies(false);
		transferDescriptor.setDependencyDepth(0);
		transferDescriptor.setTargetSchemaName(null);
		// This passes the value of the import source connection constant.
		transferDescriptor.setImportGenerateConn(OfflineDBConstants.IMPORT_SOURCE_CONNECTION);

		return transferDescriptor;
	}

	/**
	 * The online choice resolves through DatabaseFinder by connection name. The offline choice
	 * scans the project's offline providers for the chosen name. Returns null when no offline
	 * provider matches or the type is neither value.
	 */
	private DBObjectProvider findSourceDatabase()
	{
		PojoCreationFromTablesStateObject.DbObjectSourceType type = subject().getDbObjectSourceType();

		if (type.equals(PojoCreationFromTablesStateObject.DbObjectSourceType.ONLINEDB))
		{
			return DatabaseFinder.findDatabase(subject().getOnlineDatabase());
		}
		else if (type.equals(PojoCreationFromTablesStateObject.DbObjectSourceType.OFFLINEDB))
		{
			List<OfflineDBObjectProvider> providers = OfflineDBObjectProvider.listDBObjectProviders(subject().getProject());
			Iterator<OfflineDBObjectProvider> iter = providers.iterator();
			while (iter.hasNext())
			{
				OfflineDBObjectProvider provider = iter.next();
				// Names are compared exactly, case included, and the first matching provider is
				// returned.
				if (provider.getName().equals(subject().getOfflineDatabase()))
				{
					return provider;
				}
			}
		}

		return null;
	}

	protected String helpTopicId()
	{
		return "wizard.pojocreation.dbObjectSource";
	}

	/**
	 * Created on first request and then reused, so switching the source type back and forth shows
	 * the same pane instance.
	 */
	private ReadOnlyOfflineDatabaseChooserPane offlineDatabaseDetailsPane;

	private AbstractPane offlineDatabaseDetailsPane()
	{
		if (offlineDatabaseDetailsPane == null)
		{
			offlineDatabaseDetailsPane = new ReadOnlyOfflineDatabaseChooserPane(this, subjectHolder());
			offlineDatabaseDetailsPane.setBorder(BorderFactory.createEmptyBorder(9, 0, 0, 0));
		}
		return offlineDatabaseDetailsPane;
	}

	public void onExit(TraversableContext traversalContext) throws TraversalException
	{
		super.onExit(traversalContext);

		// on forward traversal, put the source DBObjectProvider and the transfer descriptor in the traversal context
		if (traversalContext.getDirection() == 1)
		{
			log("onExit()");
			// The provider is stored even when the lookup returned null, next to a descriptor
			// built from the same selections.
			DBObjectProvider database = findSourceDatabase();
			traversalContext.put("DBObjectProvider", database);
			traversalContext.put("oracle.ideimpl.db.transfer.model.TransferDescriptor.KEY", buildTransferDescriptor());
		}
	}

	/**
	 * Also created once on demand, from the JDBC connection and context holders.
	 */
	private ReadOnlyDatabaseConnectionPane onlineDatabaseDetailsPane;

	private AbstractPane onlineDatabaseDetailsPane()
	{
		if (onlineDatabaseDetailsPane == null)
		{
			onlineDatabaseDetailsPane = new ReadOnlyDatabaseConnectionPane(this, buildJdbcConnectionHolder(), buildContextHolder());
			onlineDatabaseDetailsPane.setBorder(BorderFactory.createEmptyBorder(9, 0, 0, 0));
		}
		return onlineDatabaseDetailsPane;
	}

	public String pageTitleKey()
	{
		return "POJO_DB_OBJECT_SOURCE_PANE_TITLE";
	}

	/**
	 * This command opens a connection to the configured online database.
	 */
	private class OpenDatabaseConnectionCommand extends Command
	{
		private OpenDatabaseConnectionCommand()
		{
			super("POJO_CONNECTION_WIZARD_PANE_CREATE_DATABASE_COMMAND_NAME");
		}

		@SuppressWarnings("null")
		protected Status run(ProgressMonitor pmonitor)
		{
			pmonitor = ProgressMonitorTools.monitorFor(pmonitor);

			pmonitor.beginTask(getName(), -1);

			// Tells finally whether it still has to call done(); the cancel branch calls done()
			// itself and clears this flag, so done() runs only once.
			boolean invokeDone = true;
			try
			{

				// acquire a connection to the selected database connection
				String connectionName = subject().getOnlineDatabase();
				Database db = (Database) DBObjectProviderFactory.findOrCreateProvider(connectionName);
				// Opening the connection is the whole task; reaching the next line means it
				// succeeded.
				db.getConnection();
				return BasicStatus.OK_STATUS;
			}
			catch (CancelException exception)
			{
				return BasicStatus.CANCEL_STATUS;
			}
			catch (Throwable exception)
			{
				// Any failure after the monitor was canceled is reported as a cancellation, not as
				// an error.
				if (pmonitor.isCanceled())
				{
					invokeDone = false;
					pmonitor.done();
					return BasicStatus.CANCEL_STATUS;
				}

				Throwable error;
				// Uses the wrapped cause when there is one, so a SQLException inside another
				// exception is still recognized below.
				if (exception.getCause() != null)
				{
					error = exception.getCause();
				}
				else
				{
					error = exception;
				}

				if (error instanceof SQLException)
				{
					String message = error.getLocalizedMessage();
					String end = "io exception:";
					// Example: "IO Exception: Connection refused" loses its prefix and becomes
					// "Connection refused", and the period check then makes it "Connection
					// refused.".
					if (StringTools.startsWithIgnoreCase(message, end))
					{
						message = message.substring(end.length()).trim();
					}

					if (!message.endsWith("."))
					{
						message += ".";
					}
					// SQL errors carry the cleaned driver message with code -1; any other failure
					// falls through to code 0 and a fixed message string.
					return new BasicStatus(Status.ERROR, -1, error, message);
				}

				return new BasicStatus(Status.ERROR, 0, error, "POJO_CONNECTION_WIZARD_PANE_CREATE_DATABASE_COMMAND_ERROR");
			}
			finally
			{
				if (invokeDone)
				{
					pmonitor.done();
				}
			}
		}
	}
}

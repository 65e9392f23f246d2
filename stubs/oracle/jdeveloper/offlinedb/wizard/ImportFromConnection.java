package oracle.jdeveloper.offlinedb.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.db.SchemaObjectDescriptor;
import oracle.ide.db.transfer.TransferCancelledException;
import oracle.ide.db.transfer.TransferDescriptor;
import oracle.ide.db.transfer.TransferFailedException;
import oracle.ide.db.transfer.TransferManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Project;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.db.AppDatabaseConnectionEditor;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.OfflineDBUtil;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;
import oracle.jdeveloper.offlinedb.transfer.OfflineTransferHelper;

/**
 * Stand-in for the IDE host's "offline database from a connection": a Swing dialog where the
 * user picks a database connection (the IDE's or the application's; "New..." makes an
 * application connection), one of its schemas and the offline database's name; the schema's
 * tables are then copied by the database transfer into that offline database of the context's
 * project (made in its first offline database root, replaced objects of the same name).
 */
public final class ImportFromConnection
{
	private static final String TITLE = "Offline Database from Connection";

	private ImportFromConnection()
	{
	}

	/**
	 * The offline database filled from the connection; null when cancelled or it cannot be
	 * made (reported).
	 */
	public static OfflineDBObjectProvider createProvider(Context context)
	{
		Project project = context.getProject();

		if (project == null)
		{
			JOptionPane.showMessageDialog(Ide.getMainWindow(), "No project is open.", TITLE, JOptionPane.ERROR_MESSAGE);
			return null;
		}

		JComboBox<String> connections = new JComboBox<String>();
		JComboBox<String> schemas = new JComboBox<String>();
		JTextField name = new JTextField(20);
		connections.addActionListener(e -> connectionSelected((String) connections.getSelectedItem(), schemas, name));
		fillConnections(connections, context);
		JButton newConnection = new JButton("New...");
		newConnection.addActionListener(e ->
		{
			String created = AppDatabaseConnectionEditor.editConnection(null, context, true);

			if (created != null)
			{
				fillConnections(connections, context);
				connections.setSelectedItem(created);
			}
		});

		JPanel panel = new JPanel(new GridBagLayout());
		addRow(panel, 0, "Connection:", connections, newConnection);
		addRow(panel, 1, "Schema:", schemas, null);
		addRow(panel, 2, "Offline Database Name:", name, null);

		int answer = JOptionPane.showConfirmDialog(Ide.getMainWindow(), panel, TITLE, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		String connectionName = (String) connections.getSelectedItem();
		String schemaName = (String) schemas.getSelectedItem();
		String databaseName = name.getText().trim();

		if (answer != JOptionPane.OK_OPTION || connectionName == null || schemaName == null || databaseName.length() == 0)
		{
			return null;
		}

		try
		{
			return copyTables(project, connectionName, schemaName, databaseName);
		}
		catch (DBException | TransferFailedException | TransferCancelledException e)
		{
			FeedbackManager.reportException(e);
			return null;
		}
	}

	/**
	 * Copies the tables of the connection's schema into the project's offline database of that
	 * name (saved, also when the schema has none).
	 */
	private static OfflineDBObjectProvider copyTables(Project project, String connectionName, String schemaName, String databaseName)
		throws DBException, TransferFailedException, TransferCancelledException
	{
		DBObjectProvider source = DBObjectProviderFactory.findOrCreateProvider(connectionName);
		List<SchemaObjectDescriptor> tables = new ArrayList<SchemaObjectDescriptor>();

		for (SchemaObject table : source.listObjects(new String[] { "TABLE" }, source.getSchema(schemaName)))
		{
			tables.add(new SchemaObjectDescriptor(table));
		}

		OfflineDBObjectProvider.install();
		URL root = OfflineDBProjectSettings.createDatabaseSettings(project).getContentSet().getURLPath().getFirstEntry();
		URL url = OfflineDBUtil.getProviderURL(root, databaseName);
		TransferDescriptor descriptor = OfflineTransferHelper.createImportDescriptor();
		descriptor.setSource(connectionName);
		descriptor.setTarget(url);
		descriptor.setSchemaObjectDescriptors(tables.toArray(new SchemaObjectDescriptor[tables.size()]));
		descriptor.setReplace(true);
		new TransferManager().prepareAndTransfer(descriptor);

		OfflineDBObjectProvider provider = (OfflineDBObjectProvider) DBObjectProviderFactory.findOrCreateProvider(url);
		provider.save();
		return provider;
	}

	private static void fillConnections(JComboBox<String> connections, Context context)
	{
		TreeSet<String> names = new TreeSet<String>(DatabaseConnections.getInstance().listConnections());
		names.addAll(AppDatabaseConnections.getAppDatabaseConnections(context).listConnections());
		connections.removeAllItems();

		for (String name : names)
		{
			connections.addItem(name);
		}
	}

	/**
	 * Lists the connection's schemas (reported when it cannot be opened) and proposes its name
	 * for the offline database.
	 */
	private static void connectionSelected(String connectionName, JComboBox<String> schemas, JTextField name)
	{
		schemas.removeAllItems();

		if (connectionName == null)
		{
			return;
		}

		name.setText(connectionName);

		try
		{
			for (Schema schema : DBObjectProviderFactory.findOrCreateProvider(connectionName).listSchemas())
			{
				schemas.addItem(schema.getName());
			}
		}
		catch (DBException e)
		{
			FeedbackManager.reportException(e);
		}
	}

	private static void addRow(JPanel panel, int row, String label, JComponent field, JComponent right)
	{
		Insets insets = new Insets(4, 4, 4, 4);
		panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		panel.add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		if (right != null)
		{
			panel.add(right, new GridBagConstraints(2, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		}
	}
}

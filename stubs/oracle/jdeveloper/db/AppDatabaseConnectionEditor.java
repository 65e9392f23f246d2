package oracle.jdeveloper.db;

import java.awt.GridLayout;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.jdeveloper.db.adapter.DatabaseProvider;

/**
 * Stand-in for the IDE host's database connection dialog: a Swing form (name, JDBC URL,
 * driver, user, password) that creates or edits a connection of the context's application.
 */
public final class AppDatabaseConnectionEditor
{
	private AppDatabaseConnectionEditor()
	{
	}

	/**
	 * Shows the dialog for the connection of that name (null for a new one); answers the name
	 * of the connection saved, or null when cancelled.
	 */
	public static String editConnection(String connectionName, Context context, boolean allowRename)
	{
		AppDatabaseConnections connections = AppDatabaseConnections.getAppDatabaseConnections(context);
		DatabaseProvider existing = null;

		if (connectionName != null && connections.hasConnection(connectionName))
		{
			try
			{
				existing = (DatabaseProvider) connections.getReferenceable(connectionName);
			}
			catch (ConnectionException e)
			{
				existing = null;
			}
		}

		JTextField name = new JTextField(connectionName == null ? "" : connectionName, 30);
		name.setEditable(connectionName == null || allowRename);
		JTextField url = new JTextField(value(existing, "customUrl"));
		JTextField driver = new JTextField(value(existing, "driver"));
		JTextField user = new JTextField(value(existing, "user"));
		JPasswordField password = new JPasswordField(value(existing, "password"));

		JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
		form.add(new JLabel("Connection Name:"));
		form.add(name);
		form.add(new JLabel("JDBC URL:"));
		form.add(url);
		form.add(new JLabel("Driver Class:"));
		form.add(driver);
		form.add(new JLabel("User Name:"));
		form.add(user);
		form.add(new JLabel("Password:"));
		form.add(password);

		int answer = JOptionPane.showConfirmDialog(null, form, "Database Connection", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		String newName = name.getText().trim();

		if (answer != JOptionPane.OK_OPTION || newName.length() == 0)
		{
			return null;
		}

		Properties properties = (existing == null) ? new Properties() : existing.getProperties();
		properties.setProperty("customUrl", url.getText().trim());
		properties.setProperty("driver", driver.getText().trim());
		properties.setProperty("user", user.getText().trim());
		properties.setProperty("password", new String(password.getPassword()));
		connections.putConnection(existing == null ? null : connectionName, new DatabaseProvider(newName, properties));
		return newName;
	}

	private static String value(DatabaseProvider provider, String key)
	{
		String value = (provider == null) ? null : provider.getProperty(key);
		return (value == null) ? "" : value;
	}
}

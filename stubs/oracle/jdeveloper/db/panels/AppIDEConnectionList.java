package oracle.jdeveloper.db.panels;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdeveloper.db.adapter.DatabaseProvider;

/**
 * Stand-in for the IDE host's chooser of a database connection among the IDE's connections
 * (a Swing dialog); the chosen one is copied into the context's application.
 */
public final class AppIDEConnectionList
{
	private AppIDEConnectionList()
	{
	}

	/**
	 * Answers the chosen connection's name, or null when cancelled or there is none.
	 */
	public static String chooseConnection(Context context)
	{
		DatabaseConnections ide = DatabaseConnections.getInstance();
		List<String> names = new ArrayList<String>(ide.listConnections());

		if (names.isEmpty())
		{
			return null;
		}

		JComboBox<String> choice = new JComboBox<String>(names.toArray(new String[names.size()]));
		int answer = JOptionPane.showConfirmDialog(null, choice, "Choose Connection", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

		if (answer != JOptionPane.OK_OPTION)
		{
			return null;
		}

		String name = (String) choice.getSelectedItem();
		AppDatabaseConnections application = AppDatabaseConnections.getAppDatabaseConnections(context);

		if (!application.hasConnection(name))
		{
			try
			{
				application.putConnection(null, (DatabaseProvider) ide.getReferenceable(name));
			}
			catch (ConnectionException e)
			{
				return null;
			}
		}

		return name;
	}
}

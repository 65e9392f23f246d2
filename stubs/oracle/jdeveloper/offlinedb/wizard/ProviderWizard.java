package oracle.jdeveloper.offlinedb.wizard;

import java.net.URL;

import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.OfflineDBUtil;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;

/**
 * Stand-in for the IDE host's "new offline database" wizard: asks for the name (a Swing input
 * dialog) and makes the offline database in the context project's first offline database root.
 */
public final class ProviderWizard
{
	private ProviderWizard()
	{
	}

	/**
	 * The new offline database, saved; null when cancelled or it cannot be made (reported).
	 */
	public static OfflineDBObjectProvider createProvider(Context context)
	{
		String name = JOptionPane.showInputDialog(null, "Offline Database Name:", "Create Offline Database", JOptionPane.PLAIN_MESSAGE);

		if (name == null || name.trim().length() == 0)
		{
			return null;
		}

		OfflineDBObjectProvider.install();
		URL root = OfflineDBProjectSettings.createDatabaseSettings(context.getProject()).getContentSet().getURLPath().getFirstEntry();
		try
		{
			OfflineDBObjectProvider provider = (OfflineDBObjectProvider) DBObjectProviderFactory.findOrCreateProvider(OfflineDBUtil.getProviderURL(root, name.trim()));
			provider.getDefaultSchema();
			provider.save();
			return provider;
		}
		catch (DBException e)
		{
			FeedbackManager.reportException(e);
			return null;
		}
	}
}

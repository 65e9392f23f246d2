package oracle.jdeveloper.offlinedb.browser;

import java.io.IOException;

import oracle.ide.model.Node;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * Stand-in for the IDE host's node of an offline database file; saving it writes the offline
 * database.
 */
public class ProviderNode extends Node
{
	protected void saveImpl() throws IOException
	{
		try
		{
			DBObjectProvider provider = DBObjectProviderFactory.findOrCreateProvider(getURL());

			if (provider instanceof OfflineDBObjectProvider)
			{
				((OfflineDBObjectProvider) provider).save();
			}
		}
		catch (DBException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}
}

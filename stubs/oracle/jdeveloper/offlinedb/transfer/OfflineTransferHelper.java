package oracle.jdeveloper.offlinedb.transfer;

import oracle.ide.db.transfer.TransferDescriptor;

/**
 * Stand-in for the IDE host's helper of transfers into offline databases.
 */
public final class OfflineTransferHelper
{
	private OfflineTransferHelper()
	{
	}

	/**
	 * A new descriptor of an import (a copy of database objects into an offline database); the
	 * caller sets its source, target and options.
	 */
	public static TransferDescriptor createImportDescriptor()
	{
		return new TransferDescriptor();
	}
}

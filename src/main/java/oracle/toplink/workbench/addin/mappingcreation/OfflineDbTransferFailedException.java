package oracle.toplink.workbench.addin.mappingcreation;

import oracle.ide.db.transfer.TransferFailedException;

/**
 * Exception used to indicate failure during transfer objects to Offline Database.
 *
 */
public class OfflineDbTransferFailedException extends MappingCreationException {

	/**
	 * Create a new OfflineDbTransferFailedException
	 * Instances of this should only be created in the case where a 
	 * TransferFailedException is needed to be caught.
	 * @param cause the wrapped transfer failure
	 */
	public OfflineDbTransferFailedException(TransferFailedException cause) {
		// Only a TransferFailedException is accepted as cause, tying this type to offline database
		// transfer failures.
		super(cause);
	}

}

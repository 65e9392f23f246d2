package oracle.ide.db.transfer;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.db.SchemaObjectDescriptor;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.SchemaObject;

/**
 * Stand-in for the IDE host's database transfer: copies the objects a descriptor names (its
 * schema object descriptors, else its object ids) into its target, an object provider that
 * can receive them ({@link TransferTarget}).
 */
public class TransferManager {

	public TransferManager() {
		super();
	}

	public void prepareAndTransfer(TransferDescriptor descriptor) throws TransferFailedException, TransferCancelledException {
		if (Thread.currentThread().isInterrupted()) {
			throw new TransferCancelledException("The transfer was cancelled");
		}
		List<SchemaObject> objects = new ArrayList<SchemaObject>();
		for (SchemaObjectDescriptor schemaObjectDescriptor : descriptor.getSchemaObjectDescriptors()) {
			objects.add(schemaObjectDescriptor.getObject());
		}
		if (objects.isEmpty()) {
			for (DBObjectID id : descriptor.getObjectIDs()) {
				DBObject object;
				try {
					object = id.resolveID();
				}
				catch (DBException e) {
					throw new TransferFailedException("Cannot find the object " + id, e);
				}
				if (object instanceof SchemaObject) {
					objects.add((SchemaObject) object);
				}
			}
		}
		if (descriptor.getTarget() == null) {
			throw new TransferFailedException("The transfer has no target");
		}
		DBObjectProvider target;
		try {
			target = DBObjectProviderFactory.findOrCreateProvider(descriptor.getTarget());
		}
		catch (DBException e) {
			throw new TransferFailedException("Cannot open the target " + descriptor.getTarget(), e);
		}
		if (!(target instanceof TransferTarget)) {
			throw new TransferFailedException("The target " + descriptor.getTarget() + " cannot receive database objects");
		}
		try {
			((TransferTarget) target).transferObjects(objects.toArray(new SchemaObject[objects.size()]),
				descriptor.getTargetSchemaName(), descriptor.isReplace());
		}
		catch (DBException e) {
			throw new TransferFailedException("The transfer to " + descriptor.getTarget() + " failed", e);
		}
	}
}

package oracle.ide.db.transfer;

import java.net.URL;

import oracle.ide.db.SchemaObjectDescriptor;
import oracle.javatools.db.DBObjectID;

/**
 * Stand-in for the IDE host's transfer descriptor: which database objects to copy from which
 * source (a connection name or an offline database URL) into which target, and how.
 */
public class TransferDescriptor {

	private Object source;
	private Object target;
	private SchemaObjectDescriptor[] schemaObjectDescriptors = new SchemaObjectDescriptor[0];
	private DBObjectID[] objectIDs = new DBObjectID[0];
	private String targetSchemaName;
	private String importGenerateConn;
	private boolean replace;
	private boolean cascadeDelete;
	private boolean reconcile;
	private boolean manualReconcile;
	private boolean includeDependencies;
	private boolean includeAllDependencies;
	private int dependencyDepth;

	public TransferDescriptor() {
		super();
	}

	public Object getSource() {
		return this.source;
	}

	public void setSource(String connectionName) {
		this.source = connectionName;
	}

	public void setSource(URL offlineDatabase) {
		this.source = offlineDatabase;
	}

	public Object getTarget() {
		return this.target;
	}

	public void setTarget(URL offlineDatabase) {
		this.target = offlineDatabase;
	}

	public SchemaObjectDescriptor[] getSchemaObjectDescriptors() {
		return this.schemaObjectDescriptors.clone();
	}

	public void setSchemaObjectDescriptors(SchemaObjectDescriptor[] descriptors) {
		this.schemaObjectDescriptors = descriptors.clone();
	}

	public DBObjectID[] getObjectIDs() {
		return this.objectIDs.clone();
	}

	public void setObjectIDs(DBObjectID[] objectIDs) {
		this.objectIDs = objectIDs.clone();
	}

	public String getTargetSchemaName() {
		return this.targetSchemaName;
	}

	public void setTargetSchemaName(String targetSchemaName) {
		this.targetSchemaName = targetSchemaName;
	}


	public void setImportGenerateConn(String importGenerateConn) {
		this.importGenerateConn = importGenerateConn;
	}

	public boolean isReplace() {
		return this.replace;
	}

	public void setReplace(boolean replace) {
		this.replace = replace;
	}


	public void setCascadeDelete(boolean cascadeDelete) {
		this.cascadeDelete = cascadeDelete;
	}


	public void setReconcile(boolean reconcile) {
		this.reconcile = reconcile;
	}


	public void setManualReconcile(boolean manualReconcile) {
		this.manualReconcile = manualReconcile;
	}


	public void setIncludeDependencies(boolean includeDependencies) {
		this.includeDependencies = includeDependencies;
	}


	public void setIncludeAllDependencies(boolean includeAllDependencies) {
		this.includeAllDependencies = includeAllDependencies;
	}


	public void setDependencyDepth(int dependencyDepth) {
		this.dependencyDepth = dependencyDepth;
	}
}

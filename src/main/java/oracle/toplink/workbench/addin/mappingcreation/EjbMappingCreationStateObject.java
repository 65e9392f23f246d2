/*
 * Holds the wizard state for EJB mapping creation: a JDBC connection whose connection name serves
 * as the online database, and a map from "schema.table" names to each table's MappingState.
 * initialize creates both the map and the connection, and every accessor here depends on it having
 * run.
 */
package oracle.toplink.workbench.addin.mappingcreation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.db.SchemaObjectDescriptor;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.model.stateobject.mappings.AbstractTopLinkMapStateObject;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionNotificationHandler;

public final class EjbMappingCreationStateObject extends AbstractTopLinkMapStateObject 
implements MappingCreationStateObject {
	
	private JdbcConnection jdbcConnection;
	
	/** This collection contains table-side data transfer objects. */
	private Collection<SchemaObjectDescriptor> schemaObjects;

	/**
	 * Keyed by table name; adding a name that is already present replaces its previous mapping
	 * state.
	 */
	private HashMap<String, MappingState> tablesToMappingStates;
	
	public EjbMappingCreationStateObject(TopLinkContextManager contextManager, Context context) {
		super(contextManager, context);
	}

	public void addTableToMappingStateAssociation(String tableName, MappingState mappingState) {
		this.tablesToMappingStates.put(tableName, mappingState);
	}
	
	private JdbcConnection buildJdbcConnection() {
		return new JdbcConnection(this, JdbcConnectionNotificationHandler.NULL_HANDLER, true, false, true);
	}

	public JdbcConnection getJdbcConnection() {
		return this.jdbcConnection;
	}
	
	public MappingState getMappingStateForTableNamed(String tableName) {
		return this.tablesToMappingStates.get(tableName);
	}

	@Override
	public String getOnlineDatabase() {
		return this.jdbcConnection.getConnectionName();
	}
	
	@Override
	public Collection<SchemaObjectDescriptor> getSchemaObjects() {
		return this.schemaObjects;
	}
	
	/**
	 * Returns a fresh list each call, so callers can iterate while associations change; its order
	 * follows HashMap iteration, not insertion.
	 */
	public List<String> getTableNames() {
		return new ArrayList<String>(this.tablesToMappingStates.keySet());
	}

	@Override
	protected void initialize(TopLinkContextManager contextManager, Context context) {
		super.initialize(contextManager, context);
		tablesToMappingStates = new HashMap<String, MappingState>();
		jdbcConnection = buildJdbcConnection();
		jdbcConnection.adaptConnectionDescriptors();
	}
			
	/**
	 * Returns true only if the name had an association to remove.
	 */
	public boolean removeTableToMappingStateAssociation(String tableName) {
		return this.tablesToMappingStates.remove(tableName) != null;
	}
	
	public int tableNamesSize() {
		return tablesToMappingStates.size();
	}
	
}

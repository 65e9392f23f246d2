/*
 * Adapts a JDeveloper OfflineDBObjectProvider to the workbench's ExternalDatabase contract.
 * Single-object lookups resolve the schema by name, then fetch the object of the matching type
 * ("SEQUENCE", "SYNONYM", "VIEW" or "TABLE") and wrap it. List methods walk every schema from
 * listSchemas and wrap each object of that type. A DBException from the provider is rethrown as an
 * unchecked RuntimeException, so callers see no checked exceptions. Platform names derive from the
 * source of the provider's data type settings.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.Database;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.View;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.model.DataTypeSettings;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabase;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSequence;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSynonym;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalView;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

final class JDeveloperDatabase
    implements ExternalDatabase {

    /**
     * Source of every schema and object this adapter reports; it is set once at construction.
     */
    private OfflineDBObjectProvider dbProvider;

    JDeveloperDatabase(OfflineDBObjectProvider dbProvider) {
        super();
        this.dbProvider = dbProvider;
    }


    public String[] getSchemaNames() {
        Schema[] schemas;
        try {
            // A failure while listing schemas surfaces as a RuntimeException rather than as an
            // empty array.
            schemas = dbProvider.listSchemas();
        } catch (DBException e) {
            throw new RuntimeException(e);
        }

        // One name per schema, kept in the provider's order.
        String[] schemaNames = new String[schemas.length];

        for (int i = 0; i < schemas.length; i++)
            schemaNames[i] = schemas[i].getName();

        return schemaNames;
    }

    public String[] getTableTypeNames() {
        // Returns a fixed list without consulting the provider; sequences are not in it even
        // though they can be fetched.
        return new String[] {"TABLE", "VIEW", "SYNONYM"};
    }


    public ExternalSequence getSequence(String schemaName, String sequenceName) {
        try {
            Schema     schema = this.dbProvider.getSchema(schemaName);
            // An unknown schema name returns null instead of throwing, and so does an absent
            // sequence in the next step.
            if (schema == null) return null;
            
            DBObject   dbObject = this.dbProvider.getObject("SEQUENCE", schema, sequenceName);
            if (dbObject == null) return null;
            
            // The cast relies on the provider returning a Sequence for the "SEQUENCE" type.
            return new JDeveloperSequence((Sequence)dbObject);
        }
        catch (DBException e) {
            throw new RuntimeException(e);
        }
    }
    
    public ExternalSequence[] getSequences() {
        try {
            Schema[] schemas = this.dbProvider.listSchemas();
            // Results are grouped by schema in listSchemas order and then by object order within
            // each schema; no schemas or no sequences give an empty array.
            List<ExternalSequence> tableDescriptors = new ArrayList<ExternalSequence>();
            DBObject   dbObject;
            
            for (int i = 0; i < schemas.length; i++) {
                Schema schema = schemas[i];
                DBObject [] dbObjects = this.dbProvider.listObjects(new String[] {"SEQUENCE"}, schema);
                for (int k = 0; k < dbObjects.length; k++) {
                    dbObject = dbObjects[k];
                    tableDescriptors.add(new JDeveloperSequence((Sequence)dbObject));
                }
            }
            
            return tableDescriptors.toArray(new ExternalSequence[tableDescriptors.size()]);
        }
        catch (DBException e) {
            throw new RuntimeException(e);
        }
    }

    public ExternalSynonym getSynonym(String schemaName, String synonymName) {
        try {
            Schema     schema = this.dbProvider.getSchema(schemaName);
            if (schema == null) return null;
            
            DBObject   dbObject = this.dbProvider.getObject("SYNONYM", schema, synonymName);
            if (dbObject == null) return null;
            
            // The synonym's reference is resolved to its target before wrapping, so the wrapper
            // holds both the synonym and the object it names.
            DBObject   target = ((Synonym)dbObject).getReference().resolveID();
            return new JDeveloperSynonym((Synonym)dbObject, target);
        }
        catch (DBException e) {
            throw new RuntimeException(e);
        }
    }
    
    public ExternalSynonym[] getSynonyms() {
        try {
            Schema[] schemas = this.dbProvider.listSchemas();
            List<ExternalSynonym> tableDescriptors = new ArrayList<ExternalSynonym>();
            DBObject   dbObject;
            
            for (int i = 0; i < schemas.length; i++) {
                Schema schema = schemas[i];
                DBObject [] dbObjects = this.dbProvider.listObjects(new String[] {"SYNONYM"}, schema);
                for (int k = 0; k < dbObjects.length; k++) {
                    dbObject = dbObjects[k];
                    // Each synonym's target is resolved while listing, which adds one resolution
                    // per synonym to the cost of the listing.
                    DBObject   target = ((Synonym)dbObject).getReference().resolveID();
                    tableDescriptors.add(new JDeveloperSynonym((Synonym)dbObject, target));
                }
            }
            
            return tableDescriptors.toArray(new ExternalSynonym[tableDescriptors.size()]);
        }
        catch (DBException e) {
            throw new RuntimeException(e);
        }
    }

    public ExternalView getView(String schemaName, String viewName) {
        try {
            Schema     schema = this.dbProvider.getSchema(schemaName);
            if (schema == null) return null;
            
            DBObject   dbObject = this.dbProvider.getObject("VIEW", schema, viewName);
            // An unknown schema or an absent view gives null, as in the other single-object
            // lookups.
            if (dbObject == null) return null;
            
            return new JDeveloperView((View)dbObject);
        }
        catch (DBException e) {
            throw new RuntimeException(e);
        }
    }
    
    public ExternalView[] getViews() {
        try {
            Schema[] schemas = this.dbProvider.listSchemas();
            List<ExternalView> tableDescriptors = new ArrayList<ExternalView>();
            DBObject   dbObject;
            
            for (int i = 0; i < schemas.length; i++) {
                Schema schema = schemas[i];
                DBObject [] dbObjects = this.dbProvider.listObjects(new String[] {"VIEW"}, schema);
                for (int k = 0; k < dbObjects.length; k++) {
                    dbObject = dbObjects[k];
                    tableDescriptors.add(new JDeveloperView((View)dbObject));
                }
            }
            
            return tableDescriptors.toArray(new ExternalView[tableDescriptors.size()]);
        }
        catch (DBException e) {
            throw new RuntimeException(e);
        }
    }
    

    public ExternalTable getTable(String schemaName, String tableName) {
        try {
            Schema     schema = this.dbProvider.getSchema(schemaName);
            if (schema == null) return null;
            
            // The cast relies on the provider returning a Table for the "TABLE" type.
            DBObject   dbObject = this.dbProvider.getObject("TABLE", schema, tableName);
            if (dbObject == null) return null;
            
            return new JDeveloperTable((Table)dbObject);
        }
        catch (DBException e) {
            throw new RuntimeException(e);
        }
    }



    public ExternalTable[] getTables() {
        try {
            Schema[] schemas = this.dbProvider.listSchemas();
            List<ExternalTable> tableDescriptors = new ArrayList<ExternalTable>();
            DBObject   dbObject;
            
            // Every schema is scanned, so tables with the same name in different schemas appear
            // once for each schema.
            for (Schema schema : schemas) {
                DBObject [] dbObjects = this.dbProvider.listObjects(new String[] {"TABLE"}, schema);
                for (DBObject element : dbObjects) {
                    dbObject = element;
                    tableDescriptors.add(new JDeveloperTable((Table)dbObject));
                }
            }
            
            // CollectionTools.array copies the list into an ExternalTable array, in place of the
            // toArray call the other list methods use.
            return CollectionTools.array(ExternalTable.class, tableDescriptors);
        }
        catch (DBException e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * Return the Mapping Workbench's database type.
     */
    public String getDatabasePlatformDisplayName() {
        // Returns the settings' source name unchanged, while getDatabasePlatformName passes the
        // same name through convertToPlatformName.
        Class<? extends Database> databaseType = this.dbProvider.getSettings().getDataTypeSettings().getSource();
        return DataTypeSettings.getSourceName(databaseType);
    }

    /**
     * Return the Mapping Workbench's platform database type.
     */
    public String getDatabasePlatformName() {
        Class<? extends Database> databaseType = this.dbProvider.getSettings().getDataTypeSettings().getSource();
        String name = DataTypeSettings.getSourceName(databaseType);
        return convertToPlatformName(name);
    }

    /**
     * Convert the JDeveloper database type name to the name of the matching
     * TopLink platform.
     */
    private String convertToPlatformName(String databaseTypeName) {
        // Case-insensitive prefix tests run in order and the first match wins: "Oracle10g" gives
        // "Oracle10g", "oracle9i Release 2" gives "Oracle9i", and an unmatched name such as
        // "Derby" gives "Other".
        if (StringTools.startsWithIgnoreCase(databaseTypeName, "Oracle11")) {
            return "Oracle11";
        }
        else if (StringTools.startsWithIgnoreCase(databaseTypeName, "Oracle10")) {
            return "Oracle10g";
        }
        else if (StringTools.startsWithIgnoreCase(databaseTypeName, "Oracle9")) {
            return "Oracle9i";
        }
        else if (StringTools.startsWithIgnoreCase(databaseTypeName, "Oracle8")) {
            return "Oracle8i";
        }
        else if (StringTools.startsWithIgnoreCase(databaseTypeName, "TimesTen")) {
            return "TimesTen";
        }
        else if (StringTools.startsWithIgnoreCase(databaseTypeName, "DB2")) {
            return "IBM DB2";
        }
        else if (StringTools.startsWithIgnoreCase(databaseTypeName, "Informix")) {
            return "Informix";
        }
        else if (StringTools.startsWithIgnoreCase(databaseTypeName, "MySQL")) {
            // Any name starting with MySQL maps to "MySQL4", whatever version follows.
            return "MySQL4";
        }
        else if (StringTools.startsWithIgnoreCase(databaseTypeName, "Sybase")) {
            return "Sybase";
        }
        else if (StringTools.startsWithIgnoreCase(databaseTypeName, "Microsoft SQL Server")) {
            return "Microsoft SQL Server";
        }
        else {
            return "Other";
        }
    }

}

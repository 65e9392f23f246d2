/*
 * Keeps every MWDatabase supplied at construction in step with offline-database events that
 * concern a Table, and ignores every other object type. An added table is refreshed by schema and
 * name, and then each synonym that refers to it is refreshed, with relation references recomputed
 * after each refresh. A removed table has its relation looked up and removed. An edit or a schema
 * rename first renames the relation stored under the old name, then refreshes the table and its
 * referring synonyms. Each pass over the databases asks mwDatabases() for a new iterator, because
 * a used Iterator cannot be rewound.
 */
package oracle.toplink.workbench.addin.listener.coordinator.database;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Iterator;

import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

class TableChangeHandler extends AbstractChangeHandler {

    TableChangeHandler(
            final OfflineDBObjectProvider provider,
            final Collection<MWDatabase> mwDatabases) {
        super(provider, mwDatabases);
    }

    //******************************************************************//
    //********************* Relation Creation **************************//
    //******************************************************************//
    public void handleObjectAdded(final DBObject dbObject) {
        // Only Table objects are handled here; any other DBObject passes through with no effect.
        if (dbObject instanceof Table) {
            this.tableAdded((Table) dbObject);
        }
    }

    private void tableAdded(final Table table) {
        final String tableName = table.getName();
        final String schemaName = table.getSchema().getName();

        // Every database refreshes the table and then refreshes all relation references, before
        // any synonym is looked at.
        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();
            mwDatabase.refreshTable(schemaName, tableName);
            mwDatabase.refreshAllRelationReferences();
        }
        // find whether this new table is being referred by any synonym and
        // add them to the TopLink database
        Collection<Synonym> referringSynonyms = findReferents(
                this.getProvider(),
                table);

        // Each referring synonym starts a full pass over all databases. With S synonyms and D
        // databases, refreshAllRelationReferences runs D*(S+1) times, so 2 synonyms and 3
        // databases give 3 + 6 = 9 calls.
        for (Synonym synonym : referringSynonyms) {
            // A new iterator is needed here because the loop above used up the previous one.
            mwDatabases = this.mwDatabases();
            while (mwDatabases.hasNext()) {
                MWDatabase mwDatabase = mwDatabases.next();
                mwDatabase.refreshSynonym(
                        synonym.getSchema().getName(),
                        synonym.getName());
                mwDatabase.refreshAllRelationReferences();
            }
        }
    }

    //******************************************************************//
    //********************* Relation Removal **************************//
    //******************************************************************//    
    public void handleObjectRemoved(
            final DBObject dbObject,
            final DBObject parent) {
        if (dbObject instanceof Table) {
            this.tableRemoved((Table) dbObject);
        }
    }

    private void tableRemoved(final Table table) {
        final String tableName = table.getName();
        final String schemaName = table.getSchema().getName();

        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();
            // The relation is looked up with "" as the first name part and the table's schema and
            // name. Whatever relationNamed returns is passed directly to removeRelation.
            mwDatabase.removeRelation(
                    mwDatabase.relationNamed("", schemaName, tableName));
        }
    }

    //******************************************************************//
    //********************* Table Change **************************//
    //******************************************************************//  
    protected void handleMyChange(final DBObjectChange change) {
        DBObject databaseObject = change.getDBObject();
        if (databaseObject instanceof Table) {
            Table table = (Table) databaseObject;
            // The old name is taken from the "name" entry of the changed properties, cast to
            // PropertyChangeEvent. The rename runs before refreshTable, so the relation stored
            // under the old name is found before the table is refreshed under its new name.
            if (change.hasNameChanged()) {
                PropertyChangeEvent pce = (PropertyChangeEvent) change.getPropertiesChanged().
                        get("name");
                this.tableRenamed(table, (String) pce.getOldValue());
            }
            this.refreshTable(table);
        }
    }

    /**
     * Synonyms are looked up once and reused for every database. Unlike tableAdded, each database
     * refreshes the table and its synonyms in one pass and never calls
     * refreshAllRelationReferences.
     */
    private void refreshTable(final Table table) {
        // find whether this table is being referred by any synonym and
        // add them to the TopLink database
        Collection<Synonym> referringSynonyms = findReferents(
                this.getProvider(),
                table);

        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();
            mwDatabase.refreshTable(
                    table.getSchema().getName(),
                    table.getName());
            for (Synonym synonym : referringSynonyms) {
                mwDatabase.refreshSynonym(
                        synonym.getSchema().getName(),
                        synonym.getName());
            }
        }
    }

    //******************************************************************//
    //********************* Table Rename **************************//
    //******************************************************************//  
    private void tableRenamed(
            final Table renamedTable,
            final String oldName) {

        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();

            final String soName = renamedTable.getName();
            final String schemaName = renamedTable.getSchema().getName();

            // The lookup uses null as the first name part, the current schema and the old name. A
            // database without that relation is left unchanged. For example, EMP renamed to
            // EMPLOYEE in schema HR turns relation HR.EMP into HR.EMPLOYEE.
            MWRelation relation = mwDatabase.relationNamed(null, schemaName,
                    oldName);
            if (relation != null) {
                relation.rename(null, schemaName,
                        soName);
            }
        }

    }

    //******************************************************************//
    //********************* Schema Rename **************************//
    //******************************************************************//    

    public void handleSchemaRenamed(
            final Schema schema,
            final String oldSchemaName,
            final DBObject dbObject) {
        // Schema-rename events for non-table objects are ignored.
        if (!(dbObject instanceof Table)) {
            return;
        }
        Table table = (Table) dbObject;

        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();

            // Only the schema changed, so the lookup pairs the old schema name with the table's
            // current name, and the rename keeps the table name. For example, HR.EMP with HR
            // renamed to STAFF becomes STAFF.EMP, and refreshTable then updates the table and its
            // synonyms.
            MWRelation relation = mwDatabase.relationNamed(null, oldSchemaName,
                    table.getName());
            if (relation != null) {
                relation.rename(null, schema.getName(),
                        table.getName());
            }
        }
        this.refreshTable(table);
    }
}

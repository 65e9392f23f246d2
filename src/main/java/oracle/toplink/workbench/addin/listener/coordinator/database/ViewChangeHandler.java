/*
 * Applies offline-database events that concern a View to every MWDatabase supplied at
 * construction, and ignores every other object type. An edit renames the existing relation when
 * the view's name changed, then refreshes the view. An addition refreshes the view, and a removal
 * drops the relation found by schema and name. A schema rename moves the relation from the old
 * schema name to the new one, then refreshes the view. Unlike table handling, no synonyms are
 * looked up and relation references are never recomputed.
 */
package oracle.toplink.workbench.addin.listener.coordinator.database;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Iterator;

import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.Schema;
import oracle.javatools.db.View;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

class ViewChangeHandler extends AbstractChangeHandler {

    ViewChangeHandler(
            final OfflineDBObjectProvider provider,
            final Collection<MWDatabase> mwDatabases) {
        super(provider, mwDatabases);
    }

    //******************************************************************//
    //********************* View Change **************************//
    //******************************************************************//  
    protected void handleMyChange(final DBObjectChange change) {
        DBObject databaseObject = change.getDBObject();
        if (databaseObject instanceof View) {
            View view = (View) databaseObject;
            // The old name comes from the "name" entry of the changed properties. The rename must
            // come before refreshView, so the relation is still found under its old name.
            if (change.hasNameChanged()) {
                PropertyChangeEvent pce = (PropertyChangeEvent) change.getPropertiesChanged().
                        get("name");
                this.viewRenamed(view, (String) pce.getOldValue());
            }
            this.refreshView(view);
        }
    }

    //******************************************************************//
    //********************* View Rename **************************//
    //******************************************************************//  
    private void viewRenamed(
            final View renamedView,
            final String oldName) {

        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();

            final String soName = renamedView.getName();
            final String schemaName = renamedView.getSchema().getName();

            // The lookup uses null as the first name part, the view's current schema and the old
            // view name. Databases with no such relation are skipped. For example, V_EMP renamed
            // to V_STAFF in HR becomes HR.V_STAFF.
            MWRelation relation = mwDatabase.relationNamed(null, schemaName,
                    oldName);
            if (relation != null) {
                relation.rename(null, schemaName,
                        soName);
            }
        }
    }

    //******************************************************************//
    //********************* View Creation **************************//
    //******************************************************************//    
    public void handleObjectAdded(final DBObject dbObject) {
        if (dbObject instanceof View) {
            this.viewAdded((View) dbObject);
        }
    }

    /**
     * An added view is refreshed in every database by schema and name, the same call refreshView
     * makes.
     */
    private void viewAdded(final View view) {
        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();
            mwDatabase.refreshView(
                    view.getSchema().getName(),
                    view.getName());
        }
    }

    //******************************************************************//
    //********************* View Removal **************************//
    //******************************************************************//    

    public void handleObjectRemoved(
            final DBObject dbObject,
            final DBObject parent) {
        if (dbObject instanceof View) {
            this.viewRemoved((View) dbObject);
        }
    }

    private void viewRemoved(final View view) {

        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();
            // The lookup uses "" as the first name part, the same as table removal. The result
            // goes directly to removeRelation.
            mwDatabase.removeRelation(
                    mwDatabase.relationNamed("", view.getSchema().getName(), view.getName()));
        }
    }

    //******************************************************************//
    //********************* View Change **************************//
    //******************************************************************//  
    private void refreshView(final View view) {
        // Each database refreshes the view by its current schema and name. Both edits and schema
        // renames end here after any relation rename.
        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();
            mwDatabase.refreshView(
                    view.getSchema().getName(),
                    view.getName());
        }
    }

    //******************************************************************//
    //********************* Schema Rename **************************//
    //******************************************************************//    

    public void handleSchemaRenamed(
            final Schema schema,
            final String oldSchemaName,
            final DBObject dbObject) {
        // Schema renames of anything other than a View are ignored.
        if (!(dbObject instanceof View)) {
            return;
        }
        View view = (View) dbObject;

        Iterator<MWDatabase> mwDatabases = this.mwDatabases();
        while (mwDatabases.hasNext()) {
            MWDatabase mwDatabase = mwDatabases.next();

            // The relation is found under the old schema name and the unchanged view name, then
            // renamed into the new schema. Only after every database is updated is the view
            // refreshed.
            MWRelation relation = mwDatabase.relationNamed(null, oldSchemaName,
                    view.getName());
            if (relation != null) {
                relation.rename(null, schema.getName(),
                        view.getName());
            }
        }
        this.refreshView(view);
    }
}

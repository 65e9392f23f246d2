/*
 * Base adapter exposing a JDeveloper SchemaObject through ExternalDBObject. The constructor routes
 * the wrapped object through the overridable initialize hook, so a subclass can extend setup. The
 * name, schema, catalog and qualified-name accessors are final and derive only from the wrapped
 * object and its schema.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.javatools.db.SchemaObject;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDBObject;

public abstract class JDeveloperDBObject implements ExternalDBObject {

    private SchemaObject schemaObject;

    public JDeveloperDBObject(SchemaObject schemaObject) {
        super();
        this.initialize(schemaObject);
    }

    protected void initialize(SchemaObject schemaObject) {
        this.setSchemaObject(schemaObject);
    }

    public final String getCatalogName() {
        String schemaName = this.getSchemaObject().getSchema().getName();
        String catalogName = null;

        // The catalog is the part of the schema name before the first dot, so "CAT.SCOTT" gives
        // "CAT"; a schema name without a dot gives null.
        if (schemaName.indexOf('.') > -1) {
            catalogName = schemaName.substring(0, schemaName.indexOf('.'));
        }

        return catalogName;
    }

    public final String getSchemaName() {
        return this.getSchemaObject().getSchema().getName();
    }

    public final String getName() {
        return this.getSchemaObject().getName();
    }

    public final String getQualifiedName() {
        String schemaName = this.getSchemaName();
        String tableName = this.getName();
        // Joins schema and object name with a dot, so "SCOTT" and "EMP" give "SCOTT.EMP"; a null
        // schema name or an empty object name returns the bare object name.
        String fullyQualifiedName = ((schemaName != null) && ! tableName.equals("")) ? (schemaName + "." +
            this.getSchemaObject().getName()) : tableName;
        return fullyQualifiedName;
    }

    public final String getAdditionalInfo() {
        return this.getSchemaObject().getType();
    }

    protected SchemaObject getSchemaObject() {
        return schemaObject;
    }

    protected void setSchemaObject(SchemaObject dbObject) {
        this.schemaObject = dbObject;
    }
}

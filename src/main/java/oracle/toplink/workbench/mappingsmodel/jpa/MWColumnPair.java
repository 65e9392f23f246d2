/*
 * Pairs a source column with a reference column, each held in a JPAMultiSourceProperty that a
 * subclass builds. Subclasses also say which table each column belongs to. Both property fields
 * stay null until initializeProperties runs, so the column getters and setters depend on it having
 * run first. addProperties then exposes the two properties to the superclass.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

public abstract class MWColumnPair
    extends JPAMultiSourcePersistentObject {

    private JPAMultiSourceProperty<MWColumn> sourceColumnProperty;
    public static final String SOURCE_COLUMN_PROPERTY = "sourceColumn";
    private JPAMultiSourceProperty<MWColumn> referenceColumnProperty;
    public static final String REFERENCE_COLUMN_PROPERTY = "targetColumn";

    /**
     * Plain position value with no change event; it stays 0 until setIndex is called.
     */
    private int index;

    public MWColumnPair(JPAPersistentObject parent) {
        super(parent);
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    // ************ Source Column **************************

    public MWColumn getSourceColumn() {
        // Delegates to the property, so this throws a NullPointerException if initializeProperties
        // has not yet built it.
        return this.sourceColumnProperty.getValue();
    }
    public JPAMultiSourceProperty<MWColumn> getSourceColumnProperty() {
        return this.sourceColumnProperty;
    }

    /**
     * Sets the source column.
     */
    public void setSourceColumn(MWColumn sourceColumn) {
        // The property's own setValue handles storage and any change reporting; this class keeps
        // no separate copy of the column.
        this.sourceColumnProperty.setValue(sourceColumn);
    }

    /**
     * Returns the source table for this source column.
     */
    public abstract MWRelation getSourceTable();

    // ************ Reference Column **************************

    public MWColumn getReferenceColumn() {
        return this.referenceColumnProperty.getValue();
    }
    public JPAMultiSourceProperty<MWColumn> getReferenceColumnProperty() {
        return this.referenceColumnProperty;
    }

    /**
     * Sets the reference (target) column.
     */
    public void setReferenceColumn(MWColumn targetColumn) {
        this.referenceColumnProperty.setValue(targetColumn);
    }

    /**
     * Returns the target table for this target column.
     */
    public abstract MWRelation getReferenceTable();

    @SuppressWarnings("unchecked")
    @Override
    protected void initializeProperties() {
        // Each property is built once here by the subclass factory methods below.
        this.sourceColumnProperty = this.buildSourceColumnProperty();
        this.referenceColumnProperty = this.buildReferenceColumnProperty();
    }

    /**
     * Subclasses create each column property; initializeProperties calls these once and keeps the
     * results.
     */
    public abstract JPAMultiSourceProperty<MWColumn> buildSourceColumnProperty();
    public abstract JPAMultiSourceProperty<MWColumn> buildReferenceColumnProperty();

    @Override
    @SuppressWarnings("unchecked")
    protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
        // Adds source then reference, so the adapter list holds them in that order; before
        // initializeProperties has run, both entries would be null.
        propertyAdapters.add(this.sourceColumnProperty);
        propertyAdapters.add(this.referenceColumnProperty);
    }

}

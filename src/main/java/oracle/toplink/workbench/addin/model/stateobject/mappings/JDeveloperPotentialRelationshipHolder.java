package oracle.toplink.workbench.addin.model.stateobject.mappings;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKey;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalRelation;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;

/**
 * A relationship that the POJO generation could map between the classes of
 * two tables, found from a foreign key of the table holding it. Each foreign
 * key gives two holders: one read from the holding table (the relationship
 * goes from the holding table to the referenced one) and one read from the
 * referenced table (the foreign key is then in the relationship's target
 * table). The user chooses the cardinality of each holder: one-to-one,
 * one-to-many (only when the foreign key is in the target table, since the
 * many rows hold the key) or none.
 *
 * @see PojoCreationFromTablesStateObject#calculatePossibleRelationships
 */
public final class JDeveloperPotentialRelationshipHolder implements Comparable<JDeveloperPotentialRelationshipHolder> {

    /** No relationship is generated. */
    private static final int NO_RELATIONSHIP = 0;

    /** A one-to-one relationship is generated. */
    private static final int ONE_TO_ONE = 1;

    /** A one-to-many relationship is generated. */
    private static final int ONE_TO_MANY = 2;

    /** The foreign key the relationship is based on. */
    private final ExternalForeignKey foreignKey;

    /** Whether the foreign key is held by the relationship's target table. */
    private final boolean foreignKeyInTargetTable;

    /** The table holding the foreign key. */
    private final ExternalTable foreignKeyTable;

    /** The relation the foreign key refers to (the table or one of its synonyms). */
    private final ExternalRelation referencedRelation;

    /** The chosen cardinality, one of the constants above. */
    private int relationshipType;

    /**
     * Creates a new <code>JDeveloperPotentialRelationshipHolder</code>, with no
     * relationship chosen.
     *
     * @param foreignKeyTable The table holding the foreign key
     * @param referencedRelation The relation the foreign key refers to
     * @param foreignKey The foreign key
     * @param foreignKeyInTargetTable <code>true</code> when the relationship goes
     * from the referenced relation to the table holding the foreign key;
     * <code>false</code> when it goes from the holding table to the referenced one
     */
    public JDeveloperPotentialRelationshipHolder(ExternalTable foreignKeyTable,
                                                 ExternalRelation referencedRelation,
                                                 ExternalForeignKey foreignKey,
                                                 boolean foreignKeyInTargetTable) {
        super();
        this.foreignKeyTable         = foreignKeyTable;
        this.referencedRelation      = referencedRelation;
        this.foreignKey              = foreignKey;
        this.foreignKeyInTargetTable = foreignKeyInTargetTable;
        // Nothing is generated until the user picks a cardinality.
        this.relationshipType        = NO_RELATIONSHIP;
    }

    /**
     * A one-to-many relationship needs the many side (the target) to hold the
     * foreign key.
     */
    public boolean canMapOneToMany() {
        return this.foreignKeyInTargetTable;
    }

    /**
     * A one-to-one relationship can be read from either side of the foreign key.
     */
    public boolean canMapOneToOne() {
        return true;
    }

    /**
     * Orders the holders by their display string.
     */
    public int compareTo(JDeveloperPotentialRelationshipHolder holder) {
        // Direction changes the string. A key EMP_DEPT_FK held by EMP and referring to DEPT gives
        // "EMP -> DEPT (EMP_DEPT_FK)" for one holder and "DEPT -> EMP (EMP_DEPT_FK)" for the
        // other, so the pair sorts apart.
        return displayString().compareTo(holder.displayString());
    }

    /**
     * Returns the text shown for this holder, e.g. "DEPT -> EMP (EMP_DEPT_FK)":
     * the relationship's source, its target and the foreign key's name.
     */
    public String displayString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getRelationshipSourceTable().getQualifiedName());
        sb.append(" -> ");
        sb.append(getRelationshipTargetTable().getQualifiedName());
        sb.append(" (");
        sb.append(this.foreignKey.getName());
        sb.append(")");
        return sb.toString();
    }

    /**
     * Returns the foreign key the relationship is based on.
     */
    public ExternalForeignKey getReference() {
        return this.foreignKey;
    }

    /**
     * Returns the relation whose class holds the generated mapping: the
     * referenced relation when the foreign key is in the target table, else
     * the table holding the foreign key.
     */
    public ExternalRelation getRelationshipSourceTable() {
        // With EMP_DEPT_FK held by EMP: flag false gives EMP and flag true gives DEPT.
        return this.foreignKeyInTargetTable ? this.referencedRelation : this.foreignKeyTable;
    }

    /**
     * Returns the relation whose class the generated mapping refers to.
     */
    public ExternalRelation getRelationshipTargetTable() {
        // Always the opposite end from getRelationshipSourceTable. Source and target match only
        // when the key refers to its own table.
        return this.foreignKeyInTargetTable ? this.foreignKeyTable : this.referencedRelation;
    }

    public boolean isForeignKeyInTargetTable() {
        return this.foreignKeyInTargetTable;
    }

    public boolean isOneToMany() {
        // relationshipType holds exactly one of the three constants, so at most one of isOneToMany
        // and isOneToOne is true. Both false means no relationship.
        return this.relationshipType == ONE_TO_MANY;
    }

    public boolean isOneToOne() {
        return this.relationshipType == ONE_TO_ONE;
    }

    /**
     * Clears the chosen cardinality: no relationship is generated.
     */
    public void setNoRelationship() {
        this.relationshipType = NO_RELATIONSHIP;
    }

    public void setOneToMany() {
        // Stored as given, with no check against canMapOneToMany.
        this.relationshipType = ONE_TO_MANY;
    }

    public void setOneToOne() {
        // Replaces any earlier choice, including one-to-many.
        this.relationshipType = ONE_TO_ONE;
    }

}

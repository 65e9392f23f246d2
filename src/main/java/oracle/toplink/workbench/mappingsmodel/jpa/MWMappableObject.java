/*
 * Passes its parent straight to JPAMultiSourcePersistentObject and adds no members of its own.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

public abstract class MWMappableObject<EX_TYPE> extends JPAMultiSourcePersistentObject {

    public MWMappableObject(JPAPersistentObject parent) {
        super(parent);
    }
    
}

/*
 * Base for persistent objects tied to a single external form of type T; it adds nothing to
 * JPAPersistentObject except declaring that interface.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

public abstract class JPASingleSourcePersistentObject<T>
extends JPAPersistentObject
implements SingleLocateableExternalForm<T>
{
    
    
    public JPASingleSourcePersistentObject(JPAPersistentObject parent) {
        super(parent);
    }

}

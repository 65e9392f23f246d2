/*
 * Reads a persistence element's persistence-use and persistence-type children. PersistenceType
 * subclasses PersistenceUse, so the same loader parses both, and each carries type-identifier,
 * type-version and type-storage. getPersistenceType returns the persistence-type object typed as
 * its superclass.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

import org.w3c.dom.Element;

public final class Persistence extends WlsEjbJarDomObject {
    private PersistenceUse persistenceUse;
    public PersistenceUse getPersistenceType() {   return this.persistenceType; }

    private PersistenceType persistenceType;
    public PersistenceUse getPersistenceUse() {   return this.persistenceUse; }

    public void loadFromElement(Element elem) {
        this.persistenceUse = (PersistenceUse) 
            optionalObjectFromElement(elem, WLS_PERSISTENCE_USE, new PersistenceUse());
        this.persistenceType = (PersistenceType) 
            optionalObjectFromElement(elem, WLS_PERSISTENCE_TYPE, new PersistenceType());
    }

}

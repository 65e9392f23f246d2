/*
 * Reads the type-identifier, type-version and type-storage children of a persistence-use element,
 * or of a persistence-type element through PersistenceType. Each child object keeps only its
 * element text. Unlike the sibling classes it is not final, and that is what lets PersistenceType
 * reuse this loader.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

import org.w3c.dom.Element;

public class PersistenceUse extends WlsEjbJarDomObject {
    private TypeIdentifier typeIdentifier;
    public TypeIdentifier getTypeIdentifier() {   return this.typeIdentifier; }

    private TypeStorage typeStorage;
    public TypeStorage getTypeStorage() {   return this.typeStorage; }

    private TypeVersion typeVersion;
    public TypeVersion getTypeVersion() {   return this.typeVersion; }

    public void loadFromElement(Element elem) {
        this.typeIdentifier = (TypeIdentifier) 
            optionalObjectFromElement(elem, TYPE_IDENTIFIER, new TypeIdentifier());
        this.typeVersion = (TypeVersion) 
            optionalObjectFromElement(elem, TYPE_VERSION, new TypeVersion());
        this.typeStorage = (TypeStorage) 
            optionalObjectFromElement(elem, TYPE_STORAGE, new TypeStorage());
    }
}

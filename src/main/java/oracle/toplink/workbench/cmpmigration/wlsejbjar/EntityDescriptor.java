/*
 * Reads an entity-descriptor element into three parts, the entity-cache, entity-cache-ref and
 * persistence children, each loaded by a fresh object of the matching type. Each lookup is
 * independent of the other two. The descriptor's own text is not read, because this loader
 * replaces the inherited one.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

import org.w3c.dom.Element;

public final class EntityDescriptor extends WlsEjbJarDomObject {
    private EntityCache entityCache;
    public EntityCache getEntityCache() {   return this.entityCache; }

    private EntityCacheRef entityCacheRef;
    public EntityCacheRef getEntityCacheRef() {   return this.entityCacheRef; }

    private Persistence persistence;
    public Persistence getPersistence() {   return this.persistence; }

    public void loadFromElement(Element elem) {
        this.entityCache = (EntityCache) 
            optionalObjectFromElement(elem, ENTITY_CACHE, new EntityCache());
        this.entityCacheRef = (EntityCacheRef) 
            optionalObjectFromElement(elem, ENTITY_CACHE_REF, new EntityCacheRef());
        this.persistence = (Persistence) 
            optionalObjectFromElement(elem, PERSISTENCE, new Persistence());
    }
}

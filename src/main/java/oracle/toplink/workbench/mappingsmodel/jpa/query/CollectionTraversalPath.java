/*
 * Resolves a collection-valued step of a path to the type of its items, so completion lists the
 * properties of each element rather than of the collection. The item target is computed on first
 * use from the inherited target and name and cached in itemTypeTarget; propertyNames,
 * collectionNames and mapping all read it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

final class CollectionTraversalPath extends TraversalPath {

    Target itemTypeTarget;

    String targetName = "";

    @Override
    Iterator<String> collectionNames() {
        return itemTypeTarget().propertyNames();
    }

    private Target itemTypeTarget() {
        if (itemTypeTarget == null) {
            itemTypeTarget = resolveTypeTarget();
        }
        
        return itemTypeTarget;
    }

    @Override
    MWMapping mapping(String propertyName) {
        return itemTypeTarget().mapping(propertyName);
    }

    @Override
    Iterator<String> propertyNames() {
        return collectionNames();
    }

    /**
     * Resolution runs in this order: no mapping for the name gives the null target; a collection
     * mapping with a target entity gives that entity. Otherwise the attribute's item type is used
     * when the attribute is a container, else the mapping's property type.
     */
    private Target resolveTypeTarget() {
        MWMapping mapping = target.mapping(name);
        MWClass type;
        MWClassAttribute attribute;
        MWEntity entity;

        if (mapping == null) {
            return Target.NULL_TARGET;
        }
        if (mapping instanceof MWCollectionMapping) {
            MWCollectionMapping collectionMapping = (MWCollectionMapping) mapping;
            entity = collectionMapping.getTargetEntity();

            if (entity != null) {
                return new EntityTarget(entity);
            }
        }
        // This method is reached from itemTypeTarget only while the cache is empty, so this branch
        // is the one taken there.
        if (itemTypeTarget == null) {
            attribute = type().attributeNamed(name);

            if (attribute.isContainer()) {
                type = attribute.getItemType();
            }
            else {
                type = mapping.getPropertyType();
            }
            return new TypeTarget(type);
        }
        return Target.NULL_TARGET;
    }
}

package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * Wrapper for an entity.
 */
final class EntityTarget implements Target {

    /**
     * Never reassigned, so every lookup below reads the mappings and mapped class of the one
     * entity given at construction.
     */
    private final MWEntity entity;
    
    /**
     * Creates a new <code>EntityTarget<code>.
     *
     * @param entity The entity that needs to be wrapped
     */
    EntityTarget(MWEntity entity) {
        this.entity = entity;
    }
    
    /**
     * {@inheritDoc}
     */
    public MWClassAttribute attribute(String attributeName) {
        // Resolves the attribute against the entity's mapped class, not against its mappings, so
        // an unmapped attribute can still be found.
        return type().attributeNamed(attributeName);
    }
    
    /**
     * Retrieves only the collection mappings.
     *
     * @return Only the mappings that are one-to-many or many-to-many mappings
     */
    private Iterator<MWMapping> collectionMappings() {
        // The filter is lazy: mappings added to the entity before iteration finishes are seen, and
        // nothing is copied.
        return new FilteringIterator<MWMapping>(entity.mappings()) {
            @Override
            protected boolean accept(MWMapping mapping) {
                // One-to-many and many-to-many mappings are the only ones treated as collections;
                // every other mapping counts as a property.
                return (mapping instanceof MWCollectionMapping);
            }
        };
    }
    
    /**
     * {@inheritDoc}
     */
    public Iterator<String> collectionNames() {
        return names(collectionMappings());
    }
    
    /**
     * {@inheritDoc}
     */
    public MWMapping mapping(String name) {
        // Linear scan in mapping order; if two mappings share a name, the first one wins.
        Iterator<MWMapping> iterator = entity.mappings();

        while (iterator.hasNext()) {
            MWMapping mapping = iterator.next();
            
            // Null-tolerant equality, so a null name matches a mapping whose name is also null.
            if (CollectionTools.valuesAreEqual(mapping.getName(), name)) {
                return mapping;
            }
        }
        
        // No mapping with that name; callers must handle null.
        return null;
    }
    
    /**
     * Returns the names of the given mappings.
     *
     * @param mappings The mappings that need to have their name returned
     * @return The list of names, which has the same order as the mappings
     */
    private Iterator<String> names(Iterator<MWMapping> mappings) {
        // Keeps the order of the given mappings, so names line up one-to-one with them.
        return new TransformationIterator<String, MWMapping>(mappings) {
            @Override
            protected String transform(MWMapping mapping) {
                return mapping.getName();
            }
        };
    }

    /**
     * Retrieves only the non-collection mappings.
     *
     * @return Only the mappings that are NOT one-to-many or many-to-many mappings
     */
    private Iterator<MWMapping> nonCollectionMappings() {
        return new FilteringIterator<MWMapping>(entity.mappings()) {
            @Override
            protected boolean accept(MWMapping mapping) {
                // Exact complement of collectionMappings, so the two name lists together cover
                // every mapping once.
                return !(mapping instanceof MWCollectionMapping);
            }
        };
    }
    
    /**
     * {@inheritDoc}
     */
    public Iterator<String> propertyNames() {
        return names(nonCollectionMappings());
    }
    
    /**
     * Returns the name of the {@link MWEntity}.
     *
     * @return The name of <code>this</code> {@link MWEntity}
     */
    @Override
    public String toString() {
        // The entity name, not the mapped class name, is what shows up when this target is
        // printed.
        return entity.getName();
    }

    /**
     * {@inheritDoc}
     */
    public MWClass type() {
        // May differ from the entity name; attribute lookups go through this class.
        return entity.getMappedClass();
    }
}

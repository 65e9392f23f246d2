package oracle.toplink.workbench.mappingsmodel.automap;

/**
 * This state object can be used to represent a new direct container mapping.
 *
 * @see oracle.toplink.workbench.mappingsmodel.mapping.MWMapping
 */
public abstract class DirectContainerMappingDescriptionStateObject extends AbstractMappingDescriptionStateObject {

    /**
     * Creates a new <code>DirectContainerMappingDescriptionStateObject</code>.
     *
     * @param mappingSource The wrapper around the need to build a new mapping
     * @param mappingType The ID of the <code>MWMappingFactory</code> used to
     * build this mapping
     */
    protected DirectContainerMappingDescriptionStateObject(MappingStateObject mappingSource,
                                                           String mappingType) {
        // mappingType names the factory that builds this mapping.
        super(mappingSource, mappingType);
    }
}

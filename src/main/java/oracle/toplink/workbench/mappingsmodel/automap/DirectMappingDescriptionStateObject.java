package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.mapping.MWDirectMapping;

/**
 * This state object describes a new direct mapping.
 *
 * @see oracle.toplink.workbench.mappingsmodel.mapping.MWDirectMapping
 */
public abstract class DirectMappingDescriptionStateObject extends AbstractMappingDescriptionStateObject {

    /**
     * Creates a new <code>DirectMappingDescriptionStateObject</code>.
     *
     * @param mappingSource The wrapper around the need to build a new mapping
     * @param mappingType The ID of the <code>MWMappingFactory</code> used to
     * build this mapping
     */
    protected DirectMappingDescriptionStateObject(MappingStateObject mappingSource,
                                                  String mappingType) {

        super(mappingSource, mappingType);
    }

    @Override
    protected MWDirectMapping buildMapping() {
        // The attribute is mapped on the descriptor being edited, which both getters must supply.
        return getDescriptor().addDirectMapping(getAttribute());
    }

}

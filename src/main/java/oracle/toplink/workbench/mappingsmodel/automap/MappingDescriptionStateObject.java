package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * Placeholder for information describing the mapping to create.
 *
 * @see DirectMappingDescriptionStateObject
 */
public interface MappingDescriptionStateObject extends StateObject {

    /**
     * Returns the attribute to be mapped.
     *
     * @return The <code>MappingStateObject</code>'s attribute
     */
    MWClassAttribute getAttribute();

    /**
     * Returns the <code>MappingStateObject</code>'s descriptor.
     *
     * @return The <code>MappingStateObject</code>'s descriptor
     */
    MWMappingDescriptor getDescriptor();

    /**
     * Returns the <code>StateObject</code> associated with
     * {@link #getDescriptor()}.
     *
     * @return The <code>StateObject</code> holding onto the <code>MWDescriptor</code>
     */
    MappingDescriptorStateObject getDescriptorStateObject();

    /**
     * Returns the type of mapping this <code>StateObject</code> represents.
     *
     * @return The unique ID of the <code>MWMappingFactory</code> used to build
     * this mapping
     */
    String getMappingType();

    /**
     * {@inheritDoc}
     */
    MWMapping getModelObject();

    /**
     * Returns the wrapper of this one.
     *
     * @return The object containing info about the source of the mapping
     */
    MappingStateObject getParent();
}

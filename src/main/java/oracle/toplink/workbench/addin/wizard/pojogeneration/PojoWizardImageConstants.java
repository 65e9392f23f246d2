package oracle.toplink.workbench.addin.wizard.pojogeneration;

/**
 * Keys of the icons used by the Pojo wizard.
 */
interface PojoWizardImageConstants {

    /**
     * Shared by the icon map and the renderers; changing a value here requires a matching entry in
     * the icon map.
     */
    String MAPPING_ONE_TO_MANY    = "mapping.oneToMany";
    String MAPPING_ONE_TO_ONE     = "mapping.oneToOne";
    String MAPPING_UNMAPPED       = "mapping.unmapped";
}

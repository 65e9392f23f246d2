package oracle.toplink.workbench.addin.wizard.pojogeneration;

import oracle.toplink.workbench.framework.resources.AbstractIconResourceFileNameMap;

/**
 * Keeps a mapping between the key of an icon and its relative path.
 */
final class PojoWizardIconResourceFileNameMap extends AbstractIconResourceFileNameMap {

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.framework.resources.AbstractIconResourceFileNameMap#getEntries()
     */
    @Override
    protected String[][] getEntries() {
        // Each entry pairs an icon key with its image path relative to the resource root; the keys
        // must match the image constants.
        return new String[][] {
                {PojoWizardImageConstants.MAPPING_ONE_TO_MANY, "mw/mapping/mapping.oneToMany.png"},
                {PojoWizardImageConstants.MAPPING_ONE_TO_ONE,  "mw/mapping/mapping.oneToOne.png"},
                {PojoWizardImageConstants.MAPPING_UNMAPPED,    "mw/mapping/mapping.unmapped.png"},
        };
    }
}

/*
 * Maps icon keys to image file paths for the persistence inspector; each row pairs one
 * PersistenceAnntoationInspectorImageConstants key with a path, and the factory registers this map
 * on the workbench context.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jpa.persistence;

import oracle.toplink.workbench.framework.resources.AbstractIconResourceFileNameMap;

/**
 * PersistenceAnnotationInspectorIconResourceFileNameMap
 */
public final class PersistenceAnnotationInspectorIconResourceFileNameMap extends AbstractIconResourceFileNameMap {

    /**
     * The entries that maps an icon key to an icon file name.
     */
    private static final String[][] entries = {
        {
            PersistenceAnntoationInspectorImageConstants.EMBEDDABLE,
            "jpa/embeddable.png"
        },
        {
            PersistenceAnntoationInspectorImageConstants.ENTITY,
            "jpa/entity.png"
        },
        {
            PersistenceAnntoationInspectorImageConstants.MAPPED_SUPERCLASS,
            "jpa/mappedsuperclass.png"
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected String[][] getEntries() {
        // The same static array is returned on each call rather than a copy.
        return entries;
    }
}

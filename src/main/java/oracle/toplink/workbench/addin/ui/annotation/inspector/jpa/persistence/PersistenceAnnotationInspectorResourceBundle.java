/*
 * Provides the English text for the persistence inspector's message keys as key-value pairs; the
 * factory's expandWorkbenchContext registers this class with the workbench context, and the
 * renderer and model names resolve through it.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jpa.persistence;

import java.util.ListResourceBundle;

/**
 * PersistenceAnnotationInspectorResourceBundle
 */
public final class PersistenceAnnotationInspectorResourceBundle extends ListResourceBundle {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[][] getContents() {
        // Each key must match a constant in PersistenceAnnotationInspectorMessage.
        Object[][] contents = {
            {
                "JPA_PERSISTENCE_BINDING",
                "Persistence"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Choice_Embeddable,
                "Embeddable"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Choice_Entity,
                "Entity"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Choice_MappedSuperClass,
                "Mapped Superclass"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Description,
                "TODO"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Name,
                "Mapped Class Type"
            }
        };
        // A new array is built on each call; ListResourceBundle reads each row as a key followed
        // by its value.
        return contents;
    }
}

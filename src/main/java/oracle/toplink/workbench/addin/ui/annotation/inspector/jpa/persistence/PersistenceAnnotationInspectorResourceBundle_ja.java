/*
 * Japanese text for the same six message keys as PersistenceAnnotationInspectorResourceBundle; by
 * the Java resource bundle naming rule the _ja suffix makes it that bundle's Japanese variant, and
 * keys missing here fall back to the base bundle.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jpa.persistence;

import java.util.ListResourceBundle;

/**
 * PersistenceAnnotationInspectorResourceBundle_ja
 */
public final class PersistenceAnnotationInspectorResourceBundle_ja extends ListResourceBundle {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[][] getContents() {
        // Values are written as Unicode escapes so the source stays ASCII; keys and their order
        // mirror the English bundle, and a key added there but not here shows its English text for
        // Japanese users.
        Object[][] contents = {
            {
                "JPA_PERSISTENCE_BINDING",
                "\u6c38\u7d9a\u6027"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Choice_Embeddable,
                "\u57cb\u8fbc\u307f\u53ef\u80fd"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Choice_Entity,
                "\u30a8\u30f3\u30c6\u30a3\u30c6\u30a3"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Choice_MappedSuperClass,
                "\u30de\u30c3\u30d7\u3055\u308c\u305f\u30b9\u30fc\u30d1\u30fc\u30af\u30e9\u30b9"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Description,
                "TODO"
            },
            {
                PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Name,
                "\u30de\u30c3\u30d7\u3055\u308c\u305f\u30af\u30e9\u30b9\u30fb\u30bf\u30a4\u30d7"
            }
        };
        return contents;
    }
}

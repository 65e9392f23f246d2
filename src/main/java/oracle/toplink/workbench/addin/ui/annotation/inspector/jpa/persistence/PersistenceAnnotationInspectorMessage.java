/*
 * Holds resource keys, not display text; each is looked up in the inspector's resource bundles,
 * which must define every one.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jpa.persistence;

/**
 * PersistenceAnnotationInspectorMessage
 */
public interface PersistenceAnnotationInspectorMessage {

    /**
     * The key to the localized value representing the context specific name.
     */
    String JPA_Persistence = "JPA_PERSISTENCE_BINDING";

    /**
     * Chosen by the renderer's buildText for the Embeddable class name; the next two keys serve
     * Entity and MappedSuperclass the same way.
     */
    String MappedClassTypeProperty_Choice_Embeddable = "MAPPED_CLASS_TYPE_PROPERTY_CHOICE_EMBEDDABLE";

    String MappedClassTypeProperty_Choice_Entity = "MAPPED_CLASS_TYPE_PROPERTY_CHOICE_ENTITY";

    String MappedClassTypeProperty_Choice_MappedSuperClass = "MAPPED_CLASS_TYPE_PROPERTY_CHOICE_MAPPED_SUPERCLASS";

    String MappedClassTypeProperty_Description = "MAPPED_CLASS_TYPE_PROPERTY_DESCRIPTION";

    String MappedClassTypeProperty_Name = "MAPPED_CLASS_TYPE_PROPERTY_NAME";
}

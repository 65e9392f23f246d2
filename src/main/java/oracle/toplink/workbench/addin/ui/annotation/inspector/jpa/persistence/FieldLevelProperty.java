/*
 * Assembles an AnnotationPropertyModel for the JPA persistence inspector: buildPropertyModel
 * creates a fresh list, passes it to buildDefinitions to be filled, then wraps it with the
 * JPA_Persistence name key. buildDefinitions and initialize have empty bodies, so any model built
 * here holds no property definitions and the constructor's arguments are not kept.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jpa.persistence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyModel;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * FieldLevelProperty
 */
final class FieldLevelProperty {

    /**
     * Creates a new <code>FieldLevelProperty</code>.
     */
    FieldLevelProperty(ResourceRepository resourceRepository, String[] libraries) {
        super();
        // The resource repository and libraries go straight to initialize and are not stored in
        // any field.
        initialize(resourceRepository, libraries);
    }

    void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                          Context context,
                          Map<String, SourceAnnotation> parentAnnotations,
                          Map<String, SourceAnnotation> annotations)
    {
    }

    AnnotationPropertyModel buildPropertyModel(WorkbenchContext workbenchContext,
                                               Context context,
                                               Map<String, SourceAnnotation> parentAnnotations,
                                               Map<String, SourceAnnotation> annotations)
    {
        // A new list per call keeps the definitions of one model out of the next.
        List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions =
            new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();
        buildDefinitions(definitions, context, parentAnnotations, annotations);
        // JPA_Persistence is the key that the bundles map to the localized name, such as
        // Persistence in English.
        return new AnnotationPropertyModel(
            workbenchContext,
            context,
            PersistenceAnnotationInspectorMessage.JPA_Persistence,
            definitions);
    }

    private void initialize(ResourceRepository resourceRepository, String[] libraries) {
    }
}

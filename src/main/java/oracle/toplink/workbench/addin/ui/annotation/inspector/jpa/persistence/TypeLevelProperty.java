/*
 * Builds the class-level property model for the JPA persistence inspector, which the factory
 * requests for every class that is not an enum. initialize creates one MappedClassTypeProperty
 * under the category jpa.persistence.type; buildDefinitions delegates to it, and
 * buildPropertyModel collects the result into a new list and wraps it under the JPA_Persistence
 * key.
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
 * TypeLevelProperty
 */
final class TypeLevelProperty {

    /**
     * Handles the mapped class type of the class.
     */
    private MappedClassTypeProperty mappedClassTypeProperty;

    /**
     * Creates a new <code>TypeLevelProperty</code>.
     */
    TypeLevelProperty(ResourceRepository resourceRepository, String[] libraries) {
        super();
        // Must run in the constructor: buildDefinitions dereferences mappedClassTypeProperty,
        // which only initialize assigns.
        initialize(resourceRepository, libraries);
    }

    void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                          Context context,
                          Map<String, SourceAnnotation> parentAnnotations,
                          Map<String, SourceAnnotation> annotations)
    {
        // MappedClassTypeProperty adds its one definition unconditionally, so each call grows the
        // list by exactly one.
        mappedClassTypeProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);
    }

    AnnotationPropertyModel buildPropertyModel(WorkbenchContext workbenchContext,
                                               Context context,
                                               Map<String, SourceAnnotation> parentAnnotations,
                                               Map<String, SourceAnnotation> annotations)
    {
        List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions =
            new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();
        // After this the list holds exactly the mapped class type definition.
        buildDefinitions(definitions, context, parentAnnotations, annotations);
        return new AnnotationPropertyModel(
            workbenchContext,
            context,
            PersistenceAnnotationInspectorMessage.JPA_Persistence,
            definitions);
    }

    private void initialize(ResourceRepository resourceRepository, String[] libraries) {
        // Category identifier handed to the property's base class; the repository and libraries
        // pass through unchanged.
        String categoryId = "jpa.persistence.type";
        mappedClassTypeProperty = new MappedClassTypeProperty(resourceRepository, categoryId, libraries);
    }
}

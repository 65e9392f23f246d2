/*
 * Supplies the definitions shared by fields and methods in the JPA persistence inspector. The
 * factory uses buildPropertyModel for fields and, for methods, calls buildDefinitions first into
 * the list that MethodLevelProperty then extends. buildDefinitions and initialize have empty
 * bodies, so the list stays empty and the model wraps it under the JPA_Persistence key.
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
 * PropertyLevelProperty
 */
final class PropertyLevelProperty {

    /**
     * Creates a new <code>PropertyLevelProperty</code>.
     */
    PropertyLevelProperty(ResourceRepository resourceRepository, String[] libraries) {
        super();
        // Nothing is stored: initialize ignores both arguments.
        initialize(resourceRepository, libraries);
    }

    /**
     * Adds to the caller's list so that, for methods, the factory can let MethodLevelProperty
     * append to the same list afterwards.
     */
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
        List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions =
            new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();
        // The same list object is filled here and then given to the model.
        buildDefinitions(definitions, context, parentAnnotations, annotations);
        return new AnnotationPropertyModel(
            workbenchContext,
            context,
            PersistenceAnnotationInspectorMessage.JPA_Persistence,
            definitions);
    }

    private void initialize(ResourceRepository resourceRepository, String[] libraries) {
    }
}

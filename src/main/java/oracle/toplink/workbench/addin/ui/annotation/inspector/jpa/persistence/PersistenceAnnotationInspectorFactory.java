package oracle.toplink.workbench.addin.ui.annotation.inspector.jpa.persistence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractAnnotationPropertyModelFactory;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyModel;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationTools;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * Builds the property models used to edit the JPA persistence annotations.
 */
public final class PersistenceAnnotationInspectorFactory extends AbstractAnnotationPropertyModelFactory {

    /**
     * Handles the {@link SourceMember} objects that are {@link SourceMethod methods}.
     */
    private MethodLevelProperty methodLevelProperty;

    /**
     * Handles the {@link SourceMember} objects that are fields or methods.
     */
    private PropertyLevelProperty propertyLevelProperty;

    /**
     * Handles the {@link SourceElement} objects that represent {@link SourceClass classes}.
     */
    private TypeLevelProperty typeLevelProperty;


    /**
     * Creates a new <code>PersistenceAnnotationInspectorFactory</code>.
     */
    public PersistenceAnnotationInspectorFactory() {
        super();
        // initialize is called here explicitly. It needs resourceRepository(), so the superclass
        // must be set up before it runs.
        initialize();
    }

    /**
     * Builds the {@link AnnotationPropertyModel} that contains the properties needed
     * for editing the {@link SourceFieldVariable field's} annotations.
     *
     * @param context The application's contextual information
     * @param sourceField The {@link SourceFieldVariable field} used to support dynamic
     * property creation
     * @return A new <code>AnnotationPropertyModel</code>
     */
    private AnnotationPropertyModel buildFieldPropertyModel(Context context,
                                                                       SourceFieldVariable sourceField,
                                                                       Map<String, SourceAnnotation> parentAnnotations,
                                                                       Map<String, SourceAnnotation> annotations)
    {
        // Fields use the property-level definitions only; the sourceField argument is not used.
        return propertyLevelProperty.buildPropertyModel(workbenchContext(), context, parentAnnotations, annotations);
    }

    /**
     * Returns the libraries that must be present on the project.
     */
    private String[] buildLibraries() {
        // This library name must match the one used for the technology scope in
        // getAssociatedTechonologyScope.
        return new String[] { "TopLink" };
    }

    /**
     * Builds the {@link AnnotationPropertyModel} that contains the properties needed
     * for editing the {@link SourceMethod method's} annotations.
     *
     * @param context The application's contextual information
     * @param sourceMethod The {@link SourceMethod method} used to support dynamic
     * property creation
     * @return A new <code>AnnotationPropertyModel</code> or <code>null</code> if the
     * annotation property model was not created because of one of the following
     * conditions is met:
     *
     * <ul>
     * <li>The {@link SourceMethod} represents a constructor
     * </ul>
     */
    private PropertyModel buildMethodPropertyModel(Context context,
                                                           SourceMethod sourceMethod,
                                                           Map<String, SourceAnnotation> parentAnnotations,
                                                           Map<String, SourceAnnotation> annotations)
    {
        // Constructors get no model at all, so the inspector shows nothing for them.
        if (sourceMethod.isConstructor()) {
            return null;
        }

        List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions =
            new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();

        // Property-level definitions are added before method-level ones, and this order sets the
        // order of the rows.
        propertyLevelProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);
        methodLevelProperty.buildDefinitions(definitions, context, parentAnnotations, annotations);

        return new AnnotationPropertyModel(
            workbenchContext(),
            context,
            PersistenceAnnotationInspectorMessage.JPA_Persistence,
            definitions);
    }

    /**
     * Builds the {@link AnnotationPropertyModel} that contains the properties needed
     * for editing the {@link SourceClass class's} annotations.
     *
     * @param context The application's contextual information
     * @param sourceClass The {@link SourceClass class} used to support dynamic
     * property creation
     * @return A new <code>AnnotationPropertyModel</code> or <code>null</code> if the
     * annotation property model was not created because of one of the following
     * conditions is met:
     *
     * <ul>
     * <li>The {@link SourceClass} represents a enumeration
     * </ul>
     */
    private AnnotationPropertyModel buildTypePropertyModel(Context context,
                                                           SourceClass sourceClass,
                                                           Map<String, SourceAnnotation> parentAnnotations,
                                                           Map<String, SourceAnnotation> annotations)
    {
        // Enums get no model, because none of the mapped class type choices applies to them.
        if (sourceClass.isEnum()) {
            return null;
        }

        return typeLevelProperty.buildPropertyModel(workbenchContext(), context, parentAnnotations, annotations);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
        // The resource bundle is added before the icon map. Each call returns a new context, so
        // the result has to be reassigned or the expansion is lost.
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(
            PersistenceAnnotationInspectorResourceBundle.class);

        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(
            new PersistenceAnnotationInspectorIconResourceFileNameMap());

        return workbenchContext;
    }

    /**
     * {@inheritDoc}
     */
    public TechId getAssociatedTechonologyScope() {
        return TechnologyRegistry.getInstance().getTechId("TopLink");
    }

    /**
     * {@inheritDoc}
     */
    public PropertyModel getPropertyModel(Context context,
                                          SourceHasModifiers element,
                                          Map<String, SourceAnnotation> parentAnnotations,
                                          Map<String, SourceAnnotation> annotations)
    {
        // Allow for context specific usage/consumption without disturbing the
        // application context
        context = new Context(context);
        AnnotationTools.setSourceElement(context, element);

        if (element instanceof SourceClass) {
            return buildTypePropertyModel(context, (SourceClass) element, parentAnnotations, annotations);
        }
        else if (element instanceof SourceMethod) {
            return buildMethodPropertyModel(context, (SourceMethod) element, parentAnnotations, annotations);
        }
        else if (element instanceof SourceFieldVariable) {
            return buildFieldPropertyModel(context, (SourceFieldVariable) element, parentAnnotations, annotations);
        }
        // Elements that are not classes, methods or fields get no model, and the caller receives
        // null.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        super.initialize();
        ResourceRepository resourceRepository = resourceRepository();
        String[] libraries = buildLibraries();

        // Each level property gets the same repository and libraries array, and these are created
        // once per factory.
        methodLevelProperty   = new MethodLevelProperty(resourceRepository, libraries);
        propertyLevelProperty = new PropertyLevelProperty(resourceRepository, libraries);
        typeLevelProperty     = new TypeLevelProperty(resourceRepository, libraries);
    }
}

/*
 * Offers one inspector property that chooses among the Embeddable, Entity and MappedSuperclass
 * annotations for a class. initialize builds a single heterogenous definition from three
 * annotation definitions plus a renderer, and buildDefinitions adds that instance to every
 * definition list it is given. The renderer turns an annotation class name into an icon key or
 * message key and resolves it through the resource repository, so the icon map, image constants,
 * message keys and bundles must agree. The single-annotation and root definition hooks return
 * null.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jpa.persistence;

import java.util.List;
import java.util.Map;

import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.MappedSuperclass;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.HeterogenousAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ClassTools;

/**
 * MappedClassTypeProperty
 */
final class MappedClassTypeProperty extends AbstractProperty<SourceClass> {

    /**
     * The definition choosing between {@link Embeddable}, {@link Entity} and
     * {@link MappedSuperclass}.
     */
    private HeterogenousAnnotationPropertyDefinition mappedClassTypeDefinition;


    /**
     * Creates a new <code>MappedClassTypeProperty</code>.
     */
    public MappedClassTypeProperty(ResourceRepository resourceRepository, String categoryId, String[] libraries) {
        super(resourceRepository, categoryId, libraries);
    }

    /**
     * {@inheritDoc}
     */
    protected AnnotationDefinition buildAnnotationDefinition() {
        // No single annotation fits, since this property stands for three; those definitions come
        // from buildMappedClassDefinitionDefinitions instead.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                                    Context context,
                                    Map<String, SourceAnnotation> parentAnnotations,
                                    Map<String, SourceAnnotation> annotations)
    {
        // The same prebuilt instance is added on each call, whatever the context or existing
        // annotations.
        definitions.add(mappedClassTypeDefinition);
    }

    /**
     * Builds the cell renderer used for the combo-box of this property.
     */
    private CellRendererAdapter<String> buildMappedClassCellRendererAdapter() {
        return new AbstractCellRendererAdapter<String>() {

            /**
             * {@inheritDoc}
             */
            @Override
            public Icon buildIcon(String value) {

                // The three checks are separate ifs, not else-ifs; after a match, value holds an
                // icon key such as entity, which equals no class name, so the later checks fall
                // through.
                if (Embeddable.class.getName().equals(value)) {
                    value = PersistenceAnntoationInspectorImageConstants.EMBEDDABLE;
                }

                if (Entity.class.getName().equals(value)) {
                    value = PersistenceAnntoationInspectorImageConstants.ENTITY;
                }

                if (MappedSuperclass.class.getName().equals(value)) {
                    value = PersistenceAnntoationInspectorImageConstants.MAPPED_SUPERCLASS;
                }

                // For example javax.persistence.Entity becomes the key entity, which the icon map
                // ties to jpa/entity.png; any other value is looked up unchanged.
                return resourceRepository().getIcon(value);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public String buildText(String value) {

                if (Embeddable.class.getName().equals(value)) {
                    value = PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Choice_Embeddable;
                }
                else if (Entity.class.getName().equals(value)) {
                    value = PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Choice_Entity;
                }
                else if (MappedSuperclass.class.getName().equals(value)) {
                    value = PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Choice_MappedSuperClass;
                }
                else {
                    // A value that names none of the three classes is shown as is, without a
                    // bundle lookup.
                    return value;
                }

                // For example javax.persistence.MappedSuperclass becomes
                // MAPPED_CLASS_TYPE_PROPERTY_CHOICE_MAPPED_SUPERCLASS, which the English bundle
                // maps to Mapped Superclass.
                return resourceRepository().getString(value);
            }
        };
    }

    /**
     * Builds the {@link AnnotationDefinition AnnotationDefinitions} that will be
     * used for the {@link HeterogenousAnnotationPropertyDefinition mapped class type
     * property definition}'s combo-box.
     */
    private AnnotationDefinition[] buildMappedClassDefinitionDefinitions() {
        // One slot per choice; the array order is the order in which the choices are handed to the
        // heterogenous definition.
        AnnotationDefinition[] definitions = new AnnotationDefinition[3];
        definitions[0] = buildAnnotationDefinition(Embeddable.class);
        definitions[1] = buildAnnotationDefinition(Entity.class);
        definitions[2] = buildAnnotationDefinition(MappedSuperclass.class);
        return definitions;
    }

    /**
     * Builds {@link #mappedClassTypeDefinition} which is used to represent an
     * {@link Embeddable}, {@link Entity}, or {@link MappedSuperclass} value.
     */
    private HeterogenousAnnotationPropertyDefinition buildMappedClassTypeDefinition() {

        // Name and description are passed as message keys, not display text, and are resolved
        // through the bundles.
        return buildHeterogenousAnnotationDefinition(
            buildMappedClassDefinitionDefinitions(),
            ClassTools.shortClassNameForObject(this),
            PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Name,
            PersistenceAnnotationInspectorMessage.MappedClassTypeProperty_Description,
            buildMappedClassCellRendererAdapter()
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(ResourceRepository resourceRepository, String categoryId) {
        // The base is initialized first so the inherited builders used next run after its setup;
        // the definition is then built once and reused on every call.
        super.initialize(resourceRepository, categoryId);
        mappedClassTypeDefinition = buildMappedClassTypeDefinition();
    }
}

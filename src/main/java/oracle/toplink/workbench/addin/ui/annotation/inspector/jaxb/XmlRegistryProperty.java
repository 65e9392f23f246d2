package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRegistry;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlRegistryProperty extends AbstractProperty<SourceClass> {
    
    /**
     * Creates a new <code>XmlRegistryProperty</code>.
     * 
     * @param repository  The <code>ResourceRepository</code> with which to 
     *                    retrive string resources
     * @param category    The identifier of the category under which this
     *                    property is shown
     * @param libraries   The complete list of libraries that must be present
     *                    on the classpath to display this property  
     */
    XmlRegistryProperty(ResourceRepository repository, String category, String[] libraries) {
        super(repository, category, libraries);
    }

    /**
     * {@inheritDoc}
     */
    protected AnnotationDefinition buildAnnotationDefinition() {
        return buildAnnotationDefinition(XmlRegistry.class);
    }

    /**
     * {@inheritDoc}
     */
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions, Context context, Map<String, SourceAnnotation> defaults, Map<String, SourceAnnotation> values) {
        // Added for every class, with no filtering on the class kind.
        definitions.add(this.annotationPropertyDefinition());
    }

    /**
     * {@inheritDoc}
     */    
    protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
        // Name and description keys for the registry toggle.
        return buildRootAnnotationPropertyDefinition("XML_REGISTRY_PROPERTY_NAME", "XML_REGISTRY_PROPERTY_DESCRIPTION");
    }
}

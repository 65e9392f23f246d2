package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlMixed;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlMixedProperty extends AbstractProperty<SourceMember> {

    /**
     * Creates a new <code>XmlMixedProperty</code>.
     *
     * @param repository The <code>ResourceRepository</code> with wich to 
     *                   retrive string resources
     * @param category   The identifier of the category under which this
     *                   property is shown
     * @param libraries  The complete list of libraries that must be present
     *                   on the classpath to display this property
     */
    XmlMixedProperty(ResourceRepository repository, String category, String[] libraries) {
        super(repository, category, libraries);
    }

    /**
     * {@inheritDoc}
     */
    protected AnnotationDefinition buildAnnotationDefinition() {
        return buildAnnotationDefinition(XmlMixed.class);
    }

    /**
     * {@inheritDoc}
     */
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions, Context context, Map<String, SourceAnnotation> defaults, Map<String, SourceAnnotation> values) {
        // The root definition is added for every member, with no type check, so the toggle always
        // appears.
        definitions.add(this.annotationPropertyDefinition());
    }

    /**
     * {@inheritDoc}
     */
    protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
        // Name and description keys for the toggle shown in the inspector.
        return buildRootAnnotationPropertyDefinition("XML_MIXED_PROPERTY_NAME", "XML_MIXED_PROPERTY_DESCRIPTION"); 
    }
}

package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlMimeType;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlMimeTypeProperty extends AbstractProperty<SourceElement> {
    /**
     * The {@link StringArgumentPropertyDefinition} used to represent the value
     * of {@link XmlMimeType#value()}.
     */
    private StringArgumentPropertyDefinition valueDefinition;
    
    /**
     * Creates a new <code>XmlMimeTypeProperty</code>.
     *
     * @param repository  The <code>ResourceRepository</code> with which to 
     *                    retrive string resources
     * @param category    The identifier of the category under which this
     *                    property is shown
     * @param libraries   The complete list of libraries that must be present
     *                    on the classpath to display this property        
     */
    XmlMimeTypeProperty(ResourceRepository repository, String category, String[] libraries) {
        super(repository, category, libraries);
    }

    /**
     * {@inheritDoc}
     */    
    protected AnnotationDefinition buildAnnotationDefinition() {
        return buildAnnotationDefinition(XmlMimeType.class);
    }

    /**
     * {@inheritDoc}
     */
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions, Context context, Map<String, SourceAnnotation> defaults, Map<String, SourceAnnotation> values) {
        // Null until initialize has assigned the field.
        definitions.add(this.valueDefinition); 
    }

    /**
     * Creates a new <code>StringArgumentPropertyDefinition</code> to represent
     * the value for the {@link XmlMimeType#value()} property. 
     * 
     * @return A new {@link StringArgumentPropertyDefinition}
     */
    private StringArgumentPropertyDefinition buildValueDefinition() {
        return buildStringDefinition("value", "XML_MIME_TYPE_PROPERTY_VALUE_NAME", "XML_MIME_TYPE_PROPERTY_VALUE_DESCRIPTION");
    }
    
    /**
     * {@inheritDoc}
     */ 
    protected String displayStringKey() {
        // The display name reuses the resource key of the value attribute rather than a separate
        // key for the annotation.
        return "XML_MIME_TYPE_PROPERTY_VALUE_NAME";
    }

    /**
     * {@inheritDoc}
     */
    protected void initialize(ResourceRepository repository, String category) {
        super.initialize(repository, category);
        
        // Built after super.initialize so buildStringDefinition sees the initialized superclass
        // state.
        this.valueDefinition = buildValueDefinition();
    }
}

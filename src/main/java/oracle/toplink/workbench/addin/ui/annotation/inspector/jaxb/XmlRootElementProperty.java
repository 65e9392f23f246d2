package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlRootElementProperty extends AbstractProperty<SourceClass> {
    /**
     * The {@link StringArgumentPropertyDefinition} used to represent the 
     * {@link XmlRootElement#name()} attribute
     */
    private StringArgumentPropertyDefinition nameDefinition;
    
    /**
     * The {@link StringArgumentPropertyDefinition} used to represent the 
     * {@link XmlRootElement#namespace()} attribute
     */
    private StringArgumentPropertyDefinition namespaceDefinition;
    
    /**
     * Creates a new <code>XmlRootElementProperty</code>.
     * 
     * @param repository  The <code>ResourceRepository</code> with wich to 
     *                    retrive string resources
     * @param category    The identifier of the category under which this
     *                    property is shown
     * @param libraries   The complete list of libraries that must be present
     *                    on the classpath to display this property  
     */
    XmlRootElementProperty(ResourceRepository repository, String category, String...libraries) {
        // The varargs form lets callers list libraries directly; it receives the same array the
        // other properties take.
        super(repository, category, libraries);
    }

    /**
     * {@inheritDoc}
     */
    protected AnnotationDefinition buildAnnotationDefinition() {
        return buildAnnotationDefinition(XmlRootElement.class);
    }

    /**
     * {@inheritDoc}
     */
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions, Context context, Map<String, SourceAnnotation> defaults, Map<String, SourceAnnotation> values) {
        // The cast to SourceClass relies on the context always holding a class for this property.
        SourceClass type = sourceElement(context);
        
        // Anonymous and member classes get no name or namespace fields; only named top-level
        // classes (local ones also pass this test) offer them.
        if (!type.isAnonymous() && !type.isMemberClass()) {
            definitions.add(this.nameDefinition);
            definitions.add(this.namespaceDefinition);
        }
    }

    /**
     * Creates the <code>StringArgumentPropertyDefinition</code> that is used 
     * to represent the {@link XmlRootElement#name()} attribute.
     * 
     * @return The <code>StringArgumentPropertyDefinition</code> to represent
     *         the attribute
     */
    private StringArgumentPropertyDefinition buildNameDefinition() {
        return buildStringDefinition("name", "XML_ROOT_ELEMENT_PROPERTY_NAME_NAME", "XML_ROOT_ELEMENT_PROPERTY_NAME_DESCRIPTION");
    }
    
    /**
     * Creates the <code>StringArgumentPropertyDefinition</code> that is used 
     * to represent the {@link XmlRootElement#namespace()} attribute.
     * 
     * @return The <code>StringArgumentPropertyDefinition</code> to represent
     *         the attribute
     */
    private StringArgumentPropertyDefinition buildNamespaceDefinition() {
        return buildStringDefinition("namespace", "XML_ROOT_ELEMENT_PROPERTY_NAMESPACE_NAME", "XML_ROOT_ELEMENT_PROPERTY_NAMESPACE_DESCRIPTION");
    }

    /**
     * {@inheritDoc}
     */
    protected void initialize(ResourceRepository repository, String category) {
        super.initialize(repository, category);
        
        // Both are built after super.initialize; until then buildDefinitions would add nulls.
        this.nameDefinition      = buildNameDefinition();
        this.namespaceDefinition = buildNamespaceDefinition();
    }    
}

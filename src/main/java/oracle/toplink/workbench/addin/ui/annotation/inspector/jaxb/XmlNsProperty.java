/*
 * Builds the inspector entries for a JAXB XmlNs annotation, typed on SourcePackage, exposing its
 * namespaceURI and prefix attributes as string arguments. initialize runs the superclass setup,
 * then creates both string definitions and stores them in fields. buildDefinitions adds those same
 * instances, namespace URI first, to the caller's list every time, without consulting the context
 * or the default and current annotation maps. A second constructor accepts an existing annotation
 * property definition, so the property can be built around one the caller already holds.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlNs;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationAdapter;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlNsProperty extends AbstractProperty<SourcePackage> {
    /**
     * Stores the {@link StringArgumentPropertyDefinition} used to represent the 
     * {@link XmlNs#namespaceURI()} attribute.
     */
    private StringArgumentPropertyDefinition namespaceURIDefinition;
    
    /**
     * Stores the {@link StringArgumentPropertyDefinition} used to represent the
     * {@link XmlNs#prefix()} attribute.
     */
    private StringArgumentPropertyDefinition prefixDefinition;
    
    /**
     * Takes the annotation property definition from the caller rather than having the superclass
     * build its own.
     */
    XmlNsProperty(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition, ResourceRepository repository, String category, String[] libraries) {
        super(annotationPropertyDefinition, repository, category, libraries);
    }

    /**
     * Standalone form, where the superclass builds the annotation property definition itself.
     */
    XmlNsProperty(ResourceRepository repository, String category, String[] libraries) {
        super(repository, category, libraries);
    }

    /**
     * {@inheritDoc}
     */
    protected AnnotationDefinition buildAnnotationDefinition() {
        // The XmlNs class handed over here determines which annotation the superclass describes.
        return buildAnnotationDefinition(XmlNs.class);
    }

    /**
     * {@inheritDoc}
     */
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions, Context context, Map<String, SourceAnnotation> defaults, Map<String, SourceAnnotation> values) {
        // Both fields are set by initialize; the list receives them in this order, namespace URI
        // before prefix.
        definitions.add(this.namespaceURIDefinition);
        definitions.add(this.prefixDefinition);
    }

    /**
     * Creates the <code>StringArgumentPropertyDefinition</code> that is used
     * to represent the {@link XmlNs#namespaceURI()} attribute.
     *
     * @return The <code>StringArgumentPropertyDefinition</code> to represent
     *         the attribute
     */
    private StringArgumentPropertyDefinition buildNamespaceURIDefinition() {
        // The first argument must match the attribute name namespaceURI exactly; the two keys
        // supply its label and description.
        return buildStringDefinition("namespaceURI", "XML_NS_PROPERTY_NAMESPACE_URI_NAME", "XML_NS_PROPERTY_NAMESPACE_URI_DESCRIPTION"); 
    }
    
    /**
     * Creates the <code>StringArgumentPropertyDefinition</code> that is used
     * to represent the {@link XmlNs#prefix()} attribute.
     *
     * @return The <code>StringArgumentPropertyDefinition</code> to represent
     *         the attribute
     */
    private StringArgumentPropertyDefinition buildPrefixDefinition() {
        // The first argument must match the attribute name prefix; the two keys supply its label
        // and description.
        return buildStringDefinition("prefix", "XML_NS_PROPERTY_PREFIX_NAME", "XML_NS_PROPERTY_PREFIX_DESCRIPTION"); 
    }

    /**
     * {@inheritDoc}
     */
    protected String displayStringKey() {
        // This key is distinct from the per-attribute keys used for namespaceURI and prefix.
        return "XML_NS_PROPERTY_NAME"; 
    }
    
    /**
     * {@inheritDoc}
     */
    protected void initialize(ResourceRepository repository, String category) {
        // The superclass setup runs first, before either string definition is created with
        // buildStringDefinition.
        super.initialize(repository, category);
        
        // These assignments must happen before buildDefinitions is used, which adds the fields as
        // they stand.
        this.namespaceURIDefinition = buildNamespaceURIDefinition();
        this.prefixDefinition       = buildPrefixDefinition();
    }
}

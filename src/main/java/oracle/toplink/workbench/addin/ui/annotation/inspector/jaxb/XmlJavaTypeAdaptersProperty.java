package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ChildAnnotationBuilder;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlJavaTypeAdaptersProperty extends AbstractProperty<SourcePackage> {
   /**
    * The {@link AnnotationArrayArgumentPropertyDefinition} used to represent the value of 
    * {@link XmlJavaTypeAdapters#value()}.
    */
    private AnnotationArrayArgumentPropertyDefinition valueDefinition;
    
    /**
     *  Creates a new <code>XmlJavaTypeAdaptersProperty</code>.
     *
     * @param repository     The <code>ResourceRepository</code> with which to 
     *                       retrive string resources
     * @param category       The identifier of the category under which this
     *                       property is shown
     * @param libraries      The complete list of libraries that must be present
     *                       on the classpath to display this property        
     */
    XmlJavaTypeAdaptersProperty(ResourceRepository repository, String category, String[] libraries) {
        super(repository, category, libraries);
    }


    /**
     * {@inheritDoc}
     */
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions, Context context, Map<String, SourceAnnotation> defaults, Map<String, SourceAnnotation> values) {
        // Holds null until initialize has assigned the field.
        definitions.add(this.valueDefinition);
    }

    /**
     * Creates a new {@link ChildAnnotationBuilder} that can be used to build 
     * the value of a {@link XmlJavaTypeAdapter} annotation child element.
     * 
     * @return A new builder object
     */
    private ChildAnnotationBuilder buildValueAnnotationBuilder() {
        // The anonymous subclass lets every new array entry get a fresh child property, so entries
        // share no per-entry definitions.
        return new ChildAnnotationBuilder(XmlJavaTypeAdapter.class.getName(), "XML_JAVA_TYPE_ADAPTER_PROPERTY_NAME", "XML_JAVA_TYPE_ADAPTERS_PROPERTY_VALUE_NAME",  "XML_JAVA_TYPE_ADAPTERS_PROPERTY_VALUE_DESCRIPTION") {

            protected AbstractProperty<? extends SourceElement> buildProperty() {
                // The child uses the definition from buildChildAnnotationPropertyDefinition rather
                // than a root one, so its edits go into the array element and not a separate
                // annotation.
                return XmlJavaTypeAdaptersProperty.this.buildXmlJavaTypeAdapterChildProperty();
            }
        };
    }
    
    /**
     * Creates the <code>AnnotationArrayArgumentPropertyDefinition</code> that
     * represents the <code>value</code> property of the 
     * {@link XmlJavaTypeAdapters} annotation.
     * 
     * @return The new {@link AnnotationArrayArgumentPropertyDefinition}
     * @see    XmlJavaTypeAdapters#value()
     */
    private AnnotationArrayArgumentPropertyDefinition buildValueDefinition() {
        // A throwaway root XmlJavaTypeAdapterProperty is created only to take its annotation
        // definition; the property object itself is not kept.
        RootAnnotationPropertyDefinition definition     = buildXmlJavaTypeAdapterRootPropertyDefinition();
        ChildAnnotationBuilder           builder        = buildValueAnnotationBuilder();
        String                           name           = "XML_JAVA_TYPE_ADAPTERS_PROPERTY_VALUE_NAME";
        String                           description    = "XML_JAVA_TYPE_ADAPTERS_PROPERTY_VALUE_DESCRIPTION";
        
        return buildAnnotationArrayDefinition("value", definition, builder, name, description);
    }
    
    /**
     * Creates a new <code>XmlJavaTypeAdapterProperty</code> to represent
     * each {@link XmlJavaTypeAdapter} within a {@link XmlJavaTypeAdapters} 
     * annotation.
     * 
     * @return A new {@link XmlJavaTypeAdapterProperty}
     * @see    XmlJavaTypeAdapters#value()
     */
    private XmlJavaTypeAdapterProperty buildXmlJavaTypeAdapterChildProperty() {
        // Resources, category and libraries are passed on from this property so the child shows
        // under the same category and needs the same libraries.
        return new XmlJavaTypeAdapterProperty(buildChildAnnotationPropertyDefinition(), this.resourceRepository(), this.categoryId(), this.getLibraries());
    }
    
    /**
     * Creates a new <code>XmlJavaTypeAdapterProperty</code> to represent
     * each {@link XmlJavaTypeAdapter} within a {@link XmlJavaTypeAdapters}.
     * 
     * @return A new {@link XmlJavaTypeAdapterProperty}
     * @see    XmlJavaTypeAdapters#value()
     */
    private XmlJavaTypeAdapterProperty buildXmlJavaTypeAdapterRootProperty() {
        return new XmlJavaTypeAdapterProperty(this.resourceRepository(), this.categoryId(), this.getLibraries());
    }    

    /**
     * Creates a new {@link RootAnnotationPropertyDefinition} to represent the
     * {@link XmlJavaTypeAdapter} annotation.
     * 
     * @return The new {@link RootAnnotationPropertyDefinition}
     */
    private RootAnnotationPropertyDefinition buildXmlJavaTypeAdapterRootPropertyDefinition() {
        // The cast assumes the root constructor always yields a RootAnnotationPropertyDefinition;
        // any other kind would throw ClassCastException here.
        return (RootAnnotationPropertyDefinition) (buildXmlJavaTypeAdapterRootProperty().annotationPropertyDefinition());
    }
 
    /**
     * {@inheritDoc}
     */
    protected AnnotationDefinition buildAnnotationDefinition() {
        return buildAnnotationDefinition(XmlJavaTypeAdapters.class);
    }

    /**
     * {@inheritDoc}  
     */
    protected void initialize(ResourceRepository repository, String category) {
        super.initialize(repository, category);

        // Must follow super.initialize, since the builders read resourceRepository, categoryId and
        // libraries from this property.
        this.valueDefinition = buildValueDefinition();
    }
}

/*
 * Builds the inspector entries for a JAXB XmlJavaTypeAdapter annotation on a source element,
 * exposing its value and type class arguments. initialize runs the superclass setup, then builds
 * one class-argument definition per attribute and keeps it in a field. buildDefinitions appends
 * those same two instances, value before type, to the caller's list, ignoring the context and the
 * default and current annotation maps. XmlJavaTypeAdaptersProperty uses both constructors: one for
 * each nested adapter, and one only to obtain a root definition.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationAdapter;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlJavaTypeAdapterProperty extends AbstractProperty<SourceElement> {
    /**
     * Stores the {@link ClassArgumentPropertyDefinition} used to represent the
     * {@link XmlJavaTypeAdapter#type()} property.
     */
    private ClassArgumentPropertyDefinition typeDefinition;
    
    /**
     * Stores the {@link ClassArgumentPropertyDefinition} used to represent the
     * {@link XmlJavaTypeAdapter#value()} property.
     */
    private ClassArgumentPropertyDefinition valueDefinition;
    
    /**
     * Child form: XmlJavaTypeAdaptersProperty passes the definition from
     * buildChildAnnotationPropertyDefinition, so each adapter inside the array is edited through
     * it.
     */
    XmlJavaTypeAdapterProperty(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition, ResourceRepository repository, String category, String[] libraries) {
        super(annotationPropertyDefinition, repository, category, libraries);
    }
    
    /**
     * Standalone form; XmlJavaTypeAdaptersProperty also creates one just to cast its
     * annotationPropertyDefinition() to a RootAnnotationPropertyDefinition.
     */
    XmlJavaTypeAdapterProperty(ResourceRepository repository, String category, String[] libraries) {
        super(repository, category, libraries);
    }

    /**
     * {@inheritDoc}
     */
    protected AnnotationDefinition buildAnnotationDefinition() {
        return buildAnnotationDefinition(XmlJavaTypeAdapter.class);
    }
    
    /**
     * {@inheritDoc}
     */
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions, Context context, Map<String, SourceAnnotation> defaults, Map<String, SourceAnnotation> values) {
        // The order of the adds is the order in the list: value, then type. Both fields must
        // already have been set by initialize.
        definitions.add(this.valueDefinition);
        definitions.add(this.typeDefinition);
    }

    /**
     * Creates the {@link ClassArgumentPropertyDefinition} to use to provide the value for
     * the {@link XmlJavaTypeAdapter#type()} property.
     * 
     * @return The definition used to represent the <code>type()</code> property
     */
    private ClassArgumentPropertyDefinition buildTypeDefinition() {
        // The first argument names the annotation attribute; the other two are the resource keys
        // for its label and description.
        return buildClassDefinition("type", "XML_JAVA_TYPE_ADAPTER_PROPERTY_TYPE_NAME", "XML_JAVA_TYPE_ADAPTER_PROPERTY_TYPE_DESCRIPTION");
    }
    
    private ClassArgumentPropertyDefinition buildValueDefinition() {
        return buildClassDefinition("value", "XML_JAVA_TYPE_ADAPTER_PROPERTY_VALUE_NAME", "XML_JAVA_TYPE_ADAPTER_PROPERTY_VALUE_DESCRIPTION");
    }

    /**
     * {@inheritDoc}
     */
    protected String displayStringKey() {
        // The same key is given to the ChildAnnotationBuilder in XmlJavaTypeAdaptersProperty as
        // the name of each nested adapter.
        return "XML_JAVA_TYPE_ADAPTER_PROPERTY_NAME";
    }
    
    /**
     * {@inheritDoc}
     */
    protected void initialize(ResourceRepository repository, String category) {
        super.initialize(repository, category);
        
        // Done after super.initialize so the superclass setup is complete before
        // buildClassDefinition is used.
        this.valueDefinition = buildValueDefinition();
        this.typeDefinition  = buildTypeDefinition();
    }    
}

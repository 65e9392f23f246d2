/*
 * Supplies the inspector's editable rows for the JAXB XmlSchema annotation on a package: two
 * XmlNsForm enumerations, a namespace string and an array of XmlNs child annotations. initialize
 * builds each of the four definitions once, after the base setup. buildDefinitions then hands
 * those same objects to the inspector in a fixed order, so initialize must have run first. Each
 * xmlns array element is edited by its own XmlNsProperty, made through an anonymous
 * ChildAnnotationBuilder that passes on this property's resource repository, category and
 * libraries.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ChildAnnotationBuilder;
import oracle.toplink.workbench.addin.ui.annotation.inspector.EnumerationArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ClassTools;

final class XmlSchemaProperty extends AbstractProperty<SourcePackage>
{

    /**
     * The two form-default definitions use the same enum and the same kind of renderer, and differ
     * only in argument name and resource keys.
     */
    private EnumerationArgumentPropertyDefinition attributeFormDefaultDefinition;
    private EnumerationArgumentPropertyDefinition elementFormDefaultDefinition;
    private StringArgumentPropertyDefinition      namespaceDefinition;
    private AnnotationArrayArgumentPropertyDefinition xmlNsDefinition;
    
    XmlSchemaProperty(ResourceRepository resourceRepository,
                      String categoryId,
                      String[] libraries)
    {        
        super(resourceRepository, categoryId, libraries);
    }

    /**
     * Binds this property to the XmlSchema annotation type; attributeFormDefault,
     * elementFormDefault, namespace and xmlns are that annotation's own members.
     */
    protected AnnotationDefinition buildAnnotationDefinition()
    { return buildAnnotationDefinition(XmlSchema.class); }

    /**
     * Each call builds a new renderer, so the two enumeration definitions never share a renderer
     * instance.
     */
    private EnumerationArgumentPropertyDefinition buildAttributeFormDefaultDefinition()
    {
        return buildEnumerationDefinition("attributeFormDefault",
                                          XmlNsForm.class,
                                          "XML_SCHEMA_PROPERTY_ATTRIBUTE_FORM_DEFAULT_NAME",
                                          "XML_SCHEMA_PROPERTY_ATTRIBUTE_FORM_DEFAULT_DESCRIPTION",
                                          buildXmlNSFormCellRendererAdapter());
    }

    @Override
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                                    Context context,
                                    Map<String, SourceAnnotation> parentAnnotations,
                                    Map<String, SourceAnnotation> annotations)
    {
        // The order of these adds is the order in which the rows are offered. The context and the
        // two annotation maps are not consulted, so every package gets the same four rows.
        definitions.add(attributeFormDefaultDefinition);
        definitions.add(elementFormDefaultDefinition);
        definitions.add(namespaceDefinition);
        definitions.add(xmlNsDefinition);
    }

    private EnumerationArgumentPropertyDefinition buildElementFormDefaultDefinition()
    {
        return buildEnumerationDefinition("elementFormDefault",
                                          XmlNsForm.class,
                                          "XML_SCHEMA_PROPERTY_ELEMENT_FORM_DEFAULT_NAME",
                                          "XML_SCHEMA_PROPERTY_ELEMENT_FORM_DEFAULT_DESCRIPTION",
                                          buildXmlNSFormCellRendererAdapter());
    }

    private StringArgumentPropertyDefinition buildNamespaceDefinition()
    {
        return buildStringDefinition("namespace",
                                     "XML_SCHEMA_PROPERTY_NAMESPACE_NAME",
                                     "XML_SCHEMA_PROPERTY_NAMESPACE_DESCRIPTION");
    }

    /**
     * buildProperty is overridden so that each XmlNs entry of the array is edited by an
     * XmlNsProperty built from this property's settings.
     */
    private ChildAnnotationBuilder buildXmlNsAnnotationBuilder()
    {
        return new ChildAnnotationBuilder(XmlNs.class.getName(),
                                          "XML_NS_PROPERTY_NAME",
                                          "XML_SCHEMA_PROPERTY_XMLNS_NAME",
                                          "XML_SCHEMA_PROPERTY_XMLNS_DESCRIPTION")
        {
            @Override
            protected AbstractProperty<? extends SourceElement> buildProperty()
            { return buildXmlNsProperty(); }
        };
    }

    private AnnotationArrayArgumentPropertyDefinition buildXmlNsDefinition()
    {
        return buildAnnotationArrayDefinition("xmlns", 
                                              buildXmlNsAnnotationBuilder(),
                                              "XML_SCHEMA_PROPERTY_XMLNS_NAME",
                                              "XML_SCHEMA_PROPERTY_XMLNS_DESCRIPTION");
    }

    /**
     * Turns a stored XmlNsForm value into localized text. The value's short name is upper-cased
     * and checked with XmlNsForm.valueOf; for example, a short name of qualified becomes
     * QUALIFIED, which matches, and the text comes from key
     * XML_SCHEMA_PROPERTY_XML_NS_FORM_CHOICE_QUALIFIED.
     */
    private CellRendererAdapter<String> buildXmlNSFormCellRendererAdapter()
    {
        return new AbstractCellRendererAdapter<String>()
        {
            public String buildText(String value)
            {
                String possibleValue = ClassTools.shortNameForClassNamed(value);
                
                // Any exception here, including an unknown constant or a null short name, makes
                // the renderer return the raw value, so unmatched text is shown unchanged rather
                // than failing.
                try
                { XmlNsForm.valueOf(possibleValue.toUpperCase()); }
                catch (Exception exception)
                { return value; }
                
                // The key suffix is the same upper-cased string that valueOf accepted, so only
                // QUALIFIED, UNQUALIFIED or UNSET can ever reach the repository lookup.
                return resourceRepository().getString("XML_SCHEMA_PROPERTY_XML_NS_FORM_CHOICE_" + possibleValue.toUpperCase());
            }
        };
    }

    /**
     * The child is given the definition from buildChildAnnotationPropertyDefinition(), along with
     * this property's repository, category and libraries.
     */
    private XmlNsProperty buildXmlNsProperty()
    {
        return new XmlNsProperty(buildChildAnnotationPropertyDefinition(),
                                 resourceRepository(),
                                 categoryId(),
                                 getLibraries());
    }
    
    protected void initialize(ResourceRepository resourceRepository,
                              String categoryId)
    {
        // Calls the base initialization first and then fills the four definition fields that
        // buildDefinitions later adds; until this runs, those fields are null.
        super.initialize(resourceRepository, categoryId);
        
        attributeFormDefaultDefinition = buildAttributeFormDefaultDefinition();
        elementFormDefaultDefinition = buildElementFormDefaultDefinition();
        namespaceDefinition = buildNamespaceDefinition();
        xmlNsDefinition = buildXmlNsDefinition();
    }

}

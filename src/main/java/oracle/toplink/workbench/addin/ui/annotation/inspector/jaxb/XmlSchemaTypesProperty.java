/*
 * Supplies the inspector's row for the JAXB XmlSchemaTypes annotation on a package. Its only
 * argument, value, is an array of XmlSchemaType annotations. initialize builds that array
 * definition once, and buildDefinitions always offers just that one definition. Each array element
 * is edited by an XmlSchemaTypeProperty made through an anonymous ChildAnnotationBuilder, which
 * uses this property's repository, category and libraries together with the base class's child
 * annotation definition.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSchemaTypes;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ChildAnnotationBuilder;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlSchemaTypesProperty extends AbstractProperty<SourcePackage>
{

    private AnnotationArrayArgumentPropertyDefinition valueDefinition;
    
    XmlSchemaTypesProperty(ResourceRepository resourceRepository,
                           String categoryId,
                           String[] libraries)
    {
        super(resourceRepository, categoryId, libraries);
    }

    protected AnnotationDefinition buildAnnotationDefinition()
    { return buildAnnotationDefinition(XmlSchemaTypes.class); }

    /**
     * The rows do not depend on the context or the annotation maps; the single array definition is
     * always added, which requires initialize to have run.
     */
    @Override
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                                    Context context,
                                    Map<String, SourceAnnotation> parentAnnotations,
                                    Map<String, SourceAnnotation> annotations)
    { definitions.add(valueDefinition); }

    /**
     * XML_SCHEMA_TYPE_PROPERTY_NAME is the key XmlSchemaTypeProperty returns from
     * displayStringKey. buildProperty is overridden so that each call creates a new
     * XmlSchemaTypeProperty for an element.
     */
    private ChildAnnotationBuilder buildValueAnnotationBuilder()
    {
        return new ChildAnnotationBuilder(XmlSchemaType.class.getName(),
                                          "XML_SCHEMA_TYPE_PROPERTY_NAME",
                                          "XML_SCHEMA_TYPES_PROPERTY_VALUE_NAME",
                                          "XML_SCHEMA_TYPES_PROPERTY_VALUE_DESCRIPTION")
        {
            @Override
            protected AbstractProperty<? extends SourceElement> buildProperty()
            { return buildXmlSchemaTypeProperty(); }
        };
    }

    private AnnotationArrayArgumentPropertyDefinition buildValueDefinition()
    {
        return buildAnnotationArrayDefinition("value", 
                                              buildValueAnnotationBuilder(),
                                              "XML_SCHEMA_TYPES_PROPERTY_VALUE_NAME",
                                              "XML_SCHEMA_TYPES_PROPERTY_VALUE_DESCRIPTION");
    }

    /**
     * Uses the constructor that takes an annotation definition, tying the child to the nested
     * element described by buildChildAnnotationPropertyDefinition().
     */
    private XmlSchemaTypeProperty buildXmlSchemaTypeProperty()
    {
        return new XmlSchemaTypeProperty(buildChildAnnotationPropertyDefinition(),
                                         resourceRepository(),
                                         categoryId(),
                                         getLibraries());
    }
    
    protected void initialize(ResourceRepository resourceRepository,
                              String categoryId)
    {
        super.initialize(resourceRepository, categoryId);
        
        valueDefinition = buildValueDefinition();
    }
}

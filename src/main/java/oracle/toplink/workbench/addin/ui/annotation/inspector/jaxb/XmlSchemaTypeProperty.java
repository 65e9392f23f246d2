/*
 * Supplies the inspector's rows for the JAXB XmlSchemaType annotation, used either alone or as one
 * element of an XmlSchemaTypes array. The name argument is chosen from the SchemaType constants
 * and shown through a renderer that reduces a stored value to its short name; namespace is a plain
 * string. The class-valued type argument is offered only when the element checked is a package or
 * has a type assignable to XMLGregorianCalendar. For that check, buildDefinitions uses the
 * context's parent element instead of the context's own element whenever a parent is found.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationAdapter;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationTools;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringEnumerationArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ClassTools;

final class XmlSchemaTypeProperty extends AbstractProperty<SourceElement>
{

    /**
     * These constants are the choices for the name argument. valueOf on them is case-sensitive, so
     * the renderer matches only these exact spellings.
     */
    enum SchemaType
    {
        date,
        dateTime,
        gDay,
        gMonth,
        gMonthDay,
        gYear,
        gYearMonth,
        time
    }

    private StringEnumerationArgumentPropertyDefinition nameDefinition;
    private StringArgumentPropertyDefinition            namespaceDefinition;
    private ClassArgumentPropertyDefinition             typeDefinition;
            
    XmlSchemaTypeProperty(ResourceRepository resourceRepository,
                          String categoryId,
                          String[] libraries)
    {
        super(resourceRepository, categoryId, libraries);
    }

    /**
     * Used when the annotation is an element of an array; XmlSchemaTypesProperty builds its
     * children through this constructor, passing its child annotation definition.
     */
    XmlSchemaTypeProperty(AnnotationPropertyDefinition<? extends AnnotationAdapter> annotationPropertyDefinition,
                          ResourceRepository resourceRepository,
                          String categoryId,
                          String[] libraries)
    {
        super(annotationPropertyDefinition, resourceRepository, categoryId, libraries);
    }

    protected AnnotationDefinition buildAnnotationDefinition()
    { return buildAnnotationDefinition(XmlSchemaType.class); }

    @Override
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                                    Context context,
                                    Map<String, SourceAnnotation> parentAnnotations,
                                    Map<String, SourceAnnotation> annotations)
    {
        // When AnnotationTools finds a parent element, that parent replaces the context's element
        // for the type check below. For example, with a parent package the type row is offered
        // even if the selected element itself has no type.
        SourceElement sourceElement = sourceElement(context);
        SourceElement parent = AnnotationTools.getSourceParent(context);

        if (parent != null)
        { sourceElement = parent; }

        definitions.add(nameDefinition);
        definitions.add(namespaceDefinition);
        
        // The || stops at the package test, so a package never reaches isGregorianCalendarProperty
        // or its JavaHasType cast; any other element that gets there must implement JavaHasType.
        if (sourceElement instanceof SourcePackage ||
            isGregorianCalendarProperty(context, sourceElement))
        { definitions.add(typeDefinition); }
    }

    private CellRendererAdapter<String> buildNameCellRendererAdapter()
    {
        return new AbstractCellRendererAdapter<String>()
        {
            // For example, a value whose short name is dateTime returns dateTime. A short name of
            // DATETIME fails valueOf, so the full value is returned unchanged, as it is for any
            // other exception from the lookup.
            public String buildText(String value)
            {
                try
                {
                    String possibleValue = ClassTools.shortNameForClassNamed(value);
                    
                    SchemaType.valueOf(possibleValue);

                    return possibleValue;
                }
                catch (Exception exception)
                { return value; }
            }
        };
    }

    private StringEnumerationArgumentPropertyDefinition buildNameDefinition()
    {
        return buildStringEnumerationDefinition("name",
                                                SchemaType.class,
                                                "XML_SCHEMA_TYPE_PROPERTY_NAME_NAME",
                                                "XML_SCHEMA_TYPE_PROPERTY_NAME_DESCRIPTION",
                                                buildNameCellRendererAdapter());
    }

    private StringArgumentPropertyDefinition buildNamespaceDefinition()
    {
        return buildStringDefinition("namespace",
                                     "XML_SCHEMA_TYPE_PROPERTY_NAMESPACE_NAME",
                                     "XML_SCHEMA_TYPE_PROPERTY_NAMESPACE_DESCRIPTION");
    }

    private ClassArgumentPropertyDefinition buildTypeDefinition()
    {
        return buildClassDefinition("type",
                                    "XML_SCHEMA_TYPE_PROPERTY_TYPE_NAME",
                                    "XML_SCHEMA_TYPE_PROPERTY_TYPE_DESCRIPTION");
    }

    /**
     * This is the same key that XmlSchemaTypesProperty passes to its ChildAnnotationBuilder, so a
     * stand-alone and a nested XmlSchemaType share one resource key.
     */
    protected String displayStringKey()
    { return "XML_SCHEMA_TYPE_PROPERTY_NAME"; }

    protected void initialize(ResourceRepository resourceRepository,
                              String categoryId)
    {
        super.initialize(resourceRepository, categoryId);
        
        // The order of assignments here does not matter; the order shown comes from
        // buildDefinitions, which adds name, then namespace, then type.
        nameDefinition = buildNameDefinition();
        typeDefinition = buildTypeDefinition();
        namespaceDefinition = buildNamespaceDefinition();
    }
    
    /**
     * Returns true only when the element's resolved type is XMLGregorianCalendar or a subtype,
     * found through the context's JavaManager class lookup; an unresolved (null) type gives false.
     */
    private boolean isGregorianCalendarProperty(Context context,
                                                SourceElement sourceElement)
    {
        JavaHasType javaHasType = (JavaHasType) sourceElement;
        JavaType type = javaHasType.getResolvedType();
        JavaManager javaManager = javaManager(context);
        JavaClass gregorianCalendarClass = javaManager.getClass(XMLGregorianCalendar.class.getName());
        
        return type != null &&
               gregorianCalendarClass.isAssignableFrom(type);
    }

}

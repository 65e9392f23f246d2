/*
 * Supplies the inspector's rows for the JAXB XmlType annotation on a class. initialize builds five
 * definitions once: name, namespace, factoryClass, factoryMethod and propOrder. buildDefinitions
 * then picks among them for each class: none when isAnnotationAllowed rejects the class, only name
 * and namespace for an enum, and all five for any other allowed class. The class comes from the
 * context through sourceElement.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlType;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlTypeProperty extends AbstractProperty<SourceClass>
{

    /**
     * factoryClass and factoryMethod are always offered together, and only for allowed classes
     * that are not enums.
     */
    private ClassArgumentPropertyDefinition factoryClassDefinition;
    private StringArgumentPropertyDefinition factoryMethodDefinition;
    private StringArgumentPropertyDefinition nameDefinition;
    private StringArgumentPropertyDefinition namespaceDefinition;
    private StringArrayArgumentPropertyDefinition propOrderDefinition;
    
    XmlTypeProperty(ResourceRepository resourceRepository,
                    String categoryId,
                    String... libraries)
    {
        super(resourceRepository, categoryId, libraries);
    }

    protected AnnotationDefinition buildAnnotationDefinition()
    { return buildAnnotationDefinition(XmlType.class); }

    @Override
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                                    Context context,
                                    Map<String, SourceAnnotation> parentAnnotations,
                                    Map<String, SourceAnnotation> annotations)
    {
        // sourceElement is used as a SourceClass here, so the context is expected to hold a class.
        SourceClass sourceClass = sourceElement(context);

        // A rejected class gets an empty list, so no XmlType rows are offered for it at all.
        if (isAnnotationAllowed(sourceClass))
        {
            definitions.add(nameDefinition);
            definitions.add(namespaceDefinition);

            // Enums get only name and namespace; the factory and property-order arguments appear
            // only for other allowed classes.
            if (!sourceClass.isEnum())
            {
                definitions.add(factoryClassDefinition);
                definitions.add(factoryMethodDefinition);
                definitions.add(propOrderDefinition);
            }
        }
    }

    private ClassArgumentPropertyDefinition buildFactoryClassDefinition()
    {
        return buildClassDefinition("factoryClass",
                                    "XML_TYPE_PROPERTY_FACTORY_CLASS_NAME",
                                    "XML_TYPE_PROPERTY_FACTORY_CLASS_DESCRIPTION");
    }

    private StringArgumentPropertyDefinition buildFactoryMethodDefinition()
    {
        return buildStringDefinition("factoryMethod",
                                     "XML_TYPE_PROPERTY_FACTORY_METHOD_NAME",
                                     "XML_TYPE_PROPERTY_FACTORY_METHOD_DESCRIPTION");
    }
    
    private StringArgumentPropertyDefinition buildNameDefinition()
    {
        return buildStringDefinition("name",
                                     "XML_TYPE_PROPERTY_NAME_NAME",
                                     "XML_TYPE_PROPERTY_NAME_DESCRIPTION");
    }
    
    private StringArgumentPropertyDefinition buildNamespaceDefinition()
    {
        return buildStringDefinition("namespace",
                                     "XML_TYPE_PROPERTY_NAMESPACE_NAME",
                                     "XML_TYPE_PROPERTY_NAMESPACE_DESCRIPTION");
    }

    private StringArrayArgumentPropertyDefinition buildPropOrderDefinition()
    {
        return buildStringArrayDefinition("propOrder",
                                          "XML_TYPE_PROPERTY_PROP_ORDER_NAME",
                                          "XML_TYPE_PROPERTY_PROP_ORDER_DESCRIPTION");
    }
    
    /**
     * This only builds the five definitions; which of them are shown is decided later in
     * buildDefinitions.
     */
    protected void initialize(ResourceRepository resourceRepository,
                              String categoryId)
    {
        super.initialize(resourceRepository, categoryId);
        
        nameDefinition = buildNameDefinition();
        namespaceDefinition = buildNamespaceDefinition();
        factoryClassDefinition = buildFactoryClassDefinition();
        factoryMethodDefinition = buildFactoryMethodDefinition();
        propOrderDefinition = buildPropOrderDefinition();
    }

    /**
     * && binds tighter than ||, so this reads: enum, or (not anonymous and not a member and not an
     * interface), or (member and static). For example, a top-level class passes, a static nested
     * class passes, a non-static inner class fails, and a top-level interface fails.
     */
    private boolean isAnnotationAllowed(SourceClass sourceClass)
    {
        return sourceClass.isEnum() ||
               !sourceClass.isAnonymous() &&
               !sourceClass.isMemberClass() &&
               !sourceClass.isInterface() ||
               sourceClass.isMemberClass() && sourceClass.isStatic();
    }
    
}

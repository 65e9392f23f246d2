/*
 * Supplies the inspector's row for the JAXB XmlSeeAlso annotation on a class, whose one argument,
 * value, is an array of classes. initialize builds that class-array definition after the base
 * setup, and buildDefinitions offers it for every class, whatever the context or the annotation
 * maps hold.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlSeeAlso;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlSeeAlsoProperty extends AbstractProperty<SourceClass>
{

    private ClassArrayArgumentPropertyDefinition valueDefinition;
    
    XmlSeeAlsoProperty(ResourceRepository resourceRepository,
                       String categoryId,
                       String[] libraries)
    {
        super(resourceRepository, categoryId, libraries);
    }

    protected AnnotationDefinition buildAnnotationDefinition()
    { return buildAnnotationDefinition(XmlSeeAlso.class); }

    @Override
    protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                                    Context context,
                                    Map<String, SourceAnnotation> parentAnnotations,
                                    Map<String, SourceAnnotation> annotations)
    { definitions.add(valueDefinition); }

    /**
     * The array definition uses the annotation-level keys XML_SEE_ALSO_PROPERTY_NAME and
     * XML_SEE_ALSO_PROPERTY_DESCRIPTION, since value is the annotation's only argument.
     */
    private ClassArrayArgumentPropertyDefinition buildValueDefinition()
    {
        return buildClassArrayDefinition("value",
                                         "XML_SEE_ALSO_PROPERTY_NAME",
                                         "XML_SEE_ALSO_PROPERTY_DESCRIPTION");
    }
    
    /**
     * Until this runs, valueDefinition is null, and buildDefinitions adds it as it stands.
     */
    protected void initialize(ResourceRepository resourceRepository,
                              String categoryId)
    {
        super.initialize(resourceRepository, categoryId);
        
        valueDefinition = buildValueDefinition();
    }
}

/*
 * Supplies the inspector's row for the JAXB XmlTransient annotation on a member, an annotation
 * with no arguments. Its only row is the definition for the annotation itself, taken from the base
 * class, with name and description keys supplied by buildRootAnnotationPropertyDefinition.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

final class XmlTransientProperty extends AbstractProperty<SourceMember>
{

    XmlTransientProperty(ResourceRepository resourceRepository,
                         String categoryId,
                         String[] libraries)
    {
        super(resourceRepository, categoryId, libraries);
    }

    protected AnnotationDefinition buildAnnotationDefinition()
    { return buildAnnotationDefinition(XmlTransient.class); }

    /**
     * There are no argument rows, so for every member and context the list gets only the
     * annotation's own definition from annotationPropertyDefinition().
     */
    @Override
    public void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
                                 Context context,
                                 Map<String, SourceAnnotation> parentAnnotations,
                                 Map<String, SourceAnnotation> annotations)
    { definitions.add(annotationPropertyDefinition()); }

    /**
     * Overrides the base builder to supply the XmlTransient name and description resource keys.
     */
    protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition()
    {
        return buildRootAnnotationPropertyDefinition("XML_TRANSIENT_PROPERTY_NAME",
                                                     "XML_TRANSIENT_PROPERTY_DESCRIPTION");
    }

}

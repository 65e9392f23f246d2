/*
 * Shows @XmlIDREF as a single on/off property of a member: the root annotation definition made
 * from its own name and description keys is added on every buildDefinitions call. Unlike
 * XmlIDProperty there is no check against other members, so any number of them may carry it.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlIDREF;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This implementation of AnnotationProperty represents the
 * @XmlIDREF annotation:
 * 
 * @see javax.xml.bind.annotation.XmlIDREF
 * 
 */
final class XmlIDREFProperty 
	extends AbstractProperty<SourceMember> 
{
	XmlIDREFProperty(ResourceRepository resourceRepository, String categoryId, String[] editors) {
		super(resourceRepository, categoryId, editors);
	}
	
	
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlIDREF.class);
	}
	
	
	@Override
	protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions,
			Context context, Map<String, SourceAnnotation> parentAnnotations, Map<String, SourceAnnotation> annotations) 
	{
		// Added on every call; the context and annotation maps are not consulted.
		propertyDefinitions.add(annotationPropertyDefinition());
	}
	
	@Override
	protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
		// Supplies the XmlIDREF name and description keys for the root definition returned by
		// annotationPropertyDefinition().
		return buildRootAnnotationPropertyDefinition("XML_IDREF_PROPERTY_NAME", "XML_IDREF_PROPERTY_DESCRIPTION");
	}
}

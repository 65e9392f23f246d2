/*
 * Presents @XmlInlineBinaryData as a single on/off property of a member, built from the root
 * annotation definition with its own name and description keys. buildDefinitions adds it on every
 * call. Unlike the other properties here, that method is declared public, widening the base
 * method's protected access.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlInlineBinaryData;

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
 * @XmlInlineBinaryData annotation:
 * 
 * @see javax.xml.bind.annotation.XmlInlineBinaryData
 * 
 */
final class XmlInlineBinaryDataProperty 
	extends AbstractProperty<SourceMember> 
{
	XmlInlineBinaryDataProperty(ResourceRepository resourceRepository, String categoryId, String[] editors) {
		super(resourceRepository, categoryId, editors);
	}
	
	
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlInlineBinaryData.class);
	}
	
	
	@Override
	public void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions, 
			Context context, Map<String, SourceAnnotation> parentAnnotations, Map<String, SourceAnnotation> annotations) 
	{
		// Unconditional: every member gets the row, regardless of the context or any annotations
		// already present.
		propertyDefinitions.add(annotationPropertyDefinition());
	}
	
	
	@Override
	protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
		// Supplies the XmlInlineBinaryData name and description keys for the definition that
		// buildDefinitions adds.
		return buildRootAnnotationPropertyDefinition("XML_INLINE_BINARY_DATA_PROPERTY_NAME", "XML_INLINE_BINARY_DATA_PROPERTY_DESCRIPTION");
	}
}

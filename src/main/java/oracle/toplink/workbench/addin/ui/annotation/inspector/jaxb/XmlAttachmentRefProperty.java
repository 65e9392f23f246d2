/*
 * Presents the JAXB XmlAttachmentRef annotation, which declares no members, over a source element.
 * buildRootAnnotationPropertyDefinition supplies a name key and a description key for the
 * annotation as a whole. buildDefinitions adds the annotation property definition obtained from
 * the superclass as the list's only entry.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttachmentRef;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * <code><b>public @interface</b> XmlAttachmentRef</code>
 */
final class XmlAttachmentRefProperty
	extends AbstractProperty<SourceElement>
{
	/**
	 * Creates a new <code>XmlAttachmentRefProperty</code>.
	 */
	XmlAttachmentRefProperty(
		ResourceRepository theResourceRepository,
		String theCategoryId,
		String[] theLibraries)
	{
		super(theResourceRepository, theCategoryId, theLibraries);
	}
	

	protected AnnotationDefinition buildAnnotationDefinition()
	{
		// Binds this property to XmlAttachmentRef through its class object.
		return buildAnnotationDefinition(XmlAttachmentRef.class);
	}


	protected void buildDefinitions(
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> theDefinitions,
		Context theContext,
		Map<String, SourceAnnotation> theParentAnnotations,
		Map<String, SourceAnnotation> theAnnotations)
	{
		// XmlAttachmentRef has no members to list, so the annotation-level definition is the sole
		// entry added.
		theDefinitions.add(annotationPropertyDefinition());
	}

	
	protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition()
	{
		// The name key passed here is the same string that displayStringKey returns.
		return buildRootAnnotationPropertyDefinition(
			"XML_ATTACHMENT_REF_PROPERTY_NAME",
			"XML_ATTACHMENT_REF_PROPERTY_DESCRIPTION");
	}

	
	protected String displayStringKey()
	{
		// Shares the name key given to buildRootAnnotationPropertyDefinition, so both are read
		// from one resource entry.
		return "XML_ATTACHMENT_REF_PROPERTY_NAME";
	}
}

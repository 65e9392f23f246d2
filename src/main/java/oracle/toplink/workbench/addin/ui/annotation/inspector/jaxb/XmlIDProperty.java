/*
 * Offers @XmlID as a single on/off property of the selected member, using a root annotation
 * definition built from its own name and description keys. buildDefinitions shows it only if this
 * member's annotations already include it or no property of the element from the context carries
 * @XmlID yet. So once one member holds it, other members are not offered it, while the holder
 * keeps its row.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlID;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationTools;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This implementation of AnnotationProperty represents the
 * @XmlID annotation:
 * 
 * @see javax.xml.bind.annotation.XmlID
 * 
 */
final class XmlIDProperty 
	extends AbstractProperty<SourceMember> 
{
	XmlIDProperty(ResourceRepository resourceRepository, String categoryId, String[] editors) {
		super(resourceRepository, categoryId, editors);
	}
	
	
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlID.class);
	}
	
	
	@Override
	protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions,
			Context context, Map<String, SourceAnnotation> parentAnnotations, Map<String, SourceAnnotation> annotations) 
	{
		// If field a has @XmlID, then for a the first test passes and the row shows; for field b
		// both tests fail, so b gets no row. With @XmlID nowhere, every member gets it.
		if (hasAnnotation(annotations) || isAnnotationAllowed(context)) {
			propertyDefinitions.add(annotationPropertyDefinition());
		}
	}
	
	@Override
	protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
		// Overrides the root definition to supply the XmlID name and description keys;
		// annotationPropertyDefinition() is what buildDefinitions adds.
		return buildRootAnnotationPropertyDefinition("XML_ID_PROPERTY_NAME", "XML_ID_PROPERTY_DESCRIPTION");
	}
	
	private boolean isAnnotationAllowed(Context context) {
		// Scans the properties of the element found from the context for XmlID by its fully
		// qualified name; true means none has it yet.
		return ! AnnotationTools.annotationIsPresentOnAnyProperties(sourceElement(context), XmlID.class.getName());
	}
}

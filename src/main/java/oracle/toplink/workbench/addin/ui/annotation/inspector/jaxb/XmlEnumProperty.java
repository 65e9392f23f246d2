/*
 * Gives the inspector the one editable argument of @XmlEnum, its class-valued "value", for a
 * SourceClass. The definition is built once in initialize, after the base class initializes.
 * buildDefinitions adds it unconditionally, so the context and annotation maps play no part.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlEnum;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This implementation of AnnotationProperty represents the @XmlEnum annotation:
 * 
 * @see javax.xml.bind.annotation.XmlEnum
 * 
 */
final class XmlEnumProperty 
	extends AbstractProperty<SourceClass> 
{
	/**
	 * Assigned in initialize; before that it is null, and buildDefinitions would add null.
	 */
	private ClassArgumentPropertyDefinition valueDefinition;
	
	
	XmlEnumProperty(ResourceRepository resourceRepository, String categoryId, String... editors) {
		super(resourceRepository, categoryId, editors);
	}
	
	
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlEnum.class);
	}
	
	
	@Override
	protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions,
			Context context, Map<String, SourceAnnotation> parentAnnotations, Map<String, SourceAnnotation> annotations) 
	{
		// The same single definition on every call, whatever annotations are already present.
		propertyDefinitions.add(this.valueDefinition);
	}
	
	
	private ClassArgumentPropertyDefinition buildValueDefinition() {
		// A class definition, because "value" names a type rather than text.
		return buildClassDefinition("value", "XML_ENUM_PROPERTY_VALUE_NAME", "XML_ENUM_PROPERTY_VALUE_DESCRIPTION");
	}
	
	
	@Override
	protected void initialize(ResourceRepository resourceRepository, String categoryId) {
		// Base initialization first, then the value definition, matching the other properties in
		// this package.
		super.initialize(resourceRepository, categoryId);
		this.valueDefinition = this.buildValueDefinition();
	}
}

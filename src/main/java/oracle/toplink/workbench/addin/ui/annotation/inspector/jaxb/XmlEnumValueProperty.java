/*
 * Adds the single string argument "value" of @XmlEnumValue to the inspector for an enum constant,
 * the element type this property is bound to. initialize builds the string definition after the
 * base class initializes. buildDefinitions appends it on every call without consulting the context
 * or the annotation maps.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlEnumValue;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceEnumConstant;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This implementation of AnnotationProperty represents the @XmlEnumValue annotation:
 * 
 * @see javax.xml.bind.annotation.XmlEnumValue
 * 
 */
final class XmlEnumValueProperty 
	extends AbstractProperty<SourceEnumConstant> 
{
	/**
	 * Set in initialize and null until then; buildDefinitions adds it unchecked.
	 */
	private StringArgumentPropertyDefinition valueDefinition;
	
	
	XmlEnumValueProperty(ResourceRepository resourceRepository, String categoryId, String... editors) {
		super(resourceRepository, categoryId, editors);
	}
	
	
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlEnumValue.class);
	}
	
	
	@Override
	protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions,
			Context context, Map<String, SourceAnnotation> parentAnnotations, Map<String, SourceAnnotation> annotations) 
	{
		// No condition: every enum constant is offered the value argument.
		propertyDefinitions.add(this.valueDefinition);
	}
	
	
	private StringArgumentPropertyDefinition buildValueDefinition() {
		// "value" must match the XmlEnumValue attribute name; the two keys give its name and
		// description.
		return buildStringDefinition("value", "XML_ENUM_VALUE_PROPERTY_VALUE_NAME", "XML_ENUM_VALUE_PROPERTY_VALUE_DESCRIPTION");
	}
	
	
	@Override
	protected void initialize(ResourceRepository resourceRepository, String categoryId) {
		// Runs after super.initialize so the base class is ready before the definition is built.
		super.initialize(resourceRepository, categoryId);
		this.valueDefinition = this.buildValueDefinition();
	}
}

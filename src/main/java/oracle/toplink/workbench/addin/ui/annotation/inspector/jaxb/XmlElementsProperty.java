/*
 * Presents the @XmlElements annotation to the annotation inspector as one array property, "value",
 * whose entries are @XmlElement annotations. initialize builds that array definition from a root
 * definition, taken from a standalone XmlElementProperty, and a ChildAnnotationBuilder that
 * creates a new XmlElementProperty for each entry. buildDefinitions offers the definition unless
 * the selected member is a static field, in which case it adds nothing. Members that are not
 * fields, such as methods, always get it.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ChildAnnotationBuilder;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This implementation of AnnotationProperty represents the @XmlElements annotation:
 * 
 * @see javax.xml.bind.annotation.XmlElements
 * 
 */
final class XmlElementsProperty
	extends AbstractProperty<SourceMember> 
{
	/**
	 * Built once in initialize and null before then; the same instance is reused across every
	 * buildDefinitions call.
	 */
	private AnnotationArrayArgumentPropertyDefinition valueDefinition;
	
	
	XmlElementsProperty(ResourceRepository resourceRepository, String categoryId, String[] editors) {
		super(resourceRepository, categoryId, editors);
	}
	
	
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlElements.class);
	}
	
	
	@Override
	protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions,
			Context context, Map<String, SourceAnnotation> parentAnnotations, Map<String, SourceAnnotation> annotations) 
	{
		// Only fields are filtered; any other member kind skips the check and falls through to the
		// add.
		SourceMember member = sourceElement(context);
		if (member instanceof SourceFieldVariable) {
			// A static field returns without adding, so it gets no value row: a field declared
			// static List items gets nothing, while a non-static List items gets the array.
			if (! isAnnotationAllowed((SourceFieldVariable) member)) {
				return;
			}
		}
		propertyDefinitions.add(this.valueDefinition);
	}
	
	private ChildAnnotationBuilder buildValueAnnotationBuilder() {
		// Children are matched by XmlElement's fully qualified class name; the value name and
		// description keys mirror those passed in buildValueDefinition.
		return new ChildAnnotationBuilder(XmlElement.class.getName(), "XML_ELEMENT_PROPERTY_NAME", "XML_ELEMENTS_PROPERTY_VALUE_NAME", "XML_ELEMENTS_PROPERTY_VALUE_DESCRIPTION") {
			@Override
			protected AbstractProperty<? extends SourceElement> buildProperty() {
				// A new child property per call, so array entries never share state.
				return XmlElementsProperty.this.buildXmlElementChildProperty();
			}
		};
	}
	
	private AnnotationArrayArgumentPropertyDefinition buildValueDefinition() {
		// Joins the root definition for a single @XmlElement with the per-entry builder under the
		// attribute name "value".
		return this.buildAnnotationArrayDefinition("value", this.buildXmlElementRootPropertyDefinition(), this.buildValueAnnotationBuilder(), "XML_ELEMENTS_PROPERTY_VALUE_NAME", "XML_ELEMENTS_PROPERTY_VALUE_DESCRIPTION");
	}
	
	
	private XmlElementProperty buildXmlElementChildProperty() {
		// Child form: the child annotation property definition makes it edit one array entry.
		return new XmlElementProperty(this.buildChildAnnotationPropertyDefinition(), this.resourceRepository(), this.categoryId(), this.getLibraries());
	}
	
	private XmlElementProperty buildXmlElementRootProperty() {
		// Root form, built only so its definition can describe the array's element.
		return new XmlElementProperty(this.resourceRepository(), this.categoryId(), this.getLibraries());
	}
	
	private RootAnnotationPropertyDefinition buildXmlElementRootPropertyDefinition() {
		XmlElementProperty xmlElementRootProperty = this.buildXmlElementRootProperty();
		// The cast assumes root construction yields a RootAnnotationPropertyDefinition; otherwise
		// initialize fails with ClassCastException.
		return (RootAnnotationPropertyDefinition) xmlElementRootProperty.annotationPropertyDefinition();
	}
	
	@Override
	protected void initialize(ResourceRepository resourceRepository, String categoryId) {
		// super.initialize first, since the builders depend on base-class accessors.
		super.initialize(resourceRepository, categoryId);
		this.valueDefinition = this.buildValueDefinition();
	}
	
	private boolean isAnnotationAllowed(SourceFieldVariable sourceFieldVariable) {
		// Only static-ness decides; final or transient fields still pass.
		return ! sourceFieldVariable.isStatic();
	}
}

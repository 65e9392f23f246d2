/*
 * Describes the @XmlElementRefs annotation to the annotation inspector as one editable property:
 * the annotation's array-valued "value" argument, whose entries are @XmlElementRef annotations.
 * During initialize it builds that array definition from two helpers. One is a root definition
 * taken from a standalone XmlElementRefProperty. The other is a ChildAnnotationBuilder that makes
 * a new XmlElementRefProperty for each entry. buildDefinitions then hands that one prebuilt
 * definition to the inspector's list on every call.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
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
 * This implementation of AnnotationProperty represents the @XmlElementRefs annotation:
 * 
 * @see javax.xml.bind.annotation.XmlElementRefs
 * 
 */
final class XmlElementRefsProperty
	extends AbstractProperty<SourceMember> 
{
	/**
	 * Definition of the "value" array; it stays null until initialize runs, and buildDefinitions
	 * adds it without a check, so initialize must have been called first.
	 */
	private AnnotationArrayArgumentPropertyDefinition valueDefinition;
	
	
	XmlElementRefsProperty(ResourceRepository resourceRepository, String categoryId, String[] editors) {
		super(resourceRepository, categoryId, editors);
	}
	
	
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlElementRefs.class);
	}
	
	
	@Override
	protected void buildDefinitions(List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions,
			Context context, Map<String, SourceAnnotation> parentAnnotations, Map<String, SourceAnnotation> annotations) 
	{
		// Context and both annotation maps are ignored here: the value array is always offered,
		// unlike XmlElementsProperty, which withholds it from static fields.
		propertyDefinitions.add(this.valueDefinition);
	}
	
	private ChildAnnotationBuilder buildValueAnnotationBuilder() {
		// Children are matched by XmlElementRef's fully qualified class name, and the value name
		// and description keys repeat those given to the array in buildValueDefinition, so keep
		// both sets in step when renaming.
		return new ChildAnnotationBuilder(XmlElementRef.class.getName(), "XML_ELEMENT_REF_PROPERTY_NAME", "XML_ELEMENT_REFS_PROPERTY_VALUE_NAME", "XML_ELEMENT_REFS_PROPERTY_VALUE_DESCRIPTION") {
			@Override
			protected AbstractProperty<? extends SourceElement> buildProperty() {
				// Each call builds a fresh child property, so every array entry gets its own
				// XmlElementRefProperty instead of sharing one.
				return XmlElementRefsProperty.this.buildXmlElementRefChildProperty();
			}
		};
	}
	
	private AnnotationArrayArgumentPropertyDefinition buildValueDefinition() {
		// Combines the root definition, which describes a single @XmlElementRef, with the builder
		// that creates per-entry children, both under the attribute name "value"; this runs once,
		// from initialize, after super.initialize.
		return this.buildAnnotationArrayDefinition("value", this.buildXmlElementRefRootPropertyDefinition(), this.buildValueAnnotationBuilder(), "XML_ELEMENT_REFS_PROPERTY_VALUE_NAME", "XML_ELEMENT_REFS_PROPERTY_VALUE_DESCRIPTION");
	}
	
	
	private XmlElementRefProperty buildXmlElementRefChildProperty() {
		// Child variant: the child annotation property definition makes the new property edit one
		// entry of the array rather than a standalone annotation.
		return new XmlElementRefProperty(this.buildChildAnnotationPropertyDefinition(), this.resourceRepository(), this.categoryId(), this.getLibraries());
	}
	
	private XmlElementRefProperty buildXmlElementRefRootProperty() {
		// Root variant with no child definition; it is built only to lend its annotation property
		// definition to the array.
		return new XmlElementRefProperty(this.resourceRepository(), this.categoryId(), this.getLibraries());
	}
	
	private RootAnnotationPropertyDefinition buildXmlElementRefRootPropertyDefinition() {
		XmlElementRefProperty xmlElementRefRootProperty = this.buildXmlElementRefRootProperty();
		// The cast assumes a root-built XmlElementRefProperty exposes a
		// RootAnnotationPropertyDefinition; any other type throws ClassCastException here, during
		// initialize.
		return (RootAnnotationPropertyDefinition) xmlElementRefRootProperty.annotationPropertyDefinition();
	}
	
	
	@Override
	protected void initialize(ResourceRepository resourceRepository, String categoryId) {
		// super.initialize must come first because the builders called next use the base-class
		// accessors resourceRepository(), categoryId() and getLibraries().
		super.initialize(resourceRepository, categoryId);
		this.valueDefinition = this.buildValueDefinition();
	}
}

/*
 * Presents the name, namespace and required members of the JAXB XmlAttribute annotation over a
 * source member. initialize runs the superclass setup and then builds two string definitions and
 * one boolean definition into fields. buildDefinitions appends those three objects, in the order
 * name, namespace, required, each time it is called.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.BooleanArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * <code><b>public @interface</b> XmlAttribute</code>
 */
final class XmlAttributeProperty
	extends AbstractProperty<SourceMember>
{
	/**
	 * The representation of the <code><b>String</b> name</code> member of the
	 * {@link XmlAttribute} annotation.
	 */
	private StringArgumentPropertyDefinition nameDefinition;

	/**
	 * The representation of the <code><b>String</b> namespace</code> member of
	 * the {@link XmlAttribute} annotation.
	 */
	private StringArgumentPropertyDefinition namespaceDefinition;
	
	/**
	 * The representation of the <code><b>boolean</b> required</code> member of
	 * the {@link XmlAttribute} annotation.
	 */
	private BooleanArgumentPropertyDefinition requiredDefinition;
	

	/**
	 * Creates a new <code>XmlAttributeProperty</code>.
	 */
	XmlAttributeProperty(
		ResourceRepository theResourceRepository,
		String theCategoryId,
		String[] theLibraries)
	{
		super(theResourceRepository, theCategoryId, theLibraries);
	}
	

	protected AnnotationDefinition buildAnnotationDefinition()
	{
		// Binds this property to XmlAttribute through the annotation's class object.
		return buildAnnotationDefinition(XmlAttribute.class);
	}


	protected void buildDefinitions(
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> theDefinitions,
		Context theContext,
		Map<String, SourceAnnotation> theParentAnnotations,
		Map<String, SourceAnnotation> theAnnotations)
	{
		// The list gets these in the order shown. The context and annotation maps are ignored, so
		// the result is the same for every member inspected.
		theDefinitions.add(nameDefinition);
		theDefinitions.add(namespaceDefinition);
		theDefinitions.add(requiredDefinition);
	}

	
	private StringArgumentPropertyDefinition buildNameDefinition()
	{
		// The first argument is the member name as declared in XmlAttribute; the other two are its
		// name key and description key.
		return buildStringDefinition(
			"name",
			"XML_ATTRIBUTE_PROPERTY_NAME_NAME",
			"XML_ATTRIBUTE_PROPERTY_NAME_DESCRIPTION");
	}

	private StringArgumentPropertyDefinition buildNamespaceDefinition()
	{
		// It uses the string builder because namespace is a String member of XmlAttribute.
		return buildStringDefinition(
			"namespace",
			"XML_ATTRIBUTE_PROPERTY_NAMESPACE_NAME",
			"XML_ATTRIBUTE_PROPERTY_NAMESPACE_DESCRIPTION");
	}

	private BooleanArgumentPropertyDefinition buildRequiredDefinition()
	{
		// required is a boolean member, so it gets a boolean definition rather than a string one.
		return buildBooleanDefinition(
			"required",
			"XML_ATTRIBUTE_PROPERTY_REQUIRED_NAME",
			"XML_ATTRIBUTE_PROPERTY_REQUIRED_DESCRIPTION");
	}


	protected void initialize(ResourceRepository theResourceRepository, String theCategoryId)
	{
		super.initialize(theResourceRepository, theCategoryId);
		
		// Filled only after super.initialize. buildDefinitions reads these fields directly, so
		// they must be set before it runs.
		nameDefinition      = buildNameDefinition();
		namespaceDefinition = buildNamespaceDefinition();
		requiredDefinition  = buildRequiredDefinition();
	}
}

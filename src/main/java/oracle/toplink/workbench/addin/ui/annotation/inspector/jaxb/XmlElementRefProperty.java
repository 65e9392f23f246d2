/*
 * Presents the name, namespace and type members of the JAXB XmlElementRef annotation over a source
 * element. The two constructors differ only in whether an annotation property definition is passed
 * to the superclass. initialize builds two string definitions and one class definition into
 * fields, and buildDefinitions appends them as name, namespace, type. displayStringKey gives the
 * annotation-level key.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElementRef;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationAdapter;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * <code><b>public @interface</b> XmlElementRef</code>
 */
final class XmlElementRefProperty
	extends AbstractProperty<SourceElement>
{
	/**
	 * The representation of the <code><b>String</b> name</code> member of the
	 * {@link XmlElementRef} annotation.
	 */
	private StringArgumentPropertyDefinition nameDefinition;
	
	/**
	 * The representation of the <code><b>String</b> namespace</code> member of
	 * the {@link XmlElementRef} annotation.
	 */
	private StringArgumentPropertyDefinition namespaceDefinition;
	
	/**
	 * The representation of the <code><b>Class</b> type</code> member of the
	 * {@link XmlElementRef} annotation.
	 */
	private ClassArgumentPropertyDefinition typeDefinition;

	/**
	 * Forwards the given annotation property definition to the superclass together with the
	 * repository, category and libraries.
	 */
	XmlElementRefProperty(
		AnnotationPropertyDefinition<? extends AnnotationAdapter> theAnnotationPropertyDefinition,
		ResourceRepository theResourceRepository,
		String theCategoryId,
		String[] theLibraries)
	{
		super(theAnnotationPropertyDefinition, theResourceRepository, theCategoryId, theLibraries);
	}
	
	/**
	 * Creates a new <code>XmlElementRefProperty</code>.
	 */
	XmlElementRefProperty(
		ResourceRepository theResourceRepository,
		String theCategoryId,
		String[] theLibraries)
	{
		super(theResourceRepository, theCategoryId, theLibraries);
	}
	

	protected AnnotationDefinition buildAnnotationDefinition()
	{
		// Binds this property to XmlElementRef through its class object.
		return buildAnnotationDefinition(XmlElementRef.class);
	}

	
	protected void buildDefinitions(
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> theDefinitions,
		Context theContext,
		Map<String, SourceAnnotation> theParentAnnotations,
		Map<String, SourceAnnotation> theAnnotations)
	{
		// These are added in the order shown, without reading the context or annotation maps.
		theDefinitions.add(nameDefinition);
		theDefinitions.add(namespaceDefinition);
		theDefinitions.add(typeDefinition);
	}

	
	private StringArgumentPropertyDefinition buildNameDefinition()
	{
		// "name" is the String member of XmlElementRef; the key ends in NAME_NAME to stay distinct
		// from the display key.
		return buildStringDefinition(
			"name",
			"XML_ELEMENT_REF_PROPERTY_NAME_NAME",
			"XML_ELEMENT_REF_PROPERTY_NAME_DESCRIPTION");
	}

	private StringArgumentPropertyDefinition buildNamespaceDefinition()
	{
		// "namespace" is a String member of XmlElementRef.
		return buildStringDefinition(
			"namespace",
			"XML_ELEMENT_REF_PROPERTY_NAMESPACE_NAME",
			"XML_ELEMENT_REF_PROPERTY_NAMESPACE_DESCRIPTION");
	}

	private ClassArgumentPropertyDefinition buildTypeDefinition()
	{
		// type is a Class member, so it uses the class builder.
		return buildClassDefinition(
			"type",
			"XML_ELEMENT_REF_PROPERTY_TYPE_NAME",
			"XML_ELEMENT_REF_PROPERTY_TYPE_DESCRIPTION");
	}

	
	protected String displayStringKey()
	{
		// This annotation-level key differs from the name member's key, which ends in NAME_NAME.
		return "XML_ELEMENT_REF_PROPERTY_NAME";
	}
	

	protected void initialize(ResourceRepository theResourceRepository, String theCategoryId)
	{
		super.initialize(theResourceRepository, theCategoryId);
		
		// Runs after super.initialize. It must run before buildDefinitions, which adds these
		// fields as they stand and would otherwise add nulls.
		nameDefinition      = buildNameDefinition();
		namespaceDefinition = buildNamespaceDefinition();
		typeDefinition      = buildTypeDefinition();
	}
}

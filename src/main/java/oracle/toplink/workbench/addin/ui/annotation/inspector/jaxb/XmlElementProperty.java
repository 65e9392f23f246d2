/*
 * Presents the six members of the JAXB XmlElement annotation over a source element. There are
 * three string definitions, two boolean definitions and one class definition. Either constructor
 * hands its arguments to the superclass. initialize then builds the six definitions into fields,
 * and buildDefinitions appends them in the order defaultValue, name, namespace, nillable,
 * required, type. displayStringKey supplies a key for the annotation as a whole.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationAdapter;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.BooleanArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * <code><b>public @interface</b> XmlElement</code>
 */
final class XmlElementProperty
	extends AbstractProperty<SourceElement>
{
	/**
	 * The representation of the <code><b>String</b> defaultValue</code> member
	 * of the {@link XmlElement} annotation.
	 */
	private StringArgumentPropertyDefinition defaultValueDefinition;
	
	/**
	 * The representation of the <code><b>String</b> name</code> member of the
	 * {@link XmlElement} annotation.
	 */
	private StringArgumentPropertyDefinition nameDefinition;
	
	/**
	 * The representation of the <code><b>String</b> namespace</code> member of
	 * the {@link XmlElement} annotation.
	 */
	private StringArgumentPropertyDefinition namespaceDefinition;
	
	/**
	 * The representation of the <code><b>boolean</b> nillable</code> member of
	 * the {@link XmlElement} annotation.
	 */
	private BooleanArgumentPropertyDefinition nillableDefinition;
	
	/**
	 * The representation of the <code><b>boolean</b> required</code> member of
	 * the {@link XmlElement} annotation.
	 */
	private BooleanArgumentPropertyDefinition requiredDefinition;

	/**
	 * The representation of the <code><b>Class</b> type</code> member of the
	 * {@link XmlElement} annotation.
	 */
	private ClassArgumentPropertyDefinition typeDefinition;


	/**
	 * Passes a supplied annotation property definition on to the superclass along with the
	 * repository, category and libraries. The other constructor does not take such a definition.
	 */
	XmlElementProperty(
		AnnotationPropertyDefinition<? extends AnnotationAdapter> theAnnotationPropertyDefinition,
		ResourceRepository theResourceRepository,
		String theCategoryId,
		String[] theLibraries)
	{
		super(theAnnotationPropertyDefinition, theResourceRepository, theCategoryId, theLibraries);
	}
	

	/**
	 * Creates a new <code>XmlElementProperty</code>.
	 */
	XmlElementProperty(
		ResourceRepository theResourceRepository,
		String theCategoryId,
		String[] theLibraries)
	{
		super(theResourceRepository, theCategoryId, theLibraries);
	}


	protected AnnotationDefinition buildAnnotationDefinition()
	{
		// Binds this property to XmlElement through its class object.
		return buildAnnotationDefinition(XmlElement.class);
	}


	private StringArgumentPropertyDefinition buildDefaultValueDefinition()
	{
		// "defaultValue" is the String member of XmlElement; the two keys give its name and
		// description.
		return buildStringDefinition(
			"defaultValue",
			"XML_ELEMENT_PROPERTY_DEFAULT_VALUE_NAME",
			"XML_ELEMENT_PROPERTY_DEFAULT_VALUE_DESCRIPTION");
	}


	protected void buildDefinitions(
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> theDefinitions,
		Context theContext,
		Map<String, SourceAnnotation> theParentAnnotations,
		Map<String, SourceAnnotation> theAnnotations)
	{
		// Entries reach the caller's list in this order. The context and annotation maps are not
		// read, so the same six are added each call.
		theDefinitions.add(defaultValueDefinition);
		theDefinitions.add(nameDefinition);
		theDefinitions.add(namespaceDefinition);
		theDefinitions.add(nillableDefinition);
		theDefinitions.add(requiredDefinition);
		theDefinitions.add(typeDefinition);
	}
	
	private StringArgumentPropertyDefinition buildNameDefinition()
	{
		// The name key ends in NAME_NAME, which keeps it apart from the annotation-level key
		// returned by displayStringKey.
		return buildStringDefinition(
			"name",
			"XML_ELEMENT_PROPERTY_NAME_NAME",
			"XML_ELEMENT_PROPERTY_NAME_DESCRIPTION");
	}

	private StringArgumentPropertyDefinition buildNamespaceDefinition()
	{
		// "namespace" is a String member of XmlElement.
		return buildStringDefinition(
			"namespace",
			"XML_ELEMENT_PROPERTY_NAMESPACE_NAME",
			"XML_ELEMENT_PROPERTY_NAMESPACE_DESCRIPTION");
	}

	private BooleanArgumentPropertyDefinition buildNillableDefinition()
	{
		// nillable is a boolean member, so it gets a boolean definition.
		return buildBooleanDefinition(
			"nillable",
			"XML_ELEMENT_PROPERTY_NILLABLE_NAME",
			"XML_ELEMENT_PROPERTY_NILLABLE_DESCRIPTION");
	}
	
	private BooleanArgumentPropertyDefinition buildRequiredDefinition()
	{
		// required is the second boolean member of XmlElement, built the same way as nillable.
		return buildBooleanDefinition(
			"required",
			"XML_ELEMENT_PROPERTY_REQUIRED_NAME",
			"XML_ELEMENT_PROPERTY_REQUIRED_DESCRIPTION");
	}

	private ClassArgumentPropertyDefinition buildTypeDefinition()
	{
		// type is the one Class-typed member, so it uses buildClassDefinition.
		return buildClassDefinition(
			"type",
			"XML_ELEMENT_PROPERTY_TYPE_NAME",
			"XML_ELEMENT_PROPERTY_TYPE_DESCRIPTION");
	}


	protected String displayStringKey()
	{
		// This is the key for the whole annotation. It differs from the name member's key
		// "XML_ELEMENT_PROPERTY_NAME_NAME".
		return "XML_ELEMENT_PROPERTY_NAME";
	}


	protected void initialize(ResourceRepository theResourceRepository, String theCategoryId)
	{
		super.initialize(theResourceRepository, theCategoryId);

		// Set only after super.initialize. buildDefinitions adds these fields directly, so running
		// it earlier would add null entries.
		defaultValueDefinition = buildDefaultValueDefinition();
		nameDefinition         = buildNameDefinition();
		namespaceDefinition    = buildNamespaceDefinition();
		nillableDefinition     = buildNillableDefinition();
		requiredDefinition     = buildRequiredDefinition();
		typeDefinition         = buildTypeDefinition();
	}
}

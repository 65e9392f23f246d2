/*
 * Presents the lax and value members of the JAXB XmlAnyElement annotation as two editable
 * definitions over a source element. initialize first runs the superclass setup for the repository
 * and category, then builds one boolean definition and one class definition into fields.
 * buildDefinitions later appends those same two objects to the caller's list, lax before value.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyElement;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.BooleanArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * <code><b>public @interface</b> XmlAnyElement</code>
 */
final class XmlAnyElementProperty
	extends AbstractProperty<SourceElement>
{
	/**
	 * Holds the definition for the boolean lax member. It is built once in initialize and reused
	 * by every buildDefinitions call, and it is null until then.
	 */
	private BooleanArgumentPropertyDefinition laxDefinition;
	/**
	 * Holds the definition for the Class value member. It follows the same lifecycle as
	 * laxDefinition: set in initialize, read by buildDefinitions.
	 */
	private ClassArgumentPropertyDefinition valueDefinition;
	
	/**
	 * Creates a new <code>XmlAnyElementProperty</code>.
	 */
	XmlAnyElementProperty(
		ResourceRepository theResourceRepository,
		String theCategoryId,
		String[] theLibraries)
	{
		super(theResourceRepository, theCategoryId, theLibraries);
	}
	

	protected AnnotationDefinition buildAnnotationDefinition()
	{
		// Binds this property to XmlAnyElement through the annotation's class object.
		return buildAnnotationDefinition(XmlAnyElement.class);
	}


	protected void buildDefinitions(
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> theDefinitions,
		Context theContext,
		Map<String, SourceAnnotation> theParentAnnotations,
		Map<String, SourceAnnotation> theAnnotations)
	{
		// The list comes out in the order of these adds. The context and annotation maps are not
		// read, so every call appends the same two definitions.
		theDefinitions.add(laxDefinition);
		theDefinitions.add(valueDefinition);
	}

	
	private BooleanArgumentPropertyDefinition buildLaxDefinition()
	{
		// "lax" is the member's name as declared in XmlAnyElement; the two upper-case strings are
		// the name and description keys for it.
		return buildBooleanDefinition(
			"lax",
			"XML_ANY_ELEMENT_PROPERTY_LAX_NAME",
			"XML_ANY_ELEMENT_PROPERTY_LAX_DESCRIPTION");
	}

	private ClassArgumentPropertyDefinition buildValueDefinition()
	{
		// "value" is the Class member of XmlAnyElement, so it uses the class builder rather than
		// the string one.
		return buildClassDefinition(
			"value",
			"XML_ANY_ELEMENT_PROPERTY_VALUE_NAME",
			"XML_ANY_ELEMENT_PROPERTY_VALUE_DESCRIPTION");
	}


	protected void initialize(ResourceRepository theResourceRepository, String theCategoryId)
	{
		super.initialize(theResourceRepository, theCategoryId);

		// Runs after super.initialize returns. It must also run before buildDefinitions, or that
		// method would add null entries to the list.
		laxDefinition   = buildLaxDefinition();
		valueDefinition = buildValueDefinition();
	}
}

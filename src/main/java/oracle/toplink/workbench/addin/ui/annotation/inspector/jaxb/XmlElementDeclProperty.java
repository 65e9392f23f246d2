/*
 * Presents the six members of the JAXB XmlElementDecl annotation, which sits on methods, over a
 * source method. initialize runs the superclass setup and then builds five string definitions and
 * one class definition (scope) into fields. buildDefinitions appends them in this fixed order:
 * defaultValue, name, namespace, scope, substitutionHeadNamespace, substitutionHeadName. The last
 * two come in the opposite order to their field declarations.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElementDecl;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * <code><b>public @interface</b> XmlElementDecl</code>
 */
final class XmlElementDeclProperty
	extends AbstractProperty<SourceMethod>
{
	/**
	 * The representation of the <code><b>String</b> defaultValue</code> member
	 * of the {@link XmlElementDecl} annotation.
	 */
	private StringArgumentPropertyDefinition defaultValueDefinition;
	
	/**
	 * The representation of the <code><b>String</b> name</code> member of the
	 * {@link XmlElementDecl} annotation.
	 */
	private StringArgumentPropertyDefinition nameDefinition;
	
	/**
	 * The representation of the <code><b>String</b> namespace</code> member of
	 * the {@link XmlElementDecl} annotation.
	 */
	private StringArgumentPropertyDefinition namespaceDefinition;
	
	/**
	 * The representation of the <code><b>Class</b> scope</code> member of the
	 * {@link XmlElementDecl} annotation.
	 */
	private ClassArgumentPropertyDefinition scopeDefinition;
	
	/**
	 * The representation of the <code><b>String</b> substitutionHeadName</code>
	 * member of the {@link XmlElementDecl} annotation.
	 */
	private StringArgumentPropertyDefinition substitutionHeadNameDefinition;
	
	/**
	 * The representation of the
	 * <code><b>String</b> substitutionHeadNamespace</code> member of the
	 * {@link XmlElementDecl} annotation.
	 */
	private StringArgumentPropertyDefinition substitutionHeadNamespaceDefinition;
	

	/**
	 * Creates a new <code>XmlElementDeclProperty</code>.
	 */
	XmlElementDeclProperty(
		ResourceRepository theResourceRepository,
		String theCategoryId,
		String[] theLibraries)
	{
		super(theResourceRepository, theCategoryId, theLibraries);
	}


	protected AnnotationDefinition buildAnnotationDefinition()
	{
		// Binds this property to XmlElementDecl through its class object.
		return buildAnnotationDefinition(XmlElementDecl.class);
	}


	private StringArgumentPropertyDefinition buildDefaultValueDefinition()
	{
		// "defaultValue" matches the member name in XmlElementDecl; the two keys give its name and
		// description.
		return buildStringDefinition(
			"defaultValue",
			"XML_ELEMENT_DECL_PROPERTY_DEFAULT_VALUE_NAME",
			"XML_ELEMENT_DECL_PROPERTY_DEFAULT_VALUE_DESCRIPTION");
	}


	protected void buildDefinitions(
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> theDefinitions,
		Context theContext,
		Map<String, SourceAnnotation> theParentAnnotations,
		Map<String, SourceAnnotation> theAnnotations)
	{
		// The caller's list takes this order, in which substitutionHeadNamespace comes before
		// substitutionHeadName. Reordering these adds changes the order of entries in the list.
		// The context and annotation maps are not consulted.
		theDefinitions.add(defaultValueDefinition);
		theDefinitions.add(nameDefinition);
		theDefinitions.add(namespaceDefinition);
		theDefinitions.add(scopeDefinition);
		theDefinitions.add(substitutionHeadNamespaceDefinition);
		theDefinitions.add(substitutionHeadNameDefinition);
	}
	
	private StringArgumentPropertyDefinition buildNameDefinition()
	{
		// "name" is the String name member of XmlElementDecl.
		return buildStringDefinition(
			"name",
			"XML_ELEMENT_DECL_PROPERTY_NAME_NAME",
			"XML_ELEMENT_DECL_PROPERTY_NAME_DESCRIPTION");
	}

	private StringArgumentPropertyDefinition buildNamespaceDefinition()
	{
		// "namespace" is the String namespace member of XmlElementDecl.
		return buildStringDefinition(
			"namespace",
			"XML_ELEMENT_DECL_PROPERTY_NAMESPACE_NAME",
			"XML_ELEMENT_DECL_PROPERTY_NAMESPACE_DESCRIPTION");
	}

	private ClassArgumentPropertyDefinition buildScopeDefinition()
	{
		// scope is the only Class-typed member here, so it is the only one built with
		// buildClassDefinition.
		return buildClassDefinition(
			"scope",
			"XML_ELEMENT_DECL_PROPERTY_SCOPE_NAME",
			"XML_ELEMENT_DECL_PROPERTY_SCOPE_DESCRIPTION");
	}

	private StringArgumentPropertyDefinition buildSubstitutionHeadNameDefinition()
	{
		// The member name must match the annotation exactly, including case, as
		// "substitutionHeadName" does here.
		return buildStringDefinition(
			"substitutionHeadName",
			"XML_ELEMENT_DECL_PROPERTY_SUBSTITUTION_HEAD_NAME_NAME",
			"XML_ELEMENT_DECL_PROPERTY_SUBSTITUTION_HEAD_NAME_DESCRIPTION");
	}
	
	private StringArgumentPropertyDefinition buildSubstitutionHeadNamespaceDefinition()
	{
		// This key prefix differs from the previous builder's only by NAMESPACE versus NAME, so
		// the two keys stay distinct.
		return buildStringDefinition(
			"substitutionHeadNamespace",
			"XML_ELEMENT_DECL_PROPERTY_SUBSTITUTION_HEAD_NAMESPACE_NAME",
			"XML_ELEMENT_DECL_PROPERTY_SUBSTITUTION_HEAD_NAMESPACE_DESCRIPTION");
	}
	

	protected void initialize(ResourceRepository theResourceRepository, String theCategoryId)
	{
		super.initialize(theResourceRepository, theCategoryId);

		// Runs after super.initialize and must precede buildDefinitions, which adds these fields
		// as they stand. Any field not yet set would go into the list as null.
		defaultValueDefinition               = buildDefaultValueDefinition();
		nameDefinition                       = buildNameDefinition();
		namespaceDefinition                  = buildNamespaceDefinition();
		scopeDefinition                      = buildScopeDefinition();
		// This line is built before substitutionHeadName, matching the order used in
		// buildDefinitions.
		substitutionHeadNamespaceDefinition  = buildSubstitutionHeadNamespaceDefinition();
		substitutionHeadNameDefinition       = buildSubstitutionHeadNameDefinition();
	}
}

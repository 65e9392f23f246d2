package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyModel;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This property model contains the JAXB 2.0 property definitions used for a
 * TopLink property that displays JAXB 2.0 annotations at the Java attribute
 * level.
 */
final class PropertyLevelProperty implements LevelProperty {

	// JAXB 2.0 property for the handling of this type of annotations
	private XmlAnyAttributeProperty xmlAnyAttributeProperty;
	private XmlAnyElementProperty xmlAnyElementProperty;
	private XmlAttachmentRefProperty xmlAttachmentRefProperty;
	private XmlAttributeProperty xmlAttributeProperty;
	private XmlElementRefsProperty xmlElementRefsProperty;
	private XmlElementsProperty xmlElementsProperty;
	private XmlElementWrapperProperty xmlElementWrapperProperty;
	private XmlIDProperty xmlIDProperty;
	private XmlIDREFProperty xmlIDREFProperty;
	private XmlInlineBinaryDataProperty xmlInlineBinaryDataProperty;
	private XmlJavaTypeAdapterProperty xmlJavaTypeAdapterProperty;
	private XmlListProperty xmlListProperty;
	private XmlMimeTypeProperty xmlMimeTypeProperty;
	private XmlMixedProperty xmlMixedProperty;
	private XmlSchemaTypeProperty xmlSchemaTypeProperty;
	private XmlTransientProperty xmlTransientProperty;
	private XmlValueProperty xmlValueProperty;

	/**
	 * Creates a new <code>PropertyLevelProperty</code>.
	 *
	 * @param resourceRepository The {@link ResourceRepository} containing various resources needed to build the
	 * definition
	 * @param libraries The libraries being used by the JAXB 2.0 library to build the libraries
	 */
	PropertyLevelProperty(ResourceRepository resourceRepository, String[] libraries) {
		// The field initializers have already run, so every field assigned by initialize is
		// non-null before any other method is called.
		super();
		initialize(resourceRepository, libraries);
	}

	/**
	 * Adds the property definitions that apply to the given annotations.
	 */
	void buildDefinitions(
					Context buildContext,
					List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
					Map<String, SourceAnnotation> annotations,
					Map<String, SourceAnnotation> javaAnnotations)
	{

		// Either @XmlTransient was found in the annotations or all other annotations
		if (hasTransientAnnotation(javaAnnotations)) {
			// With @XmlTransient present only the transient definition is offered, because the
			// other property-level annotations are not combined with it.
			xmlTransientProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
		}
		else {
			// The order of these calls is the order the definitions appear in the inspector;
			// reordering them changes what the user sees.
			xmlAnyAttributeProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlAnyElementProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlAttributeProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlAttachmentRefProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlElementRefsProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlElementsProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlElementWrapperProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlIDProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlIDREFProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlInlineBinaryDataProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlJavaTypeAdapterProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlListProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlMimeTypeProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlMixedProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlSchemaTypeProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			// XmlTransient is still offered when it is absent, so the user can add it; once added,
			// the branch above hides every other entry.
			xmlTransientProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
			xmlValueProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
		}
	}

	/**
	 * Builds a {@link AnnotationPropertyModel} representing the definition.
	 *
	 * @param workbenchContext The current {@link WorkbenchContext}
	 * @param buildContext The current context, which could be modified at any point and time, by the active selection,
	 * this is used to determine which annotations can be added to the model
	 * @param sourceElement The {@link SourceMember} on where to add the new annotation
	 * @param annotations Contains the annotations on the declaring class name (key) and its actual annotation (value)
	 * @param javaAnnotations Contains the annotations on the java element and its class name is represented by the key
	 * @return The model representing all the properties a user can edit
	 */
	AnnotationPropertyModel buildPropertyModel(
					WorkbenchContext workbenchContext,
					Context buildContext,
					SourceMember sourceElement,
					Map<String, SourceAnnotation> annotations,
					Map<String, SourceAnnotation> javaAnnotations) {

		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions =
						new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();

		// A new list is made on every call, so definitions never carry over from one selection to
		// the next.
		buildDefinitions(buildContext, definitions, annotations, javaAnnotations);
		return new AnnotationPropertyModel(
						workbenchContext,
						buildContext,
						"JAVA_XML_BINDING",
						definitions);
	}

	/**
	 * Determines whether the {@link oracle.javatools.parser.java.v2.model.SourceAnnotation} mapping contains the
	 * {@link javax.xml.bind.annotation.XmlTransient} annotation or not.
	 *
	 * @param javaAnnotations The mapping of annotations where the key is the annotation's fully qualified class name
	 * and the value the actual {@link SourceAnnotation}
	 * @return <code>true</code> if the annotations are found on the element; <code>false</code> otherwise
	 */
	private boolean hasTransientAnnotation(Map<String, SourceAnnotation> javaAnnotations) {
		// The lookup is by fully qualified class name; a map keyed by simple names would never
		// match, and a null map throws NullPointerException.
		return javaAnnotations.containsKey(XmlTransient.class.getName());
	}

	private void initialize(ResourceRepository resourceRepository, String[] libraries) {

		// Used for help id generation; every property-level entry shares this category, which is
		// different from the type-level "jaxb.type".
		String categoryId = "jaxb.property";

		xmlAnyAttributeProperty = new XmlAnyAttributeProperty(resourceRepository, categoryId, libraries);
		xmlAnyElementProperty   = new XmlAnyElementProperty(resourceRepository, categoryId, libraries);
		xmlAttachmentRefProperty = new XmlAttachmentRefProperty(resourceRepository, categoryId, libraries);
		xmlAttributeProperty     = new XmlAttributeProperty(resourceRepository, categoryId, libraries);
		xmlElementRefsProperty   = new XmlElementRefsProperty(resourceRepository, categoryId, libraries);
		xmlElementsProperty      = new XmlElementsProperty(resourceRepository, categoryId, libraries);
		xmlElementWrapperProperty = new XmlElementWrapperProperty(resourceRepository, categoryId, libraries);
		xmlIDProperty            = new XmlIDProperty(resourceRepository, categoryId, libraries);
		xmlIDREFProperty         = new XmlIDREFProperty(resourceRepository, categoryId, libraries);
		xmlInlineBinaryDataProperty = new XmlInlineBinaryDataProperty(resourceRepository, categoryId, libraries);
		xmlJavaTypeAdapterProperty  = new XmlJavaTypeAdapterProperty(resourceRepository, categoryId, libraries);
		xmlListProperty          = new XmlListProperty(resourceRepository, categoryId, libraries);
		xmlMimeTypeProperty      = new XmlMimeTypeProperty(resourceRepository, categoryId, libraries);
		xmlMixedProperty         = new XmlMixedProperty(resourceRepository, categoryId, libraries);
		xmlSchemaTypeProperty    = new XmlSchemaTypeProperty(resourceRepository, categoryId, libraries);
		xmlTransientProperty     = new XmlTransientProperty(resourceRepository, categoryId, libraries);
		xmlValueProperty         = new XmlValueProperty(resourceRepository, categoryId, libraries);
	}
}

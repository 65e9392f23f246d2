package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyModel;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This property model contains the JAXB 2.0 property definitions used for a
 * TopLink property that displays JAXB 2.0 annotations at the type level.
 *
 * @see PropertyLevelProperty
 */
final class TypeLevelProperty implements LevelProperty {

	// JAXB 2.0 property for the handling of this type of annotations
	private XmlAccessorOrderProperty     xmlAccessorOrderProperty;
	private XmlAccessorTypeProperty      xmlAccessorTypeProperty;
	private XmlInlineBinaryDataProperty  xmlInlineBinaryDataProperty;
	private XmlJavaTypeAdapterProperty   xmlJavaTypeAdapterProperty;
	private XmlRegistryProperty          xmlRegistryProperty;
	private XmlRootElementProperty       xmlRootElementProperty;
	private XmlSeeAlsoProperty           xmlSeeAlsoProperty;
	private XmlTypeProperty              xmlTypeProperty;

	/**
	 * Creates a new <code>TypeLevelProperty</code>.
	 *
	 * @param resourceRepository The {@link ResourceRepository} containing various resources needed to build the
	 * definition
	 * @param libraries The libraries being used by the JAXB 2.0 library to build the libraries
	 */
	TypeLevelProperty(ResourceRepository resourceRepository, String[] libraries) {
		super();
		initialize(resourceRepository, libraries);
	}

	/**
	 * Builds a {@link AnnotationPropertyModel} representing the definition.
	 *
	 * @param workbenchContext The current {@link WorkbenchContext}
	 * @param buildContext The current context, which could be modified at any point and time, by the active selection,
	 * this is used to determine which annotations can be added to the model
	 * @param annotations Contains the annotations on the declaring class name (key) and its actual annotation (value)
	 * @param javaAnnotations Contains the annotations on the java element and its class name is represented by the key
	 * @return The model representing all the properties a user can edit
	 */
	AnnotationPropertyModel buildPropertyModel(
					WorkbenchContext workbenchContext,
					Context buildContext,
					Map<String, SourceAnnotation> annotations,
					Map<String, SourceAnnotation> javaAnnotations) {


		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions =
						new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();

		// There is no transient short-circuit at the type level; all eight definitions are always
		// offered, in this order.
		xmlAccessorOrderProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
		xmlAccessorTypeProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
		xmlInlineBinaryDataProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
		xmlJavaTypeAdapterProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
		xmlRegistryProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
		xmlRootElementProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
		xmlSeeAlsoProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);
		xmlTypeProperty.buildDefinitions(definitions, buildContext, annotations, javaAnnotations);

		return new AnnotationPropertyModel(
						workbenchContext,
						buildContext,
						"JAVA_XML_BINDING",
						definitions);
	}

	private void initialize(ResourceRepository resourceRepository, String[] libraries) {

		// Shared help category for every type-level property; it is kept separate from
		// "jaxb.property" so the same annotation class gets distinct help ids at each level.
		String categoryId = "jaxb.type";

		xmlAccessorOrderProperty    = new XmlAccessorOrderProperty(resourceRepository, categoryId, libraries);
		xmlAccessorTypeProperty     = new XmlAccessorTypeProperty(resourceRepository, categoryId, libraries);
		// This is a separate instance from the property-level one because it is built with a
		// different category id.
		xmlInlineBinaryDataProperty = new XmlInlineBinaryDataProperty(resourceRepository, categoryId, libraries);
		xmlJavaTypeAdapterProperty  = new XmlJavaTypeAdapterProperty(resourceRepository, categoryId, libraries);
		xmlRegistryProperty         = new XmlRegistryProperty(resourceRepository, categoryId, libraries);
		xmlRootElementProperty      = new XmlRootElementProperty(resourceRepository, categoryId, libraries);
		xmlSeeAlsoProperty          = new XmlSeeAlsoProperty(resourceRepository, categoryId, libraries);
		xmlTypeProperty             = new XmlTypeProperty(resourceRepository, categoryId, libraries);
	}
}

/*
 * Presents the JAXB annotations that apply to a method's parameters as one parameter property
 * definition. During initialize, three child properties (attachment ref, list and MIME type) are
 * built, wrapped in a ParameterBuilder and turned into a single stored definition.
 * buildDefinitions then contributes only that stored definition. Both annotation-level hooks
 * return null, so the stored definition is the only thing this property provides.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ParameterBuilder;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ParameterPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;

/**
 * This property model contains the JAXB 2.0 property definitions used for a
 * TopLink property that displays JAXB 2.0 annotations at the parameter level.
 */
final class ParameterLevelProperty extends AbstractProperty<SourceMethod> {

	/**
	 * Built once in initialize and reused by every buildDefinitions call.
	 */
	private ParameterPropertyDefinition parameterPropertyDefinition;

	ParameterLevelProperty(ResourceRepository resourceRepository, String categoryId, String[] libraries) {
		super(resourceRepository, categoryId, libraries);
	}

	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		// This feature definition can not be represented as an AnnotationDefinition
		return null;
	}

	@Override
	protected void buildDefinitions(
					List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
					Context context,
					Map<String, SourceAnnotation> parentAnnotations,
					Map<String, SourceAnnotation> annotations) {

		// The context and both annotation maps are ignored, so the same definition is added every
		// time, whatever annotations the method already has.
		definitions.add(parameterPropertyDefinition);
	}

	private ParameterBuilder buildParameterBuilder(ResourceRepository resourceRepository, String categoryId) {
		// The name key is reused as the builder's label, matching the definition name passed in
		// buildParameterDefinition.
		return new ParameterBuilder(buildProperties(resourceRepository, categoryId), "PARAMETER_LEVEL_PROPERTY_NAME");
	}

	private ParameterPropertyDefinition buildParameterDefinition(ResourceRepository resourceRepository, String categoryId) {
		return buildParameterDefinition(
						buildParameterBuilder(resourceRepository, categoryId),
						"PARAMETER_LEVEL_PROPERTY_NAME",
						"PARAMETER_LEVEL_PROPERTY_DESCRIPTION");
	}

	/**
	 * Children are typed on SourceElement, unlike this SourceMethod property, so they can apply to
	 * individual parameters.
	 */
	private Collection<AbstractProperty<SourceElement>> buildProperties(
					ResourceRepository resourceRepository,
					String categoryId) {

		Collection<AbstractProperty<SourceElement>> properties = new ArrayList<AbstractProperty<SourceElement>>();
		// Each child gets the libraries from getLibraries, along with the repository and category
		// id passed to initialize.
		String[] libraries = getLibraries();

		// Insertion order here sets the order of the children in the builder's collection.
		properties.add(new XmlAttachmentRefProperty(resourceRepository, categoryId, libraries));
		properties.add(new XmlListProperty(resourceRepository, categoryId, libraries));
		properties.add(new XmlMimeTypeProperty(resourceRepository, categoryId, libraries));

		return properties;
	}

	@Override
	protected RootAnnotationPropertyDefinition buildRootAnnotationPropertyDefinition() {
		// This feature definition can not be represented as an RootAnnotationPropertyDefinition
		return null;
	}

	@Override
	protected void initialize(ResourceRepository resourceRepository, String categoryId) {
		super.initialize(resourceRepository, categoryId);
		// Runs after super.initialize, so the parent's setup finishes before the child properties
		// and the definition are built.
		parameterPropertyDefinition = buildParameterDefinition(resourceRepository, categoryId);
	}
}

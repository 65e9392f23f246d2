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
 * This holds onto the definition of the properties related to
 * {@link XmlEnumValue}.
 */
final class EnumConstantLevelProperty implements LevelProperty {

	/**
	 * The property related to the {@link XmlEnumValue} annotation.
	 */
	private XmlEnumValueProperty xmlEnumValueProperty;

	/**
	 * Creates a new <code>EnumConstantLevelProperty</code>.
	 *
	 * @param resourceRepository The repository providing access to the
	 * localized resources
	 * @param dependencies The list of dependencies inserted in the list of
	 * Java archives to access the needed {@link Annotation} instances
	 */
	EnumConstantLevelProperty(ResourceRepository resourceRepository,
	                          String... dependencies) {

		// All work is done in initialize, so xmlEnumValueProperty is never null after
		// construction.
		super();
		initialize(resourceRepository, dependencies);
	}

	/**
	 * Builds the {@link AnnotationPropertyModel} that can be used to edit the
	 * values.
	 *
	 * @param workbenchContext The context that gives access to the current
	 * windows, etc.
	 * @param inspectorContext The context needed to show some widgets
	 * @param parentAnnotations A collection of all annotations found on the
	 * parent of the element
	 * @param annotations A collection of {@link SourceAnnotation annotations}
	 * contained on the element which is a constant of an enum
	 * @return A new {@link PropertyModel} that can be use to edit the proper
	 * Java annotations related to {@link XmlEnumValue}
	 */
	AnnotationPropertyModel buildPropertyModel(WorkbenchContext workbenchContext,
	                                           Context inspectorContext,
	                                           Map<String, SourceAnnotation> parentAnnotations,
	                                           Map<String, SourceAnnotation> annotations) {

		// Build the property definitions
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions =
			new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();

		// The definitions are appended to the list passed in, and the model is then built from
		// that list.
		xmlEnumValueProperty.buildDefinitions(
			propertyDefinitions,
			inspectorContext,
			parentAnnotations,
			annotations
		);

		// "JAVA_XML_BINDING" is passed to every model built by the JAXB level properties, so all
		// of them use the same value.
		return new AnnotationPropertyModel(
			workbenchContext,
			inspectorContext,
			"JAVA_XML_BINDING",
			propertyDefinitions
		);
	}

	/**
	 * Initializes the properties handled by this level property.
	 */
	private void initialize(ResourceRepository resourceRepository, String[] dependencies) {

		// XmlEnumValue
		String categoryId = "jaxb.enum.constant";
		// The category id "jaxb.enum.constant" groups the definitions of this level. Enum types
		// use a different id, "jaxb.enum".
		xmlEnumValueProperty = new XmlEnumValueProperty(resourceRepository, categoryId, dependencies);
	}
}

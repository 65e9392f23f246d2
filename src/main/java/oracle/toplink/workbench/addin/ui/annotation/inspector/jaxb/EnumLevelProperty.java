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
 * {@link XmlEnum}, {@link XmlRootElement} and {@link XmlType}.
 */
final class EnumLevelProperty implements LevelProperty {

	/**
	 * The property related to the {@link XmlEnum} annotation.
	 */
	private XmlEnumProperty xmlEnumProperty;

	/**
	 * The property related to the {@link XmlRootElement} annotation.
	 */
	private XmlRootElementProperty xmlRootElementProperty;

	/**
	 * The property related to the {@link XmlType} annotation.
	 */
	private XmlTypeProperty xmlTypeProperty;

	/**
	 * Creates a new <code>EnumLevelProperty</code>.
	 *
	 * @param resourceRepository The repository providing access to the
	 * localized resources
	 * @param dependencies The list of dependencies inserted in the list of
	 * Java archives to access the needed {@link Annotation} instances
	 */
	EnumLevelProperty(ResourceRepository resourceRepository,
	                  String... dependencies) {

		// All work is done in initialize, so all three properties are set after construction.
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
	 * currently attached to the selected element
	 * @return A new {@link PropertyModel} that can be use to edit the proper
	 * Java annotations related to {@link XmlEnum},
	 * {@link XmlRootElement} and {@link XmlType}
	 */
	AnnotationPropertyModel buildPropertyModel(WorkbenchContext workbenchContext,
	                                                   Context inspectorContext,
	                                                   Map<String, SourceAnnotation> parentAnnotations,
	                                                   Map<String, SourceAnnotation> annotations) {

		// Build the property definitions
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions =
			new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();

		// The calls append to the same list, so this call order is the order in which the
		// definitions are added: XmlEnum, then XmlRootElement, then XmlType.
		xmlEnumProperty.buildDefinitions(
			propertyDefinitions,
			inspectorContext,
			parentAnnotations,
			annotations
		);

		xmlRootElementProperty.buildDefinitions(
			propertyDefinitions,
			inspectorContext,
			parentAnnotations,
			annotations
		);

		xmlTypeProperty.buildDefinitions(
			propertyDefinitions,
			inspectorContext,
			parentAnnotations,
			annotations
		);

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

		// XmlEnum
		String categoryId = "jaxb.enum";
		// All three properties share the same category id, "jaxb.enum".
		xmlEnumProperty = new XmlEnumProperty(resourceRepository, categoryId, dependencies);

		// XmlRootElement
		xmlRootElementProperty = new XmlRootElementProperty(resourceRepository, categoryId, dependencies);

		// XmlType
		xmlTypeProperty = new XmlTypeProperty(resourceRepository, categoryId, dependencies);
	}
}

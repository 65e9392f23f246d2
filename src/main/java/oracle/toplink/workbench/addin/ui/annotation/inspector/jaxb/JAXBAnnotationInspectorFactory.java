package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceEnumConstant;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractAnnotationPropertyModelFactory;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationPropertyModel;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationTools;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * An {@link AnnotationInspectorFactory} implementation that allows the user to
 * edit some of the JAXB annotations.
 */
public final class JAXBAnnotationInspectorFactory extends AbstractAnnotationPropertyModelFactory {

	/**
	 * The property that can be be used to edit Java annotations
	 * that can be applied on an enum constant.
	 */
	private EnumConstantLevelProperty enumConstantLevelProperty;

	/**
	 * The property that can be be used to edit Java annotations
	 * that can be applied on an enum type.
	 */
	private EnumLevelProperty enumLevelProperty;

	/**
	 * The property that can be be used to edit Java annotations
	 * that can be applied on a method.
	 */
	private MethodLevelProperty methodLevelProperty;

	/**
	 * The property that can be be used to edit Java annotations
	 * that can be applied on a package.
	 */
	private PackageLevelProperty packageLevelProperty;

	/**
	 * The property that can be be used to edit Java annotations
	 * that can be applied on a field or a property.
	 */
	private PropertyLevelProperty propertyLevelProperty;

	/**
	 * The property that can be be used to edit Java annotations
	 * that can be applied on a type.
	 */
	private TypeLevelProperty typeLevelProperty;

	/**
	 * Builds the {@link PropertyModel} that can be used by the property
	 * inspector to edit the {@link XmlEnumValue} annotation.
	 *
	 * @param inspectorContext The context that gives access to the active
	 * windows
	 * @param enumConstant The Java source enum constant to be inspected
	 * @param parentAnnotations A collection of all annotations found on the
	 * parent of the element
	 * @param annotations A collection of {@link SourceAnnotation annotations}
	 * contained on the element which is a constant of an enum
	 * @return A new {@link PropertyModel} used to edit the {@link XmlEnumValue}
	 */
	private PropertyModel buildEnumConstantPropertyModel(Context inspectorContext,
	                                                     SourceEnumConstant enumConstant,
	                                                     Map<String, SourceAnnotation> parentAnnotations,
	                                                     Map<String, SourceAnnotation> annotations) {

		// The enum constant itself is not passed on. Only the annotation maps are used.
		return enumConstantLevelProperty.buildPropertyModel(
			workbenchContext(),
			inspectorContext,
			parentAnnotations,
			annotations
		);
	}

	/**
	 * Builds the {@link AnnotationPropertyModel} that can be used by the
	 * property inspector to edit the field level annotations.
	 *
	 * @param inspectorContext The context that gives access to the active
	 * windows
	 * @param field The Java source field variable to be inspected
	 * @param parentAnnotations A collection of all annotations found on the
	 * parent of the element
	 * @param annotations A collection of {@link SourceAnnotation annotations}
	 * currently attached to the selected element
	 * @return A new {@link PropertyModel} used to edit field level annotations
	 */
	private AnnotationPropertyModel buildFieldPropertyModel(Context inspectorContext,
	                                                        SourceFieldVariable field,
	                                                        Map<String, SourceAnnotation> parentAnnotations,
	                                                        Map<String, SourceAnnotation> annotations) {

		return propertyLevelProperty.buildPropertyModel(
			workbenchContext(),
			inspectorContext,
			field,
			parentAnnotations,
			annotations
		);
	}

	/**
	 * Builds the {@link PropertyModel} that can be used by the property
	 * inspector to edit the method level annotations.
	 *
	 * @param inspectorContext The context that gives access to the active
	 * windows
	 * @param sourceMethod The Java source method to be inspected
	 * @param parentAnnotations A collection of all annotations found on the
	 * parent of the element
	 * @param annotations A collection of {@link SourceAnnotation annotations}
	 * currently attached to the selected element
	 * @return A new {@link PropertyModel} used to edit the method level
	 * annotations or <code>null</code> if the method is a constructor
	 */
	private PropertyModel buildMethodPropertyModel(Context inspectorContext,
	                                               SourceMethod sourceMethod,
	                                               Map<String, SourceAnnotation> parentAnnotations,
	                                               Map<String, SourceAnnotation> annotations) {

		// Special case, constructors have nothing we need to edit
		if (sourceMethod.isConstructor()) {
			// Constructors get no property model. The null return is passed through
			// getPropertyModel to the caller.
			return null;
		}

		// Build the property definitions
		List<PropertyDefinition<? extends ValueTypeAdapter<?>>> propertyDefinitions =
			new ArrayList<PropertyDefinition<? extends ValueTypeAdapter<?>>>();

		// A method gets the property-level definitions followed by the method-level ones, appended
		// to a single list. The argument order here differs from the level-property models, with
		// the context first.
		propertyLevelProperty.buildDefinitions(
			inspectorContext,
			propertyDefinitions,
			parentAnnotations,
			annotations
		);

		methodLevelProperty.buildDefinitions(
			inspectorContext,
			propertyDefinitions,
			parentAnnotations,
			annotations
		);

		return new AnnotationPropertyModel(
			workbenchContext(),
			inspectorContext,
			"JAVA_XML_BINDING",
			propertyDefinitions
		);
	}

	/**
	 * Builds the {@link PropertyModel} that can be used by the property
	 * inspector to edit the package level annotations.
	 *
	 * @param inspectorContext The context that gives access to the active
	 * windows
	 * @param sourcePackage The Java source package to be inspected
	 * @param parentAnnotations A collection of all annotations found on the
	 * parent of the element
	 * @param annotations A collection of {@link SourceAnnotation annotations}
	 * currently attached to the selected element
	 * @return A new {@link PropertyModel} that can be use to edit the package
	 * level annotations
	 */
	private PropertyModel buildPackagePropertyModel(Context inspectorContext,
	                                                SourcePackage sourcePackage,
	                                                Map<String, SourceAnnotation> parentAnnotations,
	                                                Map<String, SourceAnnotation> annotations) {

		return packageLevelProperty.buildPropertyModel(
			workbenchContext(),
			inspectorContext,
			parentAnnotations,
			annotations
		);
	}

	/**
	 * Builds the {@link AnnotationPropertyModel} that can be used by the
	 * property inspector to edit the type level annotations, or the enum level
	 * annotations if the type is an enum.
	 *
	 * @param inspectorContext The context that gives access to the active
	 * windows
	 * @param sourceClass The Java source class to be inspected
	 * @param parentAnnotations A collection of all annotations found on the
	 * parent of the element
	 * @param annotations A collection of {@link SourceAnnotation annotations}
	 * currently attached to the selected element
	 * @return A new {@link PropertyModel} used to edit type level annotations
	 */
	private AnnotationPropertyModel buildTypePropertyModel(Context inspectorContext,
	                                                       SourceClass sourceClass,
	                                                       Map<String, SourceAnnotation> parentAnnotations,
	                                                       Map<String, SourceAnnotation> annotations) {

		// Enums have to be checked before the generic type path, or an enum would get the
		// type-level properties instead of the enum ones.
		if (sourceClass.isEnum()) {

			return enumLevelProperty.buildPropertyModel(
				workbenchContext(),
				inspectorContext,
				parentAnnotations,
				annotations
			);
		}

		return typeLevelProperty.buildPropertyModel(
			workbenchContext(),
			inspectorContext,
			parentAnnotations,
			annotations
		);
	}

	/**
	 * Expands the {@link WorkbenchContext} with the addition of the
	 * {@link JAXBAnnotationInspectorResourceBundle}.
	 *
	 * @param workbenchContext The {@link WorkbenchContext} that needs to be expanded
	 * @return The same {@link WorkbenchContext} but with additional resources
	 */
	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		// The JAXB resource bundle is added so that the keys used by these editors can be
		// resolved.
		return workbenchContext.buildExpandedResourceRepositoryContext(JAXBAnnotationInspectorResourceBundle.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public TechId getAssociatedTechonologyScope() {
		return TechnologyRegistry.getInstance().getTechId("Java");
	}

	/**
	 * {@inheritDoc}
	 */
	public PropertyModel getPropertyModel(Context inspectorContext,
	                                      SourceHasModifiers element,
	                                      Map<String, SourceAnnotation> parentAnnotations,
	                                      Map<String, SourceAnnotation> annotations) {

		// The context is copied before the source element is set, so the caller's context is never
		// modified.
		inspectorContext = new Context(inspectorContext);
		AnnotationTools.setSourceElement(inspectorContext, element);

		// The instanceof checks are tried in order, and the first match wins. An element of none
		// of these kinds gives null.
		if (element instanceof SourceClass) {

			return buildTypePropertyModel(
				inspectorContext,
				(SourceClass) element,
				parentAnnotations,
				annotations
			);
		}

		if (element instanceof SourceMethod) {

			return buildMethodPropertyModel(
				inspectorContext,
				(SourceMethod) element,
				parentAnnotations,
				annotations
			);
		}

		if (element instanceof SourceFieldVariable) {

			return buildFieldPropertyModel(
				inspectorContext,
				(SourceFieldVariable) element,
				parentAnnotations,
				annotations
			);
		}

		if (element instanceof SourceEnumConstant) {

			return buildEnumConstantPropertyModel(
				inspectorContext,
				(SourceEnumConstant) element,
				parentAnnotations,
				annotations
			);
		}

		if (element instanceof SourcePackage) {

			return buildPackagePropertyModel(
				inspectorContext,
				(SourcePackage) element,
				parentAnnotations,
				annotations
			);
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize() {

		super.initialize();

		// An empty dependency array is shared by every level property.
		String[] libraryElements = StringTools.EMPTY_STRING_ARRAY;
		// The repository is read after super.initialize, because the superclass initialization
		// runs first.
		ResourceRepository resourceRepository = resourceRepository();

		// EnumConstantLevelProperty
		enumConstantLevelProperty = new EnumConstantLevelProperty(
			resourceRepository,
			libraryElements
		);

		// EnumLevelProperty
		enumLevelProperty = new EnumLevelProperty(
			resourceRepository,
			libraryElements
		);

		// MethodLevelProperty
		methodLevelProperty = new MethodLevelProperty(
			resourceRepository,
			libraryElements
		);

		// PackageLevelProperty
		packageLevelProperty = new PackageLevelProperty(
			resourceRepository,
			libraryElements
		);

		// PropertyLevelProperty
		propertyLevelProperty = new PropertyLevelProperty(
			resourceRepository,
			libraryElements
		);

		// TypeLevelProperty
		typeLevelProperty = new TypeLevelProperty(
			resourceRepository,
			libraryElements
		);
	}
}

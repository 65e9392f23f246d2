package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AbstractProperty;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.EnumerationArgumentPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.PropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ClassTools;

/**
 * The definition of the property {@link XmlAccessorType#value()}.
 *
 * @see XmlAccessorType
 */
final class XmlAccessorTypeProperty extends AbstractProperty<SourceElement> {

	/**
	 * The definition for {@link XmlAccessorType#value()}.
	 */
	private EnumerationArgumentPropertyDefinition valueDefinition;

	/**
	 * Creates a new <code>XmlAccessorTypeProperty</code>.
	 *
	 * @param resourceRepository The {@link ResourceRepository} containing various resources needed to build the
	 * definition
	 * @param categoryId The identifer to <em>category</em> of this property, which is used for help id
	 * generation
	 * @param libraries The libraries being used by the JAXB 2.0 library to build the libraries
	 */
	XmlAccessorTypeProperty(ResourceRepository resourceRepository, String categoryId, String[] libraries) {
		super(resourceRepository, categoryId, libraries);
	}

	// **************** Annotation definition *********************************************

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlAccessorType.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void buildDefinitions(
					List<PropertyDefinition<? extends ValueTypeAdapter<?>>> definitions,
					Context buildContext,
					Map<String, SourceAnnotation> annotations,
					Map<String, SourceAnnotation> javaAnnotations)
	{

		// Added on every call, no matter what annotations are present.
		definitions.add(valueDefinition);
	}

	// **************** Cell renderer adapters ********************************************

	/**
	 * Creates the {@link CellRendererAdapter} and the purpose is to return the human representation of the
	 * {@link XmlAccessType} values.
	 *
	 * @return The {@link CellRendererAdapter} used to return the UI representation of {@link XmlAccessType} class
	 * enum
	 */
	private CellRendererAdapter<String> buildValueCellRendererAdapter() {

		return new AbstractCellRendererAdapter<String>() {
			/**
			 * {@inheritDoc}
			 */
			@Override
			public String buildText(String value) {

				// Strips any qualifier, so "javax.xml.bind.annotation.XmlAccessType.FIELD" becomes
				// "FIELD".
				String possibleValue = ClassTools.shortNameForClassNamed(value);

				try {
					// Only validates the name; an unknown or partially typed value falls through
					// to the catch below and is shown unchanged.
					XmlAccessType.valueOf(possibleValue.toUpperCase());
				}
				catch (Exception e) {
					return value;
				}

				// For example, "field" upper-cases to "FIELD", giving the key
				// "XML_ACCESSOR_TYPE_PROPERTY_VALUE_CHOICE_FIELD".
				return resourceRepository().getString("XML_ACCESSOR_TYPE_PROPERTY_VALUE_CHOICE_" + possibleValue.toUpperCase());
			}
		};
	}

	// **************** Property definition ***********************************************

	/**
	 * Creates the definition for {@link XmlAccessorType#value()}.
	 *
	 * @return The property definition for the value attribute
	 */
	private EnumerationArgumentPropertyDefinition buildValueDefinition() {

		return buildEnumerationDefinition(
				"value",
				XmlAccessType.class,
				"XML_ACCESSOR_TYPE_PROPERTY_VALUE_NAME",
				"XML_ACCESSOR_TYPE_PROPERTY_VALUE_DESCRIPTION",
				buildValueCellRendererAdapter()
		);
	}

	// **************** Variable initialization *******************************************

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(ResourceRepository resourceRepository, String categoryId) {
		super.initialize(resourceRepository, categoryId);
		// Must follow super.initialize so the renderer can use the repository set up there.
		valueDefinition = buildValueDefinition();
	}
}

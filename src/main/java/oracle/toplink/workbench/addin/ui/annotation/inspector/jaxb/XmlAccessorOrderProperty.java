package oracle.toplink.workbench.addin.ui.annotation.inspector.jaxb;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;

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
 * The definition of the property {@link XmlAccessorOrder#value()}.
 *
 * @see XmlAccessorOrder
 */
final class XmlAccessorOrderProperty extends AbstractProperty<SourceElement> {

	/**
	 * The definition for {@link XmlAccessorOrder#value()}.
	 */
	private EnumerationArgumentPropertyDefinition valueDefinition;

	/**
	 * Creates a new <code>XmlAccessorOrderProperty</code>.
	 *
	 * @param resourceRepository The {@link ResourceRepository} containing various resources needed to build the
	 * definition
	 * @param categoryId The identifer to <em>category</em> of this property, which is used for help id
	 * generation
	 * @param libraries The libraries being used by the JAXB 2.0 library to build the libraries
	 */
	XmlAccessorOrderProperty(ResourceRepository resourceRepository, String categoryId, String[] libraries) {
		super(resourceRepository, categoryId, libraries);
	}

	// **************** Annotation definition *********************************************

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AnnotationDefinition buildAnnotationDefinition() {
		return buildAnnotationDefinition(XmlAccessorOrder.class);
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
		// The value definition is added unconditionally, whatever annotations are present, so it
		// always appears once the annotation is on the type.
		definitions.add(valueDefinition);
	}

	// **************** Cell renderer adapters ********************************************

	/**
	 * Creates the {@link CellRendererAdapter} and the purpose is to return the human representation of the
	 * {@link XmlAccessOrder} values.
	 *
	 * @return The {@link CellRendererAdapter} used to return the UI representation of {@link XmlAccessOrder} class
	 * enum
	 */
	private CellRendererAdapter<String> buildValueCellRendererAdapter() {

		return new AbstractCellRendererAdapter<String>() {
			/**
			 * {@inheritDoc}
			 */
			@Override
			public String buildText(String value) {

				// The value may arrive qualified, for example
				// "javax.xml.bind.annotation.XmlAccessOrder.ALPHABETICAL", and the short name
				// "ALPHABETICAL" is what the enum lookup needs.
				String possibleValue = ClassTools.shortNameForClassNamed(value);

				try {
					// This call only validates the name; on success its result is discarded and
					// the upper-cased name builds the resource key.
					XmlAccessOrder.valueOf(possibleValue.toUpperCase());
				}
				catch (Exception e) {
					// Any text that is not an enum constant name, such as an incomplete edit, is
					// shown as it was typed instead of failing.
					return value;
				}

				// For example, "UNDEFINED" looks up the key
				// "XML_ACCESSOR_ORDER_PROPERTY_VALUE_CHOICE_UNDEFINED".
				return resourceRepository().getString("XML_ACCESSOR_ORDER_PROPERTY_VALUE_CHOICE_" + possibleValue.toUpperCase());
			}
		};
	}

	// **************** Property definition ***********************************************

	/**
	 * Creates the definition for {@link XmlAccessorOrder#value()}.
	 *
	 * @return The property definition for the value attribute
	 */
	private EnumerationArgumentPropertyDefinition buildValueDefinition() {

		return buildEnumerationDefinition(
				"value",
				XmlAccessOrder.class,
				"XML_ACCESSOR_ORDER_PROPERTY_VALUE_NAME",
				"XML_ACCESSOR_ORDER_PROPERTY_VALUE_DESCRIPTION",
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
		// Built after super.initialize because the cell renderer reads resourceRepository()
		// through the superclass.
		valueDefinition = buildValueDefinition();
	}
}

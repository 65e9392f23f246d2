package oracle.toplink.workbench.mappingsplugin.ui.schema;

import oracle.toplink.workbench.mappingsmodel.schema.MWSchemaComponent;
import oracle.toplink.workbench.utility.AbstractModel;

/**
 * What a {@link SchemaComponentNode} shows of its schema component: the text
 * of the node, which depends on the kind of component.
 */
abstract class SchemaComponentNodeStructure extends AbstractModel {

	/**
	 * The component shown by the node.
	 */
	private final MWSchemaComponent component;

	/**
	 * The name of the property of the node's text.
	 */
	static final String DISPLAY_STRING_PROPERTY = "displayString"; //$NON-NLS-1$

	/**
	 * Creates a new <code>SchemaComponentNodeStructure</code>.
	 *
	 * @param component The component shown by the node
	 */
	SchemaComponentNodeStructure(MWSchemaComponent component) {
		super();
		// The component is final, so a structure shows one component for its whole life. A node's
		// text is always derived from this component.
		this.component = component;
	}

	/**
	 * Returns the component shown by the node.
	 */
	MWSchemaComponent getComponent() {
		return this.component;
	}

	/**
	 * Returns the text of the node.
	 */
	abstract String displayString();
}

package oracle.toplink.workbench.mappingsplugin.ui.schema;

import oracle.toplink.workbench.mappingsmodel.schema.MWAttributeDeclaration;

/**
 * Shows an attribute declaration as the XPath step of the attribute followed
 * by its type, e.g. "@id : xs:int".
 */
final class AttributeDeclarationNodeStructure extends SchemaComponentNodeStructure {

	/**
	 * Creates a new <code>AttributeDeclarationNodeStructure</code>.
	 *
	 * @param attribute The attribute declaration shown by the node
	 */
	AttributeDeclarationNodeStructure(MWAttributeDeclaration attribute) {
		super(attribute);
	}

	@Override
	String displayString() {
		MWAttributeDeclaration attribute = (MWAttributeDeclaration) this.getComponent();
		StringBuilder sb = new StringBuilder();
		// '@' is the XPath step for an attribute, so an attribute "id" of type "xs:int" shows as
		// "@id : xs:int".
		sb.append('@');
		sb.append(attribute.getName());

		// An attribute of an anonymous or unknown type shows its name only.
		if (attribute.getTypeName() != null) {
			// The separator is added only when a type name follows, so an untyped attribute shows
			// as "@id" with no trailing " : ".
			sb.append(" : "); //$NON-NLS-1$
			sb.append(attribute.getTypeName());
		}

		return sb.toString();
	}
}

package oracle.toplink.workbench.mappingsmodel.schema;

import oracle.toplink.workbench.mappingsmodel.MWModel;

/**
 * An attribute declared by an XML schema: its name and type name, and whether
 * it is required.
 */
public final class MWAttributeDeclaration extends MWModel implements MWSchemaComponent {

	private final String name;
	private final String typeName;
	private final boolean required;

	/**
	 * Built by MWXmlSchema.reload from a top-level attribute element. A missing name, type or use
	 * arrives as an empty string; required only when use is exactly "required".
	 */
	MWAttributeDeclaration(MWXmlSchema schema, String name, String typeName, boolean required) {
		super(schema);
		this.name = name;
		this.typeName = typeName;
		this.required = required;
	}

	public String getName() {
		return this.name;
	}

	public String getTypeName() {
		return this.typeName;
	}

	public boolean isRequired() {
		return this.required;
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.name);
	}

}

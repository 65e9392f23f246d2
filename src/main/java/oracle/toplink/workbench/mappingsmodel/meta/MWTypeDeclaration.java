package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.MetaNode;

/**
 * A use of a type with a number of array dimensions, e.g. the "String[]" of a
 * parameter or a return type.
 */
public class MWTypeDeclaration extends MappingNodeModel {

	private volatile MWClass type;
		public static final String TYPE_PROPERTY = "type";

	private volatile int dimensionality;
		public static final String DIMENSIONALITY_PROPERTY = "dimensionality";


	/**
	 * Default constructor - for TopLink use only.
	 */
	protected MWTypeDeclaration() {
		super();
	}

	public MWTypeDeclaration(MetaNode parent, MWClass type, int dimensionality) {
		super(parent);
		this.type = type;
		// A dimensionality of 0 means the type itself, not an array.
		this.dimensionality = dimensionality;
	}


	public MWClass getType() {
		return this.type;
	}

	public void setType(MWClass type) {
		Object old = this.type;
		this.type = type;
		this.firePropertyChanged(TYPE_PROPERTY, old, type);
	}

	public int getDimensionality() {
		return this.dimensionality;
	}

	public void setDimensionality(int dimensionality) {
		int old = this.dimensionality;
		this.dimensionality = dimensionality;
		this.firePropertyChanged(DIMENSIONALITY_PROPERTY, old, dimensionality);
	}

	public boolean isArray() {
		// Only a positive count makes an array.
		return this.dimensionality > 0;
	}

	/**
	 * Return the declaration as it is written in source, e.g. "java.lang.String[][]".
	 */
	public String declaration() {
		// The type must be set; e.g. type int with dimensionality 2 gives "int[][]".
		StringBuilder sb = new StringBuilder(this.type.fullName());
		// Runs dimensionality times; 0 appends nothing.
		for (int i = this.dimensionality; i-- > 0; ) {
			sb.append("[]");
		}
		return sb.toString();
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.declaration());
	}

}

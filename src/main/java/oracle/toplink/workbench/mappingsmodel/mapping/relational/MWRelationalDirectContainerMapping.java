package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The mapping of a collection (or map) of simple values held in a column (the
 * direct value column) of another table (the target table), joined to the
 * descriptor's table by a reference. A new target table drops the column and
 * the reference.
 */
public abstract class MWRelationalDirectContainerMapping extends MWMapping implements MWTableReferenceMapping {

	private volatile MWRelation targetTable;
		public static final String TARGET_TABLE_PROPERTY = "targetTable";

	private volatile MWColumn directValueColumn;
		public static final String DIRECT_VALUE_COLUMN_PROPERTY = "directValueColumn";

	private volatile MWConcreteReference reference;
		public static final String REFERENCE_PROPERTY = "reference";

	/**
	 * False by default, so a new mapping uses no indirection until it is set.
	 */
	private volatile boolean valueHolderIndirection;
		public static final String INDIRECTION_PROPERTY = "indirection";


	protected MWRelationalDirectContainerMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	public MWRelation getTargetTable() {
		return this.targetTable;
	}

	/**
	 * The event fires before the column and reference are cleared. Setting the same table again
	 * keeps both.
	 */
	public void setTargetTable(MWRelation targetTable) {
		Object old = this.targetTable;
		this.targetTable = targetTable;
		this.firePropertyChanged(TARGET_TABLE_PROPERTY, old, targetTable);
		if (old != targetTable) {
			this.setDirectValueColumn(null);
			this.setReference(null);
		}
	}

	public MWColumn getDirectValueColumn() {
		return this.directValueColumn;
	}

	public void setDirectValueColumn(MWColumn directValueColumn) {
		Object old = this.directValueColumn;
		this.directValueColumn = directValueColumn;
		this.firePropertyChanged(DIRECT_VALUE_COLUMN_PROPERTY, old, directValueColumn);
	}

	public MWConcreteReference getReference() {
		return this.reference;
	}

	public void setReference(MWConcreteReference reference) {
		Object old = this.reference;
		this.reference = reference;
		this.firePropertyChanged(REFERENCE_PROPERTY, old, reference);
	}

	/**
	 * The values are in a table, not of a descriptor.
	 */
	public MWDescriptor getReferenceDescriptor() {
		return null;
	}

	public boolean usesValueHolderIndirection() {
		return this.valueHolderIndirection;
	}

	public void setUseValueHolderIndirection() {
		this.setValueHolderIndirection(true);
	}

	public void setUseNoIndirection() {
		this.setValueHolderIndirection(false);
	}

	private void setValueHolderIndirection(boolean valueHolderIndirection) {
		boolean old = this.valueHolderIndirection;
		this.valueHolderIndirection = valueHolderIndirection;
		this.firePropertyChanged(INDIRECTION_PROPERTY, old, valueHolderIndirection);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Clearing the target table also clears the column and reference, so the later checks then
		// compare against null.
		if (node == this.targetTable) {
			this.setTargetTable(null);
		}
		if (node == this.directValueColumn) {
			this.setDirectValueColumn(null);
		}
		if (node == this.reference) {
			this.setReference(null);
		}
	}

	/**
	 * The runtime conversion writes no direct collection mappings to the
	 * deployment XML; the direct map mapping writes itself.
	 */
	@Override
	public void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor) {
		// not written
	}

}

/*
 * Holds the one column an attribute maps to, and counts the mapping as a primary-key mapping when
 * that column is a primary key. It adds a direct mapping to a runtime descriptor and sets this
 * mapping's converter on it. Setting the column fires a property change with the old and new
 * column.
 */
package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.mappings.DirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWDirectMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A relational mapping of an attribute to one column of the descriptor's
 * tables. A removed column leaves the mapping without one.
 */
public abstract class MWRelationalDirectMapping extends MWDirectMapping {

	private volatile MWColumn column;
		public static final String COLUMN_PROPERTY = "column";


	protected MWRelationalDirectMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	@Override
	public MWMappingDescriptor getParent() {
		// The cast assumes the parent passed to the constructor is a mapping descriptor.
		return (MWMappingDescriptor) super.getParent();
	}

	public MWColumn getColumn() {
		return this.column;
	}

	public void setColumn(MWColumn column) {
		Object old = this.column;
		this.column = column;
		this.firePropertyChanged(COLUMN_PROPERTY, old, column);
	}

	@Override
	public boolean isPrimaryKeyMapping() {
		// With no column the answer is false, not an error.
		return (this.column != null) && this.column.isPrimaryKey();
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		if (node == this.column) {
			this.setColumn(null);
		}
	}

	/**
	 * A mapping without a column writes nothing.
	 */
	@Override
	public void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor) {
		// The result of addDirectMapping is cast to DirectToFieldMapping so that the runtime form
		// of this mapping's converter can be set on it.
		if (this.column != null) {
			((DirectToFieldMapping) runtimeDescriptor.addDirectMapping(this.getName(), this.column.qualifiedName())).setConverter(this.getConverter().runtimeConverter());
		}
	}

}

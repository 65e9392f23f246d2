/*
 * Extends the direct-container mapping with a key column, a replaceable key converter, a
 * transparent-indirection flag and a batch-reading flag, and turns them into a runtime
 * DirectMapMapping. The key converter starts as a null converter. Each of three factory methods
 * replaces it with a converter whose parent is this mapping and fires a property change.
 * addChildrenTo adds the converter to the node children. Changing the target table, or removing
 * the key column's node, clears the key column.
 */
package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.mappings.DirectMapMapping;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWContainerPolicy;
import oracle.toplink.workbench.mappingsmodel.mapping.MWConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.MWDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.MWTypeConversionConverter;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The mapping of a map of simple keys and values held in two columns of another
 * table: the key column (through its own converter) and the value column.
 */
public final class MWRelationalDirectMapMapping extends MWRelationalDirectContainerMapping implements MWDirectMapMapping {

	/**
	 * Created lazily by getContainerPolicy, so it stays null until first asked for.
	 */
	private MWContainerPolicy containerPolicy;

	private volatile MWColumn directKeyColumn;
		public static final String DIRECT_KEY_COLUMN_PROPERTY = "directKeyColumn";

	private volatile MWConverter directKeyConverter;
		public static final String DIRECT_KEY_CONVERTER_PROPERTY = "directKeyConverter";

	/**
	 * Fires no property change. It is set only together with the inherited no-indirection mode.
	 */
	private volatile boolean transparentIndirection;

	private volatile boolean usesBatchReading;
		public static final String BATCH_READING_PROPERTY = "batchReading";


	public MWRelationalDirectMapMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
		// A null converter from the start means getDirectKeyConverter does not return null for a
		// new mapping.
		this.directKeyConverter = new MWConverter.MWNullConverter(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.directKeyConverter != null) {
			children.add(this.directKeyConverter);
		}
	}

	public MWColumn getDirectKeyColumn() {
		return this.directKeyColumn;
	}

	public void setDirectKeyColumn(MWColumn directKeyColumn) {
		Object old = this.directKeyColumn;
		this.directKeyColumn = directKeyColumn;
		this.firePropertyChanged(DIRECT_KEY_COLUMN_PROPERTY, old, directKeyColumn);
	}

	public MWConverter getDirectKeyConverter() {
		return this.directKeyConverter;
	}

	/**
	 * Generic so each factory gets back its concrete converter type without a cast. The old
	 * converter is replaced, not reused.
	 */
	private <T extends MWConverter> T setDirectKeyConverter(T converter) {
		Object old = this.directKeyConverter;
		this.directKeyConverter = converter;
		this.firePropertyChanged(DIRECT_KEY_CONVERTER_PROPERTY, old, converter);
		return converter;
	}

	public MWObjectTypeConverter setObjectTypeDirectKeyConverter() {
		return this.setDirectKeyConverter(new MWObjectTypeConverter(this));
	}

	public MWConverter setSerializedObjectDirectKeyConverter() {
		return this.setDirectKeyConverter(new MWConverter.MWSerializedObjectConverter(this));
	}

	public MWTypeConversionConverter setTypeConversionDirectKeyConverter() {
		return this.setDirectKeyConverter(new MWTypeConversionConverter(this));
	}

	public boolean usesTransparentIndirection() {
		return this.transparentIndirection;
	}

	public void setUseTransparentIndirection() {
		// The flag is set first, and the call goes to the superclass rather than this class's
		// override, which would clear the flag again.
		this.transparentIndirection = true;
		super.setUseNoIndirection();
	}

	@Override
	public void setUseNoIndirection() {
		// Choosing plain no indirection or value holders clears the flag, so a later choice of
		// either mode leaves transparent off.
		this.transparentIndirection = false;
		super.setUseNoIndirection();
	}

	@Override
	public void setUseValueHolderIndirection() {
		this.transparentIndirection = false;
		super.setUseValueHolderIndirection();
	}

	public boolean usesBatchReading() {
		return this.usesBatchReading;
	}

	public void setUsesBatchReading(boolean usesBatchReading) {
		boolean old = this.usesBatchReading;
		this.usesBatchReading = usesBatchReading;
		// The boolean values go through the same change event as object properties.
		this.firePropertyChanged(BATCH_READING_PROPERTY, old, usesBatchReading);
	}

	/**
	 * A new target table drops the key column too.
	 */
	@Override
	public void setTargetTable(MWRelation targetTable) {
		// Read before the superclass call, because after it the getter returns the new table.
		Object old = this.getTargetTable();
		super.setTargetTable(targetTable);
		// Identity comparison: setting the same table again keeps the key column.
		if (old != targetTable) {
			this.setDirectKeyColumn(null);
		}
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		if (node == this.directKeyColumn) {
			this.setDirectKeyColumn(null);
		}
	}

	/**
	 * Return the policy of the container the mapping fills.
	 */
	public MWContainerPolicy getContainerPolicy() {
		if (this.containerPolicy == null) {
			this.containerPolicy = new MWContainerPolicy(this);
		}
		return this.containerPolicy;
	}

	/**
	 * The runtime mapping reads the map from the target table: the key and value
	 * columns, and the reference's pairs as (reference key in the target table,
	 * source key in the descriptor's table).
	 */
	@Override
	public void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor) {
		DirectMapMapping mapping = new DirectMapMapping();
		mapping.setAttributeName(this.getName());
		if (this.getTargetTable() != null) {
			mapping.setReferenceTableName(this.getTargetTable().getName());
		}
		if (this.getDirectValueColumn() != null) {
			mapping.setDirectFieldName(this.getDirectValueColumn().qualifiedName());
		}
		// The key converter is applied only when a key column exists. Without one, neither the key
		// field nor the key converter reaches the runtime mapping.
		if (this.directKeyColumn != null) {
			mapping.setDirectKeyFieldName(this.directKeyColumn.qualifiedName());
			mapping.setKeyConverter(this.directKeyConverter.runtimeConverter());
		}
		if (this.getReference() != null) {
			for (Iterator<MWConcreteColumnPair> stream = this.getReference().columnPairs(); stream.hasNext(); ) {
				MWConcreteColumnPair pair = stream.next();
				// Pairs missing a column on either side are left out, so a half-built reference
				// gives fewer key fields.
				if (pair.getSourceColumn() != null && pair.getTargetColumn() != null) {
					mapping.addReferenceKeyFieldName(pair.getSourceColumn().qualifiedName(), pair.getTargetColumn().qualifiedName());
				}
			}
		}
		// Transparent takes precedence. Otherwise the runtime mapping uses indirection only when
		// the inherited setting is value holder, so no indirection passes false.
		if (this.usesTransparentIndirection()) {
			mapping.useTransparentMap();
		} else {
			mapping.setUsesIndirection(this.usesValueHolderIndirection());
		}
		mapping.setUsesBatchReading(this.usesBatchReading);
		mapping.setIsReadOnly(this.isReadOnly());
		runtimeDescriptor.addMapping(mapping);
	}

}

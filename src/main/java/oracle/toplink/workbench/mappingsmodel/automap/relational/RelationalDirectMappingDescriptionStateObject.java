package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapping;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;

/**
 * Abstract superclass for relational direct mapping description state
 * objects, including automapping of the mapped column.
 */
public abstract class RelationalDirectMappingDescriptionStateObject
	extends DirectMappingDescriptionStateObject
	implements RelationalMappingDescriptionStateObject
{ 
	/**
	 * Column that maps to the attribute.
	 */
	private MWColumn column;

	/**
	 * This is <code>true</code> if the column can be automapped.
	 */
	private boolean columnEditable;

	/**
	 * This is <code>true</code> if the column was nullified by the user,
	 * regardless of its state prior to that event.
	 */
	private boolean columnNullifiedByUser;

	// Property changed by setColumn()
	public static final String COLUMN_PROPERTY = "column";


	/**
	 * Construct the description state object that corresponds to the specified
	 * mapping state object.
	 */
	RelationalDirectMappingDescriptionStateObject(MappingStateObject mappingState, RelationalMappingType mappingType) {
		super(mappingState, mappingType.toString());
	}

	/**
	 * @see RelationalMappingDescriptionStateObject#addColumnlessDirectMappingTo(Collection)
	 */
	@Override
	public void addColumnlessDirectMappingTo(Collection<DirectMappingDescriptionStateObject> columnlessDirectMappings) {
		// Only mappings still lacking a column are collected; a column the user deliberately
		// cleared is not treated as missing.
		if ( ! this.columnNullifiedByUser && this.column == null) {
			columnlessDirectMappings.add(this);
		}
	}

	/**
	 * @see RelationalMappingDescriptionStateObject#addWrittenFieldsTo(Collection)
	 */
	@Override
	public void addWrittenFieldsTo(Collection<MWDataField> writtenFields) {
		MWRelationalDirectMapping mapping = this.getModelObject();
		// A read-only mapping writes nothing, so its column is not reported even when set.
		if ((mapping != null) && mapping.isReadOnly()) {
			return;
		}

		if (this.column != null) {
			writtenFields.add(this.column);
		}
	}

	/**
	 * Return the tables that are associated with the descriptor, sorted based
	 * on the comparator.
	 */
	private ListIterator<MWRelation> allAssociatedTables() {
		List<MWRelation> tables = CollectionTools.list(this.getDescriptorStateObject().associatedTables());
		// Tables, and the columns inside each, are ordered by the subclass's comparator, giving
		// columns() its order table by table.
		Collections.sort(tables, this.comparator());
		return tables.listIterator();
	}

	/**
	 * Return a list of list iterators.  Each enclosed list iterator is from a
	 * different table and is sorted based on the comparator.
	 */
	private ListIterator<ListIterator<MWColumn>> allColumns() {
		return new TransformationListIterator<ListIterator<MWColumn>, MWRelation>(this.allAssociatedTables()) {
			@Override
			protected ListIterator<MWColumn> transform(MWRelation table) {
				List<MWColumn> columns = CollectionTools.list(table.columns());
				Collections.sort(columns, RelationalDirectMappingDescriptionStateObject.this.comparator());
				return columns.listIterator();
			}
		};
	}

	/**
	 * @see RelationalMappingDescriptionStateObject#associatedTableRemoved(MWRelation)
	 */
	@Override
	public void associatedTableRemoved(MWRelation associatedTable) {
		// null column if it belongs to the associated table being removed,
		// and it is editable
		if ( this.columnEditable
				&& this.column != null
				&& this.column.getParent().isEquivalentTo(associatedTable)
		) {
			// Only an automapped column is dropped; a column loaded from the mapping is kept since
			// columnEditable is false then.
			this.column = null;
		}
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject#buildMapping()
	 */
	@Override
	protected MWRelationalDirectMapping buildMapping() {
		return (MWRelationalDirectMapping) super.buildMapping();
	}

	/**
	 * Return the candidate columns, which includes all the columns of the
	 * descriptor's tables.
	 */
	public ListIterator<MWColumn> columns() {
		// Flattens the per-table lists into one iterator, keeping table order first and column
		// order within each table.
		return new CompositeListIterator<MWColumn>(this.allColumns());
	}

	public MWColumn getColumn() {
		return this.column;
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject#getDescriptor()
	 */
	@Override
	public final MWRelationalClassDescriptor getDescriptor() {
		return (MWRelationalClassDescriptor) super.getDescriptor();
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject#getDescriptorStateObject()
	 */
	@Override
	public final RelationalClassDescriptorStateObject getDescriptorStateObject() {
		return (RelationalClassDescriptorStateObject) super.getDescriptorStateObject();
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject#getModelObject()
	 */
	@Override
	public final MWRelationalDirectMapping getModelObject() {
		return (MWRelationalDirectMapping) super.getModelObject();
	}	

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject#isAutomappable()
	 */
	@Override
	public boolean isAutomappable() {
		return this.columnEditable;
	}

	public boolean isColumnEditable() {
		return this.columnEditable;
	}

	public void setColumn(MWColumn column) {
		MWColumn oldColumn = this.column;
		this.column = column;
		// Setting null marks a user choice, so the column is neither automapped nor written back.
		this.columnNullifiedByUser = (column == null);
		this.firePropertyChanged(COLUMN_PROPERTY, oldColumn, column);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#updateModelObjectInternal()
	 */
	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		// A user-cleared column leaves the mapping's existing column untouched.
		if ( ! this.columnNullifiedByUser && this.column != null) {
			this.getModelObject().setColumn(this.column);
		}
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#updateStateObject()
	 */
	@Override
	protected void updateStateObject() {
		super.updateStateObject();
		MWRelationalDirectMapping mapping = this.getModelObject();
		if (mapping != null) {
			this.column = mapping.getColumn();
		}
		// The column may be automapped only when the mapping had none.
		this.columnEditable = this.column == null;
	}

}

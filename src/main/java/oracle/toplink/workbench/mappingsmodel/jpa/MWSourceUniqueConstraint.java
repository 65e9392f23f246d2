/*
 * Holds a unique constraint as an ordered list of columns supplied at construction, and belongs to
 * a unique constraint provider. The columns can be iterated, counted or read as names, always in
 * stored order. Nothing here adds or removes columns after construction.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;

/**
 * A unique constraint built from an ordered list of columns.
 */
public class MWSourceUniqueConstraint extends JPAModel implements MWUniqueConstraint {
	
	/** the columns, in order */
	protected List<MWColumn> uniqueColumns;
	
	/**
	 * Position of this constraint, set and read only through setIndex and getIndex; nothing here
	 * derives it from the parent.
	 */
	private int index;
	
	public MWSourceUniqueConstraint(JPAPersistentObject parent, ListIterator<MWColumn> uniqueColumns){
		super(parent);
		// Copies every column the iterator yields, keeping the iterator's order.
		CollectionTools.addAll(this.uniqueColumns, uniqueColumns);
	}


	@Override
	protected void initialize() {
		super.initialize();
		this.uniqueColumns = new Vector<MWColumn>();
	}

	@Override
	public MWUniqueConstraintProvider getParent() {
		return (MWUniqueConstraintProvider) super.getParent();
	}
	
	public int getIndex() {
		return this.index;
	}

	public void setIndex(int i) {
		this.index = i;
	}
	
	// ************* columns ***************
	
	public ListIterator<MWColumn> columns() {
		return new CloneListIterator<MWColumn>(this.uniqueColumns);
	}
	
	public int columnsSize() {
		return this.uniqueColumns.size();
	}
	
	public ListIterator<String> columnNames(){
		// Maps each column to its name as iteration proceeds, so the names follow the column
		// order.
		return new TransformationListIterator<String, MWColumn>(this.columns()){
			@Override
			protected String transform(MWColumn next) {
				return next.getName();
			}			
		};
	}
}

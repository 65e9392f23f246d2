/*
 * Automap state for an aggregate descriptor. It reports no associated tables and no primary table,
 * and it is never automappable itself. Everything else comes from
 * RelationalClassDescriptorStateObject.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWAggregateDescriptor;
import oracle.toplink.workbench.utility.iterators.NullIterator;

public final class AggregateDescriptorStateObject
		extends RelationalClassDescriptorStateObject {


	// ********** constructor/initialization **********

	AggregateDescriptorStateObject(ProjectStateObject projectStateObject,
								   MWAggregateDescriptor descriptor,
								   RelationalStateObjectBuilder stateObjectBuilder) {
		super(projectStateObject, descriptor, stateObjectBuilder);
	}


	// ********** accessors **********

	@Override
	public Iterator<MWRelation> associatedTables() {
		// With no tables, a table reference mapping that targets this descriptor finds no
		// equivalent target table, so its automapReference finds no matching reference.
		return NullIterator.instance();
	}

	@Override
	public int associatedTablesSize() {
		// Kept at 0 to agree with the empty iterator above.
		return 0;
	}

	@Override
	public MWAggregateDescriptor getModelObject() {
		return (MWAggregateDescriptor) super.getModelObject();
	}

	@Override
	public MWTable getPrimaryTable() {
		return null;
	}

	// ********** DescriptorStateObject implementation **********

	@Override
	public boolean isAutomappable() {
		return false;
	}
}

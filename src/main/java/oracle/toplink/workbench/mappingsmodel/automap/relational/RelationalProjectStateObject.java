/*
 * Drives relational automapping for a project by pairing the selected descriptors with database
 * tables. The constructor hands the inherited logic a relational builder, which creates the
 * descriptor and mapping state objects this class later walks. The matching step first runs the
 * inherited logic, then offers only the tables that no root descriptor holds yet, and assigns a
 * primary table wherever the name match scores above one half. Table-removal notices are passed to
 * every mapping description under every descriptor.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObjectStringHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.db.RelationStringHolder;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.string.PartialStringComparatorEngine;

/**
 * <p>This state object will analyze a list of MWDescriptors
 * in an effort to figure out how to best automap the project.
 */
public final class RelationalProjectStateObject
	extends ProjectStateObject
{
	/**
	 * Construct a state object that will automap one of the
	 * following:<ul>
	 * <li>a list of classes
	 * <li>the result of a reverse engineering
	 * <li>an entire project
	 * </ul>
	 */
	public RelationalProjectStateObject(
			MWRelationalProject project,
			Collection<MWDescriptor> selectedDescriptors) {
		super(project, new RelationalStateObjectBuilder(), selectedDescriptors);
	}
	
	/**
	 * Gathers the primary table of each root descriptor state object. Because it is a set, two
	 * descriptors sharing one table give a single entry. A descriptor with no table yet adds
	 * whatever getPrimaryTable returns, which a HashSet also accepts.
	 */
	private Set<MWRelation> assignedTables() {
		Set<MWRelation> tables = new HashSet<MWRelation>(this.mappingDescriptorStateObjectsSize());
		for (Iterator<TableDescriptorStateObject> stream = this.tableDescriptorStateObjects(); stream.hasNext(); ) {
			tables.add(stream.next().getPrimaryTable());
		}
		return tables;
	}

	/**
	 * The specified table was removed from the list of selected tables.
	 */
	void associatedTableRemoved(MWRelation associatedTable) {
		// Walks the mapping state objects of every descriptor, flattened into one stream. Each
		// description is cast to the relational interface, so each must implement it.
		for (Iterator<MappingStateObject> mappingStateObjects = this.mappingStateObjects(); mappingStateObjects.hasNext(); ) {
			MappingStateObject mappingStateObject = mappingStateObjects.next();
			RelationalMappingDescriptionStateObject stateObject = (RelationalMappingDescriptionStateObject) mappingStateObject.getMappingDescription();
			stateObject.associatedTableRemoved(associatedTable);
		}
	}


	// ********** match classes/meta-data **********

	/**
	 * @see ProjectStateObject#automapMatchClassesAndMetaData(ProgressMonitor)
	 */
	@Override
	protected void automapMatchClassesAndMetaData(ProgressMonitor monitor) {
		// The inherited step runs first, so the unassigned-table list built below already excludes
		// any primary tables set by then.
		super.automapMatchClassesAndMetaData(monitor);

		DescriptorStateObjectStringHolder[] descriptorHolders = this.buildMetaDataDescriptorStringHolders(this.selectedMappingDescriptorStateObjects());
		RelationStringHolder[] tableHolders = this.buildTableStringHolders();
		// use meta-data name comparator to match meta-data with tables
		for (PartialStringComparatorEngine.StringHolderPair pair : CLASS_META_DATA_NAME_COMPARATOR_ENGINE.match(descriptorHolders, tableHolders)) {
			DescriptorStateObjectStringHolder descriptorHolder = (DescriptorStateObjectStringHolder) pair.getStringHolder1();
			RelationStringHolder tableHolder = (RelationStringHolder) pair.getStringHolder2();
			// A pair with a missing side is a descriptor or table the engine could not match; it
			// is skipped.
			if (descriptorHolder == null || tableHolder == null) {
				continue;
			}
			// The threshold is strict: a score of exactly 0.5 leaves the descriptor's table
			// unchanged, while 0.51 assigns it.
			if (pair.getScore() > 0.5d) {
				// The holder's object is cast, so every selected descriptor with a holder here
				// must be a table descriptor state object.
				TableDescriptorStateObject descriptorStateObject = (TableDescriptorStateObject) descriptorHolder.getObject();
				descriptorStateObject.setPrimaryTable(tableHolder.getTable());
			}
		}
	}

	/**
	 * Build a string holder for each table not already associated with
	 * a root descriptor.
	 */
	private RelationStringHolder[] buildTableStringHolders() {
		// Copies every relation in the database, then drops those already assigned.
		// ArrayList.removeAll removes every occurrence, so no assigned table survives.
		Collection<MWRelation> unassignedTables = new ArrayList<MWRelation>(this.getModelObject().getDatabase().relationsSize());
		CollectionTools.addAll(unassignedTables, this.getModelObject().getDatabase().relations());
		unassignedTables.removeAll(this.assignedTables());
		return RelationStringHolder.buildHolders(unassignedTables);
	}


	// ********** miscellaneous **********

	private Iterator<MappingStateObject> mappingStateObjects() {
		// Flattens each descriptor's mapping iterator into one lazy sequence, with descriptors in
		// the order mappingDescriptorStateObjects yields them.
		return new CompositeIterator<MappingStateObject>(new TransformationIterator<Iterator<MappingStateObject>, MappingDescriptorStateObject>(this.mappingDescriptorStateObjects()) {
			@Override
			protected Iterator<MappingStateObject> transform(MappingDescriptorStateObject state) {
				return state.mappingStateObjects();
			}
		});
	}

	/**
	 * @internal for state objects only
	 */
	Iterator<TableDescriptorStateObject> tableDescriptorStateObjects() {
		// Keeps only root descriptors; these are the ones expected to carry a primary table.
		return new TransformationIterator<>(new FilteringIterator<DescriptorStateObject>(this.mappingDescriptorStateObjects()) {
			@Override
			protected boolean accept(DescriptorStateObject stateObject) {
				return stateObject.isRootDescriptor();
			}
		});
	}
}

/*
 * Holds automap state for an aggregate mapping, whose target is a descriptor that is neither a
 * root nor an interface, rather than a table reference. Automap guesses that descriptor by
 * matching a name against descriptor short names with Jaro-Winkler scoring, accepts only a score
 * of 0.8 or more, and prefers a descriptor in this descriptor's package. updateStateObject loads
 * the descriptor from an existing mapping and leaves it editable only when none was set, and
 * updateModelObjectInternal copies a non-null choice the user has not cleared back to the model.
 * Written fields come from the mapping's paths to columns.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.AbstractMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ReferenceMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAggregateMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAggregatePathToColumn;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.CollectionStringHolder;
import oracle.toplink.workbench.utility.string.PartialStringComparator;
import oracle.toplink.workbench.utility.string.PartialStringMatcher;
import oracle.toplink.workbench.utility.string.SimplePartialStringMatcher;

public final class AggregateMappingDescriptionStateObject
		extends AbstractMappingDescriptionStateObject
		implements ReferenceMappingDescriptionStateObject,
				   RelationalMappingDescriptionStateObject {
	private MWDescriptor referenceDescriptor;
	/**
	 * True only when updateStateObject found no reference descriptor on the model mapping;
	 * isAutomappable returns it.
	 */
	private boolean referenceDescriptorEditable;
	/**
	 * Set by setReferenceDescriptor when given null, which stops automapReferenceDescriptor from
	 * filling the descriptor again.
	 */
	private boolean referenceDescriptorNullifiedByUser;


	// ********** constructor/initialization **********

	AggregateMappingDescriptionStateObject(MappingStateObject stateObject) {
		super(stateObject, RelationalMappingType.AGGREGATE.toString());
	}


	// ********** RelationalMappingDescriptionStateObject implementation **********

	@Override
	public void addColumnlessDirectMappingTo(
		Collection<DirectMappingDescriptionStateObject> columnlessDirectMappings) {
	}

	@Override
	public void addWrittenFieldsTo(Collection<MWDataField> writtenFields) {
		// Without a model mapping there are no fields; only paths that have a column and whose
		// field is written are added.
		MWAggregateMapping mapping = this.getModelObject();
		if (mapping == null) {
			return;
		}

		for (Iterator<MWAggregatePathToColumn> paths = mapping.pathsToFields(); paths.hasNext();) {
			MWAggregatePathToColumn pathToField = paths.next();
			if ((pathToField.getColumn() != null) && pathToField.fieldIsWritten())  {
				writtenFields.add(pathToField.getColumn());
			}
		}
	}

	@Override
	public void associatedTableRemoved(MWRelation associatedTable) {
	}


	// ********** MappingDescriptionStateObject implementation **********

	@Override
	public void automap(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		// The parent monitor is narrowed to a 20-unit slice, which the two steps below split into
		// halves of 10.
		monitor = ProgressMonitorTools.subMonitorFor(monitor, 20);
		try {
			super.automap(ProgressMonitorTools.subMonitorFor(monitor, 10));
			this.automapReferenceDescriptor(ProgressMonitorTools.subMonitorFor(monitor, 10));
		}
		finally {
			monitor.done();
		}
	}

	private void automapReferenceDescriptor(ProgressMonitor monitor) {
		// A descriptor that is already chosen, or one the user cleared, is kept as it is.
		if (this.referenceDescriptor != null ||
				this.referenceDescriptorNullifiedByUser) {
			return;
		}
		// Null when no match scores high enough, so a later automap run tries again.
		this.referenceDescriptor = this.findReferenceDescriptor(monitor);
	}

	@Override
	protected MWAggregateMapping buildMapping() {
		// Asks the owning relational descriptor to add a new aggregate mapping for this attribute
		// and returns it.
		return this.getDescriptor().addAggregateMapping(this.getAttribute());
	}


	// ********** ReferenceMappingDescriptionStateObject implementation **********

	/**
	 * Build one string holder per lowercased descriptor short name;
	 * each holder collects the candidate descriptor state objects
	 * that share that short name.
	 */
	private CollectionStringHolder[] buildMultiDescriptorStringHolders() {
		Collection<DescriptorStateObject> descriptors = this.candidateReferenceDescriptors();
		// The map is sized to the descriptor count, an upper bound on distinct names; for example,
		// two descriptors named Address in different packages share the one holder "address".
		Map<String, CollectionStringHolder> holders = new HashMap<String,CollectionStringHolder>(descriptors.size());

		// loop thru the descriptor names, building holders as we go
		for (Iterator<DescriptorStateObject> stream = descriptors.iterator(); stream.hasNext();) {
			DescriptorStateObject stateObject = stream.next();
			String shortName = stateObject.shortName().toLowerCase();

			// index the holders by the lowercased short name
			CollectionStringHolder holder = holders.get(shortName);
			if (holder == null) {
				holder = new CollectionStringHolder(shortName);
				holders.put(shortName, holder);
			}
			holder.add(stateObject);
		}

		// The holders come out in HashMap order, which is unspecified.
		return holders.values().toArray(new CollectionStringHolder[holders.size()]);
	}

	private List<DescriptorStateObject> candidateReferenceDescriptors() {
		List<DescriptorStateObject> stateObjects = new ArrayList<DescriptorStateObject>();
		for (Iterator<DescriptorStateObject> stream = this.getProjectState().descriptorStateObjects(); stream.hasNext();) {
			DescriptorStateObject stateObject = stream.next();
			// This mapping's own descriptor, root descriptors and interfaces are excluded.
			if (this.descriptorIsCandidateReferenceDescriptor(stateObject)) {
				stateObjects.add(stateObject);
			}
		}
		// Natural-order sort, so referenceDescriptors lists the candidates in a stable order.
		CollectionTools.sort(stateObjects);
		return stateObjects;
	}

	private boolean descriptorIsCandidateReferenceDescriptor(DescriptorStateObject stateObject) {
		return (stateObject != this.getDescriptorStateObject()) &&
				 ! stateObject.isRootDescriptor() &&
				 ! stateObject.isInterface();
	}

	@Override
	public boolean descriptorIsValidReferenceDescriptor(DescriptorStateObject stateObject) {
		// Unlike the candidate filter, this check accepts the mapping's own descriptor.
		return ! stateObject.isRootDescriptor() &&
				 ! stateObject.isInterface();
	}

	private MWDescriptor findReferenceDescriptor(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
			MWClassAttribute attribute = this.getAttribute();
			MWClass type = attribute.getType();
			String name;
			// A primitive, value holder, map, collection, number or String type says nothing about
			// the target, so the attribute name is matched instead. An attribute "address" of
			// value-holder type is matched as "address", while one whose type has the short name
			// HomeAddress is matched as "homeaddress".
			if (type.isPrimitive() ||
					type.isValueHolder() ||
					type.isAssignableToMap() ||
					type.isAssignableToCollection() ||
					type.isAssignableTo(this.getMWProject().typeFor(Number.class)) ||
					(type == this.getMWProject().typeFor(String.class))) {
				name = attribute.getName();
			}
			else {
				name = type.shortName();
			}
			CollectionStringHolder[] holders = this.buildMultiDescriptorStringHolders();
			PartialStringMatcher matcher = new SimplePartialStringMatcher(PartialStringComparator.JARO_WINKLER);
			// Both the name and the holder keys are lowercased, so case does not affect the score.
			PartialStringMatcher.StringHolderScore shs =matcher.match(name.toLowerCase(), holders);
			// A best score of 0.79, for example, returns null and the descriptor stays unset.
			if (shs.getScore() < 0.8) {
				return null;
			}
			// The package is used to choose among descriptors that share the best-matching short
			// name.
			String packageName = this.getDescriptorStateObject().packageName();
			MWDescriptor descriptor = null;
			for (Iterator<?> stream = ((CollectionStringHolder) shs.getStringHolder()).iterator();
				 stream.hasNext(); ) {
				// the holders collect descriptor state objects, not descriptors
				descriptor = ((DescriptorStateObject) stream.next()).getModelObject();
				if (descriptor.packageName().equals(packageName)) {
					// return the first descriptor in the same package as this descriptor (or the last descriptor visited)
					break;
				}
			}
			return descriptor;
		}
		finally {
			monitor.done();
		}
	}

	@Override
	public MWRelationalClassDescriptor getDescriptor() {
		return (MWRelationalClassDescriptor) super.getDescriptor();
	}

	@Override
	public RelationalClassDescriptorStateObject getDescriptorStateObject() {
		return (RelationalClassDescriptorStateObject) super.getDescriptorStateObject();
	}

	@Override
	public MWAggregateMapping getModelObject() {
		return (MWAggregateMapping) super.getModelObject();
	}

	@Override
	public MWDescriptor getReferenceDescriptor() {
		return this.referenceDescriptor;
	}

	@Override
	public boolean isAutomappable() {
		// Automappable only while the reference descriptor is editable; unlike table reference
		// mappings, the inherited rules are not consulted.
		return this.isReferenceDescriptorEditable();
	}

	@Override
	public boolean isReferenceDescriptorEditable() {
		return this.referenceDescriptorEditable;
	}

	@Override
	public ListIterator<MWDescriptor> referenceDescriptors() {
		// Maps each candidate state object to its model descriptor as the iterator advances, over
		// a list rebuilt on each call.
		return new TransformationListIterator<MWDescriptor, DescriptorStateObject>(this.candidateReferenceDescriptors().listIterator()) {
			@Override
			protected MWDescriptor transform(DescriptorStateObject stateObject) {
				return stateObject.getModelObject();
			}
		};
	}

	@Override
	public void setReferenceDescriptor(MWDescriptor referenceDescriptor) {
		MWDescriptor oldReferenceDescriptor = this.referenceDescriptor;
		this.referenceDescriptor = referenceDescriptor;
		// Null marks a deliberate clear by the user; any non-null value lifts that mark.
		this.referenceDescriptorNullifiedByUser = (referenceDescriptor == null);
		this.firePropertyChanged("referenceDescriptor", oldReferenceDescriptor, referenceDescriptor);
	}

	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		MWAggregateMapping referenceMapping = this.getModelObject();
		// After a user clear, the model keeps its existing reference descriptor.
		if (!this.referenceDescriptorNullifiedByUser && (this.referenceDescriptor != null)) {
			referenceMapping.setReferenceDescriptor(this.referenceDescriptor);
		}
	}


	// ********** state object implementation **********

	@Override
	protected void updateStateObject() {
		super.updateStateObject();
		MWAggregateMapping mapping = this.getModelObject();
		if (mapping != null) {
			this.referenceDescriptor = mapping.getReferenceDescriptor();
		}
		// Editable exactly when the model mapping has no reference descriptor, or when there is no
		// model mapping and none was chosen.
		this.referenceDescriptorEditable = this.referenceDescriptor == null;
	}
}

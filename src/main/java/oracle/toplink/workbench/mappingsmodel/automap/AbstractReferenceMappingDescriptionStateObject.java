package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWAbstractReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.CollectionStringHolder;
import oracle.toplink.workbench.utility.string.PartialStringComparator;
import oracle.toplink.workbench.utility.string.PartialStringMatcher;
import oracle.toplink.workbench.utility.string.SimplePartialStringMatcher;

/**
 * Describe a reference mapping that has temporarily been "unmapped".
 * This state object and its model object are kept around so that the
 * "work" that we put into characterizing the mapping can be preserved.
 */
public abstract class AbstractReferenceMappingDescriptionStateObject
	extends AbstractMappingDescriptionStateObject
	implements ReferenceMappingDescriptionStateObject
{
	private MWDescriptor referenceDescriptor;

	/**
	 * Whether the reference descriptor can be edited; true when the
	 * model mapping had no reference descriptor.
	 */
	private boolean referenceDescriptorEditable;

	/**
	 * True once the user explicitly set a null reference descriptor; it stops automapping from
	 * filling it and the model update from pushing it.
	 */
	private boolean referenceDescriptorNullifiedByUser;


	// ********** Constructor **********

	protected AbstractReferenceMappingDescriptionStateObject(MappingStateObject parent, String mappingType) 
	{
		super(parent, mappingType);
	}


	// ********** automappable implementation support **********

	@Override
	public void automap(ProgressMonitor pm) {
		pm = ProgressMonitorTools.monitorFor(pm);
		ProgressMonitorTools.checkCanceled(pm);
		// Twenty units, split 10/10 between the superclass automap and the reference descriptor
		// search; done() runs even when one of them throws.
		pm.beginTask(null, 20);
		try {
			super.automap(ProgressMonitorTools.subMonitorFor(pm, 10));
			automapReferenceDescriptor(ProgressMonitorTools.subMonitorFor(pm, 10));
		} finally {
			pm.done();
		}
	}

	private void automapReferenceDescriptor(ProgressMonitor pm) {
		// A descriptor already chosen, or one cleared by the user, is never overwritten.
		if ((this.referenceDescriptor == null) && ! this.referenceDescriptorNullifiedByUser) {
			this.referenceDescriptor = findReferenceDescriptor(pm);
		}
	}


	// ********** overrides **********

	/**
	 * Build the reference mapping model object.
	 */
	@Override
	protected abstract MWAbstractReferenceMapping buildMapping();

	/**
	 * pass any descriptors (and their short name) in the project
	 */
	private CollectionStringHolder[] buildMultiDescriptorStringHolders() {
		Collection<DescriptorStateObject> dsos = candidateReferenceDescriptorStateObjects();
		Map<String, CollectionStringHolder> map = new HashMap<String, CollectionStringHolder>(dsos.size());
		for (DescriptorStateObject dso : dsos) {
			// Lower-cased short names group descriptors, so "Address" in two packages share the
			// single holder "address".
			String shortName = dso.shortName().toLowerCase();
			CollectionStringHolder sh = map.get(shortName);
			if (sh == null) {
				sh = new CollectionStringHolder(shortName);
				map.put(shortName, sh);
			}
			sh.add(dso);
		}
		// Holder order follows the HashMap and is not sorted.
		return map.values().toArray(new CollectionStringHolder[map.size()]);
	}

	private List<MWDescriptor> candidateReferenceDescriptors() {
		return CollectionTools.list(
			new TransformationIterator<MWDescriptor, DescriptorStateObject>(
				this.candidateReferenceDescriptorStateObjects().iterator())
			{
				@Override
				protected MWDescriptor transform(DescriptorStateObject dso) {
					return dso.getModelObject();
				}
			});
	}

	private List<DescriptorStateObject> candidateReferenceDescriptorStateObjects() {
		List<DescriptorStateObject> dsos = new ArrayList<DescriptorStateObject>();
		for (Iterator<DescriptorStateObject> stream = this.getProjectState().descriptorStateObjects(); stream.hasNext(); ) {
			DescriptorStateObject dso = stream.next();
			if (this.descriptorIsValidReferenceDescriptor(dso)) {
				dsos.add(dso);
			}
		}
		// Sorted so the list returned by referenceDescriptors has a fixed order.
		Collections.sort(dsos, this.comparator());
		return dsos;
	}

	/**
	 * ASSUME: there is at least one descriptor (well, the one for this mapping, at least...).
	 * HEURISTIC: compare the lower-case type (or attribute) name with the
	 * lower-case short names of the candidate descriptors
	 */
	private MWDescriptor findReferenceDescriptor(ProgressMonitor pm) {
		ProgressMonitorTools.checkCanceled(pm);
		try {
		    MWClassAttribute attribute = getAttribute();
		    MWClass type = attribute.getType();
		    String attributeTypeName;
		
		    // if it is a "simple" type (specifically, not a user defined type), use the attribute name
		    if (    type.isPrimitive() 
		    	 || type.isValueHolder() 
		    	 || type.isAssignableToMap()
		    	 || type.isAssignableToCollection()
		    	 || type.isAssignableTo(this.getMWProject().typeFor(Number.class)) 
		    	 || type == this.getMWProject().typeFor(String.class)
		    ) {
		    	attributeTypeName = attribute.getName();
		    } else {
		    	attributeTypeName = type.shortName();
		    }
	
			// build an array of unique short-name string holders from the list of descriptor state objects
			CollectionStringHolder[] stringHolders = this.buildMultiDescriptorStringHolders();
			// Jaro-Winkler scores run from 0 to 1, where 1 means identical strings.
			PartialStringMatcher psm = new SimplePartialStringMatcher(PartialStringComparator.JARO_WINKLER);
			PartialStringMatcher.StringHolderScore recognizedTypeNameScore = 
				psm.match(attributeTypeName.toLowerCase(), stringHolders);
			// only return the match if it is a "strong" match...
			if (recognizedTypeNameScore.getScore() < 0.8d) {
				// Scores under 0.8 give no reference descriptor at all.
				return null;
			}
			// special case: if there are two or more matches, prefer the candidate
			// that is in the same package as the source descriptor
			String sourceDescriptorPackageName = this.getDescriptorStateObject().packageName();
			DescriptorStateObject sameTypeDescriptor = null;
			// A same-package candidate wins; if none is found, the last candidate iterated is
			// used.
			for (Iterator<DescriptorStateObject> stream = ((CollectionStringHolder) recognizedTypeNameScore.getStringHolder()).iterator(); stream.hasNext(); ) {
				sameTypeDescriptor = stream.next();
				if (sameTypeDescriptor.packageName().equals(sourceDescriptorPackageName)) {
					break;
				}
			}
			// An empty holder leaves the result null.
			return (sameTypeDescriptor == null) ? null : sameTypeDescriptor.getModelObject();
		} finally {
			// done() runs on every path, including the early null return.
			pm.done();
		}
	}


	// ********** declared methods **********

	@Override
	public MWAbstractReferenceMapping getModelObject() {
		return (MWAbstractReferenceMapping) super.getModelObject();
	}

	@Override
	public MWDescriptor getReferenceDescriptor() {
		return this.referenceDescriptor;
	}

	@Override
	public boolean isAutomappable() {
		// Automappable only when the model mapping had no reference descriptor.
		return this.referenceDescriptorEditable;
	}

	@Override
	public boolean isReferenceDescriptorEditable() {
		return this.referenceDescriptorEditable;
	}

	@Override
	public ListIterator<MWDescriptor> referenceDescriptors() {
		return this.candidateReferenceDescriptors().listIterator();
	}

	@Override
	public void setReferenceDescriptor(MWDescriptor referenceDescriptor) {
		MWDescriptor old = this.referenceDescriptor;
		this.referenceDescriptor = referenceDescriptor;
		// Setting null records an explicit user choice; setting any descriptor clears that flag
		// again.
		this.referenceDescriptorNullifiedByUser = (referenceDescriptor == null);
		firePropertyChanged("referenceDescriptor", old, this.referenceDescriptor);
	}


	// ********** "build" methods **********

	/**
	 * Override to allow user to set reference descriptor.
	 */
	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		MWAbstractReferenceMapping referenceMapping = this.getModelObject();
		// When the user nulled the descriptor, the model mapping keeps whatever reference
		// descriptor it already has.
		if (this.referenceDescriptorNullifiedByUser) {
			// we don't want to do anything with references
		} else {
			// set the descriptor in the (newly built) model
			if (this.referenceDescriptor != null) {
				referenceMapping.setReferenceDescriptor(this.referenceDescriptor);
			}
		}
	}

	@Override
	protected void updateStateObject() {
		super.updateStateObject();
		// cache the current reference descriptor
		MWAbstractReferenceMapping rm = this.getModelObject();
		// The editable flag is computed after this caching, so it is true exactly when no
		// reference descriptor is known; with no model mapping the previous cached value decides.
		if (rm != null) {
			this.referenceDescriptor = rm.getReferenceDescriptor();
		}
		// now check if the reference descriptor editable property is set appropriately
		this.referenceDescriptorEditable = (this.referenceDescriptor == null);
	}
}

/*
 * Chooses mapping types for a relational class descriptor's attributes during automapping, sets up
 * its inheritance policy and supplies the tables it may map to. automapMappingType runs the
 * inherited step and then automapUnmappedAttributes, which takes every mapping whose type is still
 * editable and drops EntityContext fields on EJB 2.0 descriptors. For each attribute,
 * automapUnmappedAttribute resolves the real type. Container types are matched by name against
 * descriptor short names with the Jaro-Winkler matcher, and other types are looked up as
 * descriptors; the result becomes a collection, reference, direct container or direct mapping.
 * automapSuperDescriptorInheritance makes sure a parentless descriptor has an active, root
 * inheritance policy. The candidate-table methods fall back to every relation in the database when
 * no table is associated.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EntityContext;

import oracle.toplink.workbench.mappingsmodel.automap.ClassIndicatorFieldPolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ClassIndicatorValueStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorInheritancePolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.InheritancePolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.NullInheritancePolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ReferenceMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWInheritancePolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.AffixStrippingPartialStringComparatorEngine;
import oracle.toplink.workbench.utility.string.CollectionStringHolder;
import oracle.toplink.workbench.utility.string.ExhaustivePartialStringComparatorEngine;
import oracle.toplink.workbench.utility.string.PartialStringComparator;
import oracle.toplink.workbench.utility.string.PartialStringComparatorEngine;
import oracle.toplink.workbench.utility.string.PartialStringMatcher;
import oracle.toplink.workbench.utility.string.SimplePartialStringMatcher;

/**
 * The static engine and matcher are shared by all instances; only PARTIAL_STRING_MATCHER is used
 * in the methods shown here.
 */
public abstract class RelationalClassDescriptorStateObject extends MappingDescriptorStateObject implements RelationalDescriptorStateObject
{
	// ********** static fields **********
	
	/**
	 * A value between 0 and 1, beyond which a score indicates a "good" result.
	 */
	static final float PARTIAL_STRING_AFFIX_THRESHOLD = .8F;
	
	/**
	 * This engine strips common prefixes and suffixes from both strings
	 * and then determines the similarity between the strings using the
	 * JARO_WINKLER algorithm, with the threshold above used for the
	 * affix stripping.
	 */
	static final PartialStringComparatorEngine PARTIAL_STRING_COMPARATOR_ENGINE = 
		AffixStrippingPartialStringComparatorEngine.forPrefixStripping(
			AffixStrippingPartialStringComparatorEngine.forSuffixStripping(
				new ExhaustivePartialStringComparatorEngine(
					PartialStringComparator.JARO_WINKLER
				), 
				PARTIAL_STRING_AFFIX_THRESHOLD
			), 
			PARTIAL_STRING_AFFIX_THRESHOLD
		);
	
	/**
	 * This matcher uses the JARO_WINKLER comparator.
	 */
	static final PartialStringMatcher PARTIAL_STRING_MATCHER = new SimplePartialStringMatcher(PartialStringComparator.JARO_WINKLER);

	
	// ********** constructor **********
	
 	RelationalClassDescriptorStateObject(ProjectStateObject projectStateObject, MWRelationalClassDescriptor descriptor, RelationalStateObjectBuilder stateObjectBuilder) {
		super(projectStateObject, descriptor, stateObjectBuilder);
	}	
	
	/**
	 * Wraps the descriptor's existing inheritance policy. An active policy gets a relational state
	 * object built from the descriptor's own policy; an inactive one gets a
	 * NullInheritancePolicyStateObject, so the result is never null.
	 */
	@Override
	protected final InheritancePolicyStateObject adaptInheritancePolicyStateObject() {
		MWInheritancePolicy inheritancePolicy = this.getModelObject().getInheritancePolicy();

		if (inheritancePolicy.isActive()) {
			return new RelationalDescriptorInheritancePolicyStateObject(this);
		}
		else {
			return new NullInheritancePolicyStateObject(this);
		}
	}
	
	/**
	 * The three add methods set the mapping type first and then cast the mapping description. The
	 * cast assumes the description now matches the type just set, so the two calls must stay in
	 * this order.
	 */
	private AggregateMappingDescriptionStateObject addAggregateMapping(MappingStateObject stateObject) {
		stateObject.setMappingType(RelationalMappingType.AGGREGATE.toString());
		return (AggregateMappingDescriptionStateObject) stateObject.getMappingDescription();
	}
	
	private OneToOneMappingDescriptionStateObject addOneToOneMapping(MappingStateObject stateObject) {
		stateObject.setMappingType(RelationalMappingType.ONE_TO_ONE.toString());
		return (OneToOneMappingDescriptionStateObject) stateObject.getMappingDescription();
	}
	
	private VariableOneToOneMappingDescriptionStateObject addVariableOneToOneMapping(MappingStateObject stateObject) {
		stateObject.setMappingType(RelationalMappingType.VARIABLE_ONE_TO_ONE.toString());
		return (VariableOneToOneMappingDescriptionStateObject) stateObject.getMappingDescription();
	}

	/**
	 * Concatenates associatedTables() of each state object in the inheritance hierarchy; every
	 * entry must be a RelationalDescriptorStateObject or the cast fails when that entry is
	 * reached.
	 */
	@Override
	public Iterator<MWRelation> associatedTablesIncludingInherited() {
		return new CompositeIterator<>(
			new TransformationIterator<Iterator<MWRelation>, DescriptorStateObject>(this.inheritanceHierarchy()) 
			{
				@Override
				protected Iterator<MWRelation> transform(DescriptorStateObject stateObject) {
					return ((RelationalDescriptorStateObject) stateObject).associatedTables();
				}
			}
		);
	}

	/**
	 * Builds a fresh iterator and walks it, so the cost grows with the number of tables across the
	 * whole hierarchy.
	 */
	@Override
	public int associatedTablesIncludingInheritedSize() {
		return CollectionTools.size(this.associatedTablesIncludingInherited());
	}
	
	private void automapAsCollectionMapping(MappingStateObject stateObject, MWDescriptor referenceDescriptor) {
		stateObject.setMappingType(RelationalMappingType.ONE_TO_MANY.toString());
		OneToManyMappingDescriptionStateObject descriptionStateObject = 
            (OneToManyMappingDescriptionStateObject) stateObject.getMappingDescription();
		descriptionStateObject.setReferenceDescriptor(referenceDescriptor);
	}

	/**
	 * The caller has already found the type to be a container: collection-assignable types become
	 * direct collections and every other container type becomes a direct map.
	 */
	private void automapAsDirectContainerMapping(MappingStateObject stateObject, MWClass type) {
        if (type.isAssignableToCollection()) {
            stateObject.setMappingType(RelationalMappingType.DIRECT_COLLECTION.toString());
        }
        else {
            stateObject.setMappingType(RelationalMappingType.DIRECT_MAP.toString());
        }
	}

	private void automapAsDirectMapping(MappingStateObject stateObject) {
		stateObject.setMappingType(RelationalMappingType.DIRECT_TO_FIELD.toString());
	}

	/**
	 * Interfaces map to a one-to-one when exactly one other project descriptor implements them,
	 * and to a variable one-to-one otherwise. Non-root descriptors become aggregates and root
	 * descriptors become one-to-ones. Example: an interface implemented by two descriptors gives
	 * implementorsCount 2, so a variable one-to-one points at the interface's own descriptor.
	 */
	private void automapAsReferenceMapping(MappingStateObject stateObject, MWDescriptor referenceDescriptor) {
		if (referenceDescriptor.isInterface()) {
			MWClass referenceInterface = referenceDescriptor.getMWClass();
			
			// if the interface has exactly one implementor, use it to create a one-to-one; 
            // otherwise, use the interface to create a variable one-to-one
			MWDescriptor implementorDescriptor = null;
			int implementorsCount = 0;
			// implementorDescriptor ends as the last match found; it is used only when exactly one
			// match exists, so its value in the other cases does not matter.
			for (Iterator<MWDescriptor> iter = this.getMWProject().descriptors(); iter.hasNext(); ) {
				MWDescriptor descriptor = iter.next();
				if (descriptor != referenceDescriptor) {
					if (descriptor.getMWClass().allInterfacesContains(referenceInterface)) {
						implementorDescriptor = descriptor;
						implementorsCount++;
					}
				}
			}
			if (implementorsCount == 1) {
				ReferenceMappingDescriptionStateObject description = this.addOneToOneMapping(stateObject);
				description.setReferenceDescriptor(implementorDescriptor);
			}
			else {
				ReferenceMappingDescriptionStateObject description = this.addVariableOneToOneMapping(stateObject);
				description.setReferenceDescriptor(referenceDescriptor);
			}
		}
        else if (! referenceDescriptor.isRootDescriptor() && ! referenceDescriptor.isInterface()) {
			// A descriptor that is neither an interface nor a root is embedded as an aggregate.
			AggregateMappingDescriptionStateObject description = this.addAggregateMapping(stateObject);
			description.setReferenceDescriptor(referenceDescriptor);
        }
        else if(referenceDescriptor.isRootDescriptor()) {
            // A root descriptor is referenced through a one-to-one.
            OneToOneMappingDescriptionStateObject description = this.addOneToOneMapping(stateObject);
            description.setReferenceDescriptor(referenceDescriptor);
        }
	}

	
	// ********** miscellaneous **********
	
	@Override
	protected void automapMappingType(ProgressMonitor monitor) {
		// The 20 work units are split evenly between the inherited mapping-type step and the
		// unmapped-attribute pass; done() sits in finally so the monitor is closed even if either
		// step throws.
		monitor = ProgressMonitorTools.monitorFor(monitor);
        ProgressMonitorTools.checkCanceled(monitor);
        monitor.beginTask(this.displayString(), 20);
        try {
    		super.automapMappingType(ProgressMonitorTools.subMonitorFor(monitor, 10));
    		this.automapUnmappedAttributes(ProgressMonitorTools.subMonitorFor(monitor, 10));
        }
        finally {
            monitor.done();
        }
	}

	/**
	 * Builds the inheritance hierarchy for the automapped descriptors first, then ensures this
	 * descriptor has an active policy. With no parent, the descriptor is marked as root, and if
	 * its class is also concrete its own class indicator value is included. Example: a concrete
	 * parentless descriptor gets an indicator value equal to getModelObject().getName().
	 */
	void automapSuperDescriptorInheritance(ProgressMonitor monitor, Collection<MappingDescriptorStateObject> automapDescriptors) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, 20);
		
		// pre-process inheritance, building inheritance models for super-descriptors
		this.automapInheritanceHierarchy(ProgressMonitorTools.subMonitorFor(monitor, 10), automapDescriptors);
		ProgressMonitorTools.checkCanceled(monitor);

		try {
			// This will ensure that a super-descriptors have an inheritance policy in their model
			InheritancePolicyStateObject policyStateObject = this.getInheritancePolicyStateObject();
			if(! policyStateObject.isActive()) {
				this.addInheritancePolicy();
				// The state object is fetched again after addInheritancePolicy so the steps below
				// work on the newly added policy and not on the inactive one read above.
				policyStateObject = this.getInheritancePolicyStateObject();
			}
			if (policyStateObject.getParentDescriptorStateObject() == null) {
				// make sure to auto set true if we have no parent
				((DescriptorInheritancePolicyStateObject) policyStateObject).setIsRoot(true);
			}
			
			// Only concrete roots get an indicator value, since an abstract class cannot be
			// instantiated; the cast assumes the root's class indicator policy is a field policy.
			if(policyStateObject.getParentDescriptorStateObject() == null 
                    && ! this.getModelObject().getMWClass().isAbstract()) {
			    ClassIndicatorFieldPolicyStateObject fieldPolicy = 
                    (ClassIndicatorFieldPolicyStateObject) policyStateObject.getClassIndicatorPolicyStateObject();
			    ClassIndicatorValueStateObject indicatorValue = fieldPolicy.findClassIndicatorValue(this);
			    indicatorValue.setInclude(true);
			    indicatorValue.setIndicatorValue(this.getModelObject().getName());
			}
			
			// Only 10 of the 20 units are reported here; the other 10 went to the hierarchy
			// submonitor.
			monitor.worked(10);
		}
		finally {
			monitor.done();
		}
	}
	
	/**
	 * Resolves the attribute's effective type and picks its mapping type from it.
	 */
	private void automapUnmappedAttribute(ProgressMonitor monitor, MappingStateObject stateObject) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		try {
            MWClassAttribute attribute = stateObject.getModelObject();
            // Array attributes of any dimension are skipped and keep their current mapping type.
            if(attribute.getDimensionality() > 0) {
            	return;
            }
            MWClass type = attribute.getType();

            // For a value holder the held value type is used. If that is just Object, the return
            // type of the standard getter is used when one exists. Example: a value-holder
            // attribute whose value type is Object and whose getter returns Address resolves to
            // Address.
            if(type.isValueHolder()) {
                type = attribute.getValueType();
                if(type.isObject()) {
                    MWMethod getMethod = attribute.standardValueGetMethod();
                    if(getMethod != null) {
                        type = getMethod.getReturnType();
                    }
                }
            }

            // A container with a name-matched descriptor becomes one-to-many, and without one it
            // becomes a direct collection or map.
            if(type.isContainer()) {
                MWDescriptor descriptor = this.findReferenceDescriptorForCollectionAttribute(attribute);
                if(descriptor == null) {
                    this.automapAsDirectContainerMapping(stateObject, type);
                }
                else {
                    this.automapAsCollectionMapping(stateObject, descriptor);
                }
            }
            else {
                // A non-container type with a descriptor becomes a reference mapping; any other
                // type is mapped directly.
                MWDescriptor descriptor = this.findReferenceDescriptorForType(type);
                if(descriptor != null) {
                    this.automapAsReferenceMapping(stateObject, descriptor);
                }
                else {
                    this.automapAsDirectMapping(stateObject);
                }
            }
		}
		finally {
			monitor.done();
		}
	}
	
	/**
	 * EntityContext attributes are removed before beginTask, so the total of 10 units per
	 * attribute counts only the attributes actually automapped; with none left the total is 0.
	 */
	private void automapUnmappedAttributes(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
            // An attribute counts as unmapped whenever its mapping type is still editable.
            Set<MappingStateObject> mappingStateObjects = unmappedMappingStates();
            if(getModelObject().isEjb20Descriptor()) {
            	this.removeEntityContextFrom(mappingStateObjects);
			}
            monitor.beginTask(null, mappingStateObjects.size() * 10);
			for (MappingStateObject stateObject : mappingStateObjects) {
				this.automapUnmappedAttribute(ProgressMonitorTools.subMonitorFor(monitor, 10), stateObject);
			}
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Unlike the adapter above, this always creates a relational policy state object and runs
	 * postUpdateStateObject on it before returning it.
	 */
	@Override
	protected final InheritancePolicyStateObject buildInheritancePolicyStateObject() {
		InheritancePolicyStateObject stateObject = new RelationalDescriptorInheritancePolicyStateObject(this);
		stateObject.postUpdateStateObject();
		return stateObject;
	}
	
	/**
	 * Groups all project descriptors by lower-cased short name, one holder per distinct name. For
	 * example, two descriptors both named Order in different packages share the holder "order".
	 * The map is pre-sized to the descriptor count.
	 */
	private CollectionStringHolder[] buildMultiDescriptorStringHolders() {
		Map<String, CollectionStringHolder> holders = new HashMap<String, CollectionStringHolder>(this.getMWProject().descriptorsSize());
		Iterator<MWDescriptor> stream = this.getMWProject().descriptors();
		while(stream.hasNext()) {
			MWDescriptor descriptor = stream.next();
			String shortName = descriptor.shortName().toLowerCase();
			CollectionStringHolder holder = holders.get(shortName);
			if(holder == null) {
				holder = new CollectionStringHolder(shortName);
				holders.put(shortName, holder);
			}
			holder.add(descriptor);
		}
		return holders.values().toArray(new CollectionStringHolder[holders.size()]);
	}

	/**
	 * Return the associated tables, or all the database's tables if there are none.
	 */
	@Override
	public Iterator<MWRelation> candidateTables() {
		// hasNext() consumes nothing, so the same iterator can be returned intact.
		Iterator<MWRelation> tables = this.associatedTables();
		if(tables.hasNext()) {
			return tables;
		}
		return this.getDatabase().relations();
	}
	
	/**
	 * Return the associated tables including inherited ones, or all the
	 * database's tables if there are none.
	 */
	@Override
	public Iterator<MWRelation> candidateTablesIncludingInherited() {
		Iterator<MWRelation> tables = this.associatedTablesIncludingInherited();
		if(tables.hasNext()) {
			return tables;
		}
		return this.getDatabase().relations();
	}
	
	@Override
	public int candidateTablesIncludingInheritedSize() {
		// Both size methods walk a new iterator, so when no table is associated they count every
		// relation in the database.
		return CollectionTools.size(this.candidateTablesIncludingInherited());
	}

	@Override
	public int candidateTablesSize() {
		return CollectionTools.size(this.candidateTables());
	}

	private MWDescriptor findReferenceDescriptorForCollectionAttribute(MWClassAttribute attribute) {
		/*
		 * Attribute types:
		 * 		AttributeName
		 * 		AttributeNameCollection
		 * 		AttributeNamesCollection
		 * 
		 * Descriptor class names:
		 * 		Package.AttributeName
		 * 		Package.AttributeNameCollection
		 * 		Package.AttributeNamesCollection
		 */

		CollectionStringHolder[] holders = this.buildMultiDescriptorStringHolders();
		// The attribute name is lower-cased to match the lower-cased holder names; a best score
		// below 0.8 returns null, and the caller then falls back to a direct container mapping.
		PartialStringMatcher.StringHolderScore shs = this.match(attribute.getName().toLowerCase(), holders);
		
		if(shs.getScore() < 0.8) {
			return null;
		}
		
		// prefer a descriptor in this descriptor's package
		String packageName = this.getModelObject().packageName();
		MWDescriptor descriptor = null;
		// Returns the first descriptor in this descriptor's package, and otherwise the last
		// descriptor in the holder. Example: for holder "order" holding com.b.Order and
		// com.a.Order, a descriptor in com.a gets com.a.Order.
		Iterator<MWDescriptor> stream = ((CollectionStringHolder) shs.getStringHolder()).iterator();
		while(stream.hasNext()) {
			descriptor = stream.next();
			if(descriptor.packageName().equals(packageName)) {
				return descriptor;
			}
		}
		return descriptor;
	}

	/**
	 * An exact descriptor for the type wins. For an interface the first assignable descriptor in
	 * project order is used; anything else yields null, which leads to a direct mapping.
	 */
	private MWDescriptor findReferenceDescriptorForType(MWClass type) {
		MWDescriptor descriptor = this.getMWProject().descriptorForType(type);

		if(descriptor != null) {
			return descriptor;
		}
		
		// For an interface type, use the first descriptor whose class
		// is assignable to it.
		if(type.isInterface()) {
			Iterator<MWDescriptor> stream = this.getMWProject().descriptors();
			while(stream.hasNext()) {
				descriptor = stream.next();
				if(descriptor.getMWClass().isAssignableTo(type)) {
					return descriptor;
				}
			}
		}
		
		return null;
	}
	
	@Override
	protected final List<String> getMappingTypes() {
		return CollectionTools.list(RelationalMappingType.stringValues());
	}
	
	/**
	 * These overrides narrow the inherited types to their relational forms, matching the
	 * descriptor and builder types the constructor takes.
	 */
	@Override
	public MWRelationalClassDescriptor getModelObject() {
		return (MWRelationalClassDescriptor) super.getModelObject();
	}
	
	@Override
	public RelationalProjectStateObject getProjectState() {
		return (RelationalProjectStateObject) super.getProjectState();
	}
	
	@Override
	public RelationalStateObjectBuilder getStateObjectBuilder() {
		return (RelationalStateObjectBuilder) super.getStateObjectBuilder();
	}
	
	/**
	 * Return the best match for the given string from the specified collection.
	 * The score of the match is also returned.
	 */
	private PartialStringMatcher.StringHolderScore match(String string, CollectionStringHolder[] multiDescriptorStringHolders) {
		return PARTIAL_STRING_MATCHER.match(string, multiDescriptorStringHolders);
	}

	/**
	 * Removes scalar attributes of the EntityContext type. Types are compared by identity, so this
	 * relies on typeFor returning the same MWClass instance the attributes use; array attributes
	 * stay but are skipped later by the dimensionality check.
	 */
	private void removeEntityContextFrom(Collection<MappingStateObject> stateObjects) {
		MWClass entityContextType = this.getModelObject().typeFor(EntityContext.class);
		Iterator<MappingStateObject> iter = stateObjects.iterator();
		while(iter.hasNext()) {
			MWClassAttribute attribute = iter.next().getModelObject();
			if(attribute.getType() == entityContextType && attribute.getDimensionality() == 0) {
				iter.remove();
			}
		}
	}
	
	private Set<MappingStateObject> unmappedMappingStates() {
		return CollectionTools.set(
			new FilteringIterator<MappingStateObject>(this.mappingStateObjects()) 
			{
				@Override
				protected boolean accept(MappingStateObject stateObject) {
					return stateObject.isMappingTypeEditable();
				}
			}
		);
	}
}

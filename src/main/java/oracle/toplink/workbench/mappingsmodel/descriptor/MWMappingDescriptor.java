/*
 * Extends a plain descriptor with the mappings of its class's attributes, the inherited attributes
 * it also maps, an inheritance policy that starts as the null policy, and a transactional policy
 * that the subclass builds. Mappings are added and removed through the list helpers under the
 * mappings collection name. Each attribute keeps at most one mapping: adding one replaces the old
 * one, and a removed attribute drops its mapping. EJB and query manager requests are passed on to
 * the transactional policy. buildRuntimeDescriptor turns all of this into a runtime
 * ClassDescriptor, with the subclass building the basic one.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.mapping.MWDirectMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A descriptor that maps the attributes of its class: it holds a mapping for
 * each mapped attribute (one at most), the attributes it maps that its class
 * inherits, its inheritance policy and its transactional policy.
 */
public abstract class MWMappingDescriptor extends MWDescriptor {

	private List<MWMapping> mappings;
		public static final String MAPPINGS_COLLECTION = "mappings";

	private Collection<MWClassAttribute> inheritedAttributes;
		public static final String INHERITED_ATTRIBUTES_COLLECTION = "inheritedAttributes";

	private volatile MWInheritancePolicy inheritancePolicy;
		public static final String INHERITANCE_POLICY_PROPERTY = "inheritancePolicy";

	/**
	 * Set in the constructor and never reassigned, since no setter exists.
	 */
	private MWAbstractTransactionalPolicy transactionalPolicy;


	protected MWMappingDescriptor(MWProject project, MWClass type) {
		super(project, type);
		// buildTransactionalPolicy is an overridden method called from this constructor, so it
		// runs before any subclass field initializers and must not rely on subclass fields.
		this.inheritancePolicy = new MWNullInheritancePolicy(this);
		this.transactionalPolicy = this.buildTransactionalPolicy();
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// Vectors, so the synchronized blocks below lock on the lists themselves.
		this.mappings = new Vector<MWMapping>();
		this.inheritedAttributes = new Vector<MWClassAttribute>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.mappings) {
			children.addAll(this.mappings);
		}
		if (this.inheritancePolicy != null) {
			children.add(this.inheritancePolicy);
		}
		if (this.transactionalPolicy != null) {
			children.add(this.transactionalPolicy);
		}
	}

	protected abstract MWAbstractTransactionalPolicy buildTransactionalPolicy();

	@Override
	public boolean isAutomappable() {
		return true;
	}


	// ********** policies **********

	@Override
	public MWAbstractTransactionalPolicy getTransactionalPolicy() {
		return this.transactionalPolicy;
	}

	public MWQueryManager getQueryManager() {
		// The transactional policy owns the query manager; the descriptor only passes the request
		// on.
		return this.transactionalPolicy.getQueryManager();
	}

	public MWEjbPolicy getDescriptorEjbPolicy() {
		return this.transactionalPolicy.getDescriptorEjbPolicy();
	}

	public MWEjbPolicy addDescriptorEjbPolicy() {
		return this.transactionalPolicy.addDescriptorEjbPolicy();
	}

	public void removeDescriptorEjbPolicy() {
		this.transactionalPolicy.removeDescriptorEjbPolicy();
	}

	@Override
	public boolean isEjbDescriptor() {
		// True only while the transactional policy holds an EJB policy, so addDescriptorEjbPolicy
		// and removeDescriptorEjbPolicy change this answer.
		return this.getDescriptorEjbPolicy().isEjbDescriptor();
	}

	public boolean isEjb20Descriptor() {
		return this.getDescriptorEjbPolicy().isEjb20Descriptor();
	}

	@Override
	public MWInheritancePolicy getInheritancePolicy() {
		return this.inheritancePolicy;
	}

	public boolean canHaveInheritance() {
		return true;
	}

	public boolean hasDefinedInheritance() {
		return this.inheritancePolicy.isActive();
	}

	/**
	 * Give the descriptor an (active) inheritance policy; it keeps an existing one.
	 */
	public MWInheritancePolicy addInheritancePolicy() {
		// An active policy is returned as it is, so its parent and class indicator settings
		// survive a second call; only an actual swap fires a change.
		if ( ! this.inheritancePolicy.isActive()) {
			Object old = this.inheritancePolicy;
			this.inheritancePolicy = this.buildInheritancePolicy();
			this.firePropertyChanged(INHERITANCE_POLICY_PROPERTY, old, this.inheritancePolicy);
		}
		return this.inheritancePolicy;
	}

	public void removeInheritancePolicy() {
		if (this.inheritancePolicy.isActive()) {
			Object old = this.inheritancePolicy;
			// The old policy's parent and class indicator settings are dropped; adding inheritance
			// again builds a new policy through buildInheritancePolicy.
			this.inheritancePolicy = new MWNullInheritancePolicy(this);
			this.firePropertyChanged(INHERITANCE_POLICY_PROPERTY, old, this.inheritancePolicy);
		}
	}

	protected abstract MWDescriptorInheritancePolicy buildInheritancePolicy();


	// ********** mappings **********

	public Iterator<MWMapping> mappings() {
		return new CloneIterator<MWMapping>(this.mappings);
	}

	public int mappingsSize() {
		return this.mappings.size();
	}

	public MWMapping mappingNamed(String name) {
		synchronized (this.mappings) {
			for (MWMapping mapping : this.mappings) {
				// The first mapping with an equal name is returned; a null name matches none.
				if (mapping.getName().equals(name)) {
					return mapping;
				}
			}
		}
		return null;
	}

	public MWMapping mappingForAttribute(MWClassAttribute attribute) {
		synchronized (this.mappings) {
			for (MWMapping mapping : this.mappings) {
				// Attributes are compared by identity, so only that very attribute object matches.
				if (mapping.getInstanceVariable() == attribute) {
					return mapping;
				}
			}
		}
		return null;
	}

	/**
	 * Return the descriptor's mappings and those of its ancestors.
	 */
	public Iterator<MWMapping> mappingsIncludingInherited() {
		List<MWMapping> result = new ArrayList<MWMapping>();
		// Walks up through the parent descriptors, child first. For Employee under Person, the
		// result lists Employee's mappings and then Person's. An ancestor that is not a mapping
		// descriptor adds nothing, but its own parent is still visited.
		for (MWDescriptor d = this; d != null; d = d.getInheritancePolicy().getParentDescriptor()) {
			if (d instanceof MWMappingDescriptor) {
				for (Iterator<MWMapping> stream = ((MWMappingDescriptor) d).mappings(); stream.hasNext(); ) {
					result.add(stream.next());
				}
			}
		}
		return result.iterator();
	}

	public Iterator<MWTableReferenceMapping> tableReferenceMappings() {
		List<MWTableReferenceMapping> result = new ArrayList<MWTableReferenceMapping>();
		synchronized (this.mappings) {
			for (MWMapping mapping : this.mappings) {
				if (mapping instanceof MWTableReferenceMapping) {
					result.add((MWTableReferenceMapping) mapping);
				}
			}
		}
		return result.iterator();
	}

	/**
	 * Add the mapping; an attribute has one mapping at most, so the attribute's
	 * existing mapping is replaced.
	 */
	protected <T extends MWMapping> T addMapping(T mapping) {
		// The old mapping is removed first, so the list never holds two mappings for one
		// attribute. The new mapping goes at the end: with [a, b, c], replacing b's attribute
		// gives [a, c, new].
		MWMapping existing = this.mappingForAttribute(mapping.getInstanceVariable());
		if (existing != null) {
			this.removeMapping(existing);
		}
		this.addItemToList(this.mappings.size(), mapping, this.mappings, MAPPINGS_COLLECTION);
		return mapping;
	}

	public void removeMapping(MWMapping mapping) {
		// The mapping must be in the list, as indexOf gives the position to remove.
		this.removeNodeFromList(this.mappings.indexOf(mapping), this.mappings, MAPPINGS_COLLECTION);
	}

	/**
	 * Put the new mapping in the old one's place (the mapping of an attribute
	 * changes kind); the other nodes are told.
	 */
	public void replaceMapping(MWMapping oldMapping, MWMapping newMapping) {
		// Unlike addMapping, keeps the position: with [a, b, c], replacing b gives [a, new, c].
		// The project is told last, once the list already holds the new mapping.
		int index = this.mappings.indexOf(oldMapping);
		this.removeNodeFromList(index, this.mappings, MAPPINGS_COLLECTION);
		this.addItemToList(index, newMapping, this.mappings, MAPPINGS_COLLECTION);
		this.getProject().mappingReplaced(oldMapping, newMapping);
	}

	/**
	 * Add a direct mapping of the attribute, of the kind the descriptor uses.
	 */
	public abstract MWDirectMapping addDirectMapping(MWClassAttribute attribute);

	/**
	 * Return whether one of the specified descriptors has a reference mapping to this one.
	 */
	public boolean isReferencedBy(Collection<? extends MWMappingDescriptor> descriptors) {
		// Stops at the first reference mapping whose reference descriptor is this one; an empty
		// collection gives false.
		for (MWMappingDescriptor descriptor : descriptors) {
			for (Iterator<MWMapping> stream = descriptor.mappings(); stream.hasNext(); ) {
				MWMapping mapping = stream.next();
				if ((mapping instanceof MWReferenceMapping) && (((MWReferenceMapping) mapping).getReferenceDescriptor() == this)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Return whether the descriptor or one of its ancestors uses sequencing.
	 */
	public boolean usesSequencingInDescriptorHierarchy() {
		// False at this level; a subclass may override it.
		return false;
	}


	// ********** inherited attributes **********

	public Iterator<MWClassAttribute> inheritedAttributes() {
		return new CloneIterator<MWClassAttribute>(this.inheritedAttributes);
	}

	public int inheritedAttributesSize() {
		return this.inheritedAttributes.size();
	}

	/**
	 * Map an attribute the class inherits (from an unmapped superclass) as if the
	 * class declared it.
	 */
	public void addInheritedAttribute(MWClassAttribute attribute) {
		// Adding an attribute that is already present changes nothing and fires no event.
		if ( ! this.inheritedAttributes.contains(attribute)) {
			this.addItemToCollection(attribute, this.inheritedAttributes, INHERITED_ATTRIBUTES_COLLECTION);
		}
	}

	public void removeInheritedAttribute(MWClassAttribute attribute) {
		this.removeItemFromCollection(attribute, this.inheritedAttributes, INHERITED_ATTRIBUTES_COLLECTION);
	}


	// ********** model synchronization **********

	/**
	 * A removed attribute takes its mapping with it.
	 */
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// The attribute's mapping goes through removeMapping, so the removal is reported. The
		// inherited attribute is taken out of the collection directly, without a change event.
		if (node instanceof MWClassAttribute) {
			MWMapping mapping = this.mappingForAttribute((MWClassAttribute) node);
			if (mapping != null) {
				this.removeMapping(mapping);
			}
			this.inheritedAttributes.remove(node);
		}
	}


	// ********** runtime **********

	/**
	 * Build the runtime descriptor: the class and each mapping.
	 */
	@Override
	public ClassDescriptor buildRuntimeDescriptor() {
		ClassDescriptor runtimeDescriptor = this.buildBasicRuntimeDescriptor();
		// The class name and alias are set after the subclass builds the basic descriptor, so they
		// replace any values it set there. Each mapping then adds its runtime mapping, in list
		// order.
		runtimeDescriptor.setJavaClassName(this.getMWClass().getName());
		runtimeDescriptor.setAlias(this.transactionalPolicy.getDescriptorAlias());
		synchronized (this.mappings) {
			for (MWMapping mapping : this.mappings) {
				mapping.addRuntimeMappingTo(runtimeDescriptor);
			}
		}
		return runtimeDescriptor;
	}

	protected abstract ClassDescriptor buildBasicRuntimeDescriptor();

}

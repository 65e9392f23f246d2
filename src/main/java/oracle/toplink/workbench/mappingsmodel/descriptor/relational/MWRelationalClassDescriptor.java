/*
 * Base class for the relational descriptors that map a class. It supplies the relational
 * transactional and inheritance policies, narrows getProject() to MWRelationalProject, and offers
 * one factory method per relational mapping kind. Each add...Mapping() builds a mapping owned by
 * this descriptor for the given attribute, passes it to addMapping(), and returns the result as
 * the concrete mapping type. The as... methods change the descriptor's kind by having the project
 * swap in a new descriptor of the same class.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWAbstractTransactionalPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptorInheritancePolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWTransactionalDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAggregateMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToXmlTypeMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalTransformationMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWVariableOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;

/**
 * A descriptor of a relational project that maps a class (a table or aggregate
 * descriptor): it adds the relational mappings of its attributes.
 */
public abstract class MWRelationalClassDescriptor extends MWTransactionalDescriptor implements MWRelationalDescriptor {

	protected MWRelationalClassDescriptor(MWRelationalProject project, MWClass type) {
		super(project, type);
	}

	/**
	 * This is the relational variant of the transactional policy factory hook; the new policy gets
	 * this descriptor as its owner.
	 */
	@Override
	protected MWAbstractTransactionalPolicy buildTransactionalPolicy() {
		return new MWRelationalTransactionalPolicy(this);
	}

	@Override
	protected MWDescriptorInheritancePolicy buildInheritancePolicy() {
		// This is the relational variant of the inheritance policy factory hook; this descriptor
		// is its owner.
		return new MWRelationalDescriptorInheritancePolicy(this);
	}

	@Override
	public MWRelationalProject getProject() {
		// The cast relies on the project passed to the constructor, which is always declared as an
		// MWRelationalProject.
		return (MWRelationalProject) super.getProject();
	}


	// ********** mappings **********

	@Override
	public MWDirectToFieldMapping addDirectMapping(MWClassAttribute attribute) {
		// The override narrows the return type to MWDirectToFieldMapping. This compiles only
		// because addMapping() returns the type it is given, which lets every factory below return
		// its concrete mapping.
		return this.addMapping(new MWDirectToFieldMapping(this, attribute));
	}

	public MWDirectToXmlTypeMapping addDirectToXmlTypeMapping(MWClassAttribute attribute) {
		// The mapping is added to this descriptor at once; the caller receives the same object.
		return this.addMapping(new MWDirectToXmlTypeMapping(this, attribute));
	}

	public MWAggregateMapping addAggregateMapping(MWClassAttribute attribute) {
		return this.addMapping(new MWAggregateMapping(this, attribute));
	}

	public MWRelationalDirectCollectionMapping addDirectCollectionMapping(MWClassAttribute attribute) {
		return this.addMapping(new MWRelationalDirectCollectionMapping(this, attribute));
	}

	public MWRelationalDirectMapMapping addDirectMapMapping(MWClassAttribute attribute) {
		return this.addMapping(new MWRelationalDirectMapMapping(this, attribute));
	}

	public MWOneToOneMapping addOneToOneMapping(MWClassAttribute attribute) {
		return this.addMapping(new MWOneToOneMapping(this, attribute));
	}

	public MWOneToManyMapping addOneToManyMapping(MWClassAttribute attribute) {
		return this.addMapping(new MWOneToManyMapping(this, attribute));
	}

	public MWManyToManyMapping addManyToManyMapping(MWClassAttribute attribute) {
		return this.addMapping(new MWManyToManyMapping(this, attribute));
	}

	public MWVariableOneToOneMapping addVariableOneToOneMapping(MWClassAttribute attribute) {
		return this.addMapping(new MWVariableOneToOneMapping(this, attribute));
	}

	public MWRelationalTransformationMapping addTransformationMapping(MWClassAttribute attribute) {
		return this.addMapping(new MWRelationalTransformationMapping(this, attribute));
	}


	// ********** morphing **********

	/**
	 * Make the descriptor an aggregate descriptor of the same class: the project
	 * replaces it.
	 */
	public MWAggregateDescriptor asMWAggregateDescriptor() {
		// When the descriptor is already an aggregate, it returns itself and leaves the project
		// untouched.
		if (this instanceof MWAggregateDescriptor) {
			return (MWAggregateDescriptor) this;
		}
		// Only the project and the class are passed to the new descriptor; anything else it gets
		// depends on replaceDescriptor().
		MWAggregateDescriptor aggregate = new MWAggregateDescriptor(this.getProject(), this.getMWClass());
		// After this call, callers should work with the returned descriptor instead of this one,
		// because the project now holds the new one in its place.
		this.getProject().replaceDescriptor(this, aggregate);
		return aggregate;
	}

	/**
	 * Make the descriptor a table descriptor of the same class: the project replaces it.
	 */
	public MWTableDescriptor asMWTableDescriptor() {
		// When the descriptor is already a table descriptor, it returns itself and no replacement
		// happens.
		if (this instanceof MWTableDescriptor) {
			return (MWTableDescriptor) this;
		}
		MWTableDescriptor table = new MWTableDescriptor(this.getProject(), this.getMWClass());
		// As with the aggregate case, the project swaps in the new descriptor, and the caller must
		// use the returned object from here on.
		this.getProject().replaceDescriptor(this, table);
		return table;
	}

}

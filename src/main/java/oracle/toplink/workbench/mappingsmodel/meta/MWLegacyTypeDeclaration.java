/*
 * Lets a type declaration, made of a class reference plus an array dimensionality, be read through
 * a TopLink aggregate descriptor with table name "type-declaration". buildDescriptor maps the
 * dimensionality directly and the referenced class as a one-to-one link through the "type" foreign
 * key field, using the private get and set accessors at the end of the file. The handle-resolution
 * and replacement callbacks do nothing here. The post-build hooks pass each call to every child
 * that is itself an MWNode, so the declaration relays the build sequence down to them.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.DescriptorEvent;
import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.mappings.foundation.AbstractDirectMapping;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;

/**
 * Maps the legacy "type-declaration" table onto an MWTypeDeclaration.
 */
public class MWLegacyTypeDeclaration
	extends MWTypeDeclaration
	implements MWNode
{
	
	// ********** constructors/initialization **********
	
	private MWLegacyTypeDeclaration() {
		// Private, so no code outside this class can create an instance with new.
		super();
	}

	@Override
	public MWProject getRoot() {
		// Narrows the inherited root to MWProject with a cast, which throws ClassCastException for
		// any other root type.
		return (MWProject) super.getRoot();
	}
	
	@Override
	public MWProject getParent() {
		return (MWProject) super.getParent();
	}


	// ********** MWNode implementation **********

	// see MWNode.mappingReplaced(MWMapping, MWMapping)
	@Override
	public void mappingReplaced(MWMapping oldMapping, MWMapping newMapping) { /* ignore */ }


	// see MWNode.resolveClassHandles()
	@Override
	public void resolveClassHandles() { /* ignore */ }

	// see MWNode.resolveColumnHandles()
	@Override
	public void resolveColumnHandles() { /* ignore */ }

	// see MWNode.resolveDescriptorHandles()
	@Override
	public void resolveDescriptorHandles() { /* ignore */ }

	// see MWNode.resolveMetadataHandles()
	@Override
	public void resolveMetadataHandles() { /* ignore */ }

	// see MWNode.resolveMethodHandles()
	@Override
	public void resolveMethodHandles() { /* ignore */ }

	// see MWNode.resolveReferenceHandles()
	@Override
	public void resolveReferenceHandles() { /* ignore */ }

	/**
	 * Always returns null, because a type declaration holds no database.
	 */
	public MWDatabase getDatabase() {
		return null;
	}


	// ********** legacy MWNode implementation **********

	// see MWNode.descriptorReplaced(MWDescriptor, MWDescriptor)
	@Override
	public void descriptorReplaced(MWDescriptor oldDescriptor, MWDescriptor newDescriptor) { /* ignore */ }

	// see MWNode.descriptorUnmapped(Collection)
	@Override
	public void descriptorUnmapped(Collection<MWMapping> mappings) { /* ignore */ }

	// see MWNode.legacy50FixAggregatePathToFields()
	@Override
	public void legacy50FixAggregatePathToFields() { /* ignore */ }

	/**
	 * Does nothing for a type declaration once its descriptor has built it.
	 */
	protected void legacy50PostBuild(DescriptorEvent event) { /* ignore */ }

	// see MWNode.legacy50PostPostProjectBuild()
	@Override
	public void legacy50PostPostProjectBuild() {
		// Forwards the hook to each MWNode child in mwChildren order. If there are none, the call
		// has no effect.
		Iterator<MWNode> stream = mwChildren();
		while (stream.hasNext()) {
			stream.next().legacy50PostPostProjectBuild();
		}
	}

	// see MWNode.legacy50PrePostProjectBuild()
	@Override
	public void legacy50PrePostProjectBuild() {
		Iterator<MWNode> stream = mwChildren();
		while (stream.hasNext()) {
			stream.next().legacy50PrePostProjectBuild();
		}
	}

	// see MWNode.legacy70PostPostProjectBuild()
	@Override
	public void legacy70PostPostProjectBuild() {
		Iterator<MWNode> stream = mwChildren();
		while (stream.hasNext()) {
			stream.next().legacy70PostPostProjectBuild();
		}
	}

	// see MWNode.legacy70PrePostProjectBuild()
	@Override
	public void legacy70PrePostProjectBuild() {
		Iterator<MWNode> stream = mwChildren();
		while (stream.hasNext()) {
			stream.next().legacy70PrePostProjectBuild();
		}
	}
	
	// see MWNode.postProjectBuild()
	@Override
	public void postProjectBuild() {
		Iterator<MWNode> stream = this.mwChildren();
		while (stream.hasNext()) {
			stream.next().postProjectBuild();
		}
	}

	// the children that are MWNodes
	public Iterator<MWNode> mwChildren() {
		// Lazily keeps only the children() elements that implement MWNode, so the hook loops can
		// call MWNode methods on each element.
		return new FilteringIterator(this.children()) {
			@Override
			protected boolean accept(Object o) {
				return o instanceof MWNode;
			}
		};
	}


	// ********** project building/rebuilding **********

	public static ClassDescriptor buildDescriptor() {
		ClassDescriptor descriptor = MWModel.legacy50BuildStandardDescriptor();
		// Aggregate descriptor: type declarations are read only while embedded in an attribute's
		// or a method's record.
		descriptor.descriptorIsAggregate();
		descriptor.setJavaClass(MWLegacyTypeDeclaration.class);
		descriptor.setTableName("type-declaration");

		AbstractDirectMapping dimMapping = (AbstractDirectMapping) descriptor.addDirectMapping("dimensionality", "dimensionality");
			// A missing or null "dimensionality" value is read as 0, the value for a declaration
			// that is not an array.
			dimMapping.setNullValue(new Integer(0));
		// The class is found through the "type" foreign key field, which holds a reference to an
		// MWLegacyClass. Without indirection, the class object is set directly and not wrapped in
		// a value holder.
		OneToOneMapping typeMapping = new OneToOneMapping();
			typeMapping.setAttributeName("type");
			typeMapping.setGetMethodName("legacyGetTypeForTopLink");
			typeMapping.setSetMethodName("legacy50SetTypeForTopLink");
			typeMapping.setReferenceClass(MWLegacyClass.class);
			typeMapping.setForeignKeyFieldName("type");
			typeMapping.dontUseIndirection();
			descriptor.addMapping(typeMapping);

		return descriptor;
	}


	// ********** TopLink-specific methods **********

	private void legacy50SetTypeForTopLink(MWClass type) {
		// Sets the referenced class through the public setType accessor.
		this.setType(type);
	}
	
	/**
	 * Returns the referenced class unchanged from getType().
	 */
	private MWClass legacyGetTypeForTopLink() {
		return this.getType();
	}

}

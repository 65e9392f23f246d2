/*
 * Lets the project's class repository be read through a TopLink aggregate descriptor, and rebuilds
 * its derived type sets after loading. legacySetTypesForTopLink fills the type table from the
 * loaded "types" collection. legacy50PostBuild resets the user-type sets.
 * legacy50PostPostProjectBuild first forwards to the MWNode children and then recomputes the user
 * types as every non-stub type. postProjectBuild forwards to the children first and then asks each
 * type to configure its implied stub interfaces. The handle-resolution and replacement callbacks
 * do nothing.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.DescriptorEvent;
import oracle.toplink.sdk.SDKObjectCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;

public class MWLegacyClassRepository
	extends MWClassRepository
	implements MWNode
{
	private MWLegacyClassRepository() {
		super();
	}

	@Override
	public MWProject getRoot() {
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
	 * Always returns null, because the repository exposes no database through this node.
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

	// see MWNode.legacy50PrePostProjectBuild()
	@Override
	public void legacy50PrePostProjectBuild() {
		Iterator<MWNode> stream = this.mwChildren();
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
		// The children's postProjectBuild runs before configureImpliedStubInterfaces, so every
		// child has finished its own post-build step before any type is configured.
		Iterator<MWNode> stream = this.mwChildren();
		while (stream.hasNext()) {
			stream.next().postProjectBuild();
		}
		
		this.configureImpliedStubInterfaces();
	}
	
	private void configureImpliedStubInterfaces() {
		// Walks the values of the type table (getTypes()), so each distinct registered name is
		// visited once and array names skipped during loading are not visited.
		Iterator<MWClass> stream = this.getTypes().values().iterator();
		while (stream.hasNext()) {
			stream.next().configureImpliedStubInterfaces();
		}
	}

	// ********** project building/rebuilding **********

	public static ClassDescriptor buildDescriptor() {
		ClassDescriptor descriptor = MWModel.legacy50BuildStandardDescriptor();
		// Aggregate descriptor, so the repository is read only as part of the project record.
		descriptor.descriptorIsAggregate();
		descriptor.setJavaClass(MWLegacyClassRepository.class);
		descriptor.setTableName("class-repository");
			// Entries of the "types" field are "type" records, and their "name" field links each
			// entry to an MWLegacyClass.
			SDKObjectCollectionMapping typesMapping = MWModel.legacyBuildOneToManyMapping();
				typesMapping.setAttributeName("types");
				typesMapping.setSetMethodName("legacySetTypesForTopLink");
				typesMapping.setGetMethodName("legacyGetTypesForTopLink");
				typesMapping.setReferenceClass(MWLegacyClass.class);
				typesMapping.setFieldName("types");
				typesMapping.setReferenceDataTypeName("type");
				typesMapping.setSourceForeignKeyFieldName("name");
				// Loads the referenced classes directly into the collection instead of through
				// value holders.
				typesMapping.dontUseIndirection();
				descriptor.addMapping(typesMapping);

		return descriptor;
	}


	// ********** TopLink-specific methods **********

	/**
	 * Rebuild the type tables from the given types, skipping array types
	 * and duplicate names; every given type becomes a user type.
	 */
	private void legacySetTypesForTopLink(Collection<MWClass> types) {
		// Both tables are replaced by new tables sized to the incoming count, so nothing from an
		// earlier load survives.
		setTypes(new Hashtable<String, MWClass>(types.size()));
		setTypeNames(new Hashtable<String, String>(types.size()));
			Iterator<MWClass> stream = types.iterator();
			while (stream.hasNext()) {
				MWClass type = stream.next();
				String typeName = type.getName();
				// Example: for types named "Foo", "Foo[]" and "Foo" again, "Foo[]" fails this test
				// and the second "Foo" fails the next one, so only the first "Foo" object is
				// added.
				if ( ! ClassTools.classNamedIsArray(typeName)) {
					if ( ! this.getTypes().containsKey(typeName)) {
						this.addType(typeName, type);
					}
				}
			}
		// Built from the whole incoming collection, not from the filtered table, so array types
		// and duplicate objects skipped above still end up in the user-type set.
		setUserTypes(Collections.synchronizedSet(new HashSet<MWClass>(types)));
	}
	
	private Collection<MWClass> legacyGetTypesForTopLink() {
		// Always throws, so any access that reads the "types" attribute through this accessor
		// fails with UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}


	// ********** Miscellaneous methods **********

	/**
	 * once the descriptor has been built, start with empty user types
	 * and user type names
	 */
	protected void legacy50PostBuild(DescriptorEvent event) {
		// Replaces the user types with a new empty synchronized set and the user type names with a
		// new empty set. legacyRebuildUserTypes later refills only the first of these.
		setUserTypes(Collections.synchronizedSet(new HashSet<MWClass>()));
		setUserTypeNames(new HashSet<String>());
	}

	// see MWNode.legacy50PostPostProjectBuild()
	@Override
	public void legacy50PostPostProjectBuild() {
		Iterator<MWNode> stream = this.mwChildren();
		while (stream.hasNext()) {
			stream.next().legacy50PostPostProjectBuild();
		}
		
		// Runs after the children's hooks, so the stub status of each type is taken at that point.
		legacyRebuildUserTypes();
	}

	// the children that are MWNodes
	public Iterator<MWNode> mwChildren() {
		return new FilteringIterator(this.children()) {
			@Override
			protected boolean accept(Object o) {
				return o instanceof MWNode;
			}
		};
	}
	
	/**
	 * rebuild the user types
	 */
	private void legacyRebuildUserTypes() {
		// Clears and refills the existing set in place instead of replacing it, so any holder of
		// the set object sees the new contents.
		this.getUserTypes().clear();
		this.getUserTypes().addAll(this.legacyBuildUserTypes());
	}
	
	/**
	 * build a set of user types: all the types that are not stubs
	 */
	private Set<MWClass> legacyBuildUserTypes() {
		// Presized to the number of registered types, which is the largest size the result can
		// reach.
		Set<MWClass> result = new HashSet<MWClass>(this.getTypes().size());
		Iterator<MWClass> stream = this.getTypes().values().iterator();
		while (stream.hasNext()) {
			MWClass type = stream.next();
			if (this.typeIsUserSupplied(type)) {
				result.add(type);
			}
		}
		return result;
	}
	
	private boolean typeIsUserSupplied(MWClass type) {
		// A stub type is not user supplied. Every other registered type is, so after a rebuild the
		// user types are exactly the non-stub values of the type table.
		if (type.isStub()) {
			return false;
		}
		return true;
	}

	/**
	 * Package-private pass-through to externalClassDescriptionNamed, so other classes in this
	 * package can reach it.
	 */
	ExternalClassDescription legacyExternalClassDescriptionNamed(String name) {
		return this.externalClassDescriptionNamed(name);
	}

}

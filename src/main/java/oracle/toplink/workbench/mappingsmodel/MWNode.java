package oracle.toplink.workbench.mappingsmodel;

import java.util.Collection;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;

/**
 * The protocol of the nodes of a mapping project: the hooks run after a project
 * is read (resolving the handles that refer to other nodes, the legacy 5.0/7.0
 * conversions) and the notifications of replaced or unmapped descriptors and
 * mappings.
 */
public interface MWNode extends DatabaseMetaNode {

	// ********** post-build **********

	/**
	 * Called once the whole project is read; the node passes it on to its children.
	 */
	void postProjectBuild();

	void resolveClassHandles();

	void resolveColumnHandles();

	void resolveDescriptorHandles();

	void resolveMetadataHandles();

	void resolveMethodHandles();

	void resolveReferenceHandles();


	// ********** model changes **********

	void mappingReplaced(MWMapping oldMapping, MWMapping newMapping);

	void descriptorReplaced(MWDescriptor oldDescriptor, MWDescriptor newDescriptor);

	void descriptorUnmapped(Collection<MWMapping> mappings);

	/**
	 * Return the database the node's project maps to.
	 */
	MWDatabase getDatabase();


	// ********** legacy **********

	void legacy50FixAggregatePathToFields();

	void legacy50PrePostProjectBuild();

	void legacy50PostPostProjectBuild();

	void legacy70PrePostProjectBuild();

	void legacy70PostPostProjectBuild();

}

/*
 * Class model used to read legacy project data into the current meta model. buildDescriptor maps
 * the persisted record fields to this class's state, mostly through private accessor pairs. For
 * most pairs the descriptor calls the legacy50Get reader on write and the legacySet writer on
 * read. The legacy post-build passes walk only those children that are MWNode and forward the same
 * call to each. The handle-resolution and replacement hooks are empty here, so none of that work
 * happens for legacy classes.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.DescriptorEvent;
import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.mappings.foundation.AbstractDirectMapping;
import oracle.toplink.sdk.SDKAggregateCollectionMapping;
import oracle.toplink.sdk.SDKObjectCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;

public class MWLegacyClass extends MWClass
	implements MWNode
{
	
	/**
	 * Private, so only this class can call it directly. The descriptor from buildDescriptor names
	 * this class as its Java class.
	 */
	private MWLegacyClass() {
		super();
	}

	/**
	 * Narrows the inherited root and parent. A ClassCastException is thrown if the real root is
	 * not an MWProject or the parent is not an MWLegacyClassRepository.
	 */
	public MWProject getRoot() {
		return (MWProject) super.getRoot();
	}
	
	public MWLegacyClassRepository getParent() {
		return (MWLegacyClassRepository) super.getParent();
	}

	public void mappingReplaced(MWMapping oldMapping, MWMapping newMapping) {
		// do nothing
	}

	/**
	 * None of the resolve*Handles overrides calls super, so no handle resolution runs for a legacy
	 * class.
	 */
	public void resolveClassHandles() {
		// do nothing
	}

	public void resolveColumnHandles() {
		// do nothing
	}

	public void resolveDescriptorHandles() {
		// do nothing
	}

	public void resolveMetadataHandles() {
		// do nothing
	}

	public void resolveMethodHandles() {
		// do nothing
	}

	public void resolveReferenceHandles() {
		// do nothing
	}
		
	/**
	 * Always null, so callers reaching a database through a legacy class must handle null.
	 */
	public MWDatabase getDatabase() {
		return null;
	}

	public void descriptorReplaced(MWDescriptor oldDescriptor, MWDescriptor newDescriptor) {
		// do nothing.
	}

	public void descriptorUnmapped(Collection<MWMapping> mappings) {
		// do nothing.
	}
	
	public void legacy50FixAggregatePathToFields() {
		// do nothing
	}
	
	/**
	 * Each legacy and post-build pass goes only through mwChildren. Children that are not MWNode
	 * never receive the call.
	 */
	public void legacy50PrePostProjectBuild() {
		Iterator<MWNode> stream = mwChildren();
		while (stream.hasNext())
			stream.next().legacy50PrePostProjectBuild();		
	}

	public void legacy70PostPostProjectBuild() {
		Iterator<MWNode> stream = mwChildren();
		while (stream.hasNext())
			stream.next().legacy70PostPostProjectBuild();		
	}

	public void legacy70PrePostProjectBuild() {
		Iterator<MWNode> stream = mwChildren();
		while (stream.hasNext())
			stream.next().legacy70PrePostProjectBuild();		
	}

	public void postProjectBuild() {
		Iterator<MWNode> stream = mwChildren();
		while (stream.hasNext())
			stream.next().postProjectBuild();		
	}
	
	/**
	 * Builds the mapping for a persisted class record. The record's table is "class", and its
	 * primary key is the "name" field.
	 */
	public static ClassDescriptor buildDescriptor() {
		ClassDescriptor descriptor = MWModel.legacy50BuildStandardDescriptor();
		descriptor.setJavaClass(MWLegacyClass.class);
		descriptor.setTableName("class");
		descriptor.addPrimaryKeyFieldName("name"); //$NON-NLS-1$
		
		// Reads go through legacySetNameForToplink, which rewrites deprecated class references in
		// the stored name before setting it.
		descriptor.addDirectMapping("name", "legacyGetNameForToplink", "legacySetNameForToplink", "name"); //$NON-NLS-1$
		
		AbstractDirectMapping isInterfaceMapping = (AbstractDirectMapping) descriptor.addDirectMapping("interfaceFlag", "is-interface"); //$NON-NLS-2$ //$NON-NLS-1$
		// With this null value, a record without an is-interface field reads as false. The
		// modifier mapping below reads a missing value as 0.
		isInterfaceMapping.setNullValue(Boolean.FALSE);
		
		AbstractDirectMapping modifierMapping = (AbstractDirectMapping) descriptor.addDirectMapping("modifier", "getModifierForTopLink", "setModifierForTopLink", "modifier");	//$NON-NLS-2$
		modifierMapping.setNullValue(new Integer(0));
	
		//Begin: Legacy 5.0 declaring type mapping
		OneToOneMapping declaringTypeMapping = new OneToOneMapping();
		declaringTypeMapping.setAttributeName("declaringType");
		// The reader is the legacy50Get variant. The matching legacyGet methods further down throw
		// UnsupportedOperationException and are not named by this descriptor.
		declaringTypeMapping.setGetMethodName("legacy50GetDeclaringTypeForTopLink");
		declaringTypeMapping.setSetMethodName("legacySetDeclaringTypeForTopLink");
		declaringTypeMapping.setReferenceClass(MWLegacyClass.class);
		declaringTypeMapping.setForeignKeyFieldName("declaring-type");
		// Without indirection, the referenced class is assigned directly rather than through a
		// value holder.
		declaringTypeMapping.dontUseIndirection();
		descriptor.addMapping(declaringTypeMapping);
		//End: Legacy 5.0 declaring type mapping	
	
		//Begin: Legacy 5.0 superclass mapping
		OneToOneMapping superclassMapping = new OneToOneMapping();
		superclassMapping.setAttributeName("superclass");
		superclassMapping.setGetMethodName("legacy50GetSuperclassForTopLink");
		superclassMapping.setSetMethodName("legacySetSuperclassForTopLink");
		superclassMapping.setReferenceClass(MWLegacyClass.class);
		superclassMapping.setForeignKeyFieldName("superclass");
		superclassMapping.dontUseIndirection();
		descriptor.addMapping(superclassMapping);
		//End: Legacy 5.0 superclass mapping	
	
		//Begin: Legacy 5.0 interfaces mapping
		SDKObjectCollectionMapping interfacesMapping = MWModel.legacyBuildOneToManyMapping();
		interfacesMapping.setAttributeName("interfaces"); //$NON-NLS-1$
		interfacesMapping.setSetMethodName("legacySetInterfacesForTopLink"); //$NON-NLS-1$
		interfacesMapping.setGetMethodName("legacy50GetInterfacesForTopLink"); //$NON-NLS-1$
		interfacesMapping.setReferenceClass(MWLegacyClass.class);
		interfacesMapping.setFieldName("interfaces"); //$NON-NLS-1$
		interfacesMapping.setReferenceDataTypeName("interface"); //$NON-NLS-1$
		interfacesMapping.setSourceForeignKeyFieldName("name"); //$NON-NLS-1$
		interfacesMapping.dontUseIndirection();
		descriptor.addMapping(interfacesMapping);
		//End: Legacy 5.0 interfaces mapping
	
		//Begin: Legacy 5.0 attributes mapping	
		SDKAggregateCollectionMapping attributesMapping = new SDKAggregateCollectionMapping();
		attributesMapping.setAttributeName("attributes");
		attributesMapping.setSetMethodName("setAttributes");
		attributesMapping.setGetMethodName("getAttributes");
		attributesMapping.setReferenceClass(MWLegacyClassAttribute.class);
		attributesMapping.setFieldName("attributes");
		descriptor.addMapping(attributesMapping);
		//End: Legacy 5.0 attributes mapping	
	
		//Begin: Legacy 5.0-ejb2.0 attributes mapping	
		SDKAggregateCollectionMapping ejb20AttributesMapping = new SDKAggregateCollectionMapping();
		ejb20AttributesMapping.setAttributeName("ejb20Attributes");
		ejb20AttributesMapping.setSetMethodName("setEjb20Attributes");
		ejb20AttributesMapping.setGetMethodName("getEjb20Attributes");
		ejb20AttributesMapping.setReferenceClass(MWLegacyClassAttribute.class);
		ejb20AttributesMapping.setFieldName("ejb-20-attributes");
		descriptor.addMapping(ejb20AttributesMapping);
		//End: Legacy 5.0-ejb2.0 attributes mapping	
	
		//Begin: Legacy 5.0 methods mapping	
		SDKAggregateCollectionMapping methodsMapping = new SDKAggregateCollectionMapping();
		methodsMapping.setAttributeName("methods");
		methodsMapping.setSetMethodName("setMethods");
		methodsMapping.setGetMethodName("getMethods");
		methodsMapping.setReferenceClass(MWLegacyMethod.class);
		methodsMapping.setFieldName("methods");
		descriptor.addMapping(methodsMapping);
		//End: Legacy 5.0 methods mapping	
	
		//Begin: Legacy types mapping
		SDKObjectCollectionMapping typesMapping = MWModel.legacyBuildOneToManyMapping();
		typesMapping.setAttributeName("types");
		typesMapping.setSetMethodName("legacySetTypesForTopLink");
		typesMapping.setGetMethodName("legacy50GetTypesForTopLink");
		typesMapping.setReferenceClass(MWLegacyClass.class);
		typesMapping.setFieldName("types");
		typesMapping.setReferenceDataTypeName("type"); //$NON-NLS-1$
		typesMapping.setSourceForeignKeyFieldName("name"); //$NON-NLS-1$
		typesMapping.dontUseIndirection();
		descriptor.addMapping(typesMapping);
		//End: Legacy types mapping
		
		AbstractDirectMapping coreTypeMapping = (AbstractDirectMapping) descriptor.addDirectMapping("coreType", "core-type");
		coreTypeMapping.setNullValue(Boolean.FALSE);
		
		//Begin: Legacy stub mapping
		AbstractDirectMapping stubMapping = (AbstractDirectMapping) descriptor.addDirectMapping("stub", "isStub", "legacy50SetIsStubForTopLink", "stub");
		stubMapping.setNullValue(Boolean.FALSE);	
		//End: Legacy stub mapping
		
		return descriptor;
	}
	
	/**
	 * Empty override, so no post-build work runs when the descriptor event for this class fires.
	 */
	protected void legacy50PostBuild(DescriptorEvent event) {
		// do nothing		
	}
	
	private MWClass legacy50GetSuperclassForTopLink() {
		return getSuperclass();
	}
	
	private MWClass legacy50GetDeclaringTypeForTopLink() {
		return getDeclaringType();
	}

	private Collection<MWClass> legacy50GetTypesForTopLink() {
		return super.getTypes();
	}

	private Collection<MWClass> legacy50GetInterfacesForTopLink() {
		// Copies the interfaces iterator into a new list for the mapping to write.
		return CollectionTools.list(interfaces());
	}

	private void legacySetSuperclassForTopLink(MWClass superclass) {
		// Uses the internal setters rather than the public ones.
		setSuperclassInternal(superclass);
	}
	
	/**
	 * Throws UnsupportedOperationException. The descriptor names the legacy50Get readers instead,
	 * so the mapping never calls this.
	 */
	private MWClass legacyGetSuperclassForTopLink() {
		throw new UnsupportedOperationException();
	}

	private void legacySetDeclaringTypeForTopLink(MWClass declaringType) {
		super.setDeclaringTypeInternal(declaringType);
	}

	private MWClass legacyGetDeclaringTypeForTopLink() {
		throw new UnsupportedOperationException();
	}
	
	private String legacyGetNameForToplink() {
		return getName();
	}
	
	private void legacySetNameForToplink(String legacyName) {
		// For example, a stored name that uses a deprecated class reference is replaced before
		// setNameInternal stores it. Any name without such references passes through as given.
		setNameInternal(MWModel.legacyReplaceToplinkDeprecatedClassReferences(legacyName));
	}

	private void legacySetInterfacesForTopLink(Collection<MWClass> interfaces) {
		super.setInterfaces(interfaces);
	}

	private Collection<MWClass> legacyGetInterfacesForTopLink() {
		throw new UnsupportedOperationException();
	}

	private void legacySetTypesForTopLink(Collection<MWClass> types) {
		super.setTypes(types);
	}

	private Collection<MWClass> legacyGetTypesForTopLink() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Ignores its argument, which keeps the read side of the stub mapping a no-op.
	 */
	private void legacy50SetIsStubForTopLink(boolean stub) {
		// do nothing
	}

	public void legacy50PostPostProjectBuild() {
		Iterator<MWNode> stream = mwChildren();
		while (stream.hasNext())
			stream.next().legacy50PostPostProjectBuild();
	}
	
	/**
	 * Filters children by instanceof MWNode and yields them as MWNode through a raw
	 * FilteringIterator. The filter on the nodes returned by children() is what makes the cast in
	 * callers hold.
	 */
	public Iterator<MWNode> mwChildren() {
		return new FilteringIterator(children()) {
			protected boolean accept(Object o) {
				return o instanceof MWNode;
			} 
		};
	}

	/**
	 * Looks up the external description by this class's current name in the repository, which must
	 * be an MWLegacyClassRepository, and refreshes the declaration from it. If the class cannot be
	 * found, the exception is dropped and the declaration stays as it was.
	 */
	private void legacyRefreshDeclaration() {
		try {
			ExternalClassDescription externalClassDescription = ((MWLegacyClassRepository) getRepository()).legacyExternalClassDescriptionNamed(getName());
			refreshDeclaration(externalClassDescription.getExternalClass());
		} catch (ExternalClassNotFoundException e) {
		}
	}



}

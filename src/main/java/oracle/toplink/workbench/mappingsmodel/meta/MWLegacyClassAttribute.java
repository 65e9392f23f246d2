/*
 * Lets a class attribute be read through a TopLink aggregate descriptor, and lets it take part in
 * the MWNode callbacks that run after a project is built. buildDescriptor maps the attribute's
 * name, its modifier and an embedded MWLegacyTypeDeclaration under the table name
 * "class-attribute". The handle-resolution and replacement callbacks do nothing. The
 * legacy50/legacy70 pre- and post-build hooks and postProjectBuild pass the call to each child
 * that is itself an MWNode, found through mwChildren. The private legacy50 get/set pairs wrap the
 * value, item and key type accessors.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.DescriptorEvent;
import oracle.toplink.mappings.foundation.AbstractDirectMapping;
import oracle.toplink.sdk.SDKAggregateObjectMapping;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;

public class MWLegacyClassAttribute
	extends MWClassAttribute
	implements MWNode
{
	/**
	 * Private, so no code outside this class can create an instance with new.
	 */
	private MWLegacyClassAttribute() {
		super();
	}

	@Override
	public MWProject getRoot() {
		// Narrows the inherited root to MWProject with a cast, which throws ClassCastException if
		// the root is any other kind of node.
		return (MWProject) super.getRoot();
	}
	
	@Override
	public MWLegacyClass getParent() {
		return (MWLegacyClass) super.getParent();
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
	 * Always returns null, because an attribute holds no database of its own.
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
	 * Does nothing here. The repository's version of this hook resets its user-type sets instead.
	 */
	protected void legacy50PostBuild(DescriptorEvent event) { /* ignore */ }

	// see MWNode.legacy50PostPostProjectBuild()
	@Override
	public void legacy50PostPostProjectBuild() {
		// Forwards the hook to the MWNode children one at a time, in the order mwChildren yields
		// them. If there are no such children, the call has no effect.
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
		// Wraps children() lazily and drops every element that does not implement MWNode, so the
		// casts in the hook loops above cannot fail.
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
		// Marks the descriptor as an aggregate, so attribute rows are read only as part of their
		// owner and not as standalone objects.
		descriptor.descriptorIsAggregate();
		descriptor.setJavaClass(MWLegacyClassAttribute.class);
		descriptor.setTableName("class-attribute");

		descriptor.addDirectMapping("name", "name");
		// Reads and writes the modifier through the getModifierForTopLink and
		// setModifierForTopLink accessors instead of through the field.
		AbstractDirectMapping modifierMapping = (AbstractDirectMapping) descriptor.addDirectMapping("modifier", "getModifierForTopLink", "setModifierForTopLink", "modifier");
			// A missing or null "modifier" value is read as 0, so the modifier getter and setter
			// always see an int.
			modifierMapping.setNullValue(new Integer(0));
		// Embeds the attribute's type declaration from the "attribute-type-declaration" field as
		// an MWLegacyTypeDeclaration aggregate.
		SDKAggregateObjectMapping typeDeclarationMapping = new SDKAggregateObjectMapping();
			typeDeclarationMapping.setAttributeName("typeDeclaration");
			typeDeclarationMapping.setReferenceClass(MWLegacyTypeDeclaration.class);
			typeDeclarationMapping.setFieldName("attribute-type-declaration");
			descriptor.addMapping(typeDeclarationMapping);

		return descriptor;
	}


	// ********** TopLink-specific methods **********
	
	private void legacy50SetValueTypeForTopLink(MWClass valueType) {
		// The value type goes through the public setter, while the item and key types below go
		// through the internal setters.
		this.setValueType(valueType);
	}
	
	private MWClass legacy50GetValueTypeForTopLink() {
		return this.getValueType();
	}


	private void legacy50SetItemTypeForTopLink(MWClass itemType) {
		this.setItemTypeInternal(itemType);
	}
	
	private MWClass legacy50GetItemTypeForTopLink() {
		return this.getItemType();
	}


	private void legacy50SetKeyTypeForTopLink(MWClass keyType) {
		this.setKeyTypeInternal(keyType);
	}
	
	private MWClass legacy50GetKeyTypeForTopLink() {
		return this.getKeyType();
	}

}

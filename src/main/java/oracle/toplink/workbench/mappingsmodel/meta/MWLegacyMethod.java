/*
 * Lets a class's method be read through a TopLink aggregate descriptor with table name "method",
 * and lets it take part in the MWNode callbacks that run after a project is built. buildDescriptor
 * maps the method's name, its constructor flag and modifier, an embedded return type declaration,
 * embedded parameter type declarations and the exception classes referenced by name. The parameter
 * mapping goes through private accessors that convert between MWMethodParameter objects and bare
 * type declarations in both directions. The post-build hooks forward to each child that is itself
 * an MWNode, and the resolution and replacement callbacks do nothing.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.DescriptorEvent;
import oracle.toplink.mappings.foundation.AbstractDirectMapping;
import oracle.toplink.sdk.SDKAggregateCollectionMapping;
import oracle.toplink.sdk.SDKAggregateObjectMapping;
import oracle.toplink.sdk.SDKObjectCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * Maps the legacy "method" table onto an MWMethod.
 */
public class MWLegacyMethod
	extends MWMethod
	implements MWNode
{
	
	// ********** constructors/initialization **********
	
	private MWLegacyMethod() {
		// Private, so no code outside this class can create an instance with new.
		super();
	}

	@Override
	public MWProject getRoot() {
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
	 * Always returns null, because a method holds no database of its own.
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
	 * Does nothing for a method once its descriptor has built it.
	 */
	protected void legacy50PostBuild(DescriptorEvent event) { /* ignore */ }

	// see MWNode.legacy50PostPostProjectBuild()
	@Override
	public void legacy50PostPostProjectBuild() {
		// Forwards the hook to each MWNode child in mwChildren order. A method with no such
		// children ends here.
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
		// Lazily filters children() down to the elements that implement MWNode, so the hook loops
		// can call MWNode methods on each element.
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
		descriptor.descriptorIsAggregate();
		descriptor.setJavaClass(MWLegacyMethod.class);
		descriptor.setTableName("method");

		descriptor.addDirectMapping("name", "name");
		// A missing or null "constructor" value is read as Boolean.FALSE, so the flag is never
		// null.
		AbstractDirectMapping constructorMapping = (AbstractDirectMapping) descriptor.addDirectMapping("constructor", "constructor"); 
			constructorMapping.setNullValue(Boolean.FALSE);
		// The modifier goes through its accessor pair, and a missing or null value becomes 0.
		AbstractDirectMapping modifierMapping = (AbstractDirectMapping) descriptor.addDirectMapping("modifier", "getModifierForTopLink", "setModifierForTopLink", "modifier");
			modifierMapping.setNullValue(new Integer(0));
		// Embeds the return type as a single MWLegacyTypeDeclaration aggregate, read from
		// "return-type-declaration".
		SDKAggregateObjectMapping returnTypeDeclarationMapping = new SDKAggregateObjectMapping();
			returnTypeDeclarationMapping.setAttributeName("returnTypeDeclaration");
			returnTypeDeclarationMapping.setReferenceClass(MWLegacyTypeDeclaration.class);
			returnTypeDeclarationMapping.setFieldName("return-type-declaration");
			descriptor.addMapping(returnTypeDeclarationMapping);
		// Stored as bare type declarations, while the model keeps MWMethodParameter objects. The
		// get and set accessors named here convert between the two forms.
		SDKAggregateCollectionMapping parameterTypeDeclarationsMapping = new SDKAggregateCollectionMapping();
			parameterTypeDeclarationsMapping.setAttributeName("methodParameters");
			parameterTypeDeclarationsMapping.setGetMethodName("legacy50GetParameterTypeDeclarationsForTopLink");
			parameterTypeDeclarationsMapping.setSetMethodName("legacy50SetParameterTypeDeclarationsForTopLink");
			parameterTypeDeclarationsMapping.setReferenceClass(MWLegacyTypeDeclaration.class);
			parameterTypeDeclarationsMapping.setFieldName("parameter-type-declarations");
			descriptor.addMapping(parameterTypeDeclarationsMapping);
		// Each "exception-type" entry is linked to an MWLegacyClass through its "name" field, and
		// the classes are loaded without indirection.
		SDKObjectCollectionMapping exceptionTypesMapping = MWModel.legacyBuildOneToManyMapping();
			exceptionTypesMapping.setAttributeName("exceptionTypes");
			exceptionTypesMapping.setGetMethodName("legacy50GetExceptionTypesForTopLink");
			exceptionTypesMapping.setSetMethodName("legacySetExceptionTypesForTopLink");
			exceptionTypesMapping.setReferenceClass(MWLegacyClass.class);
			exceptionTypesMapping.setFieldName("exception-types");
			exceptionTypesMapping.setReferenceDataTypeName("exception-type");
			exceptionTypesMapping.setSourceForeignKeyFieldName("name");
			exceptionTypesMapping.dontUseIndirection();
			descriptor.addMapping(exceptionTypesMapping);

		return descriptor;
	}


	// ********** TopLink-specific methods **********

	private List<MWTypeDeclaration> legacy50GetParameterTypeDeclarationsForTopLink() {
		// Maps each parameter to its type declaration, keeping their order. Example: a method
		// taking (int, String[]) yields [declaration of int, declaration of String[]], and a
		// method with no parameters yields an empty list.
		Iterator<MWTypeDeclaration> i = new TransformationIterator<MWTypeDeclaration, MWMethodParameter>(this.methodParameters()) {
			@Override
			protected MWTypeDeclaration transform(MWMethodParameter next) {
				return next.getTypeDeclaration();
			}
		};
		// Drains the transforming iterator into a new list, because the mapping needs a List and
		// not a live iterator.
		return CollectionTools.vector(i);
	}

	/**
	 * wrap each type declaration in a method parameter
	 */
	private void legacy50SetParameterTypeDeclarationsForTopLink(List<MWLegacyTypeDeclaration> parameterTypeDeclarations) {
		// The transformation is applied only while CollectionTools.vector drains the iterator.
		// Example: two loaded declarations become two new parameters in the same order.
		Iterator<MWMethodParameter> i = new TransformationIterator<MWMethodParameter, MWLegacyTypeDeclaration>(parameterTypeDeclarations.iterator()) {
			@Override
			protected MWMethodParameter transform(MWLegacyTypeDeclaration next) {
				// Each parameter is created with this method as its owner, so the declarations are
				// attached to the method being loaded.
				return new MWMethodParameter(MWLegacyMethod.this, next);
			}
		};
		// Replaces the whole parameter list. An empty input list leaves the method with no
		// parameters.
		this.setMethodParameters(CollectionTools.vector(i));
	}


	/**
	 * Passes the loaded exception classes straight to setExceptionTypes.
	 */
	private void legacySetExceptionTypesForTopLink(Collection<MWClass> exceptionTypes) {
		this.setExceptionTypes(exceptionTypes);
	}

	private Collection<MWClass> legacy50GetExceptionTypesForTopLink() {
		// Collects the exceptionTypes() iterator into a list, because the mapping needs a
		// Collection.
		return CollectionTools.list(this.exceptionTypes());
	}

}

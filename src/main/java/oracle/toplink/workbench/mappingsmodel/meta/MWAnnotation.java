/*
 * Models one annotation instance as its annotation type plus a list of member objects, one for
 * each member method. The constructor builds the members from the type's methods, choosing a
 * subclass by whether the return type is an array and whether its element is an annotation, an
 * enum, java.lang.Class or anything else. refresh brings the members into line with an external
 * annotation: it creates the missing ones according to the external member's kind, refreshes each,
 * and then removes those the external annotation no longer has. updateMembers writes the values
 * back out, and removing a member method from the model removes its member.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationValueArrayMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassArrayValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalEnumArrayValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalEnumValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalSimpleValueArrayMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalSimpleValueMember;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * MWAnnotation represents an annotation in the workbench.
 * MWAnnotations are <code>MappingNodes</code>.
 * Annotations can also be nested inside some annotation types 
 */
public class MWAnnotation extends MappingNodeModel 
{
	/**
	 * The annotation class whose methods define which members this annotation has.
	 */
	private MWClass annotationType;

	/** Annotation members */
	private List<MWAnnotationMember> members;

	/** Property name (type MWAnnotationMember) */
	public static final String ANNOTATION_MEMBERS_PROPERTY = "annotationMembers";
	
	public MWAnnotation(
		MappingNodeModel parent,
		MWClass annotationType) {
		super(parent);
		this.annotationType = annotationType;
		// initializeMembers adds to the list that initialize() creates, so it has to run after
		// that.
		this.initializeMembers();
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		this.members = new Vector<MWAnnotationMember>();
	}

	private void initializeMembers() {
		MWClass annotatonType = this.getAnnotationType();
		for (Iterator<MWMethod> i = annotatonType.methods(); i.hasNext(); ) {
			MWMethod valueMethod = i.next();
			MWTypeDeclaration returnTypeDec = valueMethod.getReturnTypeDeclaration();
			MWClass returnType = returnTypeDec.getType();
			// Stub return types are refreshed first so the isAnnotationType and isEnum checks
			// below see the loaded class; if loading fails, a RuntimeException aborts
			// construction.
			if (returnType.isStub()) {
				try {
					returnType.refresh();
				} catch (ExternalClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
			// For example, a method returning String[] is an array whose type is neither an
			// annotation, an enum nor java.lang.Class, so it gets a
			// MWSimpleValueArrayAnnotationMember; a method returning Class gets a
			// MWClassValueAnnotationMember.
			if (returnTypeDec.isArray()) {
				if (returnType.isAnnotationType()) {
					this.members.add(new MWAnnotatedValueArrayAnnotationMember(valueMethod, this));
				} else if (returnType.isEnum()) {
					this.members.add(new MWEnumValueArrayAnnotationMember(valueMethod, this));
				} else if (returnType.getName().equals(Class.class.getName())) {
					this.members.add(new MWClassValueArrayAnnotationMember(valueMethod, this));
				} else {
					this.members.add(new MWSimpleValueArrayAnnotationMember(valueMethod, this));
				}
			} else {
				if (returnType.isAnnotationType()) {
					this.members.add(new MWAnnotatedValueAnnotationMember(valueMethod, this));
				} else if (returnType.isEnum()) {
					this.members.add(new MWEnumValueAnnotationMember(valueMethod, this));
				} else if (returnType.getName().equals(Class.class.getName())) {
					this.members.add(new MWClassValueAnnotationMember(valueMethod, this));
				} else {
					this.members.add(new MWSimpleValueAnnotationMember(valueMethod, this));
				}
			}
		}
	}
	
	// ********** AbstractModel implementation **********

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Each member is reported as a child node of this annotation.
		children.addAll(this.members);
	}
	
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		
		// When a method of the annotation type is removed, the member built on it is removed too;
		// if no member uses that method, getMember returns null and nothing changes.
		if (node instanceof MWMethod) {
			MWMethod removedMethod = (MWMethod)node;
			MWAnnotationMember member = this.getMember(removedMethod);
			if (member != null)
				this.removeMember(member);
		}
	}
	
	/**
	 * Returns true as soon as every member reports its default, and also when there are no members
	 * at all.
	 */
	public boolean isDefault() {
		Iterator<MWAnnotationMember> members = this.members();
		while (members.hasNext()) {
			MWAnnotationMember member = members.next();
			if (!member.isDefault()) {
				return false;
			}
		}
		return true;
	}

	public MWClass getAnnotationType() {
		return this.annotationType;
	}
	
	/** 
	 * Returns a list iterator of the MWAnnotation's members.
	 */
	public ListIterator<MWAnnotationMember> members() {
		return new CloneListIterator<MWAnnotationMember>(this.members);
	}
	
	/** Return the MWAnnotationMember whose member method is <code>method</code> */
	public MWAnnotationMember getMember(MWMethod method) {
		for (Iterator<MWAnnotationMember> members = this.members(); members.hasNext(); ) {
			MWAnnotationMember member = members.next();
			// Matching uses equals on the method, returns the first match, and returns null if
			// none matches.
			if (member.getMemberMethod().equals(method)) {
				return member;
			}
		}
		return null;
	}
	
	/** Return the MWAnnotationMember with the name <code>name</code> */
	public MWAnnotationMember getMember(String name) {
		for (Iterator<MWAnnotationMember> members = this.members(); members.hasNext(); ) {
			MWAnnotationMember member = members.next();
			// A member's name is its method's name, so this finds the member for a given method
			// name, or null.
			if (member.getName().equals(name)) {
				return member;
			}
		}
		return null;
	}
	
	/** Add the <code>member</code> to the <code>MWAnnotation</code> */
	private void addMember(MWAnnotationMember member) {
		this.addItemToList(member, this.members, ANNOTATION_MEMBERS_PROPERTY);
	}
	
	/** Remove the <code>member</code> from the <code>MWAnnotation</code> */
	private void removeMember(MWAnnotationMember member) {
		this.removeItemFromList(member, this.members, ANNOTATION_MEMBERS_PROPERTY);
	}
	
	/**
	 * Members with no external member of the same name are skipped, so the external annotation
	 * keeps whatever it had for them.
	 */
	protected void updateMembers(ExternalAnnotation externalAnnotation) {
		for (Iterator<MWAnnotationMember> memberIter = this.members(); memberIter.hasNext(); ) {
			MWAnnotationMember member = memberIter.next();
			ExternalAnnotationMember externalMember = externalAnnotation.getMember(member.getName());
			if (externalMember != null) {
				member.updateValue(externalMember);
			}
		}
	}
	
	/**
	 * For example, with local members a and c and external members a and b, a is refreshed, b is
	 * created and then refreshed, and c is removed. Members are matched by name, and a new
	 * member's method is looked up on the annotation type as the no-argument method with that
	 * name.
	 */
	void refresh(ExternalAnnotation externalAnnotation) {
		for (ExternalAnnotationMember externalMember : externalAnnotation.getMembers()) {
			MWMethod memberMethod = this.getAnnotationType().methodWithNoParams(externalMember.getName());
			MWAnnotationMember mwMember = this.getMember(externalMember.getName());
			if (mwMember == null) {
				mwMember = this.createMember(externalMember, memberMethod);
				this.addMember(mwMember);
			}
			mwMember.refresh(externalMember);
			
		}
		//remove any members that no longer exist
		Map<String, ExternalAnnotationMember> externalMemberNameMap = 
			this.buildMemberNameMap(externalAnnotation.getMembers());
		MWAnnotationMember mwMember;
		for (Iterator<MWAnnotationMember> memberIter = this.members(); memberIter.hasNext(); ) {
			mwMember = memberIter.next();
			// The map only needs to answer whether an external member has this name; when names
			// repeat, the later entry replaces the earlier one, which does not change that answer.
			if (externalMemberNameMap.get(mwMember.getName()) == null) {
				this.removeMember(mwMember);
			}
		}
	}

	private Map<String, ExternalAnnotationMember> buildMemberNameMap(
			List<ExternalAnnotationMember> externalAnnotations) {
		Map<String, ExternalAnnotationMember> memberMap = new HashMap<String, ExternalAnnotationMember>(externalAnnotations.size());
		for (ExternalAnnotationMember externalMember : externalAnnotations) {
			memberMap.put(externalMember.getName(), externalMember);
		}
		return memberMap;
	}


	
	/**
	 * The external member's runtime kind picks the subclass, and the first instanceof test that
	 * passes wins; an unknown kind throws UnsupportedOperationException, which stops refresh after
	 * any earlier members were already refreshed.
	 */
	private MWAnnotationMember createMember(
			ExternalAnnotationMember externalMember, MWMethod memberMethod) {
		MWAnnotationMember member;
		if (externalMember instanceof ExternalSimpleValueMember) {
			member = new MWSimpleValueAnnotationMember(memberMethod, this);
		} else if (externalMember instanceof ExternalSimpleValueArrayMember) {
			member = new MWSimpleValueArrayAnnotationMember(memberMethod, this);
		} else if (externalMember instanceof ExternalAnnotationValueMember) {
			member = new MWAnnotatedValueAnnotationMember(memberMethod, this);
		} else if (externalMember instanceof ExternalAnnotationValueArrayMember) {
			member = new MWAnnotatedValueArrayAnnotationMember(memberMethod, this);
		} else if (externalMember instanceof ExternalClassValueMember) {
			member = new MWClassValueAnnotationMember(memberMethod, this);
		} else if (externalMember instanceof ExternalClassArrayValueMember) {
			member = new MWClassValueArrayAnnotationMember(memberMethod, this);
		} else if (externalMember instanceof ExternalEnumValueMember) {
			member = new MWEnumValueAnnotationMember(memberMethod, this);
		} else if (externalMember instanceof ExternalEnumArrayValueMember) {
			member = new MWEnumValueArrayAnnotationMember(memberMethod, this);
		} else {
			throw new UnsupportedOperationException("Type of extenal annotation unknown");
		}
		return member;
	}
	
	// ********** MappingNode implementation **********

	@Override
	public void toString(StringBuilder writer) {
		// Writes the annotation type by its string form.
		writer.append(this.annotationType);
	}
}

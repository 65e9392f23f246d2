/*
 * Base for one member of an annotation, tied to a method of the annotation type, which supplies
 * the member's name. Its parent is the owning MWAnnotation. Subclasses supply refresh to load the
 * value from an external member, updateValue to write it back, and isDefault, which MWAnnotation
 * combines over all of its members.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Represents a member of annotation. Each member has a value, which could vary
 * depending on the member's type.
 */
public abstract class MWAnnotationMember 
	extends MappingNodeModel
	implements MWNominative
{
	/** The method this member represents */
	private MWMethod memberMethod;

	public MWAnnotationMember(
		MWMethod memberMethod, 
		MWAnnotation owner) {
		
		super(owner);

		this.memberMethod = memberMethod;
	}

	// ********** AbstractModel implementation **********
	
	@Override
	protected void initialize() {
		super.initialize();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
	}

	protected abstract void updateValue(ExternalAnnotationMember externalMember);
	
	/**
	 * MWAnnotation looks up members and matches external members by this name, so it has to stay
	 * equal to the method's name.
	 */
	public String getName() {
		return this.getMemberMethod().getName();
	}
	
	public MWMethod getMemberMethod() {
		return this.memberMethod;
	}
	
	@Override
	public MWAnnotation getParent() {
		// Narrows the parent to MWAnnotation, the owner type that the constructor accepts.
		return (MWAnnotation)super.getParent();
	}
	
	protected abstract void refresh(ExternalAnnotationMember externalMember);

	public abstract boolean isDefault();
	
}

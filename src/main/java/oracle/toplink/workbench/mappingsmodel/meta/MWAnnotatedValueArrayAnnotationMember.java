/*
 * Holds an array-valued annotation member whose elements are nested annotations, each one an
 * MWAnnotation parented to this member and typed by the member method's return type. refresh
 * rebuilds both the values and the default values from an external value-array member. updateValue
 * writes the current values back out by asking the external member for a list of matching size and
 * pairing the elements in order. nodeRemoved empties both lists when the element annotation type
 * is removed from the model.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationValueArrayMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.node.Node;

public class MWAnnotatedValueArrayAnnotationMember extends MWValueArrayAnnotationMember<MWAnnotation> {

	public MWAnnotatedValueArrayAnnotationMember(MWMethod memberMethod, MWAnnotation owner) {
		super(memberMethod, owner);
	}
	
	public MWAnnotation createAnnotation() {
		// The new annotation is typed by the member method's return type and appended to the
		// values, and it is returned so the caller can fill in its members.
		MWAnnotation annotation = new MWAnnotation(this, getMemberMethod().getReturnType());
		addValue(annotation);
		return annotation;
	}
	
	@Override
	protected void refresh(ExternalAnnotationMember externalMember) {
		// Both lists are emptied first, so a refresh replaces the old contents rather than
		// appending to them; if the element type then fails to load, the member is left with no
		// values and no defaults.
		clearValues();
		clearDefaultValues();
		MWClass memberType = getMemberMethod().getReturnType();
		if (!memberType.isFullyPopulated()) {
			try {
				memberType.refresh();
			} catch (ExternalClassNotFoundException e) {
				return;
			}
		}
		
		// The cast requires the caller to pass a value-array external member; any other kind
		// throws ClassCastException here.
		ExternalAnnotationValueArrayMember avaMember = 
			(ExternalAnnotationValueArrayMember)externalMember;
		List<ExternalAnnotation> newValues = avaMember.getValues();
		List<ExternalAnnotation> newDefaultValues = avaMember.getDefaultValues();
		for (ExternalAnnotation value : newValues) {
			MWAnnotation newAnnotation = new MWAnnotation(this, memberType);
			newAnnotation.refresh(value);
			addValue(newAnnotation);
		}
		for (ExternalAnnotation value : newDefaultValues) {
			MWAnnotation newAnnotation =  new MWAnnotation(this, memberType);
			newAnnotation.refresh(value);
			this.addDefaultValue(newAnnotation);
		}
	}
	
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		
		if (node instanceof MWClass) {
			MWClass removedClass = (MWClass)node;
			// The comparison is by identity, so the lists are cleared only when the removed class
			// is the very object used as the element type.
			if (removedClass == this.getMemberMethod().getReturnType()) {
				this.clearValues();
				this.clearDefaultValues();
			}
		}
	}
	
	@Override
	protected void updateValue(ExternalAnnotationMember externalMember) {
		ExternalAnnotationValueArrayMember arrayMember = (ExternalAnnotationValueArrayMember)externalMember;
		// The external list is sized to the local values, so with 3 values setValues(3) gives 3
		// external annotations, and each one is filled from the local annotation at the same
		// position; the loop calls next() on both iterators in step and depends on the external
		// list being at least as long. Only values are written here; default values are not.
		List<ExternalAnnotation> exAnnotations = arrayMember.setValues(valueSize());
		Iterator<MWAnnotation> annotationsIter = this.values();
		Iterator<ExternalAnnotation> externalAnnotationIter = exAnnotations.iterator();
		while (annotationsIter.hasNext()) {
			MWAnnotation annotation = annotationsIter.next();
			ExternalAnnotation externalAnnotation = externalAnnotationIter.next();
			annotation.updateMembers(externalAnnotation);
		}
	}

}

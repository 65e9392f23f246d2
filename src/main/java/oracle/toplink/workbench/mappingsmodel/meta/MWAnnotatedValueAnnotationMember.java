package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotation;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationValueMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;

/**
 * An annotation member whose value is itself an annotation (of the member
 * method's return type).
 */
public class MWAnnotatedValueAnnotationMember extends MWSingleValueAnnotationMember<MWAnnotation> {

	public MWAnnotatedValueAnnotationMember(MWMethod memberMethod, MWAnnotation owner) {
		super(memberMethod, owner);
	}

	/**
	 * Make the value a new, empty annotation and return it, so the caller can
	 * fill its members.
	 */
	public MWAnnotation createAnnotation() {
		MWAnnotation annotation = new MWAnnotation(this, this.getMemberMethod().getReturnType());
		this.setValue(annotation);
		return annotation;
	}

	@Override
	protected void refresh(ExternalAnnotationMember externalMember) {
		ExternalAnnotation externalValue = ((ExternalAnnotationValueMember) externalMember).getValue();
		if (externalValue == null) {
			this.setValue(null);
			return;
		}
		MWClass memberType = this.getMemberMethod().getReturnType();
		if ( ! memberType.isFullyPopulated()) {
			try {
				memberType.refresh();
			} catch (ExternalClassNotFoundException ex) {
				this.setValue(null);
				return;
			}
		}
		MWAnnotation value = this.getValue();
		if (value == null) {
			value = this.createAnnotation();
		}
		value.refresh(externalValue);
	}

	/**
	 * Write the nested annotation's members, creating the annotation in the
	 * source when it has none; no value removes the annotation.
	 */
	@Override
	protected void updateValue(ExternalAnnotationMember externalMember) {
		ExternalAnnotationValueMember avMember = (ExternalAnnotationValueMember) externalMember;
		MWAnnotation value = this.getValue();
		if (value == null) {
			if (avMember.getValue() != null) {
				avMember.removeValue();
			}
		} else if (avMember.getValue() != null) {
			value.updateMembers(avMember.getValue());
		} else {
			value.updateMembers(avMember.createValue());
		}
	}

}

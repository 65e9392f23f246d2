/*
 * Reads and writes a mapping's fetch type through the "fetch" member of the mapping's annotation
 * on the annotated Java member. setValue removes a default annotation when the value is cleared;
 * otherwise it creates the annotation if needed and stores the enum constant. It then writes the
 * member back and wraps any failure in a RuntimeException. getValue turns the stored constant back
 * into a FetchType and gives null when there is no annotation, no value or an unknown name.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWEnumValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;

public class MWFetchTypeAnnotationValueSource extends MappingAnnotationValueSource<FetchType> {
	public MWFetchTypeAnnotationValueSource(MWPropertyMapping mapping, MWClass mappingAnnotationType) {
		super(mapping, mappingAnnotationType);
	}
	
	@Override
	public void setValue(FetchType type) {
		MWMember annMember = this.getAnnotatedMember();
		MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());

		// Clearing the value on an annotation that isDefault removes the whole annotation rather
		// than leaving an empty one on the member.
		if (type == null && annotation != null && annotation.isDefault()) {
			annMember.removeAnnotation(annotation);
		}
		else {
			if (annotation == null) {
				annotation = annMember.addAnnotation(this.getAnnotationType());
			}
			MWEnumValueAnnotationMember typeMember = (MWEnumValueAnnotationMember) annotation.getMember("fetch");
			
			if (type == null) {
				typeMember.setValue(null);					
			}
			else {
				MWClass typeEnum = this.getMapping().typeFor(FetchType.class);
				// The value is stored as the attribute of the modelled FetchType class with the
				// same name, e.g. LAZY stores the attribute named "LAZY".
				typeMember.setValue(typeEnum.attributeNamed(type.name()));
			}
		}
		try {
			annMember.update();
		} 
		catch (AnnotationUpdateFailureException e) {
			// Unlike the mapping classes, which report update failures, this wraps the checked
			// exception so the failure reaches the caller.
			throw new RuntimeException(e);
		}				

	}
	
	@Override
	public FetchType getValue() {
		MWMember annMember = this.getAnnotatedMember();
		MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());

		if (annotation != null) {
			MWEnumValueAnnotationMember strategyMember = (MWEnumValueAnnotationMember) annotation.getMember("fetch");
			MWClassAttribute value = strategyMember.getValue();
			
			if (value != null) {
				try {
					// valueOf throws IllegalArgumentException for a name that is not a FetchType
					// constant; the catch turns that into null.
					return FetchType.valueOf(value.getName());
				}
				catch (Exception e) {
					return null;
				}
			}
		}
		
		return null;		
	}

}

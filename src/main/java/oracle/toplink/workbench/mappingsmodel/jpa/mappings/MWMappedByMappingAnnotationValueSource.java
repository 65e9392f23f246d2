/*
 * Reads and writes the mappedBy member of one annotation type on the mapping's annotated member.
 * It converts between the mapping name stored there and the MWMapping of that name in the
 * mapping's target entity. getValue gives null when there is no target entity, no annotation, or a
 * null or empty name. setValue adds the annotation when a value is given, or clears the name when
 * null is given, and then always calls update on the member.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;

/**
 * MWMappedByMappingAnnotationValueSource is a MappingAnnotationValueSource implementation
 * that knows how to retrieve or set a named mapping 
 */
class MWMappedByMappingAnnotationValueSource extends MappingAnnotationValueSource<MWMapping> {

	MWMappedByMappingAnnotationValueSource(MWMappableMapping mapping, MWClass annotationType) {
		super(mapping, annotationType);
	}
	
	@Override
	protected MWMappableMapping getMapping() {
		// The cast holds because the constructor accepts only an MWMappableMapping.
		return (MWMappableMapping) super.getMapping();
	}
	
	@Override
	public MWMapping getValue() {
		MWEntity targetEntity = this.getMapping().getTargetEntity();
		if (targetEntity != null) {
			MWMember annotatedMember = getAnnotatedMember();
			MWAnnotation annotation = annotatedMember.getAnnotation(getAnnotationType());
			if (annotation != null) {
				MWSimpleValueAnnotationMember member = 
					(MWSimpleValueAnnotationMember) annotation.getMember("mappedBy");

				String mappingName = (String) member.getValue();
				// An empty name counts as no name: mappedBy="" returns null instead of looking up
				// a mapping named "".
				if (mappingName == null || mappingName.equals("")) {
					return null;
				}
				
				return targetEntity.mappingNamed(mappingName);
			}
		}

		return null;
	}

	@Override
	public void setValue(MWMapping value) {
		MWMember annotatedMember = getAnnotatedMember();
		MWAnnotation annotation = annotatedMember.getAnnotation(getAnnotationType());
		
		if (value == null) {
			if (annotation != null) {
				MWSimpleValueAnnotationMember member = 
					(MWSimpleValueAnnotationMember) annotation.getMember("mappedBy");
				member.setValue(null);
				// After the name is cleared, an annotation left with only default values is
				// removed, so no bare annotation stays on the member.
				if (annotation.isDefault()) {
					annotatedMember.removeAnnotation(annotation);
				}
			}
		} else {
			if (annotation == null) {
				annotation = annotatedMember.addAnnotation(getAnnotationType());
			}
			
			MWSimpleValueAnnotationMember member = 
				(MWSimpleValueAnnotationMember) annotation.getMember("mappedBy");
			member.setValue(value.getName());
		}
		
		try {
			// This runs on every path, including a null value with no annotation present. A
			// failure is rethrown unchecked, so setValue declares no exception.
			annotatedMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		}
	}
}

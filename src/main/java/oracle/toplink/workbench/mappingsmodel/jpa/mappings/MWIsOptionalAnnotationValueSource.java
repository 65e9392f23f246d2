package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;

/**
 * The specialized annotation value source for the isOptional property of a
 * mapping.
 */
public class MWIsOptionalAnnotationValueSource extends MappingAnnotationValueSource<Boolean> {
	/**
	 * Constructs a new MWIsOptionalAnnotationValueSource.
	 */
	public MWIsOptionalAnnotationValueSource(MWPropertyMapping mapping, MWClass mappingAnnotationType) {
		super(mapping, mappingAnnotationType);
	}

	@Override
	public void setValue(Boolean optional) {
		MWMember annMember = getAnnotatedMember();
		MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());

		// if being set to null and the annotation is default, remove it
		// otherwise, add it, if necessary and set the optional member value
		if (optional == null && annotation != null && annotation.isDefault()) {
			annMember.removeAnnotation(annotation);
		}
		else {
			if (annotation == null) {
				annotation = annMember.addAnnotation(getAnnotationType());
			}
			MWSimpleValueAnnotationMember optionalMember =
				(MWSimpleValueAnnotationMember) annotation.getMember("optional");
			// The annotation is assumed to declare an optional member. If getMember returned null,
			// this line would throw.
			optionalMember.setValue(optional);
		}
		try {
			// The change is written out to the member even when nothing was removed or added. An
			// update failure is rethrown unchecked, so callers see a RuntimeException.
			annMember.update();
		}
		catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Boolean getValue() {
		MWMember annMember = getAnnotatedMember();
		MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());
		if (annotation != null) {
			MWSimpleValueAnnotationMember optionalMember =
				(MWSimpleValueAnnotationMember) annotation.getMember("optional");
			if (optionalMember != null)
				return (Boolean) optionalMember.getValue();
		}
		return null;
	}
}

/*
 * Reads and writes a column mapping's Temporal annotation as a TemporalType. getValue turns the
 * annotation's value member, an enum attribute, into the TemporalType constant of the same name.
 * setValue(null) removes the whole annotation; any other value adds the annotation if absent and
 * points its value member at the matching TemporalType enum attribute. Every set ends with update,
 * and its failure is rethrown unchecked.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWEnumValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;

final class MWTemporalTypeAnnotationValueSource
	extends MappingAnnotationValueSource<TemporalType>
{
	MWTemporalTypeAnnotationValueSource(MWColumnMapping mapping)
	{
		// The annotation type is Temporal, resolved through the mapping's typeFor; the cast
		// supplies the MWMapping the superclass expects.
		super((MWMapping) mapping, mapping.typeFor(Temporal.class));
	}

	public void setValue(TemporalType type) {
		MWMember annMember = getAnnotatedMember();
		MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());
		// Clearing removes the annotation outright, with no isDefault check as the relationship
		// sources have.
		if (type == null) {
			if (annotation != null) {
				annMember.removeAnnotation(annotation);
			}
		} else {
			if (annotation == null) {
				annotation = annMember.addAnnotation(getAnnotationType());
			}
			MWEnumValueAnnotationMember typeMember = (MWEnumValueAnnotationMember) annotation.getMember("value");
			MWClass temporalTypeEnum = getMapping().typeFor(TemporalType.class);
			// Looks up the enum attribute by constant name; TIMESTAMP selects the TIMESTAMP
			// attribute of TemporalType.
			typeMember.setValue(temporalTypeEnum.attributeNamed(type.name()));
		}
		try {
			// setValue declares no checked exceptions, so a failed update is wrapped in a
			// RuntimeException.
			annMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		}
	}

	public TemporalType getValue() {
		MWMember annMember = getAnnotatedMember();
		MWAnnotation annotation = annMember.getAnnotation(getAnnotationType());
		if (annotation != null) {
			MWEnumValueAnnotationMember typeMember = (MWEnumValueAnnotationMember) annotation.getMember("value");
			MWClassAttribute typeAttr = typeMember.getValue();
			if (typeAttr != null) {
				// The attribute name must match a TemporalType constant; otherwise valueOf throws
				// IllegalArgumentException.
				return TemporalType.valueOf(typeAttr.getName());
			}
			return null;
		} else {
			return null;
		}
	}

}

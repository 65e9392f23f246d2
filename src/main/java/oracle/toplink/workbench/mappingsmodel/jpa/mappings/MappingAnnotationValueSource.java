package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;

/**
 * Resolves which member of a mapping's property (field or getter) holds the given annotation, or
 * should hold it.
 */
public abstract class MappingAnnotationValueSource<VALUE_TYPE>
    implements ExternalValueSource<VALUE_TYPE>
{
    // this class looks for an annotation on the members of a mapping's
    // property, not for an annotation defined on a type.
    
    private MWMapping mapping;
    private MWClass annotationType;
    
    public MappingAnnotationValueSource(MWMapping mapping, MWClass annotationType) {
        this.mapping = mapping;
        this.annotationType = annotationType;
    }

    /**
     * An existing annotation on the field wins over one on the getter; only when neither carries
     * it does the access type decide.
     */
    protected MWMember getAnnotatedMember() {
        MWMember annotatedMember;
      
        MWClassAttribute attribute = this.mapping.getPropertyAttribute();
        if (attribute != null && attribute.getAnnotation(this.annotationType) != null  ) {
            annotatedMember = attribute;
        } else {

            MWMethod method = this.mapping.getPropertyGetMethod();
            if (method != null && method.getAnnotation(this.annotationType) != null  ) {
                annotatedMember = method;
            } else {

                // no member carries the annotation, so use the member that represents
                // the persistent property of the entity (the field or the get method,
                // per access type), falling back to the other one if it is missing
                MWEntity owner = this.mapping.getParent();
                AccessType accessType = owner.getAccessType();
                
                // A null access type is treated as FIELD, so the field is preferred and the getter
                // is the fallback.
                if (accessType == null || accessType == AccessType.FIELD) {
                    if (attribute != null) {
                        annotatedMember = attribute;
                    } else {
                        if (method != null) {
                            annotatedMember = method;
                        } else {
                            // Here both field and getter are null, so the result is null.
                            annotatedMember = attribute;
                        }
                    }
                } else {
                    if (method != null) {
                        annotatedMember = method;
                    } else {
                        // With property access and no getter, the field is used even if it is
                        // null, so callers can receive null.
                        annotatedMember = attribute;
                    }
                }
            }
        }
        
        return annotatedMember;
        
    }
    
    protected MWClass getAnnotationType() {
        return this.annotationType;
    }
    
    protected MWMapping getMapping() {
        return this.mapping;
    }
    
}

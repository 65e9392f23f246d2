/*
 * Keeps an annotation member's list of simple values in step with an external annotation member.
 * refresh copies the external values and default values into this model, and updateValue writes
 * the current values back out. Both methods cast their argument to ExternalSimpleValueArrayMember,
 * so any other external member type throws a ClassCastException.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalSimpleValueArrayMember;
import oracle.toplink.workbench.utility.CollectionTools;

public class MWSimpleValueArrayAnnotationMember 
    extends MWValueArrayAnnotationMember<Object> {
    
    public MWSimpleValueArrayAnnotationMember(MWMethod memberMethod, MWAnnotation owner) {
        super(memberMethod, owner);    
    }
    
    protected void refresh(ExternalAnnotationMember externalMember) {
        ExternalSimpleValueArrayMember svMember = (ExternalSimpleValueArrayMember)externalMember;
        List<Object> newValues = svMember.getValues();
        // The snapshot is taken before the loops, so the removal pass sees only values that were
        // present before this refresh. For example, existing [a, b] with external [b, c] adds c
        // and removes a, giving [b, c]; external [b, a] changes nothing, so the order stays [a,
        // b].
        List<Object> existValues = CollectionTools.list(values());
        
        for(Object value : newValues) {
            if(!existValues.contains(value)) {
                addValue(value);    
            }
        }
        
        for(Object value : existValues) {
            if(!newValues.contains(value)) {
                removeValue(value);    
            }
        }
        
        List<Object> newDefaultValues = svMember.getDefaultValues();
        List<Object> existDefaultValues = CollectionTools.list(defaultValues());
        
        for(Object value : newDefaultValues) {
            if(!existDefaultValues.contains(value)) {
                addDefaultValue(value);    
            }
        }
        
        for(Object value : existDefaultValues) {
            if(!newDefaultValues.contains(value)) {
                removeDefaultValue(value);    
            }
        }
    }    
    
    protected void updateValue(ExternalAnnotationMember externalMember) {
        ExternalSimpleValueArrayMember arrayMember =
            (ExternalSimpleValueArrayMember)externalMember;
        // Only the explicit values are written out; default values are never pushed to the
        // external member.
        arrayMember.setValues(CollectionTools.list((values())));
    }    
}

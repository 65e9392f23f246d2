/*
 * Models one query hint that a named query declares through annotations. The hint maps to an
 * element of the "hints" array member of the owning query's annotation, chosen by the hint's
 * index. Its persistence policy moves data both ways: refresh copies the annotation's "value"
 * member into the model. Update writes the name and value members back and then calls update on
 * the declaring entity's mapped class so the edited annotation is applied.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.jpa.MWAbstractQueryHint;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This class is used when annotated query hints are specified as part of a
 * named query.
 * 
 * The external form is the individual hint in the "hints" specification of
 * the owning named query annotation
 */
final class MWEntityAnnotatedQueryHint extends MWAbstractQueryHint<MWAnnotation>
{
	MWEntityAnnotatedQueryHint(MWEntityNamedQuery parent, String hintName) {
		super(parent, hintName);
	}
	
	@Override
	public MWEntityNamedQuery getParent() {
		return (MWEntityNamedQuery) super.getParent();
	}
	
	@Override
	public MWAnnotation getExternalForm() {
	    MWAnnotation queryAnn = getParent().getQueryAnnotation();
	    // Casts on the assumption that the query annotation's "hints" member holds an array of
	    // annotations.
	    MWAnnotatedValueArrayAnnotationMember hintsMember = (MWAnnotatedValueArrayAnnotationMember) queryAnn.getMember("hints");
		// Picks the element at this hint's index, so the hint's index must match its position in
		// the annotation array.
		return CollectionTools.get(hintsMember.values(), getIndex());
	}
	
	@Override
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}

	// ********** persistence policy **********
	
	private class PersistencePolicy 
		implements ExternalPersistencePolicy
    {
        @Override
        public void refresh() {
    		MWAnnotation hintAnn = MWEntityAnnotatedQueryHint.this.getExternalForm();
    		// Leaves the model value untouched when no hint annotation is found at this index.
    		if (hintAnn != null) {
    		    MWSimpleValueAnnotationMember valueMember = (MWSimpleValueAnnotationMember) hintAnn.getMember("value");
    		    MWEntityAnnotatedQueryHint.this.setValue((String) valueMember.getValue());
    		}
        }
        
        @Override
        public void update() {
            MWAnnotation exForm = MWEntityAnnotatedQueryHint.this.getExternalForm();
            this.updateName(exForm);
            this.updateValue(exForm);
        }
        
        @Override
        public void update(String aspectName) {
        	// Only the "hintName" and "hintValue" aspects trigger a write; any other aspect name
        	// is ignored.
        	if (aspectName == "hintName") {
        		this.updateName(MWEntityAnnotatedQueryHint.this.getExternalForm());
        	} else if (aspectName == "hintValue") {
        		this.updateValue(MWEntityAnnotatedQueryHint.this.getExternalForm());
        	}
        }
        
        private void updateName(MWAnnotation exForm) {
    		// Fetches the hint annotation again and writes nothing if none exists at this index.
    		MWAnnotation hintAnn = MWEntityAnnotatedQueryHint.this.getExternalForm();
    		if (hintAnn != null) {
    		    MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) hintAnn.getMember("name");
    			nameMember.setValue(MWEntityAnnotatedQueryHint.this.getName());
    			try {
					// Pushes the edited annotation back through the mapped class; the checked
					// AnnotationUpdateFailureException is rethrown wrapped in a RuntimeException.
					MWEntityAnnotatedQueryHint.this.getParent().getDeclaringEntity().getMappedClass().update();
				}
				catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
    		}
        }
        
        private void updateValue(MWAnnotation exForm) {
    		 MWSimpleValueAnnotationMember valueMember = (MWSimpleValueAnnotationMember) exForm.getMember("value");
    		 valueMember.setValue(MWEntityAnnotatedQueryHint.this.getValue());
			try {
				// Any exception from applying the change, checked or not, is rethrown wrapped in a
				// RuntimeException.
				MWEntityAnnotatedQueryHint.this.getParent().getDeclaringEntity().getMappedClass().update();
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
        }
    }
}

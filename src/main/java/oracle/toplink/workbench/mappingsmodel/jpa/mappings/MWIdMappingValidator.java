/*
 * Validates an id mapping by adding checks for temporal type, generators and generator name to the
 * inherited column-mapping checks. addProblemsTo runs the inherited checks first and then four
 * local checks in a fixed order. Each check reads the mapping through getModelObject and only
 * appends to the caller's list. No check stops the others, so one mapping can yield several
 * problems at once.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.sql.Date;
import java.util.List;

import javax.persistence.GenerationType;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.node.Problem;

@SuppressWarnings("nls")
final class MWIdMappingValidator extends MWColumnMappingValidator<MWIdMapping> {
    
    /**
     * The mapping given here is the model object that each check below reads through
     * getModelObject.
     */
    MWIdMappingValidator(MWIdMapping mapping) {
        super(mapping);
    }
    
    @Override
    public void addProblemsTo(List<Problem> problems) {
        // The inherited column problems are added first, so they come before the id-specific ones
        // in the list.
        super.addProblemsTo(problems);
        this.addTemporalTypeProblem(problems);
        this.addGeneratorCollisionProblemsTo(problems);
        this.addAutoGenerationStrategyProblemsTo(problems);
        this.addGeneratorNameProblemsTo(problems);
    }
    
    /**
     * Runs only when a temporal type is set. The type comes from the property attribute if there
     * is one, otherwise from the getter's return type, and if neither resolves nothing is
     * reported. Types are compared by fully qualified name, so only java.sql.Date and
     * java.util.Date pass. For example, a java.util.Calendar attribute with a temporal type gets a
     * problem carrying "java.util.Calendar".
     */
    private void addTemporalTypeProblem(List<Problem> problems) {
        MWIdMapping mapping = getModelObject();
        // Attribute type must be a java.sql.Date or java.util.Date
        if (mapping.getTemporalType() != null) {
            MWClass attributeType = null;
            if (mapping.getPropertyAttribute() != null){
                attributeType = (mapping.getPropertyAttribute()).getType();    
            }
            else if (attributeType == null && mapping.getPropertyGetMethod() != null){
                attributeType = mapping.getPropertyGetMethod().getReturnType();    
            }
            if(attributeType != null){
                if(!attributeType.getName().equals(Date.class.getName())
                        && !attributeType.getName().equals(java.util.Date.class.getName())) {
                    problems.add(this.buildProblem("2261", attributeType.getName()));
                }
            }  
        }
    }

    
    /**
     * AUTO combined with a declared sequence generator and AUTO combined with a declared table
     * generator are reported separately. If both generators are declared under AUTO, this adds two
     * problems and the collision check adds a third.
     */
    private void addAutoGenerationStrategyProblemsTo(List<Problem> problems) {
        if(GenerationType.AUTO.equals(getModelObject().getGenerationStrategy()) && getModelObject().getDeclaredSequenceGenerator().isDeclared()) {
            problems.add(this.buildProblem("2262"));
        }
        
        if(GenerationType.AUTO.equals(getModelObject().getGenerationStrategy()) && getModelObject().getDeclaredTableGenerator().isDeclared()) {
            problems.add(this.buildProblem("2263"));
            
        }
    }

    /**
     * Reports a single problem when both generator kinds are declared, whatever the generation
     * strategy.
     */
    private void addGeneratorCollisionProblemsTo(List<Problem> problems) {
        if(getModelObject().getDeclaredSequenceGenerator().isDeclared() && getModelObject().getDeclaredTableGenerator().isDeclared()) {
            problems.add(this.buildProblem("2264"));
        }
    }
    
    /**
     * A null generator name is skipped. Otherwise the name must appear among the mapping's id
     * generator names, and a match returns early without recording anything.
     */
    private void addGeneratorNameProblemsTo(List<Problem> problems) {
        String generatorName = getModelObject().getIdGeneratorName();
        if (generatorName != null) {
            // the generator name must be one of the id generator names known to the mapping
            if(((MWIdMapping) getModelObject()).allIdGeneratorNames().contains(generatorName)) {
                return;
            }
            
            problems.add(this.buildProblem("2265"));
        }
    }

}

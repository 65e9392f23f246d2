/*
 * Singleton validator for sequences: it runs the inherited sequence checks, then flags a negative
 * preallocation size.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

final class MWSequenceValidator 
    extends MWAbstractSequenceValidator<MWSequence> 
{
    /** this is thread safe */
    private static final MWValidator<MWSequence> INSTANCE = new MWSequenceValidator();


    /** singleton */
    private MWSequenceValidator() {
        super();
    }

    static MWValidator<MWSequence> instance() {
        return INSTANCE;
    }


    // ********** MWValidator implementation **********

    public void validate(MWSequence model, List<Problem> problems) {
        super.validate(model, problems);
        this.validatePreallocationSize(model, problems);
    }


    // ********** private **********

    private void validatePreallocationSize(MWSequence model, List<Problem> problems) {
        Integer value = model.getPreallocationSize();
        // A null size is not a problem and zero passes; only a value below zero adds a problem
        // with this message code.
        if (value != null && value.intValue() < 0) {
            problems.add(this.buildProblem(model, "0859"));
        }
    }

}

/*
 * Validates a basic mapping using only the checks inherited from the column-mapping validator,
 * adding no problems of its own.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

final class MWBasicMappingValidator extends MWColumnMappingValidator<MWBasicMapping>
{	
	MWBasicMappingValidator(MWBasicMapping mapping) {
		super(mapping);
	}

	@Override
	public void addProblemsTo(List<Problem> problems) {
		super.addProblemsTo(problems);

		// validation is not implemented for BasicMapping
		
	}


}

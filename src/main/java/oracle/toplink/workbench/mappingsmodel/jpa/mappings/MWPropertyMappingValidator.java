/*
 * Base validator for property mappings. addProblemsTo adds nothing and does not call the
 * superclass version, so subclasses that call super get no problems from this level.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.utility.node.Problem;

abstract class MWPropertyMappingValidator<T extends MWPropertyMapping>
	extends AbstractJPAValidator<T>
{
	MWPropertyMappingValidator(T modelObject) {
		super(modelObject);
	}

	// ********** add problems **********

	@Override
	public void addProblemsTo(List<Problem> problems) {
	}
}

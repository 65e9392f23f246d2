/*
 * Validator for embeddables; it currently reports no problems of its own.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.utility.node.Problem;

final class MWEmbeddableValidator 
	extends AbstractJPAValidator<MWEmbeddable>
{
	MWEmbeddableValidator(MWEmbeddable embeddable) {
		super(embeddable);
	}

	/**
	 * Leaves the problems list unchanged, so an embeddable never adds problems here.
	 */
	@Override
	public void addProblemsTo(List<Problem> problems) {
	}
}

/*
 * Validates lifecycle callback methods declared on the entity class itself, reusing the shared
 * listener checks but fixing the expected parameter count at zero.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.node.Problem;

final class MWEntityClassLifecycleListenerValidator
	extends EntityListenerValidator<MWEntityClassLifecycleListener>
{
	MWEntityClassLifecycleListenerValidator(MWEntityClassLifecycleListener entityListener) {
		super(entityListener);
	}
	
	@Override
	protected void addMethodParameterProblemsTo(List<Problem> problems, MWMethod method) {
		// Passes zero as the expected parameter count to the inherited check, since these
		// callbacks are declared on the entity itself.
		this.addMethodParameterCountProblemTo(problems, method, 0);
	}
}

/*
 * Checks a caching configuration and reports one problem when none of its three cache identifier
 * kinds (entity class, entity name, persistence unit) is set.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.utility.node.Problem;

final class MWCachingConfigurationValidator
	extends AbstractJPAValidator<MWCachingConfiguration>
{
	MWCachingConfigurationValidator(MWCachingConfiguration cachingConfiguration) {
		super(cachingConfiguration);
	}
	
	
	/**
	 * Appends to the caller's list instead of returning one, adding at most one problem, keyed
	 * 2280, and nothing once any single kind is set.
	 */
	public void addProblemsTo(List<Problem> problems) {
		// one of the cache identifier kinds must be selected
		if (! getModelObject().isEntityClassIdentifier() && ! getModelObject().isEntityNameIdentifier() && ! getModelObject().isPersistenceUnitIdentifier())
			problems.add(buildProblem("2280"));
	}
}

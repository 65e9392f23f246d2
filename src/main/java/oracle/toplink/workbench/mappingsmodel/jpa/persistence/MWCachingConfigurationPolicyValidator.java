/*
 * Reports a problem, keyed "2290", once for each entity that two or more of the policy's
 * per-entity caching configurations resolve to, such as one keyed by entity name and another by
 * that entity's class name.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.utility.node.Problem;

@SuppressWarnings("nls")
final class MWCachingConfigurationPolicyValidator
	extends AbstractJPAValidator<MWCachingConfigurationPolicy>
{
	MWCachingConfigurationPolicyValidator(final MWCachingConfigurationPolicy cachingConfigurationPolicy) {
		super(cachingConfigurationPolicy);
	}

	@Override
	public void addProblemsTo(List<Problem> problems) {
		for (MWEntity entity : findDuplicatedEntities()) {
			// The entity's name is passed as the problem's argument.
			problems.add(buildProblem("2290", entity.getName()));
		}
	}

	/**
	 * TreeSet compares entities by their natural ordering. Three configurations for one entity
	 * still add it to the duplicates only once. Configurations that resolve to no entity are
	 * ignored, and the default configuration is never examined because it is not in the list.
	 */
	private Set<MWEntity> findDuplicatedEntities() {
		Set<MWEntity> foundEntities = new TreeSet<MWEntity>();
		Set<MWEntity> duplicatedEntities = new TreeSet<MWEntity>();
		Iterator<MWCachingConfiguration> cachingConfigurations = getModelObject().cachingConfigurations();
		while (cachingConfigurations.hasNext()) {
			MWCachingConfiguration cachingConfiguration = cachingConfigurations.next();
			MWEntity entity = cachingConfiguration.getEntity();
			if ((entity != null) && foundEntities.contains(entity)) {
				duplicatedEntities.add(entity);
			}
			else {
				if (entity != null) {
					foundEntities.add(entity);
				}
			}
		}
		return duplicatedEntities;
	}
}

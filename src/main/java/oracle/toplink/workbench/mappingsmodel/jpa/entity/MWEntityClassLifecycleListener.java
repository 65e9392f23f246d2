package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityListener;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedSuperClassEntity;

/**
 * Lifecycle listener whose listener class is the mapped class itself,
 * i.e. the callback methods are declared directly on the entity.
 */
final class MWEntityClassLifecycleListener
	extends MWMappedClassLifecycleListener
{
	MWEntityClassLifecycleListener(MWLifecycleListenerPolicy parent) {
		super(parent);
	}
	
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWEntityClassLifecycleListenerValidator(this);
	}
	
	@Override
	ExternalEntityListener getExternalORM() {
		// The owning entity's external ORM element itself acts as the listener, since the
		// callbacks live on the entity class.
		ExternalMappedSuperClassEntity exForm =  
			this.getParent().getParent().getExternalORM();
		return exForm;
	}
	
	@Override
	public MWClass getListenerClass() {
		// Two levels up: the policy, then the mapped class that owns it.
		return this.getParent().getParent().getMappedClass();
	}
}

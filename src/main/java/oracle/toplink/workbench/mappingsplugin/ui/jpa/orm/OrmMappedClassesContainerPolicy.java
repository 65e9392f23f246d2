package oracle.toplink.workbench.mappingsplugin.ui.jpa.orm;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.MappedClassesContainerPolicy;

/**
 * Supplies the mapped classes declared in an ORM configuration (orm.xml), and
 * the names of the lists whose changes affect them.
 */
final class OrmMappedClassesContainerPolicy
	implements MappedClassesContainerPolicy<MWORMConfiguration>
{
	/**
	 * A new array is returned on each call, so a caller can change it without affecting this
	 * policy.
	 */
	public String[] listNames() {
		// The list aspects of the ORM configuration that hold entities, mapped superclasses
		// and embeddables.
		return new String[] {"mappedSuperClasses", "embeddables", "entities"}; //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	}

	/**
	 * Reads the classes from the configuration on every call; nothing is kept here.
	 */
	public Iterator<MWMappedClass> mappedClasses(MWORMConfiguration configuration) {
		return configuration.mappedClasses();
	}
}

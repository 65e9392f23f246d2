/*
 * Tells a mapped-class container which three lists of a persistence unit hold its mapped classes,
 * and iterates those classes directly from the unit.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;

final class PersistenceUnitMappedClassesContainerPolicy
	implements MappedClassesContainerPolicy<MWPersistenceUnit>
{
	public String[] listNames() {
		return new String[] {"mappedSuperClasses", "embeddables", "entities"}; //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	}

	public Iterator<MWMappedClass> mappedClasses(MWPersistenceUnit containerNode) {
		return containerNode.mappedClasses();
	}
}

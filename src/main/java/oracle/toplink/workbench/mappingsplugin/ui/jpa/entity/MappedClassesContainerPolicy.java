/*
 * Contract for supplying, from a JPA model parent, the names of its class lists and an iterator
 * over its mapped classes.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAModel;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;

public interface MappedClassesContainerPolicy<T extends JPAModel> {
	String[] listNames();
	Iterator<MWMappedClass> mappedClasses(T parent);
}

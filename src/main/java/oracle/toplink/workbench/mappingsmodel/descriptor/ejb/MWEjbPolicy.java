/*
 * Declares the EJB view of a descriptor. It covers the bean's name, and the names and resolved
 * classes of its remote, local and home interfaces and its primary key class. It also declares the
 * compliance operations, and hooks that adjust a runtime descriptor for either runtime library.
 * Callers such as the class specifications read the interface and primary key classes from here to
 * decide which class to check or change.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;

/**
 * The EJB settings of a descriptor: the bean's name, its home, component and
 * primary key classes, and the EJB rules its classes must follow. A descriptor
 * that is no entity bean holds the null policy.
 */
public interface MWEjbPolicy extends MWNode {

	/**
	 * There is one hook per runtime library's ClassDescriptor type; the second type is written
	 * fully qualified because both classes are named ClassDescriptor.
	 */
	void adjustTopLinkRuntimeDescriptor(ClassDescriptor runtimeDescriptor);

	void adjustEclipseLinkRuntimeDescriptor(org.eclipse.persistence.descriptors.ClassDescriptor runtimeDescriptor);

	boolean isEjbDescriptor();

	boolean isEjb20Descriptor();

	boolean isEjbCmpDescriptor();

	MWClass getLocalInterface();

	MWClass getPrimaryKeyClass();

	MWClass getLocalHomeInterface();

	String getRemoteInterfaceName();

	MWClass getRemoteInterface();

	MWClass getRemoteHomeInterface();

	String getRemoteHomeInterfaceName();

	String getLocalInterfaceName();

	String getLocalHomeInterfaceName();

	String getPrimaryKeyClassName();

	/**
	 * Unlike the plain getters, these declare ExternalClassNotFoundException, so callers must
	 * handle a home interface that cannot be found.
	 */
	MWClass refreshedRemoteHomeInterface() throws ExternalClassNotFoundException;

	MWClass refreshedLocalHomeInterface() throws ExternalClassNotFoundException;

	String getEjbName();

	void setEjbName(String ejbName);

	void setLocalInterfaceName(String local);

	void setLocalHomeInterfaceName(String localHome);

	void setRemoteInterfaceName(String remote);

	void setRemoteHomeInterfaceName(String remoteHome);

	void setPrimaryKeyClassName(String primaryKeyClass);

	boolean usesUnknownPrimaryKey();

	void setUsesUnknownPrimaryKey(boolean usesUnknownPrimaryKey);

	void complyToEjbSpec(boolean createAssociatedClasses);

	void complyToEjbSpec_fillInAssociatedClasses();

	boolean checkEntityBeanCompliance();

	void descriptorInheritanceChanged();

	/**
	 * The result type is MWDescriptorEjbPolicy, the type to which MWEjbClassSpecification casts a
	 * descriptor's EJB policy.
	 */
	MWDescriptorEjbPolicy getValueForTopLink();

}

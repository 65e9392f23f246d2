/*
 * Stands in as the EJB policy of a descriptor that has no EJB settings. Every boolean query
 * answers false and every class or name getter returns null. The runtime-adjustment and
 * spec-compliance hooks do nothing, so callers can invoke them without first checking the policy
 * type. The name setters throw, so a value written here fails loudly instead of being dropped.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;

public final class MWNullDescriptorEjbPolicy
	extends MWModel
	implements MWEjbPolicy
{
	/**
	 * Only wires the parent into the model tree; the object holds no state of its own.
	 */
	public MWNullDescriptorEjbPolicy(MWModel parent) {
		super(parent);
	}

	/**
	 * Leaves the runtime descriptor exactly as passed in. The EclipseLink variant below does the
	 * same.
	 */
	public void adjustTopLinkRuntimeDescriptor(ClassDescriptor runtimeDescriptor) {
	}
	
	public void adjustEclipseLinkRuntimeDescriptor(org.eclipse.persistence.descriptors.ClassDescriptor runtimeDescriptor) {
	}

	public boolean isEjbDescriptor() {
		return false;
	}

	public boolean isEjb20Descriptor() {
		return false;
	}

	public boolean isEjbCmpDescriptor() {
		return false;
	}

	public MWClass getLocalInterface() {
		return null;
	}

	public MWClass getPrimaryKeyClass() {
		return null;
	}

	public MWClass getLocalHomeInterface() {
		return null;
	}

	public String getRemoteInterfaceName() {
		return null;
	}

	public MWClass getRemoteInterface() {
		return null;
	}

	public MWClass getRemoteHomeInterface() {
		return null;
	}

	public String getRemoteHomeInterfaceName() {
		return null;
	}

	public String getLocalInterfaceName() {
		return null;
	}

	public String getLocalHomeInterfaceName() {
		return null;
	}

	public String getPrimaryKeyClassName() {
		return null;
	}

	/**
	 * Declares the exception only to match the interface; it returns null without looking up any
	 * class.
	 */
	public MWClass refreshedRemoteHomeInterface()
		throws ExternalClassNotFoundException
	{
		return null;
	}

	public MWClass refreshedLocalHomeInterface()
		throws ExternalClassNotFoundException
	{
		return null;
	}

	public String getEjbName() {
		return null;
	}

	/**
	 * Throws rather than ignoring the call, so a caller must switch to a real EJB policy before
	 * naming anything.
	 */
	public void setEjbName(String ejbName) {
		throw new UnsupportedOperationException();
	}

	public void setLocalInterfaceName(String local) {
		throw new UnsupportedOperationException();
	}

	public void setLocalHomeInterfaceName(String localHome) {
		throw new UnsupportedOperationException();
	}

	public void setRemoteInterfaceName(String remote) {
		throw new UnsupportedOperationException();
	}

	public void setRemoteHomeInterfaceName(String remoteHome) {
		throw new UnsupportedOperationException();
	}

	public void setPrimaryKeyClassName(String primaryKeyClass) {
		throw new UnsupportedOperationException();
	}

	public boolean usesUnknownPrimaryKey() {
		return false;
	}

	/**
	 * Unlike the name setters, this one silently ignores its argument, so usesUnknownPrimaryKey
	 * keeps answering false.
	 */
	public void setUsesUnknownPrimaryKey(boolean usesUnknownPrimaryKey) {
	}

	public void complyToEjbSpec(boolean createAssociatedClasses) {
	}

	public void complyToEjbSpec_fillInAssociatedClasses() {
	}


	/**
	 * Answers false without examining any class.
	 */
	public boolean checkEntityBeanCompliance() {
		return false;
	}

	public void descriptorInheritanceChanged() {
	}

	/**
	 * Returns null instead of a policy, so any caller converting this for TopLink must handle
	 * null.
	 */
	public MWDescriptorEjbPolicy getValueForTopLink() {
		return null;
	}

	public boolean isRelationalEjbPolicy() {
		return false;
	}

}

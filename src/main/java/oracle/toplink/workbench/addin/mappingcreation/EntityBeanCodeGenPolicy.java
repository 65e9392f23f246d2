/*
 * Picks the method code generation policy for an entity bean's descriptor class, testing the
 * method in a fixed order where the first match wins. ejbCreate gets a policy carrying the
 * descriptor's primary-key class, and setEntityContext and unsetEntityContext get their own
 * policies. ejbFindByPrimaryKey gets a special policy only when the project's EJB policy is BMP.
 * Every other method falls back to the superclass.
 */
package oracle.toplink.workbench.addin.mappingcreation;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEjbClassSpecification;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEntityBeanClassSpecification;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWEjbCreateMethodCodeGenPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWEjbFindByPrimaryKeyMethodCodeGenPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethodCodeGenPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWSetEntityContextMethodCodeGenPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWUnsetEntityContextMethodCodeGenPolicy;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;

final class EntityBeanCodeGenPolicy extends DescriptorClassCodeGenPolicy {

	EntityBeanCodeGenPolicy(CodeGeneratorHelper codeGeneratorHelper, MWMappingDescriptor descriptor) {
		super(codeGeneratorHelper, descriptor);
	}

	/**
	 * Narrows the inherited descriptor to MWMappingDescriptor by a cast.
	 */
	@Override
	MWMappingDescriptor getDescriptor() {
		return (MWMappingDescriptor) super.getDescriptor();
	}

	@Override
	public MWMethodCodeGenPolicy getMethodCodeGenPolicy(MWMethod method) {
		if (MWEntityBeanClassSpecification.isEjbCreateMethod(method)) {
			return new MWEjbCreateMethodCodeGenPolicy(method, this.getPrimaryKeyClass(), this);
		}
		if (MWEntityBeanClassSpecification.isSetEntityContextMethod(method)) {
			return new MWSetEntityContextMethodCodeGenPolicy(method, this);
		}
		if (MWEntityBeanClassSpecification.isUnsetEntityContextMethod(method)) {
			return new MWUnsetEntityContextMethodCodeGenPolicy(method, this);
		}
		// In a non-BMP project, ejbFindByPrimaryKey falls through to the superclass policy.
		if (MWEjbClassSpecification.isEjbFindByPrimaryKeyMethod(method) && ((MWProject) method.getRoot()).getEJBPolicy().isBmp()) {
			return new MWEjbFindByPrimaryKeyMethodCodeGenPolicy(method, this);
		}
		return super.getMethodCodeGenPolicy(method);
	}

	/**
	 * Reaches the primary-key class through the descriptor's transactional policy and its
	 * descriptor EJB policy.
	 */
	private MWClass getPrimaryKeyClass() {
		return this.getDescriptor().getTransactionalPolicy().getDescriptorEjbPolicy().getPrimaryKeyClass();
	}

}

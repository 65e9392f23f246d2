package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;

/**
 * This class specifies the requirements of an EJB entity bean remote home interface
 */
public class MWRemoteHomeInterfaceSpecification
	extends MWHomeInterfaceSpecification
{
	/**
	 * Shared instance, rebound to the given descriptor on every instance() call.
	 */
	private static MWRemoteHomeInterfaceSpecification instance;
	
	// ********** factory method **********

	public static MWEjbClassSpecification instance(MWMappingDescriptor mappingDescriptor) {
		if (instance == null) {
			instance = new MWRemoteHomeInterfaceSpecification();
		}
		instance.setMappingDescriptor(mappingDescriptor);
		return instance;
	}
	
	
	// ********** class definition **********
	
	protected boolean checkCompliance_classDefinition() {
		MWClass remoteHomeInterface = this.getEjbClass();
		boolean compliant = true;
		// the remote home interface *is* an interface
		compliant &= remoteHomeInterface.isInterface();
		// the remote home interface must extend javax.ejb.EJBHome
		compliant &= remoteHomeInterface.isAssignableTo(this.typeNamed("javax.ejb.EJBHome"));
		return compliant;
	}
	
	protected void enforceCompliance_classDefinition() {
		MWClass remoteHomeInterface = this.getEjbClass();
		// the remote home interface is *always* an interface
		if (! remoteHomeInterface.isInterface()) {
			// Forced to be an interface before EJBHome is added below, so the EJBHome link is
			// added to an interface.
			remoteHomeInterface.setInterface(true);
		}
		// the remote home interface must extend javax.ejb.EJBHome
		if (! remoteHomeInterface.isAssignableTo(this.typeNamed("javax.ejb.EJBHome"))) {
			remoteHomeInterface.addInterface(this.getClassNamed("javax.ejb.EJBHome"));
		}
	}
	

	// ********** methods **********

	protected void enforceCompliance_attributesAndMethods() {
		this.enforceCompliance_createMethods();
		this.enforceCompliance_findByPrimaryKeyMethod();
		this.enforceCompliance_findMethods();
	}

	private void enforceCompliance_remoteMethod(MWMethod remoteMethod) {
		// all remote methods must declare java.rmi.RemoteException in the method's throws clause
		remoteMethod.addExceptionType(this.typeNamed("java.rmi.RemoteException"));
	}
	
	/**
	 * The superclass rules are applied first. java.rmi.RemoteException is then added on top, so
	 * every create method on the remote home declares it.
	 */
	protected void enforceCompliance_createMethod(MWMethod createMethod) {
		super.enforceCompliance_createMethod(createMethod);
		this.enforceCompliance_remoteMethod(createMethod);
	}
	
	/**
	 * Same layering for finder methods: the common finder rules come first, then RemoteException.
	 */
	protected void enforceCompliance_findMethod(MWMethod findMethod) {
		super.enforceCompliance_findMethod(findMethod);
		this.enforceCompliance_remoteMethod(findMethod);
	}
	
	
	// ********** EJB class accessing **********

	protected MWClass getCreateMethodReturnType() {
		// the return type of the "create" method is the remote interface
		return this.getDescriptorEjbPolicy().getRemoteInterface();
	}

	protected MWClass getEjbClass() {
		return this.getDescriptorEjbPolicy().getRemoteHomeInterface();
	}
	
}

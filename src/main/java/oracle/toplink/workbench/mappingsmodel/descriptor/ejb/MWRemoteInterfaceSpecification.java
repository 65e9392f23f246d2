package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWTransactionalDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAbstractTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethodParameter;

/**
 * This class specifies the requirements of an EJB entity bean remote interface
 */
public class MWRemoteInterfaceSpecification
	extends MWEjbClassSpecification
{
	/**
	 * Shared instance, rebound to the given descriptor on every instance() call.
	 */
	private static MWRemoteInterfaceSpecification instance;
	
	// ********** factory method **********

	public static MWEjbClassSpecification instance(MWMappingDescriptor mappingDescriptor) {
		if (instance == null) {
			instance = new MWRemoteInterfaceSpecification();
		}
		instance.setMappingDescriptor(mappingDescriptor);
		return instance;
	}


	// ********** class definition **********
	
	protected boolean checkCompliance_classDefinition() {
		MWClass remoteInterface = this.getEjbClass();
		boolean compliant = true;
		// the remote interface must be public
		compliant &= remoteInterface.getModifier().isPublic();
		// the remote interface *is* an interface
		compliant &= remoteInterface.isInterface();
		// the remote interface must extend javax.ejb.EJBObject
		compliant &= remoteInterface.isAssignableTo(this.typeNamed("javax.ejb.EJBObject"));
		return compliant;
	}
	
	/**
	 * No method rule is checked. The remote interface counts as compliant whatever methods it has,
	 * even though enforcement adds promoted accessors.
	 */
	protected boolean checkCompliance_attributesAndMethods() {
		return true;
	}

	protected void enforceCompliance_classDefinition() {
		MWClass remoteInterface = this.getEjbClass();
		// the remote interface must be public
		if (! remoteInterface.getModifier().isPublic()) {
			remoteInterface.getModifier().setPublic(true);
		}
		// the remote interface *is* an interface
		if (! remoteInterface.isInterface()) {
			remoteInterface.setInterface(true);
		}
		// the remote interface must extend javax.ejb.EJBObject
		if (! remoteInterface.isAssignableTo(this.typeNamed("javax.ejb.EJBObject"))) {
			remoteInterface.addInterface(this.getClassNamed("javax.ejb.EJBObject"));
		}
	}
	
	protected void enforceCompliance_attributesAndMethods() {
		this.enforceCompliance_promoteAccessors();
	}
	
	/**
	 * Copies the bean's public accessors onto the remote interface. It first drops pk setters,
	 * accessors of mappings whose target is an EJB, and accessors that use local interface types.
	 */
	private void enforceCompliance_promoteAccessors() {
		Collection<MWMethod> accessors = new Vector<MWMethod>();
		for (Iterator<MWMethod> stream = this.getMappingDescriptor().getMWClass().methods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			// Only public accessors are candidates; non-public ones are never promoted.
			if (method.isAccessor() && method.getModifier().isPublic()) {
				accessors.add(method);
			}
		}
		
		// do not promote any primary key set methods
		for (Iterator<MWClassAttribute> stream = ((MWTransactionalDescriptor) this.getMappingDescriptor()).primaryKeyAttributes(); stream.hasNext();){
			MWClassAttribute pk = stream.next();
			accessors.remove(pk.standardSetMethod());
			accessors.remove(pk.standardValueSetMethod());
		}
		
		// do not promote any accessors of mappings with EJB target descriptors
		for (Iterator<MWTableReferenceMapping> stream = this.getMappingDescriptor().tableReferenceMappings(); stream.hasNext(); ) {
			MWAbstractTableReferenceMapping mapping = (MWAbstractTableReferenceMapping) stream.next();
			// Mappings with no reference descriptor are skipped and keep their accessors.
			if ((mapping.getReferenceDescriptor() != null) && mapping.getReferenceDescriptor().isEjbDescriptor()) {
				MWClassAttribute attribute = mapping.getInstanceVariable();
				accessors.removeAll(attribute.allAccessors());
			}
		}

		// do not promote accessors that return a local interface or take a parameter of that type
		for (Iterator<MWMethod> stream = accessors.iterator(); stream.hasNext(); ) {
			MWMethod accessor = stream.next();
			boolean remove = false;
			// |= keeps remove true once either the return type or any parameter is a local-object
			// type.
			remove |= accessor.getReturnType().isAssignableTo(this.getClassNamed("javax.ejb.EJBLocalObject"));
			for (Iterator<MWMethodParameter> params = accessor.methodParameters(); params.hasNext(); ) {
				remove |= params.next().getType().isAssignableTo(this.getClassNamed("javax.ejb.EJBLocalObject"));
			}
			if (remove) {
				stream.remove();
			}
		}
		
		// build the remote methods
		for (Iterator<MWMethod> stream = accessors.iterator(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			// Only the name, return type and parameter types are copied. The source method's
			// modifiers and exceptions are not carried over.
			MWMethod localMethod = this.getEjbClass().addMethod(method.getName(), method.getReturnType());
			for (Iterator<MWMethodParameter> params = method.methodParameters(); params.hasNext(); ) {
				MWMethodParameter param = params.next();
				localMethod.addMethodParameter(param.getType());
			}
			// Every promoted method gets java.rmi.RemoteException added to its throws clause.
			this.enforceCompliance_remoteMethod(localMethod);
		}
	}
	
	private void enforceCompliance_remoteMethod(MWMethod remoteMethod) {
		remoteMethod.addExceptionType(this.typeNamed("java.rmi.RemoteException"));
	}
	
	
	// ********** EJB class accessing **********

	protected MWClass getEjbClass() {
		return this.getDescriptorEjbPolicy().getRemoteInterface();
	}
	
}

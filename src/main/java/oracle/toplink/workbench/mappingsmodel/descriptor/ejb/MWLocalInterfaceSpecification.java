/*
 * Checks and enforces the rules for an entity bean's local interface: it must be public, an
 * interface, and assignable to javax.ejb.EJBLocalObject. It sets no rule for attributes or
 * methods, so it keeps the defaults of MWEjbClassSpecification. Like the local home specification,
 * it hands out one shared instance, which instance() retargets at each call.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * This class specifies the requirements of an EJB entity bean local interface:
 * a public interface extending javax.ejb.EJBLocalObject.
 */
public class MWLocalInterfaceSpecification extends MWEjbClassSpecification {

	private static MWLocalInterfaceSpecification instance;

	public static MWEjbClassSpecification instance(MWMappingDescriptor mappingDescriptor) {
		if (instance == null) {
			instance = new MWLocalInterfaceSpecification();
		}
		instance.setMappingDescriptor(mappingDescriptor);
		return instance;
	}

	@Override
	protected boolean checkCompliance_classDefinition() {
		MWClass localInterface = this.getEjbClass();
		// All three tests run even after one fails, because &= does not short-circuit.
		boolean compliant = localInterface.getModifier().isPublic();
		compliant &= localInterface.isInterface();
		compliant &= localInterface.isAssignableTo(this.typeNamed("javax.ejb.EJBLocalObject"));
		return compliant;
	}

	@Override
	protected void enforceCompliance_classDefinition() {
		MWClass localInterface = this.getEjbClass();
		// The public flag is always set, while the interface flag and EJBLocalObject change only
		// when they are missing.
		localInterface.getModifier().setPublic(true);
		if ( ! localInterface.isInterface()) {
			localInterface.setInterface(true);
		}
		if ( ! localInterface.isAssignableTo(this.typeNamed("javax.ejb.EJBLocalObject"))) {
			// The added interface comes from getClassNamed(), so a stub is refreshed from the
			// class path before it is added.
			localInterface.addInterface(this.getClassNamed("javax.ejb.EJBLocalObject"));
		}
	}

	@Override
	protected MWClass getEjbClass() {
		return this.getDescriptorEjbPolicy().getLocalInterface();
	}

}

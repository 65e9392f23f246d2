/*
 * Checks and enforces the rules for an entity bean's local home interface. It must be an interface
 * assignable to javax.ejb.EJBLocalHome, and its create, findByPrimaryKey and finder methods return
 * the local interface from the descriptor's EJB policy. One shared instance serves all
 * descriptors, and instance() retargets it on every call. A caller must therefore finish using it
 * before any other call to instance() points it at another descriptor.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * This class specifies the requirements of an EJB entity bean local home interface:
 * a public interface extending javax.ejb.EJBLocalHome, whose create and find
 * methods return the local interface.
 */
public class MWLocalHomeInterfaceSpecification extends MWHomeInterfaceSpecification {

	/**
	 * Created on the first call to instance() and reused afterwards; only its mapping descriptor
	 * changes between calls.
	 */
	private static MWLocalHomeInterfaceSpecification instance;

	public static MWEjbClassSpecification instance(MWMappingDescriptor mappingDescriptor) {
		if (instance == null) {
			instance = new MWLocalHomeInterfaceSpecification();
		}
		instance.setMappingDescriptor(mappingDescriptor);
		return instance;
	}

	@Override
	protected boolean checkCompliance_classDefinition() {
		MWClass localHomeInterface = this.getEjbClass();
		boolean compliant = localHomeInterface.isInterface();
		// Both tests run even when the first one fails, because &= does not short-circuit.
		compliant &= localHomeInterface.isAssignableTo(this.typeNamed("javax.ejb.EJBLocalHome"));
		return compliant;
	}

	@Override
	protected void enforceCompliance_classDefinition() {
		MWClass localHomeInterface = this.getEjbClass();
		if ( ! localHomeInterface.isInterface()) {
			localHomeInterface.setInterface(true);
		}
		if ( ! localHomeInterface.isAssignableTo(this.typeNamed("javax.ejb.EJBLocalHome"))) {
			// The interface added comes from getClassNamed(), which first reads a stub class from
			// the class path, while the test above uses the plain typeNamed() result.
			localHomeInterface.addInterface(this.getClassNamed("javax.ejb.EJBLocalHome"));
		}
	}

	@Override
	protected void enforceCompliance_attributesAndMethods() {
		// Create methods come first, then findByPrimaryKey, then the finder queries; the finder
		// step skips a query named findByPrimaryKey, so that method is not handled twice.
		this.enforceCompliance_createMethods();
		this.enforceCompliance_findByPrimaryKeyMethod();
		this.enforceCompliance_findMethods();
	}

	@Override
	protected MWClass getCreateMethodReturnType() {
		// Every method added or fixed by the home interface steps takes this type as its return
		// type.
		return this.getDescriptorEjbPolicy().getLocalInterface();
	}

	@Override
	protected MWClass getEjbClass() {
		// When this is null, checkCompliance() returns false and enforceCompliance() does nothing.
		return this.getDescriptorEjbPolicy().getLocalHomeInterface();
	}

}

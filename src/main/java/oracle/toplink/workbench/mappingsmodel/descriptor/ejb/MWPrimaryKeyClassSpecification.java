package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWTransactionalDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;

/**
 * This class specifies the requirements of an EJB entity bean primary key class
 */
public class MWPrimaryKeyClassSpecification
	extends MWEjbClassSpecification
{
	/**
	 * One shared instance per JVM. Each call to instance() rebinds it to the descriptor passed in,
	 * so a reference kept from an earlier call sees the later descriptor.
	 */
	private static MWPrimaryKeyClassSpecification instance;
	
	// ********** factory method **********

	public static MWEjbClassSpecification instance(MWMappingDescriptor mappingDescriptor) {
		if (instance == null) {
			instance = new MWPrimaryKeyClassSpecification();
		}
		// Rebound on every call, even when the instance is reused, so the checks below always run
		// against the latest descriptor.
		instance.setMappingDescriptor(mappingDescriptor);
		return instance;
	}


	// ********** class definition **********

	protected boolean checkCompliance_classDefinition() {
		MWClass pkClass = this.getEjbClass();
		// The &= operator does not short-circuit, so every rule is evaluated even after one has
		// already failed.
		boolean compliant = true;
		// the pk class must be public
		compliant &= pkClass.getModifier().isPublic();
		// the pk class cannot be an interface
		compliant &= ! pkClass.isInterface();
		// the pk class must implement java.io.Serializable
		compliant &= pkClass.isAssignableTo(this.typeNamed("java.io.Serializable"));
		return compliant;
	}
	
	protected boolean checkCompliance_attributesAndMethods() {
		boolean compliant = true;
		// the pk class must implement equals(Object)
		compliant &= this.checkCompliance_equalsMethod();
		// the pk class must implement hashCode()
		compliant &= this.checkCompliance_hashCodeMethod();
		return compliant;
	}

	protected void enforceCompliance_classDefinition() {
		MWClass pkClass = this.getEjbClass();
		// the pk class must be public
		if (! pkClass.getModifier().isPublic()) {
			pkClass.getModifier().setPublic(true);
		}
		// the pk class cannot be an interface
		pkClass.setInterface(false);
		// the pk class must implement java.io.Serializable
		if (! pkClass.isAssignableTo(this.typeNamed("java.io.Serializable"))) {
			pkClass.addInterface(this.getClassNamed("java.io.Serializable"));
		}
	}

	protected void enforceCompliance_attributesAndMethods() {
		MWClass pkClass = this.getEjbClass();
		
		// pk class attributes must match the corresponding PK attributes of the bean class
		pkClass.clearAttributes();
		// Assumes the descriptor is an MWTransactionalDescriptor; any other kind fails this cast
		// with a ClassCastException.
		for (Iterator stream = ((MWTransactionalDescriptor) this.getMappingDescriptor()).primaryKeyAttributes(); stream.hasNext();){
			MWClassAttribute entityBeanAttribute = (MWClassAttribute) stream.next();
			pkClass.addAttribute(entityBeanAttribute.getName(), entityBeanAttribute.getType());
		}
		
		// the pk class must implement equals(Object)
		this.enforceCompliance_equalsMethod();
		// the pk class must implement hashCode()
		this.enforceCompliance_hashCodeMethod();
	}

	
	// ********** EJB class accessing **********

	protected MWClass getEjbClass() {
		return this.getPrimaryKeyClass();
	}
	
	
	// ********** equals(Object) method **********
	
	private boolean checkCompliance_equalsMethod() {
		boolean compliant = true;
		MWMethod equalsMethod = this.getEqualsMethod();
		compliant &= equalsMethod != null;
		// Skips the modifier and return-type checks when no equals(Object) exists, so they never
		// dereference null.
		if (compliant) {
			compliant &= equalsMethod.getModifier().isPublic();
			// Compares type identity with the "boolean" type, whereas the hashCode check compares
			// by type name.
			compliant &= equalsMethod.getReturnType() == this.typeNamed("boolean");
			compliant &= ! equalsMethod.returnTypeIsArray();
		}
		return compliant;
	}
	
	private void enforceCompliance_equalsMethod() {
		// Already compliant, so nothing is added or modified.
		if (this.checkCompliance_equalsMethod()) {
			return;
		}
		
		MWMethod equalsMethod = this.getEqualsMethod();
		// create the method if necessary (in the *pk class*)
		if (equalsMethod == null || equalsMethod.getDeclaringType() != this.getEjbClass()) {
			equalsMethod = this.getEjbClass().addMethod("equals");
			equalsMethod.addMethodParameter(this.getClassNamed("java.lang.Object"));
		}
		equalsMethod.getModifier().setPublic(true);
		equalsMethod.setReturnType(this.getClassNamed("boolean"));
	}
	
	/**
	 * Object's own equals(Object) is excluded, so only an override counts as satisfying the rule.
	 */
	public static boolean isEqualsMethod(MWMethod method) {
		return
				method.getName().equals("equals")
			&&	(method.methodParametersSize() == 1)
			&&	method.getMethodParameter(0).getType().getName().equals("java.lang.Object")
			&&	! method.getDeclaringType().getName().equals("java.lang.Object");
	}
	
	private MWMethod getEqualsMethod() {
		// The first matching method in allMethods() order wins.
		for (Iterator methodStream = this.getEjbClass().allMethods(); methodStream.hasNext(); ) {
			MWMethod method = (MWMethod) methodStream.next();
			if (isEqualsMethod(method)) {
				return method;
			}
		}
		return null;
	}
	
	
	// ********** hashCode() method **********
	
	private boolean checkCompliance_hashCodeMethod() {
		boolean compliant = true;
		MWMethod hashCodeMethod = this.getHashCodeMethod();
		compliant &= hashCodeMethod != null;
		if (compliant) {
			compliant &= hashCodeMethod.getModifier().isPublic();
			compliant &= hashCodeMethod.getReturnType().getName().equals("int");
			compliant &= ! hashCodeMethod.returnTypeIsArray();
		}
		return compliant;
	}
	
	private void enforceCompliance_hashCodeMethod() {
		if (this.checkCompliance_hashCodeMethod()) {
			return;
		}
		
		MWMethod hashCodeMethod = this.getHashCodeMethod();
		// create the method if necessary (in the *pk class*)
		if (hashCodeMethod == null || hashCodeMethod.getDeclaringType() != this.getEjbClass()) {
			hashCodeMethod = this.getEjbClass().addMethod("hashCode");
		}
		hashCodeMethod.getModifier().setPublic(true);
		hashCodeMethod.setReturnType(this.getClassNamed("int"));
	}
	
	/**
	 * Object's own hashCode() is excluded, so only an override counts.
	 */
	public static boolean isHashCodeMethod(MWMethod method) {
		return
				method.getName().equals("hashCode")
			&&	(method.methodParametersSize() == 0)
			&&	! method.getDeclaringType().getName().equals("java.lang.Object");
	}
	
	private MWMethod getHashCodeMethod() {
		for (Iterator methodStream = this.getEjbClass().allMethods(); methodStream.hasNext(); ) {
			MWMethod method = (MWMethod) methodStream.next();
			if (isHashCodeMethod(method)) {
				return method;
			}
		}
		return null;
	}
	
}

package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.project.MWProjectEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.query.MWQuery;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;

/**
 * The rules one of the classes of an entity bean (the bean class, its
 * interfaces, its primary key class) must follow. checkCompliance() tells
 * whether the class follows them, enforceCompliance() changes the class so it does.
 * A subclass names its class (getEjbClass()) and gives the rules for the class
 * definition and for its attributes and methods.
 */
public abstract class MWEjbClassSpecification {

	/**
	 * The descriptor the rules are checked against; the shared subclass instances rebind it on
	 * each instance() call, so it is the last descriptor given.
	 */
	private MWMappingDescriptor mappingDescriptor;


	protected MWEjbClassSpecification() {
		super();
	}

	protected void setMappingDescriptor(MWMappingDescriptor mappingDescriptor) {
		this.mappingDescriptor = mappingDescriptor;
	}

	protected MWMappingDescriptor getMappingDescriptor() {
		return this.mappingDescriptor;
	}

	protected MWDescriptorEjbPolicy getDescriptorEjbPolicy() {
		// Precondition: the descriptor's EJB policy is an MWDescriptorEjbPolicy; any other kind of
		// policy fails this cast.
		return (MWDescriptorEjbPolicy) this.mappingDescriptor.getDescriptorEjbPolicy();
	}

	/**
	 * Return the class the rules apply to.
	 */
	protected abstract MWClass getEjbClass();

	protected MWClass getPrimaryKeyClass() {
		return this.getDescriptorEjbPolicy().getPrimaryKeyClass();
	}


	// ********** compliance **********

	/**
	 * Return whether the class follows the rules; a missing class does not.
	 */
	public boolean checkCompliance() {
		if (this.getEjbClass() == null) {
			return false;
		}
		boolean compliant = this.checkCompliance_classDefinition();
		// &= rather than && runs the attribute and method check even when the class definition
		// already fails.
		compliant &= this.checkCompliance_attributesAndMethods();
		return compliant;
	}

	/**
	 * Change the class so it follows the rules; there is nothing to change
	 * when the class is missing.
	 */
	public void enforceCompliance() {
		if (this.getEjbClass() == null) {
			return;
		}
		this.enforceCompliance_classDefinition();
		this.enforceCompliance_attributesAndMethods();
	}

	protected abstract boolean checkCompliance_classDefinition();

	protected abstract void enforceCompliance_classDefinition();

	/**
	 * By default no rule applies to the attributes and methods.
	 */
	protected boolean checkCompliance_attributesAndMethods() {
		return true;
	}

	protected void enforceCompliance_attributesAndMethods() {
		// no rule by default
	}


	// ********** project **********

	private MWProjectEjbPolicy projectEjbPolicy() {
		return this.mappingDescriptor.getProject().getEJBPolicy();
	}

	protected boolean projectIsCmp() {
		return this.projectEjbPolicy().isCmp();
	}

	protected boolean projectIs11Cmp() {
		return this.projectEjbPolicy().is11Cmp();
	}

	protected boolean projectIs20Cmp() {
		return this.projectEjbPolicy().is20Cmp();
	}

	protected boolean projectIsBmp() {
		return this.projectEjbPolicy().isBmp();
	}


	// ********** types **********

	protected MWClass typeNamed(String typeName) {
		return this.mappingDescriptor.typeNamed(typeName);
	}

	/**
	 * Return the type with the specified name, read from the class path when it
	 * is still a stub (so its hierarchy is known).
	 */
	protected MWClass getClassNamed(String typeName) {
		MWClass type = this.typeNamed(typeName);
		// Only a stub is read again. When the class is not on the class path, the exception is
		// swallowed and the stub itself is returned.
		if (type.isStub()) {
			try {
				type.refresh();
			} catch (ExternalClassNotFoundException ex) {
				// the stub stands for the class
			}
		}
		return type;
	}


	// ********** methods and queries **********

	/**
	 * Return the bean class's ejbCreate methods.
	 */
	protected Iterator<MWMethod> ejbCreateMethods() {
		List<MWMethod> result = new ArrayList<MWMethod>();
		// The bean class is always the descriptor's own class, whichever class the rules apply to.
		MWClass beanClass = this.mappingDescriptor.getMWClass();
		for (Iterator<MWMethod> stream = beanClass.methods(); stream.hasNext(); ) {
			MWMethod method = stream.next();
			if (MWEntityBeanClassSpecification.isEjbCreateMethod(method)) {
				result.add(method);
			}
		}
		return result.iterator();
	}

	/**
	 * Return the descriptor's finder queries (those named "find...").
	 */
	protected Iterator<MWQuery> findQueries() {
		List<MWQuery> result = new ArrayList<MWQuery>();
		for (Iterator<MWQuery> stream = this.mappingDescriptor.getQueryManager().queries(); stream.hasNext(); ) {
			MWQuery query = stream.next();
			// The match is a case-sensitive prefix: "findAll" and "findByPrimaryKey" match,
			// "FindAll" does not.
			if (query.getName().startsWith("find")) {
				result.add(query);
			}
		}
		return result.iterator();
	}

	/**
	 * Return whether the method is a home interface's findByPrimaryKey method.
	 */
	public static boolean isEjbFindByPrimaryKeyMethod(MWMethod method) {
		// Only the name and the parameter count are checked, not the parameter type:
		// findByPrimaryKey(String) and findByPrimaryKey(Long) both match.
		return method.getName().equals("findByPrimaryKey") && (method.methodParametersSize() == 1);
	}

}

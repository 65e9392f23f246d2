package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

/**
 * Marks the classes that work with the types of the EJB API (javax.ejb), which
 * they look up by name in the project's class repository.
 */
public interface MWEjbTypeNames {
	// the types are named where they are used
}

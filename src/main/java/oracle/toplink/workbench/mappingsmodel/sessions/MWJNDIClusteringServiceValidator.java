/*
 * Adds no checks of its own; it fixes the validated type to JNDI clustering services for
 * subclasses.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

abstract class MWJNDIClusteringServiceValidator<T extends MWJNDIClusteringService>
	extends MWClusteringServiceValidator<T> {

    // ****************** Constructors *****************************************

	MWJNDIClusteringServiceValidator() {
		super();
	}

}

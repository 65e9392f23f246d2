/*
 * Provides one shared validator for JNDI naming services, created eagerly in a static field and
 * handed out by instance(). The private constructor prevents any other instance.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class MWJNDINamingServiceValidator extends MWAbstractCredentialsPropertyValidator<MWJNDINamingService> {

    private static final MWValidator<MWJNDINamingService> INSTANCE = new MWJNDINamingServiceValidator();

    // ****************** Constructors *****************************************

    private MWJNDINamingServiceValidator() {
        super();
    }

    // ****************** Behavior *********************************************

    static MWValidator<MWJNDINamingService> instance() {
        return INSTANCE;
    }
}

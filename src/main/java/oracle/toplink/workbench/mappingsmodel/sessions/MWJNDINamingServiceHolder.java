package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * To be implemented by a class with a jndi naming service.
 */
interface MWJNDINamingServiceHolder extends MWPersistenceModel {

    /**
     * Returns the holder's JNDI naming service. MWJNDINamingService.externalForm depends on the
     * holder's external form exposing the matching external naming service.
     */
    public MWJNDINamingService getJNDINamingService();
}

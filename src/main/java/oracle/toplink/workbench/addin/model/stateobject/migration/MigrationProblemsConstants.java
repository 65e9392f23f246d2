package oracle.toplink.workbench.addin.model.stateobject.migration;

/**
 * Provides a single point for message keys and constants associated with the
 * generation of problems related to the CMP migration wizard. <p>
 */
public interface MigrationProblemsConstants {
    /* The following parameters are used to generate warning messages. */

    final String INPUT_DOES_NOT_EXIST = "1000";

    /**
     * Each key is a distinct numeric string, assigned in order from 1000 upward.
     */
    final String INPUT_INVALID = "1001";

    final String INVALID_EJB_DEPLOYMENT_DESCRIPTOR = "1002";

    final String INVALID_OC4J_DEPLOYMENT_DESCRIPTOR = "1003";

    final String INVALID_WEBLOGIC_DEPLOYMENT_DESCRIPTOR = "1004";

    final String NO_EJB_JAR_XML = "1005";

    final String NO_INPUT_SPECIFIED = "1006";

    /**
     * Reported when no classpath entry holds any Java class, including when the list is empty.
     */
    final String NO_JAVA_CLASSES = "1007";

    final String NO_ORION_EJB_JAR_XML = "1008";

    final String NO_PROJECT_SELECTED = "1009";

    final String NO_WEBLOGIC_EJB_JAR_XML = "1010";

    final String NO_WORKSPACE_SELECTED = "1011";

    final String NO_STANDALONE_PROJECT_SELECTED = "1012";

    final String STANDALONE_PROJECT_DOES_NOT_EXIST = "1013";

    final String NO_NEW_MAP_NAME_SPECIFIED = "1014";

    final String NO_OFFLINE_DATABASE_SPECIFIED = "1015";

    final String INCOMING_PROJECT_NAME_COLLISION = "1016";

    final String INCOMING_PROJECT_IS_WRONG_VERSION = "1017";

    final String PROJECT_LOCATION_IS_NOT_TOPLINK_MAP = "1018";

    final String TOPLINK_LIBRARY_MISSING = "1019";

    final String JAVA_RESOURCE_MISSING = "1020";

    /**
     * Reported by the OC4J state object when no entry exactly equals the library name "EJB 3.0".
     */
    final String EJB30_LIBRARY_MISSING = "1021";

}

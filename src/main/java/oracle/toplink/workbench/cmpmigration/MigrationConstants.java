package oracle.toplink.workbench.cmpmigration;

/**
 * String constants used by the CMP migration that are not specific to
 * one vendor.
 *
 */
public interface MigrationConstants {

// See MigrationMessages for the NLS string.

    String EJB_JAR = "ejb-jar";
    /**
     * Bare descriptor file names; the _ENTRY forms below add the archive directory.
     */
    String EJB_JAR_XML = "ejb-jar.xml";
    String ORION_EJB_JAR_XML = "orion-ejb-jar.xml";
    String ORACLE_EJB_JAR_XML = "oracle-ejb-jar.xml";
    String WLS_EJB_JAR_XML = "weblogic-ejb-jar.xml";
    String WLS_CMP_JAR_XML = "weblogic-cmp-rdbms-jar.xml";
    String TOPLINK_EJB_JAR_XML = "toplink-ejb-jar.xml";

    /**
     * The trailing slash lets entry names be formed by plain concatenation.
     */
    String META_INF = "META-INF/";
    String ORION_EJB_JAR = "orion-ejb-jar";
    String WLS_EJB_JAR = "weblogic-ejb-jar";

    /** The following are the names of the entry that we are looking for in the archive. */
    String EJB_JAR_XML_ENTRY = META_INF + EJB_JAR_XML;
    /**
     * For example, META-INF/ + orion-ejb-jar.xml gives META-INF/orion-ejb-jar.xml.
     */
    String ORION_EJB_JAR_XML_ENTRY = META_INF + ORION_EJB_JAR_XML;
    String ORACLE_EJB_JAR_XML_ENTRY = META_INF + ORACLE_EJB_JAR_XML;
    String WLS_EJB_JAR_XML_ENTRY = META_INF + WLS_EJB_JAR_XML;
    String WLS_CMP_JAR_XML_ENTRY = META_INF + WLS_CMP_JAR_XML;
    String TOPLINK_EJB_JAR_XML_ENTRY = META_INF + TOPLINK_EJB_JAR_XML;

    /** Archive file extensions. */
    String ENTERPRISE_ARCHIVE_EXTENSION = ".ear";
    /**
     * Include the leading dot so they can be compared with the end of a file name.
     */
    String JAVA_ARCHIVE_EXTENSION = ".jar";

    /** The name used for an Oracle BLOB type. */
    String ORACLE_BLOB = "OracleBlob";

    /** The suffix appended to a CMP field name to form a sequence field name. */
    String SEQUENCE_FIELD_NAME_POST_FIX = "_seq";

    /** This is the name of the directory where the new CMP model will be staged. */
    String STAGING_DIR = "stage";

    /** The name of the <code>MWRelationalProject</code> that gets generated. */
    String TOPLINK_PROJECT_NAME = "toplink-ejb-jar";

    /**
     * Map keys, not file names.
     */
    String WEBLOGIC_CMP_JAR_DOM_LIST = "weblogic-cmp-jar-dom-list";
    String WEBLOGIC_CMP_RELATIONSHIP_DOM = "weblogic-cmp-relationship";

}

/*
 * Element names of the WebLogic EJB jar descriptor as used by this package's loaders, plus three
 * text values. WlsEjbJarDomObject implements this interface, so every loader names these constants
 * without qualification. WEBLOGIC_EJB_JAR_EJB_NAME is simply the tag ejb-name.
 */
package oracle.toplink.workbench.cmpmigration.wlsejbjar;

public interface WeblogicEjbJarConstants
{
    public static final String WEBLOGIC_EJB_JAR = "weblogic-ejb-jar";
    public static final String WEBLOGIC_ENTERPRISE_BEAN = "weblogic-enterprise-bean";
    public static final String WEBLOGIC_EJB_JAR_EJB_NAME = "ejb-name";

    public static final String ENTITY_DESCRIPTOR = "entity-descriptor";
    public static final String ENTITY_CACHE = "entity-cache";
    public static final String ENTITY_CACHE_REF = "entity-cache-ref";
    public static final String PERSISTENCE = "persistence";
    public static final String CONCURRENCY_STRATEGY = "concurrency-strategy";

    public static final String WLS_PERSISTENCE_USE = "persistence-use";
    public static final String WLS_PERSISTENCE_TYPE = "persistence-type";
    public static final String TYPE_IDENTIFIER = "type-identifier";
    public static final String TYPE_VERSION = "type-version";
    public static final String TYPE_STORAGE = "type-storage";

    /**
     * Element text values in capitalised form, unlike the lower-case hyphenated element names
     * above.
     */
    public static final String EXCLUSIVE = "Exclusive";
    public static final String OPTIMISTIC = "Optimistic";
    public static final String READONLY = "ReadOnly";
}

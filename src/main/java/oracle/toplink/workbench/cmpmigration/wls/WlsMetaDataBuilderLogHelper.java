/*
 * Reports WebLogic settings that the migration does not carry over, as logger messages identified
 * by a message key. The helpers are stateless statics: one covers a single RDBMS bean and tags
 * each message with its ejb-name, and the other covers the whole RDBMS jar. Both use
 * isFeatureSpecifiedAs for value checks. The checks are independent, so one bean can produce
 * several messages.
 */
package oracle.toplink.workbench.cmpmigration.wls;

import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsJar;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WlsCmpDomObject;
import oracle.toplink.workbench.utility.Logger;

/**
 * INTERNAL:
 * Encapsulates the logic for logging WebLogic native features' conversion information
 */
final class WlsMetaDataBuilderLogHelper {

    private WlsMetaDataBuilderLogHelper() {
        super();
    }
    
    /**
     * True only when the element exists and its value equals the expected text exactly, with case
     * counted; a missing element gives false.
     */
    private static boolean isFeatureSpecifiedAs(WlsCmpDomObject domObject, String featureValue) {
        
        return (domObject != null) && (domObject.getValue().equals(featureValue));
    }

    /**
     * The field group, relationship caching and query lists are tested with isEmpty directly, so
     * this method needs them to be non-null, possibly empty, lists.
     */
    static void logUnsupportedBeanLevelNativeFeatures(Logger logger, WeblogicRdbmsBean rdbmsBean) {
        
        String beanName = rdbmsBean.getEjbName().getValue();
        
        if (isFeatureSpecifiedAs(rdbmsBean.getDelayDatabaseInsertUntil(), "ejbCreate")) {
            logger.log("delay_database_insert_until_ejb_create_not_supported", beanName);
        }
        if (isFeatureSpecifiedAs(rdbmsBean.getDelayDatabaseInsertUntil(), "ejbPostCreate")) {
            logger.log("delay_database_insert_until_ejb_post_create_not_supported", beanName);
        }
        if (rdbmsBean.getAutomaticKeyGeneration() != null) {
            logger.log("automatic_key_generation_not_supported", beanName);
        }
        if (isFeatureSpecifiedAs(rdbmsBean.getCheckExistsOnMethod(), Boolean.TRUE.toString())) {
            logger.log("check_exist_on_method_as_true_not_supported", beanName);
        }
        if (!rdbmsBean.getFieldGroups().isEmpty()) {
            logger.log("field_group_not_supported", beanName);
        }
        if (!rdbmsBean.getRelationshipCachings().isEmpty()) {
            logger.log("relationship_cacheing_not_supported", beanName);
        }
        if (!rdbmsBean.getWeblogicQuerys().isEmpty()) {
            logger.log("weblogic_query_not_supported", beanName);
        }
    }
    
    /**
     * Presence alone triggers the table-creation, DDL and schema-validation messages, whatever
     * their value; batch operations is reported only when set to lower-case "true".
     */
    static void logUnsupportedProjectLevelNativeFeatures(Logger logger, WeblogicRdbmsJar rdbmsJar) {
        
        if (rdbmsJar.getCreateDefaultDbmsTables() != null) {
            logger.log("create_default_dbms_tables_not_supported");
        }
        if (rdbmsJar.getDefaultDbmsTablesDdl() != null) {
            logger.log("default_dbms_tables_ddl_not_supported");
        }
        if (isFeatureSpecifiedAs(rdbmsJar.getEnableBatchOperations(), Boolean.TRUE.toString())) {
            logger.log("enable_batch_operations_as_true_not_supported");
        }
        if (rdbmsJar.getOrderDatabaseOperations() != null) {
        }
        if (rdbmsJar.getValidateDbSchemaWith() != null) {
            logger.log("validate_db_schema_with_not_supported");
        }
    }
}

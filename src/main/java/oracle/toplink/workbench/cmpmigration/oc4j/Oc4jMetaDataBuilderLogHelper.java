/*
 * Static checks over string settings read from an entity deployment, which either log that a
 * setting is not carried over or copy it into entity or relationship metadata. Two small
 * predicates, one testing for a non-empty value and one for an exact value, drive every decision.
 * The entity-level builder calls the unsupported-feature, locking and call-timeout steps after the
 * mapping metadata is filled, since they read the bean name already stored in the metadata.
 */
package oracle.toplink.workbench.cmpmigration.oc4j;

import java.util.Map;

import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityDeployment;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityDeploymentConstant;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * INTERNAL:
 * <p><b>Purpose</b>: Responsible for logging the migration process.
 */
final class Oc4jMetaDataBuilderLogHelper implements EntityDeploymentConstant {

    private Oc4jMetaDataBuilderLogHelper() {
        // all the methods are static, hence private constructor
    }

    /**
     * Returns true if the <code>featureName</code> is defined or non-empty
     * (e.g. <b><delay-updates-until-commit></b> is defined to false)
     */
    static boolean isFeatureDefined(String featureName) {
        return !StringTools.stringIsEmpty(featureName);
    }

    /**
     * Returns true if the <code>featureName</code> is the defined with the value
     * specified by <code>featureValue</code>
     */
    static boolean isFeatureSpecifiedAs(String featureName, String featureValue) {
        // The setting value is the receiver of equals, so callers pass a non-null setting; the
        // comparison is exact and case-sensitive, so "True" would not match "true".
        return featureName.equals(featureValue);
    }

    /**
     * Log the unsupported native entity deployment features.
     */
    static void logUnsupportedNativeFeatures(Logger logger, EntityDeployment entityDeployment) {
        // The bean name is the argument of every message below, so each log line names the entity
        // it concerns.
        String beanName = entityDeployment.getName();
        // log entity-deployment element
        if (isFeatureSpecifiedAs(entityDeployment.getDelayUpdatesUntilCommit(), FALSE)) {
            logger.log("delay_updates_until_commit_not_supported", beanName);
        }

        if (isFeatureSpecifiedAs(entityDeployment.getDoSelectBeforeInsert(), TRUE)) {
            logger.log("do_select_before_insert_not_supported", beanName);
        }

        if (isFeatureSpecifiedAs(entityDeployment.getExclusiveWriteAccess(), FALSE)) {
            logger.log("no_exclusive_write_access_not_supported", beanName);
        }

        if (isFeatureSpecifiedAs(entityDeployment.getForceUpdate(), TRUE)) {
            logger.log("force_update_not_supported", beanName);
        }

        if (isFeatureDefined(entityDeployment.getIsolation())) {
            logger.log("isolation_level_not_supported", beanName);
        }

        if (isFeatureSpecifiedAs(entityDeployment.getFindByPrimaryKeyLazyLoading(), TRUE)) {
            logger.log("primarykey_lazy_loading_not_supported", beanName);
        }

        if (isFeatureDefined(entityDeployment.getMaxInstances())) {
            logger.log("max_instance_not_supported", beanName);
        }

        if (isFeatureDefined(entityDeployment.getMaxTxRetries())) {
            logger.log("max_tx_retries_not_supported", beanName);
        }

        if (isFeatureDefined(entityDeployment.getMinInstances())) {
            logger.log("min_instance_not_supported", beanName);
        }

        if (isFeatureSpecifiedAs(entityDeployment.getUpdateChangedFieldsOnly(), FALSE)) {
            logger.log("update_all_fields_not_supported", beanName);
        }

        if (isFeatureDefined(entityDeployment.getValidityTimeout())) {
            logger.log("validity_timeout_not_supported", beanName);
        }

        // log batch size other than 1
        if (isFeatureDefined(entityDeployment.getBatchSize()) &&
            !isFeatureSpecifiedAs(entityDeployment.getBatchSize(), "1")) {
            // Only a defined batch size other than "1" is reported; for example "10" logs the
            // value and bean name, while "1" or an empty value logs nothing.
            logger.log("bacth_update_not_supported", entityDeployment.getBatchSize(), beanName);
        }

        // log entity-deployment element
        if (isFeatureDefined(entityDeployment.getDataSynchronizationOption()) &&
            isFeatureSpecifiedAs(entityDeployment.getDataSynchronizationOption(), "ejbCreate")) {
            // The defined check runs first, so an absent option is skipped before the exact
            // comparison with "ejbCreate" is made.
            logger.log("data_sync_on_ejb_create_not_supported", beanName);
        }
    }

    // PACKAGE methods

    /**
     * Log message to the user about the call timeout value of each entity
     */
    static void logWarningForCallTimeout(Logger logger, Map<String, String> callTimeoutMap) {
        // One message is logged per map entry, with the key as the entity name and the value as
        // its timeout text.
        for (Map.Entry<String, String> entry : callTimeoutMap.entrySet()) {
            String entityName = entry.getKey();
            String callTimeoutValue = entry.getValue();
            logger.log("call_timeout_not_migrated", entityName, callTimeoutValue);
        }
    }

    /**
     * Migrate the call timeout setting to the metadata
     */
    static void migrateCallTimeout(Logger logger, String callTimeoutValue, EntityMappingMetaDataImpl metaData) {
        if (isFeatureDefined(callTimeoutValue)) {
            // The text is parsed as a decimal int, so "30" becomes 30, while a non-numeric value
            // throws NumberFormatException before anything is logged.
            metaData.setCallTimeout(Integer.parseInt(callTimeoutValue));
            logger.log("call_timeout_migrated", metaData.getBeanName());
        }
    }

    /**
     * Determine if any of the supported bean locking mechanisims are defined.
     */
    static void migrateLocking(Logger logger, String lockingMode, EntityMappingMetaDataImpl metaData) {
        String beanName = metaData.getBeanName();
        // The modes are tested in order and at most one branch runs; only "pessimistic" and
        // "read-only" change the metadata, the others are only logged.
        if (isFeatureSpecifiedAs(lockingMode, "optimistic")) {
            logger.log("optimistic_locking_not_supported", beanName);
        } else if (isFeatureSpecifiedAs(lockingMode, "old_pessimistic")) {
            logger.log("old_pessimistic_locking_not_supported", beanName);
        } else if (isFeatureSpecifiedAs(lockingMode, "pessimistic")) {
            metaData.setIsBeanPessimisticLocked(true);
            logger.log("pessimistic_locking_migrated", beanName);
        } else if (isFeatureSpecifiedAs(lockingMode, "read-only")) {
            metaData.setIsBeanReadOnly(true);
            logger.log("read_only_migrated", beanName);
        } else {
            // Any mode not matched above, including an unrecognised spelling, reaches this branch
            // and is logged together with its value.
            logger.log("locking_mode_not_valid", metaData.getBeanName(), lockingMode);
        }
    }

    /**
     * Migrate the one-to-one join setting: "inner" enables joining on the
     * relationship, "outer" is only logged.
     */
    static void migrateOneToOneJoin(Logger logger, String oneToOneJoinValue, RelationalMappingMetaData cmrMetaData, String beanName) {
        if (isFeatureDefined(oneToOneJoinValue)) {
            // Only "inner" sets the join flag; "outer" is just logged, and any other defined value
            // is ignored without a message.
            if (oneToOneJoinValue.equals("inner")) {
                cmrMetaData.setShouldUseJoin(true);
                logger.log("one_to_one_join_inner_migrated", cmrMetaData.getCmrName(), beanName);
            } else if (oneToOneJoinValue.equals("outer")) {
                logger.log("one_to_one_join_outer_migrated", cmrMetaData.getCmrName(), beanName);
            }
        }
    }
}

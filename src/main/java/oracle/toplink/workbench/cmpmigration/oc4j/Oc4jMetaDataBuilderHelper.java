package oracle.toplink.workbench.cmpmigration.oc4j;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.EnterpriseObject;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.workbench.cmpmigration.orionejbjar.CmpFieldMapping;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityDeployment;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityDeploymentConstant;
import oracle.toplink.workbench.cmpmigration.orionejbjar.PrimkeyMapping;
import oracle.toplink.workbench.utility.Logger;

/**
 * INTERNAL:
 * <p><b>Purpose</b>: Provide helper methods to the the meta data
 */
final class Oc4jMetaDataBuilderHelper implements EntityDeploymentConstant {

    private Oc4jMetaDataBuilderHelper() {
        // all the methods are static, hence private constructor
    }

    /**
     * For example, "EMP" and "ID" give "EMP.ID".
     */
    static String buildQualifiedName(String tblName, String keyName) {
        StringBuilder sb = new StringBuilder(tblName);
        sb.append(".");
        sb.append(keyName);
        return sb.toString();
    }

    /**
     * Returns the name of the first bean whose local or remote interface equals typeName, or null
     * if none matches; typeName must not be null.
     */
    static String getEjbNameFromType(String typeName, EjbJar entityBeans) {
        for (Iterator<?> iter = entityBeans.getEnterpriseObjects().iterator(); iter.hasNext();) {
            EnterpriseObject bean = (EnterpriseObject) iter.next();
            if (typeName.equals(bean.getLocal()) || typeName.equals(bean.getRemote())) {
                return bean.getEjbName();
            }
        }
        return null;
    }

    /**
     * The result maps CMP field name to column name; it is empty when the key mapping has neither
     * a name nor child fields.
     */
    static Map<String, String> getPrimaryKeyFieldMap(PrimkeyMapping primkeyMapping, Logger logger) {
        // only one entry for simple primary key
        // more than one entry for composite primary key
        Hashtable<String, String> pkFieldMap = new Hashtable<String, String>(1);

        // if simple key
        CmpFieldMapping pkMapping = primkeyMapping.getCmpFieldMapping();
        String pk = pkMapping.getName();
        if (pk != null) {
            // if auto-increment is defined, then set the name to a generic name
            if (pk.equals("<<auto id>>") && (pkMapping.getPersistenceName() != null) && pkMapping.getPersistenceName().equalsIgnoreCase("autoid")) {
                // A null persistence name would make the Hashtable throw; the auto id branch rules
                // this out, but the other puts below do not.
                pkFieldMap.put("tl_unknown_pk", pkMapping.getPersistenceName());
            } else {
                pkFieldMap.put(pk, pkMapping.getPersistenceName());
            }

            // Only the database type of a simple key is checked for a column size.
            logWarningOnDBFieldSize(logger, pkMapping.getPersistenceType());
        } // if composite key
        else if (pkMapping.getFields() != null) {
            // need to check for children since simple keys and autoid don't have any children
            for (CmpFieldMapping pkField : pkMapping.getFields().getCmpFieldMappings()) {
                pkFieldMap.put(pkField.getName(), pkField.getPersistenceName());
                logWarningOnDBFieldSize(logger, pkField.getPersistenceType());
            }
        }

        return pkFieldMap;
    }

    static String getSequenceEntryName(EntityDeployment entityDeployment) {
        StringBuilder entry = new StringBuilder();
        entry.append(entityDeployment.getName());
        entry.append("_seq");
        return entry.toString();
    }

    /**
     * Returns true, and logs that it is not migrated, if the relationship of the
     * given CMR field is one-to-many.
     */
    static boolean isAssociateTableUsedForPK(String ejbName, String cmrName, EjbJar ejbJar, Logger logger) {
        // check relationship information
        Relationship rel = ejbJar.getRelasionshipOfCmr(ejbName, cmrName);
        if ((rel != null) && rel.isOneToMany()) {
            logger.log("associate_using_third_table_not_migrated", ejbName, cmrName);
            return true;
        }

        return false;
    }

    /**
     * Returns true if the mapping is serialized based on the database type.
     * A column size in the database type is not migrated but logged as a warning.
     */
    static boolean isSerializedMapping(CmpFieldMapping fieldMapping, Logger logger) {
        String dbType = fieldMapping.getPersistenceType();
        if(dbType == null) {
            return false;
        }

        logWarningOnDBFieldSize(logger, dbType);
        // Matching is a case-insensitive prefix, so "blob(1000)" also counts as serialized, after
        // its size warning.
        if (dbType.toUpperCase().startsWith("BLOB")) {
            return true;
        } else {
            return false;
        }
    }

    // PRIVATE methods

    /**
     * Log message warning the user that the column size is not migrated.
     */
    private static void logWarningOnDBFieldSize(Logger logger, String dbType) {
       if (dbType == null) {
           return;
         }

       // Any type with a parenthesis, such as "VARCHAR(20)", is taken to carry a column size.
       if (dbType.indexOf("(") != -1) {
        logger.log("column_size_not_migrated", dbType);
       }
    }
}

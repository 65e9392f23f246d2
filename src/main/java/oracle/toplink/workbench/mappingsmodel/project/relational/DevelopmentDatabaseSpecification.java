package oracle.toplink.workbench.mappingsmodel.project.relational;

import java.util.Iterator;

/**
 * For building a list on the development database names.
 */
public interface DevelopmentDatabaseSpecification {

    /**
     * Bean-style property.
     */
    String OFFLINE_DATABASE_PROPERTY = "offlineDatabase";

    /**
     * Bean-style collection property.
     */
    String OFFLINE_DATABASE_COLLECTION = "offlineDatabases";


    // ********** state **********

    /**
     * Return the specified offline database.
     */
    String getOfflineDatabase();

    /**
     * Set the specified offline database.
     */
    void setOfflineDatabase(String name);



    // ********** bi-directional navigation **********

    /**
     * If the specified database name is "in play",
     * return the corresponding platform name.
     */
    String getOfflinePlatformNamed(String name);


    // ********** behavior **********

    Iterator<String> offlineDatabases();

    /**
     * Counts every development database name held, whether or not one is currently "in play".
     */
    int offlineDatabasesSize();

}

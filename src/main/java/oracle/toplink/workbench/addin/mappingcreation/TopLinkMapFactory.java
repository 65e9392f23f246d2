package oracle.toplink.workbench.addin.mappingcreation;

import java.io.IOException;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWDatabaseConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWEisLoginSpec;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWEisProject;
import oracle.toplink.workbench.utility.Assert;

/**
 * Facilitates the creation of TopLink Relational EJB, XML, and EIS EJB Map files.
 */
public final class TopLinkMapFactory {
        
    /** Creates the projects and their contexts. */
    private final TopLinkContextManager contextManager;
    
    /**
     * The manager is required because every create method delegates project creation to it.
     */
    public TopLinkMapFactory(TopLinkContextManager contextManager) {
        Assert.isNotNull(contextManager, "The TopLinkContextManager cannot be null");
        
        this.contextManager = contextManager;
    }
    
    /** Creates an EIS project named "toplink-ejb-jar", sets its EJB persistence type and J2C
     *  adapter name, then saves it.
     */ 
    public TopLinkProjectContext createEisEjbProjectContext(Context ideContext, String platformName, String ejbPersistenceType) throws MWProjectCreationException {
        // The project is created first, then updated with the persistence type and platform name.
        TopLinkProjectContext projectContext = this.contextManager.createEISProject("toplink-ejb-jar", ideContext);
        // These two updates come before the save, so they are kept in the saved project.
        projectContext.getModelObject().getEJBPolicy().setEjbPersistenceType(ejbPersistenceType);
        updateProjectEisPlatformInfo(platformName, (MWEisProject) projectContext.getModelObject());

        try {
            projectContext.save();
        }
        catch (IOException e) {
            throw new MWProjectCreationException(e);
        }

        return projectContext;
    }

    
    /**
     * A null platformName leaves the adapter name as created; an IOException on save is wrapped in
     * MWProjectCreationException.
     */
    public TopLinkProjectContext createEisProjectContext(Context ideContext, String topLinkMapName, String platformName) throws MWProjectCreationException {
        TopLinkProjectContext projectContext = this.contextManager.createEISProject(topLinkMapName, ideContext);
        updateProjectEisPlatformInfo(platformName, (MWEisProject) projectContext.getModelObject());
        
        try {
            projectContext.save();
        }
        catch (IOException e) {
            throw new MWProjectCreationException(e);
        }

        return projectContext;
    }

    /** Creates a relational project named "toplink-ejb-jar", sets its EJB persistence type and
     *  login, saves it and returns its TopLinkProjectContext.
     * 
     * @param ideContext
     * @param onlineDatabaseName the onLineDatabaseName may be null; the login is then left unchanged.
     * @param offlineDatabase
     * @param projectType
     * @param ejbPersistenceType
     * @return 
     * @throws MWProjectCreationException
     */
    public TopLinkProjectContext createEjbProjectContext(Context ideContext,
                                                         String onlineDatabaseName,
                                                         String offlineDatabase,
                                                         TopLinkProjectContext.ProjectType projectType,
                                                         String ejbPersistenceType) throws MWProjectCreationException {
        // The map name is fixed and the platform is always ORACLE_TOPLINK; projectType is not used
        // here.
        TopLinkProjectContext projectContext = this.contextManager.createRelationalProject("toplink-ejb-jar",
                                                                                           DeploymentPlatform.ORACLE_TOPLINK,
                                                                                           ideContext, offlineDatabase);
        // The persistence type is set before saving so it is kept in the saved project.
        projectContext.getModelObject().getEJBPolicy().setEjbPersistenceType(ejbPersistenceType);
        updateProjectLoginInfo(onlineDatabaseName, (MWRelationalProject) projectContext.getModelObject());

        try {
            projectContext.save();
        }
        catch (IOException e) {
            throw new MWProjectCreationException(e);    
        }

        return projectContext;
    }
    
    /** Creates a relational EJB project context.
     * 
     * @param ideContext
     * @param onlineDatabaseName the onLineDatabaseName may be null; the login is then left unchanged.
     * @param offlineDatabase
     * @param ejbPersistenceType
     * @return
     * @throws MWProjectCreationException
     */
    public TopLinkProjectContext createRelationalEjbProjectContext(Context ideContext,
                                                                   String onlineDatabaseName,
                                                                   String offlineDatabase,
                                                                   String ejbPersistenceType) throws MWProjectCreationException {
        // Always passes RELATIONAL_PROJECT as the project type.
        return createEjbProjectContext(ideContext, onlineDatabaseName, offlineDatabase, TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT, 
                            ejbPersistenceType);
    }


    /** Creates a relational project through the context manager, sets its login, saves it and returns
     *  the TopLinkProjectContext which results from creating the project.
     * 
     * @param ideContext
     * @param topLinkMapName
     * @param deploymentPlatform
     * @param onlineDatabaseName the onLineDatabaseName may be null; the login is then left unchanged.
     * @param offlineDatabase
     * @return
     * @throws MWProjectCreationException
     */    
    public TopLinkProjectContext createRelationalProjectContext(Context ideContext, String topLinkMapName, 
                                                                DeploymentPlatform deploymentPlatform, 
                                                                String onlineDatabaseName,
                                                                String offlineDatabase) throws MWProjectCreationException {    

        // Trimmed so names with surrounding spaces, e.g. " map1 ", create a project named "map1";
        // a null name throws NullPointerException here.
        topLinkMapName = topLinkMapName.trim();
        TopLinkProjectContext projectContext = contextManager.createRelationalProject(topLinkMapName, deploymentPlatform, ideContext, offlineDatabase);
        updateProjectLoginInfo(onlineDatabaseName, (MWRelationalProject) projectContext.getModelObject());

        try {
            // Save the project
            projectContext.save();
        }
        catch (IOException e) {
            throw new MWProjectCreationException(e);    
        }
        
        return projectContext;
    }

    /** Calls the context manager's createOXProject() method and returns
     *  the TopLinkProjectContext which results from creating the project.
     * 
     * @param ideContext
     * @param topLinkMapName
     * @param deploymentPlatform
     * @return
     * @throws MWProjectCreationException
     */
    public TopLinkProjectContext createXmlProjectContext(Context ideContext, String topLinkMapName, 
                                                         DeploymentPlatform deploymentPlatform) throws MWProjectCreationException {
        // Unlike the other factory methods, the XML project is not saved here and no login is set.
        return contextManager.createOXProject(topLinkMapName, deploymentPlatform, ideContext);
    }

    private void updateProjectEisPlatformInfo(String j2cAdapterName, MWEisProject mwProject) {
        // Null keeps whatever adapter name the new project already has.
        if (j2cAdapterName != null) {
            MWEisLoginSpec loginSpec = mwProject.getEisLoginSpec();
            loginSpec.setJ2CAdapterName(j2cAdapterName);
        }
    }

    private void updateProjectLoginInfo(String onlineDatabaseName, MWRelationalProject mwProject) {
        // Null keeps the project's default login; otherwise the connection info with that name is
        // looked up among the ones the connection knows.
        if (onlineDatabaseName != null) {
            MWDatabaseConnectionPolicy policy = mwProject.getDatabaseConnectionPolicy();
            JdbcConnection jdbcConnection = policy.getJdbcConnection();
            JdbcConnectionInfo jdbcConnectionInfo = jdbcConnection.getConnectionInfoNamed(onlineDatabaseName);
            jdbcConnection.setConnectionInfo(jdbcConnectionInfo);
        }
    }

}

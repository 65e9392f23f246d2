/*
 * Builds a sessions XML file for a JDeveloper project and fills it with sessions through the
 * TopLinkContextManager. buildSessions must run first: it creates the sessions context that
 * sessions(), both add methods, both setter methods and save all dereference. Until then the field
 * is null and those calls fail with NullPointerException. Sessions are looked up by name, so the
 * setters expect a session already added under that name.
 */
package oracle.toplink.workbench.addin.model;

import java.io.IOException;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.DataSource;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionsGenerator;
import oracle.toplink.workbench.mappingsmodel.sessions.XMLPlatformType;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.io.JFile;
import oracle.toplink.workbench.utility.io.JFolder;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * JDeveloper implementation of {@link SessionsGenerator}
 */
public final class JDevTopLinkSessionsGenerator
    implements SessionsGenerator
{
    private Context context;
    private TopLinkContextManager contextManager;
    /**
     * Set only by buildSessions; a later call replaces the earlier context.
     */
    private TopLinkSessionsContext sessionsContext;

    public JDevTopLinkSessionsGenerator( TopLinkContextManager contextManager, Context context)
    {
        super();
        Assert.isNotNull(contextManager, "The TopLinkContextManager cannot be null");
        Assert.isNotNull(context, "The JDeveloper Context cannot be null");
        this.context = context;
        this.contextManager = contextManager;
    }

    public void addDatabaseSession(String sessionName)
    {
        // The relational data source pairs the repository's default database platform with the
        // deployment platform of the sessions created in buildSessions.
        DataSource dataSource = DataSource.buildRelationalDataSource(
            DatabasePlatformRepository.getDefault().getDefaultPlatform(),
            this.sessions().getDeploymentPlatform()
        );
        this.sessions().addDatabaseSession( sessionName,  dataSource);
    }

    public void addXmlSession( String sessionName, XMLPlatformType xmlPlatformType)
    {
        String platformClass = this.xmlPlatformClass( xmlPlatformType);
        // XML sessions are added through addDatabaseSession as well; only the data source differs.
        // Its platform class comes from the sessions' XML platform manager.
        this.sessions().addDatabaseSession( sessionName,  DataSource.buildXMLDataSource( platformClass));
    }

    public void buildSessions( JFolder sourceLocation, DeploymentPlatform deploymentPlatform)
    {
        // The base name "sessions" is made unique against the names of the project's existing
        // sessions files. Those names have their extensions stripped in sessionsNames, so the
        // comparison is between bare names, and ".xml" is appended only afterwards.
        String sessionsName = NameTools.uniqueNameFor( "sessions", this.sessionsNames());
        sessionsName = sessionsName + ".xml";
        // The new file is placed in a META-INF folder under the given source location.
        JFolder location = sourceLocation.buildFolder( "META-INF");
        JFile sessionsXml = location.buildFile( sessionsName);
        // Passes the file's URL, the deployment platform and the IDE context to the manager, and
        // keeps the returned context for all later calls.
        this.sessionsContext = this.contextManager.createSessions( sessionsXml.toURL(), deploymentPlatform, this.context);
    }

    public void save() throws IOException
    {
        sessionsContext.save();
    }

    private MWSessions sessions()
    {
        return this.sessionsContext.getModelObject();
    }

    private Iterator<String> sessionsNames()
    {
        // Only sessions contexts belonging to the context's project count as name clashes.
        Iterator<TopLinkSessionsContext> sessionsContexts = this.contextManager.sessionsContexts(this.context.getProject());
        return new TransformationIterator<String, TopLinkSessionsContext>(sessionsContexts) {
            protected String transform(TopLinkSessionsContext next) {
                String name = next.getModelObject().getName();
                // For example, "sessions.xml" becomes "sessions", the same form as the base name
                // it is checked against.
                return FileTools.stripExtension( name);
            }
        };
    }

    /**
     * Set the platform class of the specified session's login.
     */
    public void setLoginPlatformClass( String sessionName, String platformClassName) {
        // Throws NullPointerException on the next line if the lookup yields no session under that
        // name.
        MWDatabaseSession databaseSession = sessions().databaseSession( sessionName);
        databaseSession.getLogin().setPlatformClass( platformClassName);
    }

    /**
     * Set the primary project for the database session with the specified name.
     */
    public void setPrimaryProject(ProjectType projectType, String sessionName, String projectXmlName) {
        MWDatabaseSession databaseSession = sessions().databaseSession( sessionName);
        // The primary project is updated in place with both the project XML name and its type.
        MWProject primaryProject = databaseSession.getPrimaryProject();
        primaryProject.setProject( projectXmlName);
        primaryProject.setProjectType( projectType);
    }

    private String xmlPlatformClass(XMLPlatformType xmlPlatformType)
    {
        return this.sessions().getXMLPlatformManager().platformClassName(xmlPlatformType);
    }
}

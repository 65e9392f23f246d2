package oracle.toplink.workbench.addin.ejb.facade;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.util.Namespace;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdeveloper.engine.FieldInfo;
import oracle.jdeveloper.engine.MethodInfo;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.ejb.facade.AbstractMethodBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.toplink.util.SessionFactory;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkSessionsProjectContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionsProject;

/**
 * SessionFactoryMethodBuilder is a {@link AbstractMethodBuilder} which generates a session facade
 * method to return the Session Factory associated with the session facade bean.
 * <br>
 * The following is an example of the method that's generated:
 * <pre>
 * public SessionFactory getSessionFactory() {
 *     return this.sessionFactory; 
 * }
 * </pre>
 */
final class SessionFactoryMethodBuilder extends AbstractMethodBuilder {

    private Project project;
    private String sessionName;
    private String sessionsXMLPath;

    /**
     * Constructor for the SessionFactoryMethodBuilder.
     */
    SessionFactoryMethodBuilder(Project project, String sessionsXmlPath, String sessionName, ClassEngine beanEngine) {
        super(beanEngine);
        this.project = project;
        this.sessionsXMLPath = sessionsXmlPath;
        this.sessionName = sessionName;
    }

    /**
     * Generates the implementation of the session facade method. This method has no
     * corresponding interface method, so only the impl class is generated.
     */
    protected void generateImpl(SessionFacadeBuilder sessionFacadeBuilder, ClassEngine beanEngine, Namespace namespace) {
        // Opens a transaction on the source file.
        EngineUtils.openTransaction(beanEngine.getSourceFile());

        // The body is a complete statement; createSourceMethod receives it as a string and
        // builds the method from it.
        StringBuffer getMethodBody = new StringBuffer();
        getMethodBody.append("return this.sessionFactory;");
        // Create a getSessionFactory Bean method.
        EjbMethodInfo getMethod = getEjbMethodInfo();
        SourceClass sbSrcClass = beanEngine.getSourceClass();
        SourceFile sbSrcFile = beanEngine.getSourceFile();
        sbSrcClass.getSourceMethods().add(getMethod.createSourceMethod(sbSrcFile, getMethodBody.toString()));

        // Create SessionFactory field.
        EngineUtils.addImport(getSessionsFactoryClassName(), sbSrcFile);
        FieldInfo sessionFactoryField = new FieldInfo();
        sessionFactoryField.name = "sessionFactory";
        sessionFactoryField.type = getSessionsFactoryClassName();
        sessionFactoryField.modifiers = Modifier.PRIVATE;
        sbSrcClass.getSourceFieldDeclarations().add(sessionFactoryField.createSourceFieldDecl(sbSrcFile));

        // Set the sessionfactory field.
        // 1. Try to find the no args constructor,
        // 2. Replace its body with the following code, or create the constructor with it:
        // this.sessionFactory = new SessionFactory("WebContent/TestSessions.xml", "TestSessions");
        MethodInfo constructor = new MethodInfo();
        constructor.name = beanEngine.getClassName();
        constructor.modifiers = Modifier.PUBLIC;
        StringBuffer initializerString = new StringBuffer();
      
        // Paths and names are inserted without escaping, so a quote or backslash in either value
        // would end up in the generated string literal.
        initializerString.append("this.sessionFactory = new SessionFactory(\"" + this.sessionsXMLPath + "\", \"" + this.sessionName + "\");");
        // Look for the no args constructor
        SourceMethod contructorMethod = sbSrcClass.getSourceConstructor(new JavaType[0]);
        // An existing no-arg constructor loses its whole body, which is replaced by the single
        // initializer statement; otherwise a public constructor is created.
        if (contructorMethod != null) {
            List constructorElems = contructorMethod.getBlock().getCodeElements();
            constructorElems.clear();
            constructorElems.add(sbSrcFile.getFactory().createStatement(initializerString.toString()));
        }
        else {
            sbSrcClass.getSourceMethods().add(constructor.createSourceConstructor(sbSrcFile, initializerString.toString()));
        }
    }

    /**
     * Constructs and assigns the EJB method info to the abstract builder object.
     */
    protected EjbMethodInfo getMethodInfoImpl() {
        EjbMethodInfo sessionFactoryMethod = new EjbMethodInfo();
        sessionFactoryMethod.name = "getSessionFactory";
        // The getter is private and only present in the bean class, so no interface method is
        // generated for it.
        sessionFactoryMethod.modifiers = Modifier.PRIVATE;
        sessionFactoryMethod.type = getSessionsFactoryClassName();
        sessionFactoryMethod.setClassMask(1);
        sessionFactoryMethod.setEjbMethodType(1);
        return sessionFactoryMethod;
    }

    /**
     * @see oracle.jdevimpl.ejb.facade.AbstractMethodBuilder#isImmutable()
     */
    public boolean isImmutable() {
        // Immutable, so the user cannot deselect or rename this method in the wizard.
        return true;
    }

    /**
     * Resolves the sessions configuration from the XML path against the project's source path and
     * reads its deployment platform.
     */
    private DeploymentPlatform getSessionsType() {
        TopLinkAddin addin = TopLinkAddin.getAddin();
        TopLinkSessionsProjectContext sessionsProjectContext = addin.getContextManager().getSessionsProjectContext(project);
        MWSessionsProject sessionsProject = sessionsProjectContext.getModelObject();

        PathsConfiguration paths = PathsConfiguration.getInstance(project);
        URL sessionsUrl = paths.getSourcePath().toQualifiedURL(sessionsXMLPath);

        MWSessions sessions = sessionsProject.getSessions(sessionsUrl);

        return sessions.getDeploymentPlatform();
    }

    /**
     * Only ORACLE_TOPLINK maps to the TopLink factory; every other platform gets the EclipseLink
     * factory.
     */
    private String getSessionsFactoryClassName() {
        return getSessionsType() == DeploymentPlatform.ORACLE_TOPLINK ? SessionFactory.class.getName() : org.eclipse.persistence.sessions.factories.SessionFactory.class
            .getName();
    }
}

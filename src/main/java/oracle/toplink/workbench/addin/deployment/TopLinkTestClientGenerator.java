/*
 * Generates, inside a JDeveloper project, a runnable Java client that reads all objects of one
 * descriptor class through a TopLink or EclipseLink session and prints each object's mapped
 * attributes. generateTestClientFor chooses a target URL under the project's first source path
 * entry, opens or creates that source file, and inside one source transaction either creates a
 * public final class or strips the existing class of all its members. It then adds main,
 * printObjectAttributes and the imports, committing on success and aborting on any exception. The
 * project's deployment platform decides which runtime package names appear in the imports, in the
 * session parameter type and in the sample comments. Strings from the expanded resource repository
 * supply the file-name suffix, the session name and the comment text placed in the generated code.
 */
package oracle.toplink.workbench.addin.deployment;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocReference;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.resources.ResourceRepositoryWrapper;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

public class TopLinkTestClientGenerator {
    /**
     * Root application context expanded with the deployment resource bundle; every instance-level
     * resource lookup goes through resources(), so it must be set before any build method runs.
     */
    private ApplicationContext appContext;

    /**
     * Package-private, so code outside this package obtains instances through
     * TopLinkTestClientGeneratorFactory.
     */
    TopLinkTestClientGenerator() {
        this.appContext = TopLinkAddin.getAddin().getRootApplicationContext().buildExpandedResourceRepositoryContext(AddinDeploymentResourceBundle.class);
    }

    /**
     * Only used to fill the session name into the commented-out SessionManager line of the
     * generated main body.
     */
    private String defaultSessionName() {
        return resources().getString("session.name");
    }

    /**
     * INTERNAL:
     * Get the SourceFile, first creating it if it doesn't exist
     */
    private SourceFile getSourceFile(Project jProject, URL srcFileUrl) {
        // Creation is tried first; if it throws, the exception is reported to the IDE feedback
        // manager rather than propagated, and the existing file is looked up instead.
        SourceFile srcFile = null;
        try {
        	srcFile = JavaManager.getJavaManager(jProject).createSourceFile(srcFileUrl);
        } catch (Exception e) {
            FeedbackManager.reportException(e);
        }
        // Also covers createSourceFile returning null without throwing; if the lookup finds
        // nothing too, null is returned and the caller fails when it asks for the primary class.
        if (srcFile == null) {
        	srcFile = JavaManager.getJavaManager(jProject).getSourceFile(srcFileUrl);
        }
        return srcFile;
    }

    /**
     * Builds the path as package directories plus class name plus suffix plus .java, resolved
     * against the first source root; e.g. package com.acme, class Employee and suffix Client give
     * com/acme/EmployeeClient.java.
     */
    private static URL getSrcFileURL(Project jProject, SourceClass srcClass, String classNameModifier) {
        URL srcPath = PathsConfiguration.getInstance(jProject).getSourcePath().getFirstEntry();
        String packagePath = getPathFromPackageName(srcClass);
        // An empty package path means the default package, so no directory prefix or leading slash
        // is added.
        String srcClassPath = packagePath != null && packagePath.length() > 0 ? packagePath + '/' + srcClass.getName() + classNameModifier + ".java" : srcClass.getName() + classNameModifier + ".java";

        return URLFactory.newURL(srcPath, srcClassPath);
    }

    private static String getPathFromPackageName(SourceClass srcClass) {
        String packageName = srcClass.getPackageName();

        // Turns dotted package names into relative directories, e.g. com.acme becomes com/acme.
        return packageName.replace('.', '/');
    }

    /**
     * This method will return a URL that points to the file name based on the descriptor source class
     * name.
     */
    public static URL getSrcFileURL(Project jProject, SourceClass srcClass) {
        // Being static it cannot use the instance appContext, so it wraps the add-in repository
        // with the deployment bundle itself to read the same client suffix.
        ResourceRepository resourceRepository = new ResourceRepositoryWrapper(TopLinkAddin.getAddin().getResourceRepository(), AddinDeploymentResourceBundle.class);

        return getSrcFileURL(jProject, srcClass, resourceRepository.getString("client"));
    }

    /**
     * Create or merge a Java Source File.
     */
    public void generateTestClientFor(SourceClass descSrcClass, TopLinkProjectContext tlCtx) {
        // A project can hold several TopLink contexts; each generates against the same descriptor
        // class.
        Project jProject = tlCtx.getJDevProject();

        URL srcFileLocation = getSrcFileURL(jProject, descSrcClass);
        Collection tlContexts = CollectionTools.collection(TopLinkAddin.getAddin().getContextManager().projectContexts(jProject));

        // A per-context name is used only when the default file already exists, the project has
        // more than one context, and the context's model name is a valid Java identifier; e.g.
        // with contexts hr and sales and an existing EmployeeClient.java, context hr writes
        // EmployeeClient_hr.java. In every other case the default file is reused and its class
        // rebuilt.
        if (URLFileSystem.exists(srcFileLocation) && (tlContexts.size() > 1) && IdeUtil.isJavaIdentifier(tlCtx.getModelObject().getName())) {
            srcFileLocation = getSrcFileURL(jProject, descSrcClass, resources().getString("client") + '_' + tlCtx.getModelObject().getName());
        }

        SourceFile srcFile = getSourceFile(jProject, srcFileLocation);

        // A null primary class means the file is new or holds no class yet, which selects the
        // creation branch below.
        SourceClass clientSrcClass = (SourceClass) srcFile.getPrimaryClass();
        // All edits below are grouped in this transaction so a failure part-way leaves the file as
        // it was.
        SourceTransaction srcTrans = srcFile.beginTransaction();

        try {
            if (clientSrcClass == null) {
                String className = URLFileSystem.getFileName(srcFileLocation);
                // The class name is the file name with the .java extension cut off, so it always
                // matches the URL chosen above, including any _contextName suffix.
                className = className.substring(0, className.indexOf(".java"));

                clientSrcClass = srcFile.getFactory().createClass(0, className);
                // 16 = final, 1 = public
                clientSrcClass.addModifiers(16);
                clientSrcClass.addModifiers(1);
                // The file is placed in the descriptor's package, so the generated main can refer
                // to the descriptor class by its simple name; a descriptor in the default package
                // leaves the package unset.
                if (!StringTools.stringIsEmpty(descSrcClass.getPackageName()))
                    srcFile.setPackageName(descSrcClass.getPackageName());

                // Attaches the newly built class to the source file so later member additions land
                // in that file.
                clientSrcClass.addSelf(srcFile);
            } else {
                // Clear away the existing members first
                clearExistingMembers(clientSrcClass);
            }

            // Order matters only in that all three pieces must be present before commit: main
            // calls printObjectAttributes, and both bodies use simple names that addImports makes
            // resolvable.
            buildMainMethod(clientSrcClass, tlCtx, descSrcClass.getName());
            buildPrintAttrMethod(tlCtx, clientSrcClass);
            addImports(tlCtx, srcFile);
            srcTrans.commit();
        } catch (Exception e) {
            // Any failure, including an unparsable generated body, rolls back every change and is
            // rethrown unchecked so the caller sees it.
            srcTrans.abort();

            throw new RuntimeException(e);
        }
    }

    /**
     * Adds imports for every simple type name used in the generated bodies; the set must stay in
     * step with the text of buildMainMethodBody and buildPrintAttrMethodBody.
     */
    private void addImports(TopLinkProjectContext context, SourceFile srcFile) {
        EngineUtils.addImport(Collection.class.getName(), srcFile);
        EngineUtils.addImport(Iterator.class.getName(), srcFile);

        // Only ORACLE_TOPLINK selects the oracle.toplink packages; every other platform value gets
        // the org.eclipse.persistence equivalents.
        if (context.getModelObject().getDeploymentPlatform() == DeploymentPlatform.ORACLE_TOPLINK) {
            EngineUtils.addImport(oracle.toplink.descriptors.RelationalDescriptor.class.getName(), srcFile);
            EngineUtils.addImport(oracle.toplink.mappings.DatabaseMapping.class.getName(), srcFile);
            EngineUtils.addImport(oracle.toplink.sessions.DatabaseSession.class.getName(), srcFile);
            EngineUtils.addImport(oracle.toplink.sessions.Project.class.getName(), srcFile);
            EngineUtils.addImport(oracle.toplink.sessions.Session.class.getName(), srcFile);
            EngineUtils.addImport(oracle.toplink.tools.workbench.XMLProjectReader.class.getName(), srcFile);
        } else {
            EngineUtils.addImport(org.eclipse.persistence.descriptors.RelationalDescriptor.class.getName(), srcFile);
            EngineUtils.addImport(org.eclipse.persistence.mappings.DatabaseMapping.class.getName(), srcFile);
            EngineUtils.addImport(org.eclipse.persistence.sessions.DatabaseSession.class.getName(), srcFile);
            EngineUtils.addImport(org.eclipse.persistence.sessions.Project.class.getName(), srcFile);
            EngineUtils.addImport(org.eclipse.persistence.sessions.Session.class.getName(), srcFile);
            EngineUtils.addImport(org.eclipse.persistence.sessions.factories.XMLProjectReader.class.getName(), srcFile);
        }
    }

    /**
     * Removes every member through the iterator of the live member collection, so fields, methods
     * and nested types written by hand in an existing client are discarded too.
     */
    private void clearExistingMembers(SourceClass srcClass) {
        for (Iterator itr = srcClass.getSourceMembers().iterator(); itr.hasNext();) {
            itr.next();
            itr.remove();
        }
    }

    // Builds the main(String[] args) method.
    private void buildMainMethod(SourceClass srcClass, TopLinkProjectContext tlCtx, String descClassName) {
        SourceFactory srcFactory = srcClass.getOwningSourceFile().getFactory();
        // The body text is parsed by createBlock into a source block, so any change to the
        // generated string must remain valid Java.
        String methodBody = buildMainMethodBody(tlCtx, descClassName);
        SourceFormalParameterList params = buildMainMethodParams(srcFactory);
        SourceBlock mainMethodBlock = srcFactory.createBlock(methodBody);
        SourceMethod mainMethod = srcFactory.createMethod(null, "main", params, null, mainMethodBlock);
        SourceDocComment comment = buildDocDomment(srcFactory);
        mainMethod.setDocComment(comment);
        // 8 = static, 1 = public, 16 = final
        mainMethod.addModifiers(8);
        mainMethod.addModifiers(1);
        mainMethod.addModifiers(16);

        // Adding to the class's method collection is what places the method into the source file.
        srcClass.getSourceMethods().add(mainMethod);
    }

    /**
     * Produces a static helper taking an Object and a session that main calls once per object
     * read.
     */
    private void buildPrintAttrMethod(TopLinkProjectContext context, SourceClass srcClass) {
        SourceFactory srcFactory = srcClass.getOwningSourceFile().getFactory();

        String methodBody = buildPrintAttrMethodBody();
        SourceFormalParameterList params = buildPrintAttrMethodParams(context, srcFactory);
        SourceBlock printAttrMethodBlock = srcFactory.createBlock(methodBody);
        SourceMethod printMethod = srcFactory.createMethod(null, "printObjectAttributes", params, null, printAttrMethodBlock);
        // 8 = static, 1 = public, 16 = final
        printMethod.addModifiers(8);
        printMethod.addModifiers(1);
        printMethod.addModifiers(16);

        srcClass.getSourceMethods().add(printMethod);
    }

    private String buildPrintAttrMethodBody() {
        // The initial capacity of 200 is only a sizing hint; the buffer grows as needed.
        StringBuffer methodBody = new StringBuffer(200);
        methodBody.append("{");
        // The platform line separator is inserted between generated lines so the file uses the
        // host's line endings.
        methodBody.append(System.getProperty("line.separator"));
        // The identifiers object and session must match the parameter names created in
        // buildPrintAttrMethodParams.
        methodBody.append("\t\tRelationalDescriptor descriptor = (RelationalDescriptor)session.getClassDescriptor(object); ");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\tSystem.out.println(\"Object Name: \" + object.getClass().getName());");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\tSystem.out.println(\"Fields:\");");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\tfor (Iterator mappingsIter = descriptor.getMappings().iterator(); mappingsIter.hasNext();) { ");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\t\tDatabaseMapping mapping = (DatabaseMapping) mappingsIter.next();");
        methodBody.append(System.getProperty("line.separator"));
        // Prints one line per mapping of the object's descriptor, e.g. an attribute id holding 7
        // prints as id = 7 after four spaces.
        methodBody.append("\t\t\tSystem.out.println(\"    \" + mapping.getAttributeName() + \" = \" + mapping.getAttributeValueFromObject(object));");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\t}");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t}");

        return methodBody.toString();
    }

    // Define the method parameters "(String[] args)"
    private SourceFormalParameterList buildMainMethodParams(SourceFactory srcFactory) {
        SourceTypeReference stringType = srcFactory.createType("java.lang.String", 1);
        SourceLocalVariable argsVar = srcFactory.createLocalVariable(0, stringType, "args");

        return srcFactory.createFormalParameterList(argsVar);
    }

    private SourceFormalParameterList buildPrintAttrMethodParams(TopLinkProjectContext context, SourceFactory srcFactory) {
        SourceTypeReference objectType = srcFactory.createType("java.lang.Object", 0);
        SourceLocalVariable objectParam = srcFactory.createLocalVariable(0, objectType, "object");

        SourceTypeReference sessionType = null;
        // The session parameter type is fully qualified here, but the matching import is still
        // added so the body's other simple names resolve.
        if (context.getModelObject().getDeploymentPlatform() == DeploymentPlatform.ORACLE_TOPLINK) {
            sessionType = srcFactory.createType("oracle.toplink.sessions.Session", 0);
        } else {
            sessionType = srcFactory.createType("org.eclipse.persistence.sessions.Session", 0);
        }
        SourceLocalVariable sessionParam = srcFactory.createLocalVariable(0, sessionType, "session");

        // Parameter order object then session matches the generated call
        // printObjectAttributes(itr.next(), session).
        return srcFactory.createFormalParameterList(new SourceLocalVariable[] { objectParam, sessionParam });
    }

    // Builds the main(String[] args) method body
    private String buildMainMethodBody(TopLinkProjectContext ctx, String descClassName) {
        // Builds the main body: commented sample lines for the sessions.xml and SessionManager
        // route, then live code that reads the project from the deployment XML, creates and logs
        // in a DatabaseSession, reads all objects of the descriptor class, prints each, and logs
        // out.
        StringBuffer methodBody = new StringBuffer(200);
        methodBody.append("{");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\t// " + resources().getString("secondComment"));
        methodBody.append(System.getProperty("line.separator"));

        
        // The platform only changes the fully qualified names inside these commented-out sample
        // lines.
        if (ctx.getModelObject().getDeploymentPlatform() == DeploymentPlatform.ORACLE_TOPLINK) {
	        methodBody.append("\t\t// oracle.toplink.tools.sessionconfiguration.XMLSessionConfigLoader loader = new oracle.toplink.tools.sessionconfiguration.XMLSessionConfigLoader(\"META-INF/sessions.xml\");");
	        methodBody.append(System.getProperty("line.separator"));
	        methodBody.append("\t\t// oracle.toplink.tools.sessionmanagement.SessionManager mgr = oracle.toplink.tools.sessionmanagement.SessionManager.getManager();");
	    } else {
	        methodBody.append("\t\t// org.eclipse.persistence.sessions.factories.XMLSessionConfigLoader loader = new org.eclipse.persistence.sessions.factories.XMLSessionConfigLoader(\"META-INF/sessions.xml\");");
	        methodBody.append(System.getProperty("line.separator"));
	        methodBody.append("\t\t// org.eclipse.persistence.sessions.factories.SessionManager mgr = org.eclipse.persistence.sessions.factories.SessionManager.getManager();");
	    }
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\t// " + "DatabaseSession session = (DatabaseSession)mgr.getSession(loader, \"" + defaultSessionName() + "\", Thread.currentThread().getContextClassLoader());");
        methodBody.append(System.getProperty("line.separator"));

        methodBody.append("\t\t// " + resources().getString("firstComment"));
        methodBody.append(System.getProperty("line.separator"));
        // The deployment XML path is escaped before it is inserted into a Java string literal, so
        // backslashes or quotes in the path do not change the generated code.
        methodBody.append("\t\tProject project = XMLProjectReader.read(\"" + escapeJavaString(ctx.getModelObject().getDeploymentXMLFilePath()) + "\", Thread.currentThread().getContextClassLoader());");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\tDatabaseSession session = project.createDatabaseSession();");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append(System.getProperty("line.separator"));

        methodBody.append("\t\tsession.shouldLogMessages();");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\tsession.login();");
        methodBody.append(System.getProperty("line.separator"));

        // The descriptor class is named by its simple name, which resolves because a newly created
        // client is placed in the descriptor's package.
        methodBody.append("\t\tCollection results = session.readAllObjects(" + descClassName + ".class);");
        methodBody.append(System.getProperty("line.separator"));

        methodBody.append("\t\tfor (Iterator itr = results.iterator();itr.hasNext();) {");
        methodBody.append(System.getProperty("line.separator"));

        methodBody.append("\t\t\tprintObjectAttributes(itr.next(), session);");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\t}");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t\tsession.logout();");
        methodBody.append(System.getProperty("line.separator"));

        methodBody.append("\t\t// " + resources().getString("thirdComment"));
        methodBody.append(System.getProperty("line.separator"));

        // Written only as a comment in the generated code, following the localized third comment.
        methodBody.append("\t\t// sessionManager.destroySession(session.getName());");
        methodBody.append(System.getProperty("line.separator"));
        methodBody.append("\t}");

        return methodBody.toString();
    }

    // Builds the Javadoc for main(): a note on the 2-tier sample client plus
    // @see tags for ServerSession, ClientSession and SessionManager.
    private SourceDocComment buildDocDomment(SourceFactory srcFactory) {
        StringBuffer commentBody = new StringBuffer();
        commentBody.append(System.getProperty("line.separator"));
        commentBody.append("Note: This TopLink sample client employs the basic 2-tier architecture");
        commentBody.append(System.getProperty("line.separator"));
        commentBody.append("offered by a DatabaseSession to read objects from the database.  For real");
        commentBody.append(System.getProperty("line.separator"));
        commentBody.append("world applications the recommended approach is to use TopLink's 3-tier,");
        commentBody.append(System.getProperty("line.separator"));
        commentBody.append("Client/ServerSession architecture.  Please see TopLink runtime documentation");
        commentBody.append(System.getProperty("line.separator"));
        commentBody.append(System.getProperty("line.separator"));
        commentBody.append("for more information.");

        SourceDocDescription description = srcFactory.createDocDescription(srcFactory.createDocTextFragment(commentBody.toString()));

        // The @see targets are always the oracle.toplink class names, whatever deployment platform
        // the project uses.
        SourceDocReference serverSessionRef = srcFactory.createDocClassReference("oracle.toplink.threetier.ServerSession");
        SourceDocBlockTag serverSessionRefTag = srcFactory.createDocBlockTag(srcFactory.createDocTagName("@see"), serverSessionRef, null);
        SourceDocReference clientSessionRef = srcFactory.createDocClassReference("oracle.toplink.threetier.ClientSession");
        SourceDocBlockTag clientSessionRefTag = srcFactory.createDocBlockTag(srcFactory.createDocTagName("@see"), clientSessionRef, null);
        SourceDocReference sessionManagerRef = srcFactory.createDocClassReference("oracle.toplink.tools.sessionmanagement.SessionManager");
        SourceDocBlockTag sessionManagerRefTag = srcFactory.createDocBlockTag(srcFactory.createDocTagName("@see"), sessionManagerRef, null);

        // The three @see tags appear in the order ServerSession, ClientSession, SessionManager
        // after the description text.
        return srcFactory.createDocComment(description, new SourceDocBlockTag[] { serverSessionRefTag, clientSessionRefTag, sessionManagerRefTag });
    }

    /**
     * Resource strings come from the expanded context built in the constructor, so they include
     * the deployment bundle's keys such as client and session.name.
     */
    private ResourceRepository resources() {
        return this.appContext.getResourceRepository();
    }

    // Escapes backslashes and double quotes so the text can sit inside a Java string literal.
    private static String escapeJavaString(String s) {
        // A null path is returned unchanged, and string concatenation then writes null into the
        // generated literal.
        if (s == null) {
            return s;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; e.g. C:\a"b becomes C:\\a\"b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}

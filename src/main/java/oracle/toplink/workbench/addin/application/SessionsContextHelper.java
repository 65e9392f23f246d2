package oracle.toplink.workbench.addin.application;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.compiler.CompileArguments;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.TopLinkContextHelper;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileTools;

import org.eclipse.persistence.internal.security.JCEEncryptor;
import org.eclipse.persistence.internal.security.Securable;
import org.eclipse.persistence.internal.security.SecurableObjectHolder;

/**
 * This helper class is associated with a {@link SessionsProjectContext}. It
 * does two things:<ul>
 * <li>Provide support for {@link MWSessionsProject} to encrypt and decrypt
 * passwords.</li>
 * <li>Provide support to {@link MWSessionsProject} to determine if a
 * deployment descriptor is actually a TopLink map in a Sessions Project, which
 * means there must be an existing Project context for this map.</li>
 * </ul>
 * <p>
 * In order to load a custom encryption class, the class is looked up in the
 * JDeveloper project. If only its source is found, it is compiled first. The
 * class is then loaded with a class loader built from the run class path of the
 * project and the TopLink library.
 */
final class SessionsContextHelper implements TopLinkContextHelper {

    private SecurableObjectHolder securableObjectHolder;
    private SessionsProjectContext sessionsProjectContext;

    SessionsContextHelper(SessionsProjectContext sessionsProjectContext) {
        super();
        this.securableObjectHolder = new SecurableObjectHolder();
        this.sessionsProjectContext = sessionsProjectContext;
    }

    /**
     * Builds the {@link ClassLoader} using the specified build paths.
     *
     * @param buildPaths The build paths for the Project
     * @return The custom <code>ClassLoader</code> for this Project
     */
    private ClassLoader buildClassLoader(List<URL> buildPaths) {
        // The project's run class path comes first, so a class found there is loaded before any
        // copy in the TopLink library; throws NullPointerException if no library named "TopLink"
        // is registered, which buildSecurable turns into null.
        List<URL> urls = new ArrayList<>(buildPaths);
        JLibrary topLinkLib = JLibraryManager.findLibrary("TopLink");
        urls.addAll(topLinkLib.getClassPath().asList());
        URL[] urlList = CollectionTools.array(URL.class, urls);
        // A new loader is built on every call, so each encrypt or decrypt with a custom class may
        // reload it and see a freshly compiled version.
        return new URLClassLoader(urlList);
    }

    /**
     * Creates a new {@link CompileArguments} for compiling the Project.
     *
     * @param context The JDeveloper context
     * @return The default configured <code>CompileArguments</code>
     */
    private CompileArguments buildCompileArguments(Context context) {
        CompileArguments arguments = new CompileArguments(context);
        // Rebuilding all sources makes the project's output contain the class even when its
        // timestamps look current.
        arguments.setRebuildAllSources(true);
        arguments.setSaveBeforeCompiling(false);
        // Waiting for termination is required because compileSecurableClass reads the compiled
        // class right after compile returns.
        arguments.setWaitForTermination(true);
        return arguments;
    }

    /**
     * Creates the list of {@link URL URLs} stored in various places
     * needed to load classes within JDeveloper and compile securable classes.
     *
     * @param encryptionClass The fully qualified class name of the password
     * encryption/decryption class
     * @return A non-<code>null</code> reference to all the <code>URLs</code> or
     * <code>null</code> if the class could not be found or could not be compiled
     */
    private List<URL> buildPaths(String encryptionClass) {

        // Retrieve the information needed to ask certain questions
        Project              project                = sessionsProjectContext.getJDevProject();
        PathsConfiguration   configuration          = PathsConfiguration.getInstance(project);
        JavaManager          javaManager            = JavaManager.getInstance(project);

        // See if a class file exists
        JavaClass javaClass = javaManager.getClass(encryptionClass);

        // A compiled class is already on the run class path, so no source lookup or compile is
        // needed.
        if (javaClass != null) {
            return configuration.getRunClassPath().asList();
        }

        // Only proceed if the class is in the project
        javaClass = javaManager.getSourceClass(encryptionClass);

        // A missing source or a class implementing neither Securable interface yields null, and
        // callers then leave the password unchanged.
        if (!isInstanceOfSecurable(javaClass)) {
            return null;
        }

        // The class is in the project already compiled
        URL javaClassLocation = javaClass.getURL();

        // The source lookup may resolve to a class file; in that case it is already built and only
        // the class path is needed.
        if (FileTools.extension(javaClassLocation.getFile()).equals(".class")) {
            return configuration.getRunClassPath().asList();
        }

        // Compile the class file
        javaClass = compileSecurableClass(javaManager, encryptionClass, javaClassLocation);

        // A failed compile, or a class still not found afterwards, gives null so no class loader
        // is built.
        if (javaClass == null) {
            return null;
        }

        // The class was compiled, retrieve the run class path again
        return configuration.getRunClassPath().asList();
    }

    /**
     * Creates the {@link Securable} class specified by the fully qualified class
     * name.
     *
     * @param encryptionClass The fully qualified class name for the
     * <code>Securable</code> class
     * @param buildPaths The build paths containing the custom class
     * @return The <code>Securable</code> used for encrypting and decrypting
     * passwords
     */
    private SecurableHolder buildSecurable(String encryptionClass, List<URL> buildPaths) {
        try {
            ClassLoader       classLoader  = buildClassLoader(buildPaths);
            // loadClass throws rather than returning null when the class is absent; the catch
            // below covers that case.
            Class<?>          securableClass = classLoader.loadClass(encryptionClass);

            if (securableClass == null) {
                return null;
            }

            // Requires a public no-argument constructor; getConstructor throws otherwise, which
            // ends in null.
            Constructor<?> constructor = securableClass.getConstructor();

            if (constructor == null) {
                return null;
            }

            constructor.setAccessible(true);
            Object securable = constructor.newInstance();
            SecurableHolder holder = buildSecurableHolder(securable);

            return holder;
        }
        catch (Exception e) {
            // Any load, link or instantiation failure is reported only as null; callers fall back
            // to returning the password as given.
            return null;
        }
    }

    private SecurableHolder buildSecurableHolder(Object securable) {

        // Objects not implementing the EclipseLink Securable are assumed to be TopLink Securables;
        // the cast in TopLinkSecurableHolder throws ClassCastException if neither applies.
        if (securable instanceof Securable) {
            return new EclipseLinkSecurableHolder(securable);
        }

        return new TopLinkSecurableHolder(securable);
    }
    /**
     * Compiles the specified {@link Securable} subclass.
     *
     * @param javaManager The <code>JavaManager</code> of the JDeveloper project
     * @param encryptionClass The fully qualified class name of the class to compile
     * @param javaClassLocation The location of the source of the class
     * @return The compiled class or <code>null</code> if it could not be compiled
     */
    private JavaClass compileSecurableClass(JavaManager javaManager, String encryptionClass, URL javaClassLocation) {

        // Find the corresponding Node
        Node node = NodeFactory.find(javaClassLocation);

        // Without an IDE node for the source there is nothing to compile.
        if (node == null) {
            return null;
        }

        // Set the node of interest on the Context
        Context context = sessionsProjectContext.buildContext();
        // The compile arguments take their target from this node, so it must be set before they
        // are built.
        context.setNode(node);

        // Build the fixed compile arguments
        CompileArguments arguments = buildCompileArguments(context);

        // Compile the project or class, it does not really matter, the same
        // resources will be compiled
        oracle.ide.compiler.Compiler compiler = oracle.ide.compiler.Compiler.getCompiler();
        boolean result = compiler.compile(arguments);

        if (!result) {
            return null;
        }

        return javaManager.getClass(encryptionClass);
    }

    @Override
    public String decryptPassword(String encryptionClass, String password) {
        // Null and empty passwords pass through unchanged, so neither encryptor ever sees them.
        if (password == null || password.length() == 0) {
            return password;
        }
        // A null class name or either JCEEncryptor name uses the shared default holder; any other
        // name resolves, and possibly compiles, the custom class on every call.
        if (isDefaultEncryptionClass(encryptionClass)) {
            return decryptPasswordUsingDefault(password);
        } else {
            return decryptPasswordUsingCustom(encryptionClass, password);
        }
    }

    private String decryptPasswordUsingCustom(String encryptionClass, String password) {
        try {
            SecurableHolder securable = securableClass(encryptionClass);

            // When the custom class cannot be resolved the input is returned as is, so a failed
            // decrypt is indistinguishable from plain text.
            if (securable == null) {
                return password;
            }

            return securable.decryptPassword(password);
        }
        catch (Exception e) {
            return password;
        }
    }

    private String decryptPasswordUsingDefault(String password) {
        try {
            return securableObjectHolder.getSecurableObject().decryptPassword(password);
        } catch (Exception e) {
            return password;
        }
    }

    @Override
    public String encryptPassword(String encryptionClass, String password) {
        // Null and empty passwords pass through unchanged.
        if (password == null || password.length() == 0) {
            return password;
        }

        if (isDefaultEncryptionClass(encryptionClass)) {
            return encryptPasswordUsingDefault(password);
        } else {
            return encryptPasswordUsingCustom(encryptionClass, password);
        }
    }

    private String encryptPasswordUsingCustom(String encryptionClass, String password) {
        try {
            SecurableHolder securable = securableClass(encryptionClass);

            // An unresolvable custom class leaves the password unencrypted rather than failing.
            if (securable == null) {
                return password;
            }

            return securable.encryptPassword(password);
        }
        catch (Exception e) {
            return password;
        }
    }

    private String encryptPasswordUsingDefault(String password) {
        try {
            return securableObjectHolder.getSecurableObject().encryptPassword(password);
        }
        catch (Exception e) {
            return password;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MWProject getTopLinkMap(String project) {

        if (project != null) {
            // Both sides are normalised to forward slashes so that "a\b.xml" and "a/b.xml" match;
            // the comparison is otherwise exact and case-sensitive.
            project = project.replace('\\', '/');
        }

        Iterator<TopLinkProjectContext> iter = sessionsProjectContext.getOwner().projectContexts(sessionsProjectContext.getJDevProject());

        while (iter.hasNext()) {
            TopLinkProjectContext projectContext = iter.next();
            String path = projectContext.getModelObject().getDeploymentXMLFilePath();

            if (path != null) {
                path = path.replace('\\', '/');
            }

            // The TopLink map is matched if the paths are identical
            if ((project != null) && (path != null) && project.equals(path)) {
                return projectContext.getModelObject();
            }
        }

        return null;
    }

    /**
     * Both the EclipseLink and the TopLink JCEEncryptor names count as default, so either is
     * served by securableObjectHolder without a class lookup.
     */
    private boolean isDefaultEncryptionClass(String encryptionClass) {
        return (encryptionClass == null)
               || JCEEncryptor.class.getName().equals(encryptionClass)
               || oracle.toplink.internal.security.JCEEncryptor.class.getName().equals(encryptionClass);
    }

    /**
     * Verifies that the given class inherits from the properly defined interface.
     *
     * @param javaClass The resolved <code>JavaClass</code>
     * @return <code>true</code> if the given class inherits from the properly
     * defined interface; <code>false</code> otherwise
     */
    private boolean isInstanceOfSecurable(JavaClass javaClass) {
        if (javaClass == null) {
            return false;
        }

        // Accepts implementors of either the EclipseLink or the TopLink Securable interface,
        // matching the two holder types.
        return ClassTools.isInstanceOf(javaClass, Securable.class.getName()) ||
               ClassTools.isInstanceOf(javaClass, oracle.toplink.internal.security.Securable.class.getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTopLinkDeploymentDescriptor(String project) {
        return getTopLinkMap(project) != null;
    }

    /**
     * Returns the {@link Securable} used for encrypting and decrypting
     * passwords. If the class could not be properly initialized, then
     * <code>null</code> is returned.
     *
     * @param encryptionClass The fully qualified class name of the custom
     * {@link Securable}.
     * @return A new <code>Securable</code> with the given fully qualified class
     * name or <code>null</code> if an error occurred
     */
    private SecurableHolder securableClass(String encryptionClass) {

        // Test for existence of the class file or securable class
        List<URL> compileClassLocations = buildPaths(encryptionClass);

        if (compileClassLocations == null) {
            return null;
        }

        return buildSecurable(encryptionClass, compileClassLocations);
    }

    /**
     * Gives a single encrypt/decrypt interface over the two unrelated Securable types.
     */
    private interface SecurableHolder {

        String decryptPassword(String password);

        String encryptPassword(String password);
    }

    private static class EclipseLinkSecurableHolder implements SecurableHolder {

        private final Securable securable;

        EclipseLinkSecurableHolder(Object securable) {
            super();
            // The cast relies on buildSecurableHolder having checked instanceof Securable.
            this.securable = (Securable) securable;
        }

        /** {@inheritDoc} */
        @Override
        public String decryptPassword(String password) {
            return securable.decryptPassword(password);
        }

        /** {@inheritDoc} */
        @Override
        public String encryptPassword(String password) {
            return securable.encryptPassword(password);
        }
    }

    private static class TopLinkSecurableHolder implements SecurableHolder {

        private final oracle.toplink.internal.security.Securable securable;

        TopLinkSecurableHolder(Object securable) {
            super();
            // Used for every object that is not an EclipseLink Securable, so this cast may throw.
            this.securable = (oracle.toplink.internal.security.Securable) securable;
        }

        /** {@inheritDoc} */
        @Override
        public String decryptPassword(String password) {
            return securable.decryptPassword(password);
        }

        /** {@inheritDoc} */
        @Override
        public String encryptPassword(String password) {
            return securable.encryptPassword(password);
        }
    }
}

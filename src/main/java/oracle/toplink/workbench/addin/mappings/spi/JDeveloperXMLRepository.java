package oracle.toplink.workbench.addin.mappings.spi;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.XmlDeclarationInfo;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;
import oracle.ide.util.IdeUtil;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.utility.Assert;

/**
 * This class is responsible for finding and building Nodes and
 * XMLSourceNodes in JDeveloper.
 */
public abstract class JDeveloperXMLRepository {

    /**
     * Accepts URLs whose file name equals the given file name.
     */
    private static class SourcePathFilter implements URLFilter {
        /**
         * Compared against the bare file name only, so a match ignores which directory the URL
         * lives in.
         */
        private String fileName;

        SourcePathFilter(String fileName) {
            this.fileName = fileName;
        }

        public boolean accept(URL url) {
            // An exact, case-sensitive equals on the file name.
            return this.fileName.equals(URLFileSystem.getFileName(url));
        }
    }

    private Project project;
    private Workspace workspace;

    protected JDeveloperXMLRepository(Workspace workspace, Project project) {
        // Runs through the overridable initialize, so a subclass override executes before the
        // subclass's own fields are assigned.
        initialize(workspace, project);
    }

    /**
     * Create the root context for the root of a JDeveloper element tree.
     */
    protected final Context buildContext(Node element) {
        // The context carries the workspace and project of this repository, and the node serves as
        // both its element and its node.
        Context context = new Context(workspace, project);
        context.setElement(element);
        context.setNode(element);

        return context;
    }

    /**
     * Create a filter that accepts URLs whose file name matches the provided
     * name.
     *
     * @param fileName The name of the file to match
     */
    private URLFilter buildFilter(String fileName) {
        return new SourcePathFilter(fileName);
    }

    /**
     * Build a new JDeveloper node for the specified class type using given
     * URL.
     */
    @SuppressWarnings("unchecked")
    protected final <T extends Node> T buildNode(URL location, Class<T> nodeClass) throws IOException {
        // Reflection failures from node creation are rethrown as IOException so callers deal with
        // a single checked type, keeping only the message.
        try {
            // By having only canonical URLs, we don't get duplicate Nodes
            location = URLFileSystem.canonicalize(location);
            // findOrCreate returns the existing Node for a URL when one is registered, which is
            // why the URL is made canonical first.
            return (T) NodeFactory.findOrCreate(nodeClass, location);
        }
        catch (IllegalAccessException e) {
            throw new IOException(e.getMessage());
        }
        catch (InstantiationException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Create the XmlModel for the given context and set its XML declaration
     * to version 1.0 with the IDE's encoding.
     */
    protected final XmlModel buildXmlModel(Context context) {
        // The declaration is set on the model's DOM model for every model built this way,
        // replacing whatever declaration it had.
        XmlModel xmlModel = XMLSourceNode.getXmlContext(context).getModel();
        XmlDeclarationInfo xmlDeclarationInfo = new XmlDeclarationInfo(XmlDeclarationInfo.VERSION_1_0, IdeUtil.getIdeIanaEncoding(), null);
        xmlModel.getDomModel().setXmlDeclarationInfo(xmlDeclarationInfo);
        return xmlModel;
    }

    /**
     * Initialize this repository, main thing is to keep track of the given
     * workspace and project.
     */
    protected void initialize(Workspace workspace, Project project) {
        // Both arguments must be non-null; every other method here relies on these fields without
        // checking.
        Assert.isNotNull(workspace, "The Workspace cannot be null");
        Assert.isNotNull(project,   "The Project cannot be null");

        this.project   = project;
        this.workspace = workspace;
    }

    /**
     * Return the currently active JDeveloper project.
     */
    protected final Project project() {
        return this.project;
    }

    /**
     * Return the paths to the files specified.
     *
     * @param resourcePath A qualified name of a file which contains the name of the file as well
     * as the path relative to the project's source paths
     * @return The list of paths to the files named the same as the parameter
     */
    protected final Iterator<URL> sourcePaths(String resourcePath) {
        // The file name excludes the slash, e.g. "META-INF/orm.xml" gives "orm.xml" and
        // relative path "META-INF". A path with no '/' yields index -1, so the relative path
        // substring throws.
        String filename     = resourcePath.substring(resourcePath.lastIndexOf('/') + 1);
        String relativePath = resourcePath.substring(0, resourcePath.lastIndexOf('/'));

        return sourcePaths(relativePath, filename);
    }

    /**
     * Return the paths to the files specified.
     *
     * @param relativePath The path relative to the project's source paths
     * @param fileName The name of the file to search for
     * @return The list of paths to the files named the same as the parameter
     */
    protected final Iterator<URL> sourcePaths(String relativePath, String fileName) {
        PathsConfiguration config = PathsConfiguration.getInstance(this.project);
        URLPath sourcePath        = config.getProjectSourcePath();
        // Searches every root of the project source path, so the iterator can hold several URLs
        // for the same relative name; an empty iterator means no match.
        List<URL> matchingFiles   = sourcePath.getFiles(relativePath, buildFilter(fileName));

        return matchingFiles.iterator();
    }

    /**
     * Return the workspace that is currently open.
     */
    protected final Workspace workspace() {
        return this.workspace;
    }

    /**
     * Open an existing file, build an XmlModel and return it.
     */
    protected final <T extends Node> XmlModel xmlModel(URL location, Class<T> nodeClass) {
        // Any failure is reported to the IDE feedback manager and null is returned, so callers
        // must check for null instead of catching.
        try {
            // By having only canonical URLs, we don't get duplicate Nodes
            location = URLFileSystem.canonicalize(location);

            Node              sourceNode = buildNode(location, nodeClass);
            Context           context    = buildContext(sourceNode);
            // Unlike buildXmlModel, this leaves the XML declaration of the existing file
            // untouched.
            return XMLSourceNode.getXmlContext(context).getModel();
        }
        catch (Exception exception) {
            FeedbackManager.reportException(exception);
            return null;
        }
    }
}

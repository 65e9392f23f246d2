package oracle.toplink.workbench.addin.mappings.spi.validation;

import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.ide.xml.XMLRecognizer;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalFileValidator;

/**
 * An <code>ExternalFileValidator</code> implementation that validates an XML
 * file.
 */
abstract class JDeveloperXMLFileValidator implements ExternalFileValidator {

    /**
     * The <code>JDeveloper</code> <code>Project</code> that contains access to
     * the workspace.
     */
    private Project jProject;

    /**
     * Creates a new <code>JDeveloperXMLFileValidator</code>.
     *
     * @param jProject The <code>Project</code> used to gain access to the
     * associated project
     */
    public JDeveloperXMLFileValidator(Project jProject) {
        // Used only to reach the project source path when a relative path is resolved.
        this.jProject = jProject;
    }

    /**
     * The type of <code>Node</code> used to determine the validity of the file.
     *
     * @return The <code>Node</code> class the file has to be recognized as
     */
    abstract Class<? extends Node> getNodeType();

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalFileValidator#isValid(java.lang.String)
     */
    @Override
    public boolean isValid(String relativePath) {
        // A relative path counts as valid if the project's source path can turn it into a
        // qualified URL; the file's content is not checked here.
        PathsConfiguration pathsConfig = PathsConfiguration.getInstance(jProject);
        URLPath srcDirs = pathsConfig.getSourcePath();
        URL file = srcDirs.toQualifiedURL(relativePath);

        return file != null;
    }

    /**
     * Determines whether the file at the given location is recognized as the
     * <code>Node</code> type returned by {@link #getNodeType()}.
     */
    @Override
    public boolean isValid(URL fileLocation) {
        // The types are compared by identity, so a subclass of the expected node type does not
        // match.
        return XMLRecognizer.recognizeURL(fileLocation) == getNodeType();
    }
}

/*
 * Renders source path entries in a list, each with the same folder icon. An entry inside the
 * project's base directory is shown as a path relative to it, with the platform's separator. Any
 * other entry is shown as its absolute file path.
 */
package oracle.toplink.workbench.addin.ui.utility;

import java.io.File;
import java.net.URL;

import javax.swing.Icon;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;

@SuppressWarnings("restriction")
public final class SourcePathCellRendererAdapter
    extends AbstractCellRendererAdapter<URL>
{
    /**
     * Read on every render, so text follows the project currently held.
     */
    private ValueModel<Project> projectHolder;

    private ResourceRepository resourceRepository;

    public SourcePathCellRendererAdapter(ResourceRepository resourceRepository,
                                    ValueModel<Project> projectHolder) {

        super();

        this.projectHolder = projectHolder;
        this.resourceRepository = resourceRepository;
    }

    public Icon buildIcon(URL entry) {
        return resourceRepository.getIcon("folder");
    }

    public String buildText(URL entry) {
        Project project = project();
        // With no project there is nothing to be relative to, so the text is empty.
        if (project == null) {
            return "";
        }
        String projectLocation = project.getBaseDirectory();
        URL projectURL = URLFactory.newDirURL(projectLocation);
        String relativePath = URLFileSystem.toRelativeSpec(entry, projectURL);
        // A null or ".."-prefixed relative path means the entry lies outside the base directory,
        // so its absolute path is shown.
        if (relativePath == null || relativePath.startsWith("..")) {
            return new File(entry.getFile()).getAbsolutePath();
        }
        // A trailing slash is dropped and separators converted: "src/main/" becomes "src\main" on
        // Windows.
        if (relativePath.endsWith("/")) {
            relativePath = relativePath.substring(0, relativePath.length() - 1);
        }
        return relativePath = relativePath.replace('/', File.separatorChar);
    }

    private Project project() {
        return projectHolder.getValue();
    }

}

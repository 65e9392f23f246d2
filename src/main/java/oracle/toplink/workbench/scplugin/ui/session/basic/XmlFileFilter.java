package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.io.FileTools;

/**
 * The file filter that accepts XML files.
 */
final class XmlFileFilter extends FileFilter {

    private final ResourceRepository resourceRepository;

    /**
     * Creates a new <code>XmlFileFilter</code>.
     *
     * @param resourceRepository The resource repository used to retrieve the
     * value of the file's description
     */
    XmlFileFilter(ResourceRepository resourceRepository) {
        super();
        this.resourceRepository = resourceRepository;
    }

    public boolean accept(File file) {
        // The comparison includes the dot and ignores case, so "a.XML" is accepted.
        // Directories are accepted as well, which lets the chooser navigate into them.
        String extension = FileTools.extension(file);
        return file.isDirectory() || ".xml".equalsIgnoreCase(extension);
    }

    public String getDescription() {
        return this.resourceRepository.getString("XML_FILE_FILTER_DESCRIPTION");
    }
}

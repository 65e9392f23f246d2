package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;

import oracle.ide.net.URLFactory;
import oracle.ide.xml.StartElementPacket;
import oracle.ide.xml.XMLUtil;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.uitools.FileChooserFileFilter;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;

/**
 * The file filter that accepts TopLink project XML files.
 */
public final class TopLinkProjectFileFilter implements FileChooserFileFilter {

    public boolean accept(WorkbenchContext workbenchContext, File file) {
        // Only the root element is parsed, so a large project file is not read in full.
        try {
            URL url = URLFactory.newFileURL(file);
            StartElementPacket root = XMLUtil.getXMLRootElement(url);
            if (isObjectPersistenceMapping(root)) {
                return true;
            }
        }
        catch (FileNotFoundException e) {
            // A missing file is rejected below
        }

        // Every rejection shows an error dialog. This means the filter is meant to be used on a
        // chosen file, not to filter directory listings.
        showWarning(workbenchContext);
        return false;
    }

    /**
     * The document is a TopLink project if the root tag name is
     * "object-persistence".
     *
     * @param root The root tag
     * @return <code>true</code> if the root element's tag name is
     * "object-persistence"; <code>false</code> otherwise
     */
    @SuppressWarnings("nls")
    private boolean isObjectPersistenceMapping(StartElementPacket root) {
        // A null root, such as an empty or unparsable file, becomes a null name, and equals then
        // returns false.
        String localName = (root != null) ? root.localName : null;
        return "object-persistence".equals(localName);
    }
    private void showWarning(WorkbenchContext workbenchContext) {
        OptionPaneTools.showError(
                workbenchContext,
                "TOPLINK_PROJECT_FILE_FILTER_ERROR_DIALOG_TITLE",
                "TOPLINK_PROJECT_FILE_FILTER_ERROR_DIALOG_DESCRIPTION"
        );
    }
}

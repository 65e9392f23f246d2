package oracle.toplink.workbench.addin.ui.utility;

import javax.swing.Icon;

import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.utility.io.FileTools;

/**
 * This cell-renderer adapter renders a {@link TopLinkProjectContext} to the
 * model object name - JDev project - file path. It also shows what kind of
 * project type has been opened. <code>NULL_VALUE</code> for a <code>null value</code>
 *
 *
 * @see oracle.toplink.workbench.addin.ui.utility.TopLinkMapChooserPane
 *
 */
public final class TopLinkProjectContextCellRendererAdapter extends NoneSelectedCellRendererAdapter<TopLinkProjectContext> {

    /**
     * Creates a new <code>TopLinkProjectContextCellRendererAdapter</code>.
     *
     * @param resourceRepository The repository used to obtain the icons and
     * text used to render the <code>TopLinkProjectContext</code>
     */
    public TopLinkProjectContextCellRendererAdapter(ResourceRepository resourceRepository) {
        // NULL_VALUE is the item rendered in place of a null selection.
        super(resourceRepository, NULL_VALUE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Icon buildNonNullValueIcon(TopLinkProjectContext projectContext) {

        String imageKey = null;

        // Any project type other than EIS or OX, relational included, gets the default case, which
        // picks between the EJB and relational icons.
        switch (projectContext.getProjectType()) {
        default: {
            if (projectContext.getModelObject().isEjbProject()) {
                imageKey = "project.ejb";
            }
            else {
                imageKey = "project.relational";
            }
            break;
        }
        case EIS_PROJECT: imageKey = "project.eis";        break;
        case OX_PROJECT:  imageKey = "project.ox";         break;
        }

        return resourceRepository().getIcon(imageKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String buildNonNullValueText(TopLinkProjectContext projectContext) {

        // The three arguments fill the {0} - {1} - {2} pattern; the project label has its
        // extension removed.
        return resourceRepository().getString(
            UtilityMessages.TopLinkMapChooserPane_RendererText,
            new String[] {
                // Name
                projectContext.getModelObject().displayString(),
                // JDeveloper project
                FileTools.stripExtension(projectContext.getJDevProject().getShortLabel()),
                // File path
                projectContext.getModelObject().getDeploymentXMLFilePath()
            }
        );
    }
}

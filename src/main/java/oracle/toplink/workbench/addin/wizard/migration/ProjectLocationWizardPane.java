/*
 * A migration wizard page that shows a description above a ProjectLocationPane, where the user
 * picks the workspace and project. It adds two problem codes to those the page reports, and
 * supplies a fixed help topic and title key. Going back from this page is disabled.
 */
package oracle.toplink.workbench.addin.wizard.migration;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.toplink.workbench.addin.model.stateobject.migration.AbstractMigrationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;

/**
 * A wizard pane the user uses to specify
 * where the deployment descriptor's mappings will be
 */
public final class ProjectLocationWizardPane<T extends AbstractMigrationStateObject>
         extends AbstractTopLinkWizardPane<T> {
    /**
     * Create a new wizard pane for the migration wizard
     */
    public ProjectLocationWizardPane(AbstractTopLinkWizard<? extends T> wizard) {
        super(wizard);
    }

    /**
     * Keeps the superclass's problem names and appends the codes "1009" and "1011", so problems
     * with these codes are also tied to this page.
     */
    public void addProblemNamesTo(List<String> names) {
        super.addProblemNamesTo(names);
        names.add("1009");
        names.add("1011");
    }

    @Override
    protected JComponent buildContentPane() {
        JComponent container = this.buildPane();
        LayoutBuilder layoutBuilder = new LayoutBuilder(container);

        JLabel description = buildLabelArea("PROJECT_LOCATION_WIZARD_PANE_DESCRIPTION");
        layoutBuilder.addDescription(description, 10);

        // This page is passed as the parent pane, so the location pane's subject type matches the
        // page's T.
        ProjectLocationPane<AbstractMigrationStateObject> projectLocationPane = new ProjectLocationPane<AbstractMigrationStateObject>(this);
        layoutBuilder.addWidgets(projectLocationPane, true, false);

        return container;
    }

    /**
     * Returns false so the wizard does not offer a way back from this page.
     */
    protected boolean canGoBack() {
        return false;
    }

    protected String helpTopicId() {
        return "wizard.migration.projectLocation";
    }

    public String pageTitleKey() {
        return "PROJECT_LOCATION_WIZARD_PANE_TITLE";
    }
}

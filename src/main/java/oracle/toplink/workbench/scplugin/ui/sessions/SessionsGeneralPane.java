/*
 * Properties pane for an MWSessions subject. It shows a description link with a help link, then a
 * "General" group holding a persistence-provider combo and the session list pane. The combo lists
 * every DeploymentPlatform constant and reads and writes the subject's deploymentPlatform through
 * a property adapter on subjectHolder. Display text and sort order come from one key rule, a
 * message prefix plus the constant's name, so the combo is ordered by resolved text rather than by
 * declaration order. buildContentPane lays out the outer rows and buildGeneralPane fills the
 * group.
 */
package oracle.toplink.workbench.scplugin.ui.sessions;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.ui.view.TitledPropertiesPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.AbstractResourceRepositoryCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.LabelArea;

final class SessionsGeneralPane extends TitledPropertiesPane<MWSessions> {


    /**
     * Registers this pane under the "sessions" help topic.
     */
    protected SessionsGeneralPane(ApplicationContext applicationContext, ComponentFactory componentFactory) {


        super(applicationContext, componentFactory);
        addHelpTopicId(this, "sessions");
    }


    /**
     * The renderer resolves display text through the resource repository, using the key produced
     * by buildTextKey.
     */
    private oracle.toplink.workbench.uitools.cell.CellRendererAdapter<DeploymentPlatform> buildDeploymentPlatformCellRendererAdapter() {

        return new AbstractResourceRepositoryCellRendererAdapter<DeploymentPlatform>(resourceRepository()) {

            @Override
            protected String buildTextKey(DeploymentPlatform value) {
                // Key is the PersistenceProvider text prefix followed by the constant's name. A
                // constant named X gives "SESSIONS_GENERAL_PANE_PERSISTENCE_PROVIDER_TEXT_X". A
                // null value fails on value.name().
                StringBuilder sb = new StringBuilder();
                sb.append(SessionsMessages.SessionsGeneralPane_PersistenceProvider_Text);
                sb.append(value.name());
                return sb.toString();
            }
        };
    }

    private CollectionValueModel<DeploymentPlatform> buildDeploymentPlatformCollectionHolder() {


        // Holds all constants from values() in declaration order; the sorting is applied later in
        // buildDeploymentPlatformListHolder.
        return new SimpleCollectionValueModel<DeploymentPlatform>(DeploymentPlatform.values());
    }

    /**
     * Orders platforms by their rendered text, so the list order matches what the user reads in
     * the combo.
     */
    private Comparator<DeploymentPlatform> buildDeploymentPlatformComparator() {

        return new Comparator<DeploymentPlatform>() {

            // Created once per comparator and reused for every comparison, rather than built again
            // on each call.
            oracle.toplink.workbench.uitools.cell.CellRendererAdapter<DeploymentPlatform> renderer = buildDeploymentPlatformCellRendererAdapter();


            @Override
            public int compare(DeploymentPlatform platform1, DeploymentPlatform platform2) {

                String displayString1 = renderer.buildText(platform1);
                String displayString2 = renderer.buildText(platform2);

                // Compared with the shared collator instead of String.compareTo, so ordering
                // follows collation rules rather than raw character codes.
                return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
            }
        };
    }

    private PropertyValueModel<DeploymentPlatform> buildDeploymentPlatformHolder() {

        // Listens to the "deploymentPlatform" aspect of whichever MWSessions the subject holder
        // currently holds; reads and writes go straight to that subject.
        return new PropertyAspectAdapter<DeploymentPlatform, MWSessions>(subjectHolder(), "deploymentPlatform") {

            @Override
            protected DeploymentPlatform getValueFromSubject() {
                return subject.getDeploymentPlatform();
            }

            @Override
            protected void setValueOnSubject(DeploymentPlatform value) {
                subject.setDeploymentPlatform(value);
            }
        };
    }

    private ListValueModel<DeploymentPlatform> buildDeploymentPlatformListHolder() {

        // The combo's list: the full constant collection sorted by the rendered-text comparator.
        return new SortedListValueModelAdapter<DeploymentPlatform>(
            buildDeploymentPlatformCollectionHolder(),
            buildDeploymentPlatformComparator()
        );
    }

    /**
     * Fills the General group with two rows: the combo in row 0 and the session list pane in row
     * 1. Both rows stretch horizontally and take no extra height.
     */
    private JComponent buildGeneralPane() {

        GridBagConstraints constraints = new GridBagConstraints();
        JComponent container = buildRootPane();


        // Persistence Provider (deployment platform)
        WidgetPane<Combo> persistenceProviderWidgets = buildLabeledFixedCombo(
            SessionsMessages.SessionsGeneralPane_PersistenceProvider_Label,
            buildDeploymentPlatformListHolder(),
            buildDeploymentPlatformHolder(),
            buildDeploymentPlatformCellRendererAdapter()
        );

        // Row 0 spans one cell, fills horizontally and gets no vertical weight.
        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        constraints.weighty     = 0.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);
        container.add(persistenceProviderWidgets, constraints);

        // Session List
        SessionsListPane sessionListPane = new SessionsListPane(this);

        // Row 1 sits directly under the combo with the same horizontal fill.
        constraints.gridx       = 0;
        constraints.gridy       = 1;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        constraints.weighty     = 0.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        // A 10-pixel top inset separates the session list from the combo.
        constraints.insets      = new Insets(10, 0, 0, 0);
        container.add(sessionListPane, constraints);

        return container;
    }

    @Override
    protected JComponent buildContentPane() {

        // Outer layout: the description link in row 0 and the titled General group in row 1.
        GridBagConstraints constraints = new GridBagConstraints();
        JComponent container = buildRootPane();


        // Description
        LabelArea descriptionLabel = buildLink(
            SessionsMessages.SessionsGeneralPane_Description1,
            "session.large",
            buildHelpLink(SessionsMessages.SessionsGeneralPane_Description2, "sessions")
        );

        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        constraints.weighty     = 0.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);
        container.add(descriptionLabel, constraints);

        // General Group Pane
        JComponent generalGroupPane = buildExpandedTitledPane(
            SessionsMessages.SessionsGeneralPane_General_GroupBox,
            buildGeneralPane()
        );

        constraints.gridx       = 0;
        constraints.gridy       = 1;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1.0;
        // This row takes all spare vertical space. Because fill is only horizontal, the PAGE_START
        // anchor keeps the group at the top instead of centred.
        constraints.weighty     = 1.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.PAGE_START;
        // A 15-pixel gap separates the group from the description.
        constraints.insets      = new Insets(15, 0, 0, 0);
        container.add(generalGroupPane, constraints);

        return container;

    }


}

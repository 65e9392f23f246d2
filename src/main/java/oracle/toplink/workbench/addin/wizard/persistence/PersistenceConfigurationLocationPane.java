/*
 * Builds a one-row wizard page whose combo picks, from the project's source paths, where the
 * persistence configuration is placed. The combo is bound to the
 * PersistenceConfigurationStateObject's location and lists projectSourcePaths(), sorted by the
 * same text that SourcePathCellRendererAdapter shows for each URL. Both the renderer and the
 * comparator reach the IDE project through buildProjectHolder, which reads it from the current
 * state object on each call.
 */
package oracle.toplink.workbench.addin.wizard.persistence;

import java.awt.BorderLayout;
import java.net.URL;
import java.text.Collator;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.addin.ui.utility.SourcePathCellRendererAdapter;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;

/**
 * This wizard pane consists of a single combo box listing the project's
 * source paths that the user can choose from.
 */
public final class PersistenceConfigurationLocationPane extends AbstractTopLinkDialogPane<PersistenceConfigurationStateObject> {

    /**
     * Creates a new <code>PersistenceConfigurationLocationPane</code>.
     *
     * @param dialog The owner of this pane
     */
    PersistenceConfigurationLocationPane(PersistenceConfigurationWizard dialog) {
        super(dialog);
    }

    /**
     * PAGE_START keeps the labeled combo at its preferred height at the top of the page instead of
     * stretching it to fill the space.
     */
    protected JComponent buildContentPane() {

        WidgetPane<Combo> locationWidgets = buildLabeledCombo(
            "PERSISTENCE_CONFIGURATION_LOCATION_PANE_LOCATION_LABEL",
            buildLocationListHolder(),
            buildLocationHolder(),
            buildLocationCellRendererAdapter()
        );

        JComponent container = buildPane(new BorderLayout());
        container.add(locationWidgets, BorderLayout.PAGE_START);

        return container;
    }

    private CellRendererAdapter<URL> buildLocationCellRendererAdapter() {
        return new SourcePathCellRendererAdapter(
            resourceRepository(),
            buildProjectHolder()
        );
    }

    private CollectionValueModel<URL> buildLocationCollectionHolder() {
        return new CollectionAspectAdapter<URL, PersistenceConfigurationStateObject>(
            subjectHolder(),
            ""
        ) {

            @SuppressWarnings("unchecked")
            protected Iterator<URL> getValueFromSubject() {
                return subject.projectSourcePaths();
            }

            protected int sizeFromSubject() {
                return subject.projectSourcePathsSize();
            }
        };
    }

    /**
     * Sorts URLs by their display text rather than by the URL itself, so the list order matches
     * what the combo shows; one renderer is built per comparator and reused for every compare, and
     * the texts are compared with a default-locale Collator.
     */
    private Comparator<URL> buildLocationComparator() {
        return new Comparator<URL>() {

            private final SourcePathCellRendererAdapter renderer = new SourcePathCellRendererAdapter(
                resourceRepository(),
                buildProjectHolder()
            );

            public int compare(URL url1, URL url2) {

                String text1 = this.renderer.buildText(url1);
                String text2 = this.renderer.buildText(url2);

                return Collator.getInstance().compare(text1, text2);
            }
        };
    }

    /**
     * Two-way binding: picking an item calls setLocation on the state object with the selected
     * URL.
     */
    private PropertyValueModel<URL> buildLocationHolder() {
        return new PropertyAspectAdapter<URL, PersistenceConfigurationStateObject>(
            subjectHolder(),
            "location"
        ) {

            protected URL getValueFromSubject() {
                return subject.getLocation();
            }

            protected void setValueOnSubject(URL value) {
                subject.setLocation(value);
            }
        };
    }

    private ListValueModel<URL> buildLocationListHolder() {
        return new SortedListValueModelAdapter<URL>(
            buildLocationCollectionHolder(),
            buildLocationComparator()
        );
    }

    /**
     * Computes the project from the pane's current subject on each getValue() call instead of
     * storing it, and returns null while there is no subject.
     */
    private ValueModel<Project> buildProjectHolder() {
        return new SimplePropertyValueModel<Project>() {

            public Project getValue() {
                return (PersistenceConfigurationLocationPane.this.subject() == null) ? null
                    : ((PersistenceConfigurationStateObject) PersistenceConfigurationLocationPane.this.subject()).getProject();
            }
        };
    }

    /**
     * Help topic key for this page.
     */
    protected String helpTopicId() {
        return "dialog.persistence.configuration";
    }
}

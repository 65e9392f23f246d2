package oracle.toplink.workbench.addin.ui.utility;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.ProjectContextCollectionModel;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;

/**
 * This pane is a combo-box, that sits inside of a <code>WidgetPane</code> right
 * aligned, that contains all the TopLink maps that are available in the Dali
 * model.
 *
 *
 * @see oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizard
 *
 */
public class TopLinkMapChooserPane<T> extends AbstractSubjectPane<T> {

	/**
	 * Creates a new <code>TopLinkMapChooserPane</code> with its parent being
	 * the dialog itself.
	 *
	 * @param dialog The parent dialog should provide access to the
	 * <code>WorkbenchContext</code>
	 * @param projectContextCollectionModelHolder The collection holder of all the
	 *  {@link TopLinkProjectContext TopLinkProjectContext}
	 * @param projectContextHolder The holder of the currently selected {@link
	 * TopLinkProjectContext}
	 */
    public TopLinkMapChooserPane(AbstractDialog<?> dialog,
                                 ValueModel<ProjectContextCollectionModel> projectContextCollectionModelHolder,
                                 PropertyValueModel<TopLinkProjectContext> projectContextHolder) {
        // The layout is built in the constructor with the passed-in holders, because the
        // no-argument initializeLayout() is left empty.
        super(dialog);
        initializeLayout(
            projectContextCollectionModelHolder,
            projectContextHolder
        );
    }

	/**
	 * Creates a new <code>TopLinkMapChooserPane</code>.
	 *
	 * @param parent The parent pane should provide access to the
	 * <code>WorkbenchContext</code>
	 * @param projectContextCollectionModelHolder The collection holder of all the
	 *  {@link TopLinkProjectContext TopLinkProjectContext}
	 * @param projectContextHolder The holder of the currently selected {@link
	 * TopLinkProjectContext}
	 */
    public TopLinkMapChooserPane(AbstractSubjectPane<? extends T> parent,
                                 ValueModel<ProjectContextCollectionModel> projectContextCollectionModelHolder,
                                 PropertyValueModel<TopLinkProjectContext> projectContextHolder) {
        super(parent);
        initializeLayout(
            projectContextCollectionModelHolder,
            projectContextHolder
        );
    }


    /**
     * Creates the {@link CellRendererAdapter} that will properly render the
     * {@link TopLinkProjectContext}.
     *
     * @return The adapter used to render the <code>TopLinkProjectContext</code>
     */
    private CellRendererAdapter<TopLinkProjectContext> buildProjectContextCellRendererAdapter() {
        // This renderer shows NULL_VALUE as the "none selected" entry.
        return new TopLinkProjectContextCellRendererAdapter(resourceRepository());
    }

    /**
     * Builds the combo-box list: project contexts sorted by their model object, with NULL_VALUE
     * added on top of the sorted list so "none" can be selected.
     */
    private ListValueModel<Object> buildProjectContextsCollectionHolder(ValueModel<ProjectContextCollectionModel> projectContextCollectionModelHolder) {

        CollectionValueModel<TopLinkProjectContext> topLinkProjectContextsCollectionHolder =
            new CollectionAspectAdapter<TopLinkProjectContext, ProjectContextCollectionModel>(
                projectContextCollectionModelHolder,
                "topLinkProjectContexts") {

                @Override
                protected Iterator<TopLinkProjectContext> getValueFromSubject() {
                    return subject.projectContexts();
                }

                // The size is taken straight from the subject rather than by counting the
                // iterator.
                @Override
                protected int sizeFromSubject() {
                    return subject.projectContextsSize();
                }
            };

        Comparator<TopLinkProjectContext> comparator = new Comparator<TopLinkProjectContext>() {
            public int compare(TopLinkProjectContext projectContext1, TopLinkProjectContext projectContext2) {
                // Sorting depends on the model objects' own compareTo; a context without a model
                // object would fail here.
                return projectContext1.getModelObject().compareTo(projectContext2.getModelObject());
            }
        };

        // The list is typed Object because it mixes the NULL_VALUE marker with
        // TopLinkProjectContext entries.
        return new ExtendedListValueModelWrapper<Object>(
            NoneSelectedCellRendererAdapter.NULL_VALUE,
            new SortedListValueModelAdapter<TopLinkProjectContext>(
                topLinkProjectContextsCollectionHolder,
                comparator
            )
        );
    }

    public JComponent focusableComponent() {
        // This returns null until initializeLayout has stored the combo-box under this client
        // property.
        return (JComponent) getClientProperty("focusable-component");
    }

    /**
     * Not used on purpose.
     */
    @Override
    protected void initializeLayout() {
    }

    /**
     * Initializes the layout of this pane which contains a combo-box that
     * sits inside of a <code>WidgetPane</code>, so in other words, it's
     * a component that is part of a label that provides content description
     * to the right side of the label.
     */
    private void initializeLayout(ValueModel<ProjectContextCollectionModel> projectContextCollectionModelHolder,
                                  PropertyValueModel<TopLinkProjectContext> projectContextHolder) {

        GridBagConstraints constraints = new GridBagConstraints();

        // TOP LEFT - The label + combo-box
        WidgetPane<Combo> topLinkMapWidgets = buildLabeledCombo(
            labelKey(),
            buildProjectContextsCollectionHolder(projectContextCollectionModelHolder),
            projectContextHolder,
            buildProjectContextCellRendererAdapter()
        );

        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        // The chooser takes all the horizontal space of its row and keeps its natural height.
        constraints.weightx     = 1;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);

        add(topLinkMapWidgets, constraints);
        // The combo-box itself, not the labelled pane, is stored as the component to focus.
        putClientProperty("focusable-component", topLinkMapWidgets.getCenterWidget());
    }
    
    /**
     * Subclasses can override this to use a different label resource key.
     */
    protected String labelKey() {
    	return UtilityMessages.TopLinkMapChooserPane_Label;
    }
}

package oracle.toplink.workbench.mappingsplugin.ui.mapping;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import oracle.ide.controls.DoubleClickTrigger;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.old.TitledPropertiesPage;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This property page allows the user to morph the unmapped mapping to a
 * different mapping type.
 *
 * @see MWMapping
 * @see UnmappedMapping
 *
 */
@SuppressWarnings("nls")
public final class UnmappedMappingPropertiesPage
    extends TitledPropertiesPage<MWMapping> {

    /**
     * Creates a new <code>UnmappedMappingPropertiesPage</code>.
     *
     * @param context The application context
     */
    public UnmappedMappingPropertiesPage(WorkbenchContext context) {
        super(context);
        addHelpTopicId(this, "mapping.unmapped");
    }

    /**
     * Creates the renderer showing the icon and text of each {@link FrameworkAction}.
     */
    private CellRendererAdapter<FrameworkAction> buildActionCellRendererAdapter() {
        return new AbstractCellRendererAdapter<FrameworkAction>() {
            @Override
            public Icon buildIcon(FrameworkAction value) {
                return value.getIcon();
            }

            @Override
            public String buildText(FrameworkAction value) {
                return value.getText();
            }
        };
    }

    /**
     * Creates an adapter for the list of {@link FrameworkAction}s that represent
     * the morphing mapping options.
     *
     * @return An adapter of {@link FrameworkAction}s
     */
    private ListValueModel<FrameworkAction> buildActionsListHolder() {
        // An empty aspect name is passed, so this adapter does not name a property of the node to
        // listen to; the list is read through getValueFromSubject.
        return new ListAspectAdapter<FrameworkAction, MappingNode<? extends MWMapping>>(this.<PropertyValueModel<MappingNode<? extends MWMapping>>>getNodeHolder(), "") {

            @Override
            protected ListIterator<FrameworkAction> getValueFromSubject() {
                // The actions are rebuilt from the current node every time the adapter reads its
                // subject, so the list follows whichever mapping node the page is showing.
                Iterator<FrameworkAction> actions = subject.buildMapAsMenuDescription(getWorkbenchContext()).actions();
                // The iterator is copied into a list first because the adapter must return a
                // ListIterator, while the menu description only yields a plain Iterator.
                return CollectionTools.list(actions).listIterator();
            }
        };
    }

    /**
     * Creates the add-remove pane containing the list of mapping types
     * to morph unmapped mapping to using the Map As button.
     *
     * @return The panel showing the list of mapping types
     */
    private AddRemoveListPane<MWMapping> buildAddRemoveListPane() {
        return new AddRemoveListPane<MWMapping>(this) {
            @Override
            protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
                // This method is not used
            }
            @Override
            protected CellRendererAdapter<?> buildCellRendererAdapter() {
                return buildActionCellRendererAdapter();
            }

            @Override
            protected ListValueModel<?> buildListHolder() {
                return buildMorphingActionListHolder();
            }

            @Override
            protected boolean hasOptionalButton() {
                // Returning true makes the pane create the optional button, which
                // initializeButtons then adds as the only button.
                return true;
            }

            @Override
            protected void initializeButtons(List<JComponent> buttons) {
                // Only add the optional button, not the add and remove ones
                buttons.add(getOptionalButton());
            }

            @Override
            protected String optionalButtonIconKey() {
                return "jpa.mapping.morph";
            }

            @Override
            protected String optionalButtonToolTipKey() {
                return "UNMAPPED_MAPPING_PROPERTIES_PAGE_MAP_AS_BUTTON";
            }

            @Override
            protected void optionOnSelection(ObjectListSelectionModel listSelectionModel) {
                FrameworkAction action = (FrameworkAction) listSelectionModel.getSelectedValue();
                // The selection is dereferenced without a null check, so the button is expected to
                // be enabled only while an item is selected; a null selection would throw here.
                // The null event passed to the action is all the action receives.
                action.actionPerformed(null);
            }

            @Override
            protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
                // This method is not used
            }

            @Override
            protected void updateAddButton(JButton addButton) {
                // This method is not used
            }
        };
    }

    /**
     * Creates the comparator used for sorting the mapping selections based on
     * their text.
     *
     * @return A comparator used for sorting a list of {@link FrameworkAction}s
     */
    private Comparator<FrameworkAction> buildComparator() {
        return new Comparator<FrameworkAction>() {
            public int compare(FrameworkAction o1, FrameworkAction o2) {
                // Comparing with the shared collator rather than String.compareTo orders the text
                // the way it is displayed, independent of character codes.
                return Displayable.DEFAULT_COLLATOR.compare(o1.getText(), o2.getText());
            }
        };
    }

    /**
     * Creates the listener that will morph the unmapped mapping to the mapping
     * type that was double-clicked.
     *
     * @param listSelectionModel The selection model of the pane showing the list of
     * mapping types
     * @return The listener that triggers the morphing mapping logic when a double-click
     * occurred on the list of mapping types to morph the unmapped mapping to
     */
    private MouseListener buildDoubleClickMouseListener(final ObjectListSelectionModel listSelectionModel) {
        return new MouseAdapter() {

            final DoubleClickTrigger trigger = new DoubleClickTrigger();

            @Override
            public void mouseClicked(MouseEvent e) {
                if (trigger.isDoubleClick(e)) {
                    FrameworkAction action = (FrameworkAction) listSelectionModel.getSelectedValue();
                    // A double-click on empty space or after the list is cleared leaves no
                    // selection, so the action is skipped rather than failing on null.
                    if (action != null) {
                        action.actionPerformed(null);
                    }
                }
            }
        };
    }

    private ListValueModel<FrameworkAction> buildMorphingActionListHolder() {
        // The actions are sorted by their display text so the list order does not depend on the
        // order in which the menu description produced them.
        return new SortedListValueModelAdapter<FrameworkAction>(
            buildActionsListHolder(),
            buildComparator()
        );
    }

    @Override
    protected JComponent buildPage() {

        GridBagConstraints constraints = new GridBagConstraints();

        JPanel container = new JPanel(new GridBagLayout());
        container.setBorder(UITools.PANE_BORDER);
        container.setOpaque(false);

        // Create the morphing list pane
        AddRemoveListPane<MWMapping> listPane = buildAddRemoveListPane();
        // Single selection keeps getSelectedValue unambiguous for the Map As button and the
        // double-click listener, which each act on one item.
        listPane.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener is added to the pane's component and reads its selection model, so a
        // double-click triggers the same morph as the Map As button.
        listPane.getComponent().addMouseListener(buildDoubleClickMouseListener(listPane.getSelectionModel()));

        // Decorate the list pane
        JComponent groupListPane = buildLabeledGroupPane("UNMAPPED_MAPPING_PROPERTIES_PAGE_GROUP_BOX", listPane);

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1;
        constraints.weighty = 1;
        // Horizontal fill with full vertical weight and a page-start anchor keeps the group box at
        // the top at its preferred height while the extra space stays empty below it.
        constraints.fill      = GridBagConstraints.HORIZONTAL;
        constraints.anchor    = GridBagConstraints.PAGE_START;
        constraints.insets    = new Insets(0, 0, 0, 0);
        container.add(groupListPane, constraints);

        return container;
    }

    /**
     * Lists the bundle that supplies this page's keys, such as the group box title and the Map As
     * tooltip.
     */
    private static final Class<?>[] REQUIRED_RESOURCE_BUNDLES = new Class<?>[] {
        UiMappingBundle.class
    };
}

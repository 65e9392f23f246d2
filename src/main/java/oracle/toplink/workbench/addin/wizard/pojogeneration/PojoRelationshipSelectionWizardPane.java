/*
 * Wizard page where the user moves potential relationships from an available list to a selected
 * list, tagging each moved item with a relationship kind, and toggles bi-directional generation.
 * On entry it may return a command that asks the shared state object to choose default
 * relationships under a progress monitor. The chooser's two lists are collection adapters over the
 * state object's available and selected relationship collections, so every move goes through the
 * subject's add and remove methods. The select, select-all and deselect overrides set each
 * holder's relationship kind first and then let the superclass move the items. The update
 * overrides enable the select buttons based on what the highlighted available items can be mapped
 * to.
 */
package oracle.toplink.workbench.addin.wizard.pojogeneration;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.toplink.workbench.addin.model.stateobject.mappings.JDeveloperPotentialRelationshipHolder;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Page bound to a PojoCreationFromTablesStateObject; the chooser and the checkbox both read and
 * write that same subject through subjectHolder().
 */
final class PojoRelationshipSelectionWizardPane
    extends AbstractTopLinkWizardPane<PojoCreationFromTablesStateObject>
{
    /**
     * Creates a new <code>PojoRelationshipSelectionWizardPane</code>.
     *
     * @param wizard The wizard owning this pane
     */
    PojoRelationshipSelectionWizardPane(PojoCreationFromTablesWizard wizard) {
        // Hands the owning wizard to the superclass, which supplies subjectHolder(), subject() and
        // resourceRepository() used throughout this page.
        super(wizard);
    }

    /**
     * Builds a <code>PropertyValueModel</code> that listens to and updates the
     * <em>generate bi-directional relationships</em> boolean.
     *
     * @return The newly built <code>PropertyValueModel</code>
     */
    private PropertyValueModel<Boolean> buildBiDirectionalHolder() {

        // The adapter is tied to the "generateBiDirectionalRelationships" aspect of the current
        // subject, so the checkbox reads the value through the getter and writes a toggle straight
        // back through the setter.
        return new PropertyAspectAdapter<Boolean, PojoCreationFromTablesStateObject>(subjectHolder(), "generateBiDirectionalRelationships") {

            @Override
            protected Boolean getValueFromSubject() {
                return subject.getGenerateBiDirectionalRelationships();
            }

            @Override
            protected void setValueOnSubject(Boolean value) {
                subject.setGenerateBiDirectionalRelationships(value);
            }
        };
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane#buildCommandOnEntry()
     */
    @Override
    protected Command buildCommandOnEntry() {

        // When the state object reports no recalculation is needed, no command is returned, so
        // entering the page does not call selectDefaultRelationships.
        if (!subject().shouldRecalculateRelationships()) {
            return null;
        }

        return new Command(resourceRepository().getString("POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_COMMAND_ON_ENTRY_NAME")) {
            @Override
            protected Status run(ProgressMonitor monitor) {

                // The incoming monitor is passed through ProgressMonitorTools before beginTask is
                // called on it.
                monitor = ProgressMonitorTools.monitorFor(monitor);
                monitor.beginTask(getName(), -1);

                try {

                    // Default selection runs on the subject with the monitor; cancellation becomes
                    // CANCEL_STATUS and any other Throwable becomes an ERROR status carrying the
                    // exception, so nothing escapes run().
                    subject().selectDefaultRelationships(monitor);
                    return BasicStatus.OK_STATUS;
                }
                catch (CancelException e) {
                    return BasicStatus.CANCEL_STATUS;
                }
                catch (Throwable e) {
                    return new BasicStatus(
                        Status.ERROR,
                        0,
                        e,
                        "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_COMMAND_ON_ENTRY_ERROR"
                    );
                }
                finally {
                    // done() sits in finally so the monitor is closed after success, cancellation
                    // and error alike.
                    monitor.done();
                }
            }
        };
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane#buildContentPane()
     */
    @Override
    protected JComponent buildContentPane() {

        // Create the pane that puts all of the widgets together
        JComponent container = buildPane();
        // Widgets are stacked in the order added: description, chooser, then the bi-directional
        // checkbox.
        LayoutBuilder layoutBuilder = new LayoutBuilder(container);

        // Create the description
        LabelArea messageLabel = buildLabelArea("POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_DESCRIPTION");
        layoutBuilder.addDescription(messageLabel, 10);

        // Create the chooser pane of the available and selected relationships
        MultipleListChooserPane<PojoCreationFromTablesStateObject> chooserPane = new RelationshipMultipleListChooserPane();
        // The chooser's focusable component gets initial focus when the page is shown.
        setInitialFocusableComponent(chooserPane.focusableComponent());
        layoutBuilder.addWidgets(
            chooserPane,
            true
        );

        // Generate bi-directional relationships
        JCheckBox generateBidirectionalRelationshipsCheckBox = buildCheckBox(
            "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_GENERATE_BIDIRECTIONAL_RELATIONSHIP_CHECBOX",
            buildBiDirectionalHolder()
        );
        layoutBuilder.addCheckBox(generateBidirectionalRelationshipsCheckBox);

        // The same container given to the LayoutBuilder is returned as the page content.
        return container;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean canFinish() {
        // Finishing is allowed from this page unconditionally, including when no relationship has
        // been selected.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String helpTopicId() {
        return "wizard.pojocreation.relationships";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String pageTitleKey() {
        return "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_TITLE";
    }

    /**
     * This pane allows the user to select one or more potential relationships
     * that the user wants to select as a relationship.
     */
    private class RelationshipMultipleListChooserPane extends MultipleListChooserPane<PojoCreationFromTablesStateObject>
    {
        /**
         * Creates a new <code>RelationshipMultipleListChooserPane</code>.
         */
        RelationshipMultipleListChooserPane() {
            // The enclosing wizard pane is passed to the chooser superclass.
            super(PojoRelationshipSelectionWizardPane.this);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String availableItemsLabelKey() {
            return "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_AVAILABLE_ITEMS_LABEL";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected CollectionValueModel<? extends Comparable<?>> buildAvailableItemsHolder() {
            // Left list: moving items in or out calls addAvailableRelationship or
            // removeAvailableRelationship on the subject, and the size comes from
            // availableRelationshipsSize without iterating.
            return new CollectionAspectAdapter<JDeveloperPotentialRelationshipHolder, PojoCreationFromTablesStateObject>(subjectHolder(), "availableRelationships") {
                @Override
                public void addItem(JDeveloperPotentialRelationshipHolder item) {
                    subject.addAvailableRelationship(item);
                }
                @Override
                protected Iterator<JDeveloperPotentialRelationshipHolder> getValueFromSubject() {
                    return subject.availableRelationships();
                }
                @Override
                public void removeItem(JDeveloperPotentialRelationshipHolder item) {
                    subject.removeAvailableRelationship(item);
                }
                @Override
                protected int sizeFromSubject() {
                    return subject.availableRelationshipsSize();
                }
            };
        }

        /*
         * (non-Javadoc)
         * @see oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane#buildCellRendererAdapter()
         */
        @Override
        protected CellRendererAdapter<? extends Comparable<?>> buildCellRendererAdapter() {
            // Icon is picked by checking one-to-one first, then one-to-many; a holder that is
            // neither, such as one reset by setNoRelationship, gets the unmapped icon.
            return new AbstractCellRendererAdapter<JDeveloperPotentialRelationshipHolder>() {
                @Override
                public Icon buildIcon(JDeveloperPotentialRelationshipHolder value) {

                    if (value.isOneToOne()) {
                        return resourceRepository().getIcon(PojoWizardImageConstants.MAPPING_ONE_TO_ONE);
                    }

                    if (value.isOneToMany()) {
                        return resourceRepository().getIcon(PojoWizardImageConstants.MAPPING_ONE_TO_MANY);
                    }

                    return resourceRepository().getIcon(PojoWizardImageConstants.MAPPING_UNMAPPED);
                }
                @Override
                public String buildText(JDeveloperPotentialRelationshipHolder value) {
                    return value.displayString();
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected CollectionValueModel<? extends Comparable<?>> buildSelectedItemsHolder() {
            // Right list: mirrors the available adapter against the subject's selected
            // relationships under the "selectedRelationships" aspect.
            return new CollectionAspectAdapter<JDeveloperPotentialRelationshipHolder, PojoCreationFromTablesStateObject>(subjectHolder(), "selectedRelationships") {
                @Override
                public void addItem(JDeveloperPotentialRelationshipHolder item) {
                    subject.addSelectedRelationship(item);
                }
                @Override
                protected Iterator<JDeveloperPotentialRelationshipHolder> getValueFromSubject() {
                    return subject.selectedRelationships();
                }
                @Override
                public void removeItem(JDeveloperPotentialRelationshipHolder item) {
                    subject.removeSelectedRelationship(item);
                }
                @Override
                protected int sizeFromSubject() {
                    return subject.selectedRelationshipsSize();
                }
            };
        }

        /*
         * (non-Javadoc)
         * @see oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane#deselectAllItems()
         */
        @Override
        protected void deselectAllItems() {

            // Clear the relationship type of every selected item before deselecting them
            Collection<JDeveloperPotentialRelationshipHolder> holders = CollectionTools.newCollection(allSelectedItems());
            // Every item in the selected list has its relationship kind cleared before anything
            // moves, so items returned to the available list carry no kind.
            for (JDeveloperPotentialRelationshipHolder holder : holders) {
                holder.setNoRelationship();
            }

            // The superclass performs the actual move, which goes through the two adapters'
            // removeItem and addItem.
            super.deselectAllItems();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String deselectAllToolTipKey() {
            return "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_DESELECT_ALL_TOOLTIP";
        }

        /*
         * (non-Javadoc)
         * @see oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane#deselectItems()
         */
        @Override
        protected void deselectItems() {

            // Clear the relationship type of the items being deselected
            Collection<JDeveloperPotentialRelationshipHolder> holders = CollectionTools.newCollection(selectedSelectedItems());
            // Only the highlighted items in the selected list are reset, unlike deselectAllItems,
            // which resets the whole list.
            for (JDeveloperPotentialRelationshipHolder holder : holders) {
                holder.setNoRelationship();
            }

            // Moving happens after the reset so the items already have no kind when they land in
            // the available list.
            super.deselectItems();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String deselectToolTipKey() {
            return "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_DESELECT_TOOLTIP";
        }

        /*
         * (non-Javadoc)
         * @see oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane#selectAllIconKey()
         */
        @Override
        protected String selectAllIconKey() {
            // The select-all button shows the one-to-many icon, matching the kind selectAllItems
            // assigns.
            return PojoWizardImageConstants.MAPPING_ONE_TO_MANY;
        }

        /*
         * (non-Javadoc)
         * @see oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane#selectAllItems()
         */
        @Override
        protected void selectAllItems() {

            // Mark the items being selected as one-to-many relationships
            Collection<JDeveloperPotentialRelationshipHolder> holders = CollectionTools.newCollection(selectedAvailableItems());
            // Tags the highlighted available items, taken from selectedAvailableItems, as
            // one-to-many before the superclass moves them.
            for (JDeveloperPotentialRelationshipHolder holder : holders) {
                holder.setOneToMany();
            }

            // Kind is set before the move so the items appear in the selected list already tagged.
            super.selectAllItems();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String selectAllToolTipKey() {
            return "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_SELECT_ALL_TOOLTIP";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String selectedItemsLabelKey() {
            return "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_SELECTED_ITEMS_LABEL";
        }

        /*
         * (non-Javadoc)
         * @see oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane#selectIconKey()
         */
        @Override
        protected String selectIconKey() {
            // The select button shows the one-to-one icon, matching the kind selectItems assigns.
            return PojoWizardImageConstants.MAPPING_ONE_TO_ONE;
        }

        /*
         * (non-Javadoc)
         * @see oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane#selectItems()
         */
        @Override
        protected void selectItems() {

            // Mark the items being selected as one-to-one relationships
            Collection<JDeveloperPotentialRelationshipHolder> holders = CollectionTools.newCollection(selectedAvailableItems());
            // Each highlighted available item is tagged one-to-one before the superclass moves it.
            for (JDeveloperPotentialRelationshipHolder holder : holders) {
                holder.setOneToOne();
            }

            super.selectItems();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String selectToolTipKey() {
            return "POJO_RELATIONSHIP_SELECTION_WIZARD_PANE_SELECT_TOOLTIP";
        }

        /*
         * (non-Javadoc)
         * @see oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane#updateSelectAction(javax.swing.Action)
         */
        @Override
        protected void updateSelectAction(Action selectAction) {

            // Retrieve all selected availables
            JDeveloperPotentialRelationshipHolder[] holders = CollectionTools.newArray(
                JDeveloperPotentialRelationshipHolder.class,
                getAvailableSelectionModel().getSelectedValues()
            );

            // Count the selected availables that can be mapped to one-to-one
            int oneToOneCount = 0;
            // Counts highlighted available items that allow one-to-one; for example, three
            // highlighted with one capable gives 1 and enables the button, while no highlight
            // gives 0 and disables it.
            for (JDeveloperPotentialRelationshipHolder holder : holders) {
                if (holder.canMapOneToOne()) {
                    oneToOneCount++;
                }
            }

            // Enable the actions if at least one available can be selected
            selectAction.setEnabled(oneToOneCount > 0);
        }

        /*
         * (non-Javadoc)
         * @see oracle.toplink.workbench.framework.ui.chooser.MultipleListChooserPane#updateSelectAllAction(javax.swing.Action)
         */
        @Override
        protected void updateSelectAllAction(Action selectAllAction) {

            // Retrieve all selected availables
            JDeveloperPotentialRelationshipHolder[] holders = CollectionTools.newArray(
                JDeveloperPotentialRelationshipHolder.class,
                getAvailableSelectionModel().getSelectedValues()
            );

            // Count the selected availables that can be mapped to one-to-many
            int oneToManyCount = 0;
            // Counts highlighted items that allow one-to-many; the button is enabled only when
            // that count is nonzero and equals the number highlighted, so three highlighted with
            // two capable gives 2 and disables it, and none highlighted also disables it.
            for (JDeveloperPotentialRelationshipHolder holder : holders) {
                if (holder.canMapOneToMany()) {
                    oneToManyCount++;
                }
            }

            // Enable the actions only if ALL the selected availables can be
            // mapped in a one-to-many relationship
            selectAllAction.setEnabled((oneToManyCount > 0) &&
                              (oneToManyCount == holders.length));
        }
    }
}

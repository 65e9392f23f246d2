package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ListIterator;

import javax.swing.JButton;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.tree.AbstractTreeCell;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TableDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractAutomapTreeCell;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtendedComboBoxModel;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.TableCellRendererAdapter;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.Tracing;

/** 
 * This specific implementation of {@link AbstractAutomapTreeCell} combines a
 * combo box with a button. The combo box is used to set the primary table
 * associated to the <code>MWRelationalClassDescriptor</code>. The button is
 * used to bring an {@link AssociatedTableDialog} dialog in order to add and
 * remove associated tables. 
 * 
 * @see AbstractAutomapTreeCell
 */
final class AssociationTableTreeCell 
        extends AbstractAutomapTreeCell<TableDescriptorStateObject> 
{
    /**
     * Creates a new <code>AssociationTableTreeCell</code>.
     * 
     * @param workbenchContextHolder The holder of the workbench context
     * @param componentFactory The factory used to create components
     */
    AssociationTableTreeCell(WorkbenchContextHolder workbenchContextHolder, 
                             ComponentFactory componentFactory) 
    {
        super(workbenchContextHolder, componentFactory);
    }
    
    /**
     * Rebuilds the list of tables from which the user can add new associated
     * tables. This will include the current primary table.
     * 
     * @return The possible tables to select as additional tables
     */
    private Collection<MWRelation> buildAvailableTablesCollection(MWProject project) {
        // Every relation in the project database; the caller removes the primary and
        // already-selected tables.
        return CollectionTools.collection(project.getDatabase().relations());
    }

    /**
     * Creates an action that will be executed against the {@link
     * TableDescriptorStateObject} once the {@link AssociatedTableDialog} is
     * closed.
     * 
     * @return The {@link PostExecution} responsible to make the necessary
     * adjustments on the {@link TableDescriptorStateObject} once the dialog
     * is closed
     */
    private PostExecution<AssociatedTableDialog> buildPostExecution(final Collection<MWRelation> newSelectedTables) {
        // Runs after the dialog closes. newSelectedTables is the same collection handed to the
        // dialog, which the dialog is expected to update in place.
        return new PostExecution<AssociatedTableDialog>() {
            public void execute(AssociatedTableDialog dialog) {
                
                // Nothing to do if the user canceled the dialog
                if (dialog.wasCanceled()) {
                    return;
                }

                // Reads the subject only after the dialog closes, so it sees any primary table
                // change made meanwhile.
                TableDescriptorStateObject stateObject = subject();

                // Two separate copies are needed because each is altered by a different removeAll
                // below. Example: current {A,B}, new {B,C}: copy 2 becomes {A} to remove, new
                // becomes {C} to add, and B is untouched.
                Collection<MWRelation> currentSelectedTables1 = buildSelectedTables(stateObject);
                Collection<MWRelation> currentSelectedTables2 = buildSelectedTables(stateObject);

                // Remove the ones that are still selected to only keep those that
                // need to be removed (not in both collections)
                currentSelectedTables2.removeAll(newSelectedTables);
            
                // Remove the tables that are unselected (not in both collections)
                newSelectedTables.removeAll(currentSelectedTables1);

                // Additions run before removals; both sets are disjoint after the removeAll calls
                // above.
                stateObject.addAdditionalTables(newSelectedTables);
                stateObject.removeAdditionalTables(currentSelectedTables2);
            }
        };
    }

    /**
     * Creates the model containing items representing all the possible primary
     * tables that can be associated with the
     * <code>MWRelationalClassDescriptor</code>.
     * 
     * @return A model wrapping-up possible table GUI representations
     */
    private IndirectComboBoxModel<TableDescriptorStateObject> buildPrimaryTableComboBoxModel() {
        return new IndirectComboBoxModel<TableDescriptorStateObject>(
            buildPrimaryTableHolder(), subjectHolder(), null) 
        {
            @Override
            protected ListIterator<MWRelation> listValueFromSubject(TableDescriptorStateObject subject) {
                // Optional trace output, printed only when the debug option is turned on.
                if (Tracing.booleanDebugOption("/debug/wizard/ui/automap/node")) {
                    Tracing.log("AssociationTableTreeCell.buildPrimaryTableComboBoxModel().listValueFromSubject()");
                }
                return subject.primaryTables();
            }
            
            @Override
            public String toString() {
                return "AssociationTableTreeCell.buildPrimaryTableComboBoxModel()";
            }
        };
    }
    
    /**
     * Creates the model controlling whether the list containing all the
     * possible primary tables should be editable or not, this depends on the
     * {@link TableDescriptorStateObject TableDescriptorStateObject} being
     * built or not.
     * 
     * @return A model controlling the editable state of the primary table
     * combo box
     */ 
    private ValueModel<Boolean> buildPrimaryTableEditableHolder() {
        // The combo box is enabled or disabled through the state object's isPrimaryTableEditable
        // flag.
        return new TransformationValueModel<Boolean, TableDescriptorStateObject>(subjectHolder()) {
            
            @Override
            public String toString() {
                return "AssociationTableTreeCell.buildPrimarytableEditableHolder()";
            }

            @Override
            protected Boolean transformNonNull(TableDescriptorStateObject stateObject) {
                // Reached only for a non-null subject; a null subject yields the model's default
                // value.
                return stateObject.isPrimaryTableEditable();
            }
        };
    }

    private CachingComboBoxModel buildPrimaryTableExtendedComboBoxModel() {
        return new AutomapExtendedComboBoxModel(buildPrimaryTableComboBoxModel());
    }

    /**
     * Creates the model wrapping-up the primary table that can be associated
     * with the <code>MWRelationalClassDescriptor</code>.
     * 
     * @return A model wrapping-up the primary table, which is drilled-down to
     * the hidden subject, the actual primary table is wrapped-up by
     * a GUI adapter ({@link TableDescriptorStateObject})
     */
    private PropertyValueModel<MWRelation> buildPrimaryTableHolder() {
        // Adapts the "primaryTable" property so combo box changes write through to the state
        // object and outside changes refresh it.
        return new PropertyAspectAdapter<MWRelation, TableDescriptorStateObject>(
            subjectHolder(),
            "primaryTable") 
        {
            @Override
            protected MWRelation getValueFromSubject() {
                return subject.getPrimaryTable();
            }

            @Override
            protected void setValueOnSubject(MWRelation primaryTable) {
                subject.setPrimaryTable(primaryTable);
            }
        };
    }

    /** 
     * Returns the secondary tables currently associated with the
     * <code>MWRelationalClassDescriptor</code>.
     * 
     * @return The current tables associated with this node
     */
    private Collection<MWRelation> buildSelectedTables(TableDescriptorStateObject stateObject) {
        // Returns a new collection on each call, so callers may modify it without changing the
        // state object.
        return CollectionTools.collection(stateObject.secondaryTables());
    }
    
    /**
     * Creates the adapter used to render the tables shown in the combo box.
     * 
     * @return The adapter rendering the tables
     */ 
    private CellRendererAdapter<MWRelation> buildTableCellRendererAdapter() {
        return new TableCellRendererAdapter(
            resourceRepository(), 
            NoneSelectedCellRendererAdapter.NULL_VALUE
        );
    }

    /**
     * Creates the action to be executed when the button is pressed.
     * 
     * @return The action bringing up the {@link AssociatedTableDialog} when
     * the button is pressed
     */
    private ActionListener buildUpdateAction() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                promptAdditionalTablesDialog();
            }
        };
    }

    private ValueModel<Boolean> buildUpdateButtonBooleanHolder() {
        // The update button is enabled only while a primary table is set.
        return new TransformationPropertyValueModel<Boolean, MWRelation>(buildPrimaryTableHolder()) {
            @Override
            protected Boolean transform(MWRelation primaryTable) {
                return primaryTable != null;
            }
        };
    }

    @Override
    protected void initializeLayout() {

        // Used only for the button; the combo box is placed by addChooser.
        GridBagConstraints constraints = new GridBagConstraints();

        // Add the combo box 
        addChooser(
            "ASSOCIATION_TABLE_TREE_CELL_ASSOCIATED_TABLE_CHOOSER", 
            buildPrimaryTableExtendedComboBoxModel(),
            buildTableCellRendererAdapter(),
            buildPrimaryTableEditableHolder()
        );

        // Create the button
        JButton updateButton = new Button();
        // Text, mnemonic and displayed index all come from one resource key, so they stay
        // consistent.
        updateButton.setText(this.resourceRepository().getString("ASSOCIATION_TABLE_TREE_CELL_UPDATE_BUTTON"));
        updateButton.setMnemonic(this.resourceRepository().getMnemonic("ASSOCIATION_TABLE_TREE_CELL_UPDATE_BUTTON"));
        updateButton.setDisplayedMnemonicIndex(this.resourceRepository().getMnemonicIndex("ASSOCIATION_TABLE_TREE_CELL_UPDATE_BUTTON"));
        updateButton.addActionListener(buildUpdateAction());
        
        // Add the button below the combo box
        constraints.gridx       = 0;
        // Row 1 spanning two columns places the button under the combo box row added by
        // addChooser.
        constraints.gridy       = 1;
        constraints.gridwidth   = 2;
        constraints.gridheight  = 1;
        constraints.weightx     = 0;
        constraints.weighty     = 0;
        constraints.anchor      = GridBagConstraints.LINE_START;
        constraints.fill        = GridBagConstraints.NONE;
        constraints.insets      = new Insets(5, 5, 0, 0);
        add(updateButton, constraints);
        // Registers the button in the cell's focus cycle so it takes part in keyboard navigation
        // within the tree cell.
        addFocusableComponent(updateButton);
        // Must be registered after the mnemonic is set: the handler stores it and then clears it
        // from the button.
        addMnemonicHandler(new ButtonMnemonicHandler(updateButton));
        // Keeps the button's enabled state tied to the primary table holder.
        new ComponentEnabler(buildUpdateButtonBooleanHolder(), updateButton);
    }

    /**
     * Brings up the {@link AssociatedTableDialog} dialog to allow the user to
     * add or remove associated tables.
     */
    private void promptAdditionalTablesDialog() {

        TableDescriptorStateObject stateObject = subject();
        MWProject project = stateObject.getProjectState().getModelObject();

        // Build the list used by the dialog (the selected tables must be removed from
        // the collection of available tables, and the primary table cannot be
        // in the list of available tables)
        Collection<MWRelation>      availableTables = buildAvailableTablesCollection(project);
        Collection<MWRelation>      selectedTables  = buildSelectedTables(stateObject);
        // The dialog gets its own copy of the primary table, so dialog edits do not write back
        // through this holder.
        PropertyValueModel<MWRelation> primaryTableHolder = new SimplePropertyValueModel<MWRelation>(stateObject.getPrimaryTable());

        // Selected tables and the primary table are removed so neither shows among the available
        // choices.
        availableTables.removeAll(selectedTables);
        availableTables.remove(stateObject.getPrimaryTable());

        AssociatedTableDialog dialog = new AssociatedTableDialog(
            this.workbenchContext(), 
            primaryTableHolder,
            availableTables, 
            selectedTables
        );

        // selectedTables is given both to the dialog and to the post-execution, which reads it as
        // the new selection after the dialog closes.
        dialog.showDialog(buildPostExecution(selectedTables));
    }
    
    /**
     * This private {@link JButton} subclass is used to avoid the default
     * behavior where the button is displaying that it has the focus based on
     * the fact that it included in the {@link AutomapWizardPage}'s focus
     * cycle.
     * <p>
     * The reason why the buttons are included in this page's focus cycle is
     * because it is stored in the layout's constraints. When the mouse clicks
     * on the cell's area, the focus system uses the last pseudo focused
     * widget.
     */
    private static class Button extends JButton {
        
        /**
         * Set only for the length of a paint call, so hasFocus reports true only while painting.
         */
        private boolean fakeFocus;

        /**
         * Determines whether the fake focus is used or not. This is necessary
         * because <code>transferFocus</code> will be invoked before paint but
         * after requesting the focus, which means that if the fake focus is
         * switched right after requesting the focus, it will never be painted.
         * 
         * @return <code>true</code> to use the fake focus, otherwise <code>false</code>
         */
        private boolean hasFakeFocus() {
            // Returns false if the "fakeFocus" client property was never set.
            return Boolean.TRUE.equals(getClientProperty("fakeFocus"));
        }

        public boolean hasFocus() {
            return this.fakeFocus || super.hasFocus();
        }

        public void paint(Graphics g) {
            // Enables fake focus just for this paint, then resets it, so the focus ring appears
            // only when the client property asks for it.
            this.fakeFocus = hasFakeFocus();
            super.paint(g);
            this.fakeFocus = false;
        }
    }
    
    /**
     * This specific {@link AbstractTreeCell.MnemonicHandler} will initialize
     * the button with no mnemonic. This is necessary because otherwise when
     * the combo box gets focus, the mnemonic is still shown. However if the
     * property editor is used and a table cell editor is requested, the
     * previous table cell editor gets notified that it should stop cell
     * editing and then the button becomes the one having a mnemonic being
     * shown. The specific mnemonic handler will make sure the proper mnemonic
     * is displayed based on the mnemonic viewing mode (or hiding mode in case
     * the editor gets uninstalled).
     */
    private class ButtonMnemonicHandler implements AbstractTreeCell.MnemonicHandler {

        private JButton button;

        /**
         * Creates a new <code>ButtonMnemonicHandler</code>.
         * 
         * @param button The {@link JButton} having a mnemonic
         */
        ButtonMnemonicHandler(JButton button) {
            super();
            this.button = button;
            // Stores the real mnemonic and index as client properties before clearing them, so
            // showMnemonic can restore them later.
            this.button.putClientProperty("mnemonic", button.getMnemonic());
            this.button.putClientProperty("mnemonicIndex", button.getDisplayedMnemonicIndex());
            // Hides the mnemonic until showMnemonic is called.
            this.button.setMnemonic('\0');
        }

        public void showMnemonic() {
            Integer mnemonic      = (Integer) this.button.getClientProperty("mnemonic");
            Integer mnemonicIndex = (Integer) this.button.getClientProperty("mnemonicIndex");
            // Relies on the constructor having stored both properties; otherwise unboxing null
            // would throw.
            this.button.setMnemonic(mnemonic.intValue());
            this.button.setDisplayedMnemonicIndex(mnemonicIndex);
        }
    }
}

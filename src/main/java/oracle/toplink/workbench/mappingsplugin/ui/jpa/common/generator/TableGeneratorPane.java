/*
 * Manages the table generators of an ORM configuration with two panes side by side: a fixed-width,
 * name-sorted list on the left with add, rename and remove buttons, and a property pane on the
 * right that edits one generator. Both panes share a selection holder created in initializeLayout,
 * so the entry picked in the list is the generator the property pane shows. The list reads the
 * configuration's "tableGenerators" aspect, is wrapped to also watch each generator's
 * "generatorName" property, and is then sorted by name. Adding and renaming open a name dialog
 * that is given the existing generator names; the model is changed only in the dialog's
 * post-execution callback, which then selects the affected generator.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.Comparator;
import java.util.ListIterator;

import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWTableGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This pane represents the entire set of table generators.
 */
@SuppressWarnings("nls")
final class TableGeneratorPane extends AbstractSubjectPane<MWORMConfiguration> {

    /**
     * Creates a new <code>TableGeneratorPane</code>.
     *
     * @param parent The parent container of this pane
     */
    TableGeneratorPane(GeneratorsPane parent) {
        super(parent);
    }

    /**
     * Prompts the user for a name for the new table generator.
     *
     * @param listSelectionModel The selection model of the list where the new generator will be selected
     */
    private void addTableGenerator(ObjectListSelectionModel listSelectionModel) {

        // No generator is created here: the dialog only collects a name, and the callback built by
        // buildNewNamePostExecution does the creation and selects the new entry through the given
        // selection model.
        DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
        builder.setTitle("TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_TITLE");
        builder.setDescription("TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRIPTION");
        builder.setDescriptionIcon("schema.generation.large");
        builder.setDescriptionTitle("TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRIPTION_TITLE");
        builder.setHelpTopicId("dialog.newName.tableGenerator");
        builder.setTextFieldDescription("TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_LABEL");
        builder.setExistingNames(subject().tableGeneratorNames());

        DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
        dialog.showDialog(buildNewNamePostExecution(listSelectionModel));
    }

    /**
     * Creates the holder of the table generators.
     *
     * @return A new holder that listens to changes to the table generators and their names
     */
    private ListValueModel<MWTableGenerator> buildNamedTableGeneratorListHolder() {
        // Wraps the plain aspect holder so that each generator's "generatorName" property is
        // watched too; buildListHolder sorts this wrapped holder, since the comparator orders
        // generators by name.
        return new ItemPropertyListValueModelAdapter<MWTableGenerator>(
            buildTableGeneratorListHolder(),
            "generatorName"
        );
    }

    /**
     * Runs after the new-name dialog closes; a canceled dialog leaves the configuration untouched.
     */
    private PostExecution<DefaultNewNameDialog> buildNewNamePostExecution(final ObjectListSelectionModel listSelectionModel) {
        return new PostExecution<DefaultNewNameDialog>() {
            public void execute(DefaultNewNameDialog dialog) {
                if (!dialog.wasCanceled()) {
                    // The add and the selection are posted through UITools.asyncExec instead of
                    // running inside the dialog callback; the generator returned by
                    // addTableGenerator is the one that gets selected.
                    UITools.asyncExec(new Runnable() {
                        public void run() {
                            MWTableGenerator tableGenerator = subject().addTableGenerator(dialog.getNewName());
                            listSelectionModel.setSelectedValue(tableGenerator);
                        }
                    });
                }
            }
        };
    }

    /**
     * Runs after the rename dialog closes and acts only on wasConfirmed. The selected generator is
     * read again at this point, not when the dialog was opened.
     */
    private PostExecution<DefaultNewNameDialog> buildRenameTableGeneratorPostExecution(final ObjectListSelectionModel listSelectionModel) {
        return new PostExecution<DefaultNewNameDialog>() {
            public void execute(DefaultNewNameDialog dialog) {
                if (dialog.wasConfirmed()) {
                    // Surrounding whitespace is trimmed before the name is stored, so "  seq  "
                    // becomes "seq".
                    String name = dialog.getNewName().trim();
                    MWTableGenerator tableGenerator = (MWTableGenerator) listSelectionModel.getSelectedValue();
                    tableGenerator.setName(name);

                    // The generator is reselected after setName, so it stays selected even if the
                    // new name moves it within the sorted list.
                    listSelectionModel.setSelectedValue(tableGenerator);
                }
            }
        };
    }

    /**
     * Creates the <code>Comparator</code> used for sorting the table generators by their name.
     *
     * @return A new <code>Comparator</code>
     */
    private Comparator<MWTableGenerator> buildTableGeneratorComparator() {
        // A null name sorts before any other name. For example, comparing a generator with no name
        // against one named "ID_GEN" returns -1, and the reverse order returns 1.
        return new Comparator<MWTableGenerator>() {
            public int compare(MWTableGenerator tableGenerator1, MWTableGenerator tableGenerator2) {
                String displayString1 = tableGenerator1.getName();
                String displayString2 = tableGenerator2.getName();

                if (displayString1 == null) {
                    return -1;
                }
                if (displayString2 == null) {
                    return 1;
                }

                // Two non-null names are ordered with Displayable.DEFAULT_COLLATOR, not
                // String.compareTo.
                return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
            }
        };
    }

    /**
     * Creates the object that will populate and get the values from the given
     * table generator.
     *
     * @return The helper responsible with populating the property pane
     */
    private TableGeneratorHelper<MWTableGenerator> buildTableGeneratorHelper() {
        // Called once from initializeLayout; the helper goes straight into the property pane.
        return new DefaultTableGeneratorHelper();
    }

    /**
     * Creates the holder of the table generators.
     *
     * @return A new holder that listens to changes to the table generators
     */
    private ListValueModel<MWTableGenerator> buildTableGeneratorListHolder() {

        // Follows whichever configuration subjectHolder currently holds and listens for its
        // "tableGenerators" aspect. Inside the overrides, subject is the adapter's own field
        // holding that configuration, not the pane's subject() method.
        return new ListAspectAdapter<MWTableGenerator, MWORMConfiguration>(
            subjectHolder(),
            "tableGenerators"
        ) {
            @Override
            protected ListIterator<MWTableGenerator> getValueFromSubject() {
                return subject.tableGenerators();
            }
            @Override
            protected int sizeFromSubject() {
                return subject.tableGeneratorsSize();
            }
        };
    }

    /**
     * The list pane writes its selection into the holder it is given, which is the same holder the
     * property pane reads. The overrides supply tooltip keys and route the add, optional (rename)
     * and remove buttons to this pane's methods.
     */
    private AddRemoveListPane<MWORMConfiguration> buildTableGeneratorListPane(PropertyValueModel<MWTableGenerator> selectedTableGeneratorHolder) {
        return new AddRemoveListPane<MWORMConfiguration>(
            this,
            selectedTableGeneratorHolder) {

            @Override
            protected String addButtonToolTipKey() {
                return "TABLE_GENERATOR_PANE_ADD_BUTTON";
            }

            @Override
            public void addNewItem(ObjectListSelectionModel listSelectionModel) {
                addTableGenerator(listSelectionModel);
            }

            @Override
            protected CellRendererAdapter<?> buildCellRendererAdapter() {
                return new AbstractCellRendererAdapter<MWTableGenerator>() {
                    @Override
                    public String buildText(MWTableGenerator value) {
                        // When displayString is empty, a localized placeholder is shown instead,
                        // so an unnamed generator still gets readable text in its row.
                        String name = value.displayString();
                        if (StringTools.stringIsEmpty(name)) {
                            name = resourceRepository().getString("TABLE_GENERATOR_PANE_NO_NAME");
                        }
                        return name;
                    }
                };
            }

            @Override
            protected ListValueModel<?> buildListHolder() {
                // This is the list the pane displays: the name-watching holder, sorted with the
                // null-first collator comparator.
                return new SortedListValueModelAdapter(
                    buildNamedTableGeneratorListHolder(),
                    buildTableGeneratorComparator()
                );
            }

            @Override
            public String optionalButtonToolTipKey() {
                return "TABLE_GENERATOR_PANE_RENAME_BUTTON";
            }

            @Override
            public void optionOnSelection(ObjectListSelectionModel listSelectionModel) {
                renameTableGenerator(listSelectionModel);
            }

            @Override
            protected String removeButtonToolTipKey() {
                return "TABLE_GENERATOR_PANE_REMOVE_BUTTON";
            }

            @Override
            public void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
                // The selected values are copied into a new collection before anything is removed,
                // so removals from the configuration, which change the list and its selection, do
                // not disturb the loop.
                Collection<MWTableGenerator> items = CollectionTools.newCollection(listSelectionModel.getSelectedValues());
                for (MWTableGenerator tableGenerator : items) {
                    subject().removeTableGenerator(tableGenerator);
                }
            }
        };
    }

    @Override
    protected void initializeLayout() {

        GridBagConstraints constraints = new GridBagConstraints();
        // Starts with no value; the list pane sets it on selection and the property pane reads it,
        // which is the only link between the two.
        PropertyValueModel<MWTableGenerator> selectedTableGeneratorHolder = new SimplePropertyValueModel<MWTableGenerator>();

        // List pane
        AddRemoveListPane<MWORMConfiguration> listPane = buildTableGeneratorListPane(selectedTableGeneratorHolder);
        // Combined with weightx 0, the list keeps a fixed width and grows only vertically (fill
        // VERTICAL, weighty 1).
        listPane.fixWidth();

        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 0;
        constraints.weighty     = 1;
        constraints.fill        = GridBagConstraints.VERTICAL;
        constraints.anchor      = GridBagConstraints.CENTER;

        constraints.insets = new Insets(
            0,    // Top
            0,    // Left
            0,    // Bottom
            0     // Right
        );

        add(listPane, constraints);

        // Property pane
        TableGeneratorPropertyPane<MWTableGenerator> tablePropertiesPane = new TableGeneratorPropertyPane<MWTableGenerator>(
            this,
            selectedTableGeneratorHolder,
            buildTableGeneratorHelper()
        );

        // Column 1 takes all the extra width (weightx 1) and fills horizontally. The PAGE_START
        // anchor keeps it at the top instead of stretching downward, and the 10-pixel left inset
        // separates it from the list.
        constraints.gridx       = 1;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 1;
        constraints.weighty     = 1;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.PAGE_START;

        constraints.insets = new Insets(
            0,    // Top
            10,   // Left
            0,    // Bottom
            0     // Right
        );

        add(tablePropertiesPane, constraints);
        addToAligners(tablePropertiesPane);
    }

    /**
     * Acts on the generator selected when the rename button is pressed, and prefills the dialog
     * with its current name. The existing names given to the dialog still include that name, and
     * setOriginalNameIsLegal(false) is passed for it. The actual rename happens in
     * buildRenameTableGeneratorPostExecution.
     */
    private void renameTableGenerator(ObjectListSelectionModel listSelectionModel) {

        MWTableGenerator tableGenerator = (MWTableGenerator) listSelectionModel.getSelectedValue();

        DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
        builder.setTextFieldDescription("TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_LABEL");
        builder.setTitle("TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_TITLE");
        builder.setHelpTopicId("dialog.newName.tableGenerator");
        builder.setDescription("TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_DESCRIPTION");
        builder.setDescriptionTitle("TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_DESCRIPTION_TITLE");
        builder.setDescriptionIcon("schema.generation.large");
        builder.setExistingNames(subject().tableGeneratorNames());
        builder.setOriginalName(tableGenerator.getName());
        builder.setOriginalNameIsLegal(false);

        DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
        dialog.showDialog(buildRenameTableGeneratorPostExecution(listSelectionModel));
    }
}

/*
 * Builds the wizard page where a new ORM configuration gets its name, a directory location and,
 * when allowed, a development database. Each widget is bound to the dialog's
 * ORMConfigurationStateObject through value-model adapters built on subjectHolder(), so edits are
 * written onto that state object and read back from it. The database combo lists the persistence
 * project's databases sorted by display string, plus a NULL_VALUE entry handled by the
 * none-selected renderer, and is shown or hidden according to isDatabaseEditable(). The location
 * combo lists the state object's source paths inside a directory-only file chooser that starts at
 * the state object's root location.
 */
package oracle.toplink.workbench.addin.wizard.orm;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import oracle.toplink.workbench.addin.model.stateobject.jpa.orm.ORMConfigurationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.uitools.ComponentVisibilityEnabler;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.FileComboBoxEditor;
import oracle.toplink.workbench.uitools.swing.TextField;
import oracle.toplink.workbench.utility.io.FileHolder;

/**
 * This allows the user to configure/create a new ORM configuration.
 */
final class ORMLocationWizardPane extends AbstractTopLinkDialogPane<ORMConfigurationStateObject> {

    /**
     * Creates a new <code>ORMLocationWizardPane</code>.
     *
     * @param dialog The owner of this pane
     */
    ORMLocationWizardPane(ORMConfigurationWizard dialog) {
        super(dialog);
    }

    /**
     * Adds the rows top to bottom in the order name, location, database; the database row's
     * visibility is wired last, after its component exists.
     */
    protected JComponent buildContentPane() {

        JComponent container = buildPane();
        LayoutBuilder layoutBuilder = new LayoutBuilder(container);

        // Name widgets
        WidgetPane<TextField> nameWidgets = buildLabeledTextField(
            "ORM_LOCATION_WIZARD_PANE_NAME_LABEL",
            buildSessionsNameHolder()
        );
        layoutBuilder.addWidgets(nameWidgets);

        // The name text field is focused first when the page is shown.
        setInitialFocusableComponent(
            nameWidgets.getCenterWidget()
        );

        // Location widgets
        JComponent locationPane = buildLocationChooserPane();
        layoutBuilder.addWidgets(locationPane);

        // Database widgets
        JComponent databaseWidgets = buildLabeledCombo(
            "ORM_LOCATION_WIZARD_PANE_DEVELOPMENT_DATABASE_LABEL",
            buildDatabaseListHolder(),
            buildDatabaseHolder(),
            buildDatabaseCellRendererAdapter()
        );
        // Adds 5 pixels of empty space above the database row only, separating it from the
        // location chooser.
        databaseWidgets.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

        layoutBuilder.addWidgets(databaseWidgets, true, false, 0);

        // Database widgets' visibility depends on whether the database
        // property is editable in the state object
        installDatabaseVisibilityEnabler(databaseWidgets);

        return container;
    }

    /**
     * Shows each database with the shared database icon and its displayString(); the NULL_VALUE
     * entry added in buildDatabaseListHolder is rendered by NoneSelectedCellRendererAdapter, so
     * these overrides cover the non-null case.
     */
    private CellRendererAdapter<MWDatabase> buildDatabaseCellRendererAdapter() {
        return new NoneSelectedCellRendererAdapter<MWDatabase>(
            resourceRepository(),
            NoneSelectedCellRendererAdapter.NULL_VALUE
        ) {

            protected Icon buildNonNullValueIcon(MWDatabase value) {
                return resourceRepository().getIcon("persistence.database");
            }

            protected String buildNonNullValueText(MWDatabase value) {
                return value.displayString();
            }
        };
    }

    /**
     * Reads the databases from the persistence project rather than from the state object,
     * following whichever project buildPersistenceProjectHolder currently yields.
     */
    private CollectionValueModel<MWDatabase> buildDatabaseCollectionHolder() {
        return new CollectionAspectAdapter<MWDatabase, MWPersistenceProject>(
            buildPersistenceProjectHolder(),
            "databases"
        ) {

            @SuppressWarnings("unchecked")
            protected Iterator<MWDatabase> getValueFromSubject() {
                return subject.databases();
            }

            protected int sizeFromSubject() {
                return subject.databasesSize();
            }
        };
    }

    /**
     * Ignores case by lowercasing both display strings before a default-locale Collator compare;
     * for example "Test" and "dev" become "test" and "dev", so dev sorts first.
     */
    private Comparator<MWDatabase> buildDatabaseComparator() {
        return new Comparator<MWDatabase>() {

            public int compare(MWDatabase database1, MWDatabase database2) {

                String name1 = database1.displayString().toLowerCase();
                String name2 = database2.displayString().toLowerCase();

                return Collator.getInstance().compare(name1, name2);
            }
        };
    }

    private PropertyValueModel<MWDatabase> buildDatabaseHolder() {
        return new PropertyAspectAdapter<MWDatabase, ORMConfigurationStateObject>(
            subjectHolder(),
            "database"
        ) {

            protected MWDatabase getValueFromSubject() {
                return subject.getDatabase();
            }

            protected void setValueOnSubject(MWDatabase value) {
                subject.setDatabase(value);
            }
        };
    }

    /**
     * Builds the combo items in two layers: the databases sorted with buildDatabaseComparator,
     * then a wrapper that adds NoneSelectedCellRendererAdapter.NULL_VALUE as an extra item. The
     * element type widens to Object because the list mixes that marker with MWDatabase values.
     */
    private ListValueModel<Object> buildDatabaseListHolder() {

        ListValueModel<MWDatabase> listHolder = new SortedListValueModelAdapter<MWDatabase>(
            buildDatabaseNameListHolder(),
            buildDatabaseComparator()
        );

        return new ExtendedListValueModelWrapper<Object>(
            NoneSelectedCellRendererAdapter.NULL_VALUE,
            listHolder
        );
    }

    /**
     * Adapts the project's database collection into a list tied to each database's "name" item
     * property; this is the input the sort works on.
     */
    private ListValueModel<MWDatabase> buildDatabaseNameListHolder() {
        return new ItemPropertyListValueModelAdapter<MWDatabase>(
            buildDatabaseCollectionHolder(),
            "name"
        );
    }

    private ValueModel<Boolean> buildDatabaseVisibilityHolder() {
        return new TransformationValueModel<Boolean, ORMConfigurationStateObject>(subjectHolder()) {

            protected Boolean transform(ORMConfigurationStateObject value) {

                // With no state object the database row stays visible; only a present state object
                // can hide it.
                if (value == null) {
                    return true;
                }

                return Boolean.valueOf(value.isDatabaseEditable());
            }
        };
    }

    /**
     * Gives the chooser its default directory, taken lazily from the state object's root location
     * on the first getFile() call and cached; setFile replaces the cache, and a null value makes
     * the next getFile() read the root location again.
     */
    private FileHolder buildDefaultDirectoryHolder() {
        return new FileHolder() {

            /** The cached file. */
            private File file;

            public File getFile() {

                if (this.file == null) {
                    this.file = ((ORMConfigurationStateObject) subject()).getRootLocation();
                }

                return this.file;
            }

            public void setFile(File file) {
                this.file = file;
            }
        };
    }

    private CellRendererAdapter<String> buildLocationCellRendererAdapter() {
        return new AbstractCellRendererAdapter<String>() {

            public String buildText(String value) {
                return value;
            }
        };
    }

    /**
     * Swaps the FileChooserPane's plain text editor for an editable combo of source paths; the
     * superclass text field becomes the combo's editor, so typing a path and picking one from the
     * list both write to the same location property.
     */
    private JComponent buildLocationChooserPane() {

        FileChooserPane<ORMConfigurationStateObject> fileChooserPane = new FileChooserPane<ORMConfigurationStateObject>(
            this,
            buildLocationHolder()
        ) {

            private ComboBoxEditor buildComboEditor(JTextField editor) {
                return new FileComboBoxEditor(editor, subjectHolder());
            }

            @Override
            protected JComponent buildEditorComponent() {
                // The cast requires the superclass editor to be a JTextField; any other component
                // type fails here with a ClassCastException.
                JTextField editor = (JTextField) super.buildEditorComponent();

                return buildEditableCombo(
                    ORMLocationWizardPane.this.buildLocationListHolder(),
                    ORMLocationWizardPane.this.buildLocationHolder(),
                    ORMLocationWizardPane.this.buildLocationCellRendererAdapter(),
                    buildComboEditor(editor)
                );
            }
        };

        // Restricts browsing to folders, not files.
        fileChooserPane.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooserPane.setRootFileHolder(buildRootLocationHolder());
        fileChooserPane.setDefaultDirectoryHolder(buildDefaultDirectoryHolder());

        return buildLabeledComponent(
            "ORM_LOCATION_WIZARD_PANE_LOCATION_LABEL",
            fileChooserPane);
    }

    private CollectionValueModel<String> buildLocationCollectionHolder() {
        return new CollectionAspectAdapter<String, ORMConfigurationStateObject>(
            subjectHolder(),
            ""
        ) {

            @SuppressWarnings("unchecked")
            protected Iterator<String> getValueFromSubject() {
                return subject.sourcePaths();
            }

            protected int sizeFromSubject() {
                return subject.sourcePathsSize();
            }
        };
    }

    private PropertyValueModel<String> buildLocationHolder() {
        return new PropertyAspectAdapter<String, ORMConfigurationStateObject>(
            subjectHolder(),
            "location"
        ) {

            protected String getValueFromSubject() {
                return subject.getLocation();
            }

            protected void setValueOnSubject(String value) {
                subject.setLocation(value);
            }
        };
    }

    /**
     * No comparator is passed here, unlike the database list.
     */
    private ListValueModel<String> buildLocationListHolder() {
        return new SortedListValueModelAdapter<String>(
            buildLocationCollectionHolder()
        );
    }

    /**
     * Derives the persistence project from the current state object, so the database list follows
     * whichever state object subjectHolder() holds.
     */
    private ValueModel<MWPersistenceProject> buildPersistenceProjectHolder() {
        return new TransformationValueModel<MWPersistenceProject, ORMConfigurationStateObject>(subjectHolder()) {

            protected MWPersistenceProject transformNonNull(ORMConfigurationStateObject value) {
                return value.getPersistenceProject();
            }
        };
    }

    /**
     * Same lazy caching as buildDefaultDirectoryHolder but used as the chooser's root; each holder
     * keeps its own cache, so setting one leaves the other unchanged.
     */
    private FileHolder buildRootLocationHolder() {
        return new FileHolder() {

            /**
             * The cached file.
             */
            private File file;

            public File getFile() {

                if (this.file == null) {
                    this.file = ((ORMConfigurationStateObject) subject()).getRootLocation();
                }

                return this.file;
            }

            public void setFile(File file) {
                this.file = file;
            }
        };
    }

    /**
     * Binds the name text field to the state object's name; each edit goes through setName.
     */
    private PropertyValueModel<String> buildSessionsNameHolder() {
        return new PropertyAspectAdapter<String, ORMConfigurationStateObject>(subjectHolder(),
            "name") {

            protected String getValueFromSubject() {
                return subject.getName();
            }

            protected void setValueOnSubject(String value) {
                subject.setName(value);
            }
        };
    }

    protected String helpTopicId() {
        return "wizard.orm.location";
    }

    /**
     * Shows or hides databaseWidgets as buildDatabaseVisibilityHolder changes; the enabler
     * instance is not kept in a field.
     */
    private void installDatabaseVisibilityEnabler(JComponent databaseWidgets) {
        new ComponentVisibilityEnabler(buildDatabaseVisibilityHolder(), databaseWidgets);
    }

    public String pageTitleKey() {
        return "ORM_LOCATION_WIZARD_PANE_TITLE";
    }
}

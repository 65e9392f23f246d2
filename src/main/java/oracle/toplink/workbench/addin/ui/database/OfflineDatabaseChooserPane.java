package oracle.toplink.workbench.addin.ui.database;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.ProviderWizard;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.project.relational.DevelopmentDatabaseSpecification;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.TextField;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Let a user choose an offline database. A button can be used to create a
 * new offline database.
 * <p>
 * The subject must hold on to a <code>DevelopmentDatabaseSpecification</code>.
 */
public final class OfflineDatabaseChooserPane<T extends DevelopmentDatabaseSpecification> extends AbstractSubjectPane<T> {

    /**
     * Creates a new <code>OfflineDatabaseChooserPane</code>.
     *
     * @param parent The container of this pane
     * @param contextHolder The holder of the IDE's {@link Context context}
     */
    public OfflineDatabaseChooserPane(AbstractSubjectPane<? extends T> parent,
                                      ValueModel<Context> contextHolder) {

        // Boolean.FALSE is passed as the editable flag, so this constructor always indents the
        // platform name widgets and shows them without a border.
        super(parent, contextHolder, Boolean.FALSE);
    }

    /**
     * Creates a new <code>OfflineDatabaseChooserPane</code>.
     *
     * @param parent The container of this pane
     * @param subjectHolder The holder of the database specification
     * @param contextHolder The holder of the IDE's {@link Context context}
     */
    public OfflineDatabaseChooserPane(AbstractSubjectPane<?> parent,
                                      ValueModel<? extends T> subjectHolder,
                                      ValueModel<Context> contextHolder) {

        this(parent, subjectHolder, contextHolder, false);
    }

    /**
     * Creates a new <code>OfflineDatabaseChooserPane</code>.
     *
     * @param parent The container of this pane
     * @param subjectHolder The holder of the database specification
     * @param contextHolder The holder of the IDE's {@link Context context}
     * @param editable When <code>false</code>, the platform name widgets are
     * indented and shown without a border
     */
    public OfflineDatabaseChooserPane(AbstractSubjectPane<?>parent,
                                      ValueModel<? extends T> subjectHolder,
                                      ValueModel<Context> contextHolder,
                                      boolean editable) {

        super(parent, subjectHolder, contextHolder, editable);
    }

    /**
     * Creates a new <code>OfflineDatabaseChooserPane</code>.
     *
     * @param parent The container of this pane
     * @param contextHolder The holder of the IDE's {@link Context}
     * @param editable When <code>false</code>, the platform name widgets are
     * indented and shown without a border
     */
    @Deprecated
    public OfflineDatabaseChooserPane(AbstractSubjectPanel<? extends T> parent,
                                      ValueModel<Context> contextHolder,
                                      boolean editable) {

        super(parent, contextHolder, editable);
    }

    /**
     * Creates a pane that contains the "New" button, which will bring up the
     * offline database creation wizard.
     *
     * @return The pane that contains the "New" button
     */
    private JComponent buildButtonPane() {
        JComponent container = buildPane(new BorderLayout());
        container.add(buildNewButton(), BorderLayout.BEFORE_LINE_BEGINS);

        return container;
    }

    /**
     * Creates the "New" button that will open up the offline database wizard to
     * create a new offline database.
     *
     * @return A button that will open up the offline database creation wizard
     */
    private JButton buildNewButton() {
        return buildIconButton("add",
                               "OFFLINE_DATABASE_CHOOSER_PANE_OFFLINE_DATABASE_NEW_BUTTON",
                               buildNewOfflineDatabaseCommand());
    }

    /**
     * Creates the {@link Command} responsible for opening up the offline database
     * wizard in order to create a new offline database.
     *
     * @return A new {@link Command}
     */
    private Command buildNewOfflineDatabaseCommand() {
        return new Command() {
            @Override
            protected Status run(final ProgressMonitor monitor) {
                try {
                    // A one-element array lets the Runnable hand its result back to this method,
                    // since a local variable captured by an anonymous class must be final.
                    final Status[] status = new Status[1];

                    // The wizard is shown on the UI thread, and this call waits for it, so
                    // status[0] is set before it is read below.
                    UITools.syncExec(new Runnable() {
                        public void run() {
                            status[0] = newOfflineDatabase(monitor);
                        }
                    });

                    return status[0];
                }
                finally {
                    // The monitor is marked done even if the wizard throws, so progress never
                    // stays open.
                    monitor.done();
                }
            }
        };
    }

    /**
     * Creates the <code>CellRendererAdapter</code> that converts a database name,
     * which is displayed in a dropdownlist, into a pair of icon and text.
     *
     * @return The converter for a database name into an icon and summary
     */
    private CellRendererAdapter<String> buildOfflineDatabaseCellRendererAdapter() {

        // NULL_VALUE stands for the "none selected" entry; only real database names reach the two
        // methods below.
        return new NoneSelectedCellRendererAdapter<String>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {

            @Override
            protected Icon buildNonNullValueIcon(String value) {
                return resourceRepository().getIcon("persistence.database");
            }

            @Override
            protected String buildNonNullValueText(String value) {
                return value;
            }
        };
    }

    /**
     * Lists the subject's offline database names and is refreshed when the "offlineDatabases"
     * collection changes.
     */
    private CollectionValueModel<String> buildOfflineDatabaseCollectionHolder() {

        return new CollectionAspectAdapter<String, DevelopmentDatabaseSpecification>(subjectHolder(), "offlineDatabases") {

            @Override
            protected Iterator<String> getValueFromSubject() {
                return subject.offlineDatabases();
            }

            @Override
            protected int sizeFromSubject() {
                return subject.offlineDatabasesSize();
            }
        };
    }

    /**
     * Creates the comparator used to sort the database names found in the
     * dropdownlist.
     *
     * @return The comparator used to sort the names of the offline databases
     */
    private Comparator<String> buildOfflineDatabaseComparator() {

        return new Comparator<String>() {
            public int compare(String name1, String name2) {
                // Null names sort as an empty string, so they come before every named database;
                // lower-casing makes the order ignore case.
                name1 = (name1 == null) ? "" : name1.toLowerCase();
                name2 = (name2 == null) ? "" : name2.toLowerCase();
                return Displayable.DEFAULT_COLLATOR.compare(name1, name2);
            }
        };
    }

    /**
     * Two-way link between the combo box selection and the subject's offline database.
     */
    private PropertyValueModel<String> buildOfflineDatabaseHolder() {

        return new PropertyAspectAdapter<String, DevelopmentDatabaseSpecification>(subjectHolder(), "offlineDatabase") {

            @Override
            protected String getValueFromSubject() {
                return subject.getOfflineDatabase();
            }

            @Override
           protected void setValueOnSubject(String value) {
                subject.setOfflineDatabase(value);
            }
        };
    }

    private ListValueModel<Object> buildOfflineDatabaseListHolder() {

        ListValueModel<String> listHolder = new SortedListValueModelAdapter<String>(
            buildOfflineDatabaseCollectionHolder(),
            buildOfflineDatabaseComparator()
        );

        // NULL_VALUE is put ahead of the sorted names so the user can choose no database.
        return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, listHolder);
    }

    /**
     * Read-only value that is recomputed when "offlineDatabase" changes, because the platform name
     * depends on which database is selected.
     */
    private PropertyValueModel<String> buildPlatformNameHolder() {

        return new PropertyAspectAdapter<String, DevelopmentDatabaseSpecification>(subjectHolder(), "offlineDatabase") {

            @Override
            protected String buildValue() {
                // With no subject, the "no information" text is shown instead of leaving the field
                // empty.
                if (subject == null) {
                    return resourceRepository().getString("GENERIC_NO_INFORMATION_AVAILABLE");
                }
                return super.buildValue();
            }

            @Override
            protected String getValueFromSubject() {
                String name = subject.getOfflinePlatformNamed(subject.getOfflineDatabase());

                // An unknown platform for the selected database also shows the "no information"
                // text rather than null.
                if (name == null) {
                    name = resourceRepository().getString("GENERIC_NO_INFORMATION_AVAILABLE");
                }

                return name;
            }
        };
    }

    /**
     * Returns the widget that should receive the focus at startup.
     *
     * @return The widget requesting the focus
     */
    public JComponent focusableComponent() {
        return (JComponent) getClientProperty("focusable-component");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        LayoutBuilder layoutBuilder = new LayoutBuilder(this);

        // Offline Database
        JComponent offlineDatabaseWidgets = buildLabeledCombo(
            "OFFLINE_DATABASE_CHOOSER_PANE_OFFLINE_DATABASE_LABEL",
            buildOfflineDatabaseListHolder(),
            buildOfflineDatabaseHolder(),
            buildOfflineDatabaseCellRendererAdapter(),
            buildButtonPane()
        );

        layoutBuilder.addWidgets(offlineDatabaseWidgets);
        // Component 1 of the labeled combo is taken to be the combo box itself, and
        // focusableComponent() returns it.
        putClientProperty("focusable-component", offlineDatabaseWidgets.getComponent(1));

        // Platform Name
        WidgetPane<TextField> platformNameWidgets = buildLabeledTextField(
            "OFFLINE_DATABASE_CHOOSER_PANE_PLATFORM_NAME_LABEL",
            buildPlatformNameHolder()
        );

        // The platform name is derived from the selected database, so it is never typed in.
        platformNameWidgets.getCenterWidget().setEditable(false);
        layoutBuilder.addWidgets(platformNameWidgets);

        // helpers()[1] holds the editable flag given to the super constructor; when it is false,
        // the label is indented by 20 pixels and the text field's border is replaced by an empty
        // border of the same margins.
        if (!(Boolean) helpers()[1]) {
            updateLabelInsets(platformNameWidgets);
            updateTextFieldBorder(platformNameWidgets);
        }
    }

    private Status newOfflineDatabase(ProgressMonitor monitor) {
        // helpers()[0] holds the context holder passed to the constructor; the IDE context is read
        // when the wizard is opened, not when the pane is built.
        Context context = ((ValueModel<Context>) helpers()[0]).getValue();
        OfflineDBObjectProvider provider = ProviderWizard.createProvider(context);

        // A null provider means the wizard was cancelled, so the subject is left unchanged and the
        // command reports CANCEL_STATUS.
        if (provider != null) {
            subject().setOfflineDatabase(provider.getName());
            return BasicStatus.OK_STATUS;
        }

        return BasicStatus.CANCEL_STATUS;
    }

    private void updateLabelInsets(JComponent container) {

        JLabel platformNameLabel = (JLabel) container.getComponent(0);
        platformNameLabel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(0, 20, 0, 0),
            platformNameLabel.getBorder()
        ));
    }

    private void updateTextFieldBorder(JComponent container) {

        // The empty border reuses the field's margins, so the text stays in the same place once
        // the border is gone.
        JTextField textField = (JTextField) container.getComponent(1);
        Insets insets = textField.getMargin();

        textField.setBorder(BorderFactory.createEmptyBorder(
            insets.top,
            insets.left,
            insets.bottom,
            insets.right
        ));
    }
}

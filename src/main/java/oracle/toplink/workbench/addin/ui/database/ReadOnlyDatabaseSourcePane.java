/*
 * Builds two stacked switcher panes, one for the offline database and one for the online
 * connection. Each one picks an editable or a read-only child from a Boolean that the subject
 * reports. The Boolean, JDBC connection and project context holders all listen to the subject's
 * "projectContext" property, so a new project context re-evaluates every choice. The four children
 * are created lazily, once, and cached in fields. The transformers move the aligner registration
 * from the child shown before to the new one.
 */
package oracle.toplink.workbench.addin.ui.database;

import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.project.relational.DevelopmentDatabaseSpecification;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.Transformer;

/**
 * Database specification for the POJO generation. For both the offline and the
 * online database, this pane shows either an editable or a read-only pane,
 * depending on what the subject allows.
 */
@SuppressWarnings("nls")
public final class ReadOnlyDatabaseSourcePane extends AbstractSubjectPane<PojoCreationFromTablesStateObject> {

    /** The pane containing the offline database information. */
    private OfflineDatabaseChooserPane<PojoCreationFromTablesStateObject> offlineDatabasePane;

    /** The pane containing the online database information. */
    private DatabaseConnectionPane onlineDatabasePane;

    /** The pane containing the read-only offline database information. */
    private ReadOnlyOfflineDatabaseChooserPane readOnlyOfflineDatabasePane;

    /** The pane containing the read-only online database information. */
    private ReadOnlyDatabaseConnectionPane readOnlyOnlineDatabasePane;

    /**
     * Creates a new <code>ReadOnlyDatabaseSourcePane</code>.
     *
     * @param parent The parent node in order to create a hierarchy of panes
     * @param subjectHolder The holder of the subject of this pane and his
     * children panes
     */
    public ReadOnlyDatabaseSourcePane(AbstractSubjectPane<?> parent,
                                      ValueModel<PojoCreationFromTablesStateObject> subjectHolder) {

        // Only the parent and the subject holder reach the superclass; the IDE context is read
        // from the subject on demand by buildContextHolder.
        super(parent, subjectHolder);
    }

    /**
     * Gives the read-only offline pane the project's database connection policy instead of the
     * state object; the project context's model object is cast to a relational project, so any
     * other model type throws a ClassCastException.
     */
    private ValueModel<DevelopmentDatabaseSpecification> buildConnectionHolder() {

        return new TransformationValueModel<DevelopmentDatabaseSpecification, TopLinkProjectContext>(buildProjectContextHolder()) {

            @Override
            protected DevelopmentDatabaseSpecification transformNonNull(TopLinkProjectContext value) {
                MWRelationalProject project = (MWRelationalProject) value.getModelObject();
                return project.getDatabaseConnectionPolicy();
            }
        };
    }

    private ValueModel<Context> buildContextHolder() {

        return new SimplePropertyValueModel<Context>() {

            @Override
            public Context getValue() {
                // Reads the context from the current subject on every call instead of keeping a
                // copy, so a subject must be set before any child asks for it.
                return subject().getContext();
            }
        };
    }

    /**
     * Used by both the editable and the read-only online panes; each call makes a new adapter, so
     * the two panes hold separate holders over the same subject.
     */
    private ValueModel<JdbcConnection> buildJdbcConnectionHolder() {

        return new PropertyAspectAdapter<JdbcConnection, PojoCreationFromTablesStateObject>(subjectHolder(), "projectContext") {

            @Override
            protected JdbcConnection getValueFromSubject() {
                return subject.getJdbcConnection();
            }
        };
    }

    /**
     * Keyed on "projectContext", so the flag is read again when the project context changes; its
     * value decides which offline child is shown.
     */
    private ValueModel<Boolean> buildOfflineDatabaseBooleanHolder() {

        return new PropertyAspectAdapter<Boolean, PojoCreationFromTablesStateObject>(subjectHolder(), "projectContext") {

            @Override
            protected Boolean getValueFromSubject() {
                return subject.isOfflineDatabaseEditable();
            }
        };
    }

    private Transformer<JComponent, Boolean> buildOfflineDatabaseTransformer() {

        return new Transformer<JComponent, Boolean>() {

            // Remembers the child returned last time so it can be taken out of the aligners on the
            // next switch.
            private AbstractPane currentPane;

            public JComponent transform(Boolean value) {

                if (currentPane != null) {
                    removeFromAligners(currentPane);
                }

                // A null flag yields a null component, after the previous child has already left
                // the aligners.
                if (value == null) {
                    return null;
                }

                // True picks the editable pane and false the read-only one; both come from lazy
                // getters, so switching back and forth reuses the same instances and their
                // widgets.
                if (value) {
                    currentPane = offlineDatabasePane();
                }
                else {
                    currentPane = readOnlyOfflineDatabasePane();
                }

                addToAligners(currentPane);
                return currentPane;
            }
        };
    }

    private ValueModel<Boolean> buildOnlineDatabaseBooleanHolder() {

        return new PropertyAspectAdapter<Boolean, PojoCreationFromTablesStateObject>(subjectHolder(), "projectContext") {

            @Override
            protected Boolean getValueFromSubject() {
                return subject.isOnlineDatabaseEditable();
            }
        };
    }

    /**
     * Uses the same switching logic as the offline transformer, with its own currentPane, and
     * chooses between the connection pane and its read-only counterpart.
     */
    private Transformer<JComponent, Boolean> buildOnlineDatabaseTransformer() {

        return new Transformer<JComponent, Boolean>() {

            private AbstractPane currentPane;

            public JComponent transform(Boolean value) {

                if (currentPane != null) {
                    removeFromAligners(currentPane);
                }

                if (value == null) {
                    return null;
                }

                if (value) {
                    currentPane = onlineDatabasePane();
                }
                else {
                    currentPane = readOnlyOnlineDatabasePane();
                }

                addToAligners(currentPane);
                return currentPane;
            }
        };
    }

    /**
     * Feeds buildConnectionHolder with the subject's project context, read again whenever
     * "projectContext" changes.
     */
    private ValueModel<TopLinkProjectContext> buildProjectContextHolder() {

        return new PropertyAspectAdapter<TopLinkProjectContext, PojoCreationFromTablesStateObject>(subjectHolder(), "projectContext") {

            @Override
            protected TopLinkProjectContext getValueFromSubject() {
                return subject.getProjectContext();
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        LayoutBuilder layoutBuilder = new LayoutBuilder(this);

        // Offline database pane
        JComponent offlineDatabasePane = new SwitcherPane(
            buildOfflineDatabaseBooleanHolder(),
            buildOfflineDatabaseTransformer()
        );

        // The local variable here is the switcher, which shadows the offlineDatabasePane field
        // that holds only the editable child; the order of the addWidgets calls puts the offline
        // section above the online one.
        layoutBuilder.addWidgets(offlineDatabasePane);

        // Online database pane
        JComponent onlineDatabasePane = new SwitcherPane(
            buildOnlineDatabaseBooleanHolder(),
            buildOnlineDatabaseTransformer()
        );

        layoutBuilder.addWidgets(onlineDatabasePane);
    }

    /**
     * Returns the pane containing the offline database information.
     *
     * @return The pane created for displaying the offline database information
     */
    private AbstractPane offlineDatabasePane() {
        // Built on first request with this pane as parent and no subject holder of its own,
        // through the constructor that passes FALSE as its flag.
        if (offlineDatabasePane == null) {
            offlineDatabasePane = new OfflineDatabaseChooserPane<PojoCreationFromTablesStateObject>(
                this,
                buildContextHolder()
            );
        }
        return offlineDatabasePane;
    }

    /**
     * Returns the pane containing the online database information.
     *
     * @return The pane created for displaying the online database information
     */
    private AbstractPane onlineDatabasePane() {
        if (onlineDatabasePane == null) {
            onlineDatabasePane = new DatabaseConnectionPane(
                this,
                buildJdbcConnectionHolder(),
                buildContextHolder()
            );
        }
        return onlineDatabasePane;
    }

    private AbstractPane readOnlyOfflineDatabasePane() {
        if (readOnlyOfflineDatabasePane == null) {
            // Created once on first request; unlike the editable offline pane, it is given the
            // connection policy holder as its subject holder.
            readOnlyOfflineDatabasePane = new ReadOnlyOfflineDatabaseChooserPane(
                this,
                buildConnectionHolder()
            );
        }
        return readOnlyOfflineDatabasePane;
    }

    /**
     * Returns the pane containing the read-only online database information.
     *
     * @return The pane created for displaying the read-only online database information
     */
    private AbstractPane readOnlyOnlineDatabasePane() {
        if (readOnlyOnlineDatabasePane == null) {
            readOnlyOnlineDatabasePane = new ReadOnlyDatabaseConnectionPane(
                this,
                buildJdbcConnectionHolder(),
                buildContextHolder()
            );
        }
        return readOnlyOnlineDatabasePane;
    }
}

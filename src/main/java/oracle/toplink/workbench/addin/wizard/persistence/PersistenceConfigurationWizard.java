package oracle.toplink.workbench.addin.wizard.persistence;

import java.awt.Dimension;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.wizard.FSMInvalidException;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.command.NewPersistenceConfigurationCommand;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationCreationFactory;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.addin.ui.jpa.persistence.NewPersistenceUnitPaneResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.addin.wizard.DialogHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;

/**
 * This wizard is used to configure a persistence.xml.
 */
@SuppressWarnings("nls")
public final class PersistenceConfigurationWizard extends AbstractTopLinkDialog<PersistenceConfigurationStateObject> {

    /**
     * The holder of the context of the newly created persistence configuration.
     */
    private final PropertyValueModel<TopLinkPersistenceConfigurationContext> contextHolder;

    /**
     * Keeps track if this dialog was launched from the Gallery, in which case
     * the context holder is cleared once the creation is complete.
     */
    private boolean launchedByGallery;

    /**
     * Creates a new <code>PersistenceConfigurationWizard</code>.
     */
    public PersistenceConfigurationWizard() {
        // The no-argument form is the Gallery entry point: it owns a fresh context holder and
        // clears it once creation is done.
        this(new SimplePropertyValueModel<TopLinkPersistenceConfigurationContext>());
        launchedByGallery = true;
    }

    /**
     * Creates a new <code>PersistenceConfigurationWizard</code>.
     *
     * @param contextHolder The holder of the context used to trigger this
     * dialog, which is used to set the newly created persistence.xml
     */
    public PersistenceConfigurationWizard(PropertyValueModel<TopLinkPersistenceConfigurationContext> contextHolder) {
        super();

        // A null holder is rejected at once, because the command and the completion handler both
        // dereference it.
        Assert.isNotNull(contextHolder, "The context holder cannot be null");
        this.contextHolder = contextHolder;
    }

    /**
     * Creates the command that builds the persistence configuration and attaches a listener that
     * runs follow-up work only after it succeeds.
     */
    protected Command buildCommand() {

        Command command = new NewPersistenceConfigurationCommand(
            subject(),
            this.contextHolder
        );

        command.addCommandChangeListener(
            buildCommandChangeListener()
        );

        return command;
    }

    private CommandChangeListener buildCommandChangeListener() {
        return new CommandChangeAdapter() {

            public void done(CommandChangeEvent event) {
                if (event.getStatus().isOK()) {
                    // Completion handling is deferred with UITools.asyncExec, so the editor opens
                    // after the done notification returns.
                    UITools.asyncExec(new Runnable() {

                        public void run() {
                            handleCreationComplete();
                        }
                    });
                }
            }
        };
    }

    /**
     * Builds the holder informing the container if the dialog should be
     * displayed. It is not needed when the project has only one source path,
     * since there is nothing to select.
     *
     * @return The holder informing the dialog if its panes should be displayed
     * or not
     * @exception FSMInvalidException If the holder cannot be built
     */
    protected DialogHolder buildDialogHolder() throws FSMInvalidException {
        // Exactly one source path leaves nothing to choose, so the dialog is skipped; zero or
        // several paths still show it.
        if (subject().projectSourcePathsSize() == 1) {
            return DialogHolder.NULL_DIALOG_HOLDER;
        }
        return super.buildDialogHolder();
    }

    protected AbstractTopLinkDialogPane<PersistenceConfigurationStateObject> buildPane() {
        return new PersistenceConfigurationLocationPane(this);
    }

    protected PersistenceConfigurationStateObject buildStateObject(Context context) {

        TopLinkPersistenceProjectContext projectContext = this.contextManager().findOrCreatePersistenceProjectContext(context);

        PersistenceConfigurationCreationFactory factory = new PersistenceConfigurationCreationFactory(
            projectContext,
            this.contextManager(),
            null,
            false
        );

        return factory.buildStateObject();
    }

    protected String descriptionIconKey() {
        return "persistence.large";
    }

    protected String descriptionKey() {
        return "PERSISTENCE_CONFIGURATION_WIZARD_DESCRIPTION";
    }

    protected String descriptionTitleKey() {
        return "PERSISTENCE_CONFIGURATION_WIZARD_DESCRIPTION_TITLE";
    }

    protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {

        workbenchContext = super.expandWorkbenchContext(workbenchContext);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(PersistenceWizardResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(NewPersistenceUnitPaneResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(PersistenceProblemsResourceBundle.class);

        return workbenchContext;
    }

    protected String galleryDescriptionKey() {
        return "PERSISTENCE_CONFIGURATION_WIZARD_GALLERY_DESCRIPTION";
    }

    protected String galleryDisplayStringKey() {
        return "PERSISTENCE_CONFIGURATION_WIZARD_GALLERY_DISPLAY_STRING";
    }

    private void handleCreationComplete() {

        // Open the new persistence configuration in its editor
        if (shouldOpenEditor()) {
            // The context holder is read after the command has run, at which point it holds the
            // newly created configuration.
            openEditor(contextHolder.getValue());
        }

        if (this.launchedByGallery) {
            // Only a holder this wizard created itself is cleared; a holder passed in by the
            // caller keeps the new context.
            contextHolder.setValue(null);
        }
    }

    /**
     * Determines whether the given Oracle project contains Java source paths
     * without persistence configurations (via the owning persistence project).
     *
     * @param project The Oracle project used to find the owning one
     * @return <code>true</code> if the given Oracle project has one or more
     * Java source paths without a persistence configuration; <code>false</code>
     * otherwise
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    private boolean hasNoPersistenceConfigurations(Project project) {

        TopLinkPersistenceProjectContext persistenceProjectContext = this.contextManager().getPersistenceProjectContext(project);

        // A project without a persistence project context has no configurations yet, so the wizard
        // is offered.
        if (persistenceProjectContext == null) {
            return true;
        }

        PathsConfiguration configuration = PathsConfiguration.getInstance(
            persistenceProjectContext.getJDevProject()
        );

        MWPersistenceProject persistenceProject = persistenceProjectContext.getModelObject();

        // Determine if the Oracle project has one or more Java source paths
        // without a persistence configuration
        int projectSourcePathsCount             = configuration.getProjectSourcePath().size();
        int persistenceConfigurationCount    = CollectionTools.size(persistenceProject.persistenceConfigurations());

        // Compares counts only: for example, 3 source paths and 2 configurations returns true, and
        // 2 and 2 returns false, no matter which paths are covered.
        return (projectSourcePathsCount > persistenceConfigurationCount);
    }

    protected String iconKey() {
        return "persistence.node";
    }

    protected Dimension initialSize() {

        Dimension size = super.initialSize();
        // The width is at least 450 pixels and the height 10 pixels taller than the default; the
        // dialog cannot be resized, so this is its final size.
        size.width  = Math.max(450, size.width);
        size.height += 10;

        return size;
    }

    public boolean isAvailable(Context context) {

        // Requires a real, non-default project; the null checks must run before
        // getProject().isDefault() is called.
        if ((context == null)                    ||
               (context.getProject() == null) ||
               context.getProject().isDefault()) {

            return false;
        }

        return hasNoPersistenceConfigurations(context.getProject());
    }

    protected boolean isDialogResizable() {
        return false;
    }

    protected String titleKey() {
        return "PERSISTENCE_CONFIGURATION_WIZARD_TITLE";
    }
}

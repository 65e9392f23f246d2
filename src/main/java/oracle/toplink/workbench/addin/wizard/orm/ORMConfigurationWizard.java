package oracle.toplink.workbench.addin.wizard.orm;

import java.awt.Dimension;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkORMContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.command.NewORMCommand;
import oracle.toplink.workbench.addin.model.stateobject.jpa.orm.ORMConfigurationCreationFactory;
import oracle.toplink.workbench.addin.model.stateobject.jpa.orm.ORMConfigurationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;

/**
 * This wizard gathers the information required to create a new ORM descriptor
 * file within an existing Java project.
 *
 * @see ORMConfigurationCreationFactory
 * @see NewORMCommand
 * @see ORMLocationWizardPane
 * @see AbstractTopLinkDialog
 */
public final class ORMConfigurationWizard
    extends AbstractTopLinkDialog<ORMConfigurationStateObject>
{
    /**
     * Holds the <code>TopLinkORMContext</code> required by this wizard to
     * create the ORM descriptor file.
     */
    private final PropertyValueModel<TopLinkORMContext> contextHolder;

    /**
     * Keeps track of the fact that this dialog was launched from the gallery.
     */
    private boolean launchedByGallery;

    /**
     * Creates a new <code>ORMConfigurationWizard</code> launched from the
     * gallery, with its own context holder.
     */
    public ORMConfigurationWizard() {
        // The no-arg constructor is the gallery entry point; the flag must be set after
        // delegating, since this(...) has to be the first statement and leaves it false.
        this(new SimplePropertyValueModel<TopLinkORMContext>());
        launchedByGallery = true;
    }

    /**
     * Creates a new <code>ORMConfigurationWizard</code>.
     *
     * @param contextHolder The holder of the {@link TopLinkORMContext} required
     * by this wizard to create the ORM file
     */
    public ORMConfigurationWizard(final PropertyValueModel<TopLinkORMContext> contextHolder) {
        super();

        // Only the message is passed here, not contextHolder, so a null holder is not rejected by
        // this line and would first surface when the command or editor reads it.
        Assert.isNotNull("The holder cannot be null");
        this.contextHolder = contextHolder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Command buildCommand() {
        // The command shares the same holder, so the context it stores there is what
        // handleCreationComplete later reads to open the editor.
        Command command = new NewORMCommand(subject(), contextHolder);
        command.addCommandChangeListener(buildCommandChangeListener());
        return command;
    }

    /**
     * Creates the command change listener that will be used to be notified
     * when the creation of the JPA file is done. Once completed, open an
     * editor that will allow the user to visually edit the created JPA file.
     *
     * @return The listener that will be notified when the creation of the JPA
     * file is done
     */
    private CommandChangeListener buildCommandChangeListener() {
        return new CommandChangeAdapter() {

            @Override
            public void done(final CommandChangeEvent e) {
                // Only a successful creation leads to an editor; a failed or cancelled command
                // leaves the holder untouched.
                if (e.getStatus().isOK()) {
                    // done may be reported off the UI thread, so the editor is opened through
                    // UITools.asyncExec rather than directly from the listener.
                    UITools.asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            handleCreationComplete();
                        }
                    });
                }
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractTopLinkDialogPane<ORMConfigurationStateObject> buildPane() {
        return new ORMLocationWizardPane(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ORMConfigurationStateObject buildStateObject(final Context context) {
        // The persistence project context is found or created first because the factory needs its
        // model object to build the state object.
        TopLinkPersistenceProjectContext projectContext =
            contextManager().findOrCreatePersistenceProjectContext(context);

        ORMConfigurationCreationFactory factory = new ORMConfigurationCreationFactory(
                projectContext.getModelObject(),
                contextManager(),
                context,
                launchedByGallery
        );

        return factory.getStateObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String descriptionIconKey() {
        return "orm.tile";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String descriptionKey() {
        return ORMConfigurationWizardMessages.ORMConfigurationWizard_Description;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String descriptionTitleKey() {
        return ORMConfigurationWizardMessages.ORMConfigurationWizard_DescriptionTitle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
        workbenchContext = super.expandWorkbenchContext(workbenchContext);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(ORMConfigurationWizardResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(ORMConfigurationWizardProblemsResourceBundle.class);
        return workbenchContext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String galleryDescriptionKey() {
        return ORMConfigurationWizardMessages.ORMConfigurationWizard_Gallery_Description;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String galleryDisplayStringKey() {
        return ORMConfigurationWizardMessages.ORMConfigurationWizard_Gallery_DisplayString;
    }

    /**
     * When the JPA file is created, open an editor, which will allow the user
     * to visually edit the new JPA file.
     */
    private void handleCreationComplete() {
        // Opens the editor
        if (shouldOpenEditor()) {
            // The holder's value is expected to have been filled by the command by this point; a
            // null value is passed on as is.
            openEditor(contextHolder.getValue());
        }

        // Nullify the context held by this wizard
        if (launchedByGallery) {
            // Only the gallery wizard owns its holder, so only it clears the value; a
            // caller-supplied holder keeps the context for its owner to use.
            contextHolder.setValue(null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String iconKey() {
        return "orm.node";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(final Context context) {
        super.initialize(context);

        // Progress monitor
        if (launchedByGallery) {
            // The progress monitor is attached only for gallery launches, after super.initialize
            // has set the dialog up.
            attachProgressMonitorDialog();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Dimension initialSize() {
        Dimension size = super.initialSize();
        // The width is raised to at least 450 pixels but never shrunk, e.g. 380 becomes 450 while
        // 520 stays 520; the height is left as computed.
        size.width = Math.max(450, size.width);
        return size;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable(final Context context) {
        // The wizard is offered only when a real project is selected; a null context, no project
        // or the default project all disable it.
        return (context != null) && (context.getProject() != null) && !context.getProject().isDefault();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isDialogResizable() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String titleKey() {
        return ORMConfigurationWizardMessages.ORMConfigurationWizard_Title;
    }
}

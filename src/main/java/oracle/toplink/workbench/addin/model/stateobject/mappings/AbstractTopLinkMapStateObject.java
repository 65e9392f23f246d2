package oracle.toplink.workbench.addin.model.stateobject.mappings;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.mappings.spi.JDeveloperSPIManager;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;

/**
 * This root state object provides a logical abstract access to JDeveloper data.
 */
public abstract class AbstractTopLinkMapStateObject extends WizardStateObject
                                                    implements RootMetaModel
{
    /** The JDeveloper <code>Context</code>. */
    private Context context;

    /** The TopLink context manager. */
    private TopLinkContextManager contextManager;

    /**
     * Delegates the SPI requests from TopLink kernel to JDeveloper services.
     */
    private SPIManager spiManager;

    /**
     * Creates a new <code>AbstractTopLinkMapStateObject</code>.
     *
     * @param contextManager The TopLink context manager
     * @param context The JDeveloper <code>Context</code>
     */
    protected AbstractTopLinkMapStateObject(TopLinkContextManager contextManager, Context context) {
        super();
        // Called from the constructor, so a subclass that overrides initialize runs before its own
        // fields are set.
        this.initialize(contextManager, context);
    }

    public final Context getContext() {
        return this.context;
    }

    public final TopLinkContextManager getContextManager() {
        return this.contextManager;
    }

    @Override
    public final MetaNode getParent() {
        // This object is the root of the tree: it has no parent and getRoot returns itself.
        return null;
    }

    @Override
    public final Project getProject() {
        return this.context.getProject();
    }

    @Override
    public MWClassRepository getRepository() {
        // Returns null here, so typeFor and typeNamed fail with a NullPointerException unless a
        // subclass overrides getRepository.
        return null;
    }

    @Override
    public final RootMetaModel getRoot() {
        return this;
    }

    @Override
    public final SPIManager getSPIManager() {
        return this.spiManager;
    }

    @Override
    public Workspace getWorkspace() {
        return this.context.getWorkspace();
    }

    @Override
    public final void hierarchyChanged(MWClass mwClass) {
    }

    /**
     * Initialize this state object.
     *
     * @param contextManager The TopLink context manager
     * @param context The JDeveloper <code>Context</code>
     */
    protected void initialize(TopLinkContextManager contextManager, Context context) {
        this.context = context;
        this.contextManager = contextManager;
        // The context must already hold a workspace and a project, because the SPI manager is
        // built from them now and is not rebuilt by setProject.
        this.spiManager = new JDeveloperSPIManager(context.getWorkspace(), this.getProject());
    }

    protected final void setProject(Project project) {
        // This changes only the context's project; the SPI manager keeps the project it was given
        // at initialization.
        this.context.setProject(project);
    }

    @Override
    public final MWClass typeFor(Class<?> type) {
        return this.getRepository().typeFor(type);
    }

    @Override
    public final MWClass typeNamed(String className) {
        return this.getRepository().typeNamed(className);
    }
}

/*
 * Runs a class chooser as a command on the UI thread and reports how it went as a Status. One
 * constructor takes a holder that already holds a class name. The other wraps a holder of MWClass
 * in a transformation model that turns a class into its name and looks a name up in the class
 * repository. run hands promptType to UITools.syncExec, reads the result through a one-element
 * array and always calls progressMonitor.done; an exception from the prompt becomes an ERROR
 * status and is not thrown on.
 */
package oracle.toplink.workbench.addin.ui.utility;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.meta.ClassRepositoryHolder;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

@SuppressWarnings("restriction")
public final class BrowseClassCommand extends Command
{

    /**
     * The chooser reads and writes the selection as a class name; with the MWClass constructor, a
     * written name is looked up in the repository.
     */
    private PropertyValueModel<String> classHolder;


    /**
     * Handed unchanged to the chooser to limit which classes it offers.
     */
    private Filter<JavaClass> classFilter;


    /**
     * Read when the prompt runs, not when the command is built, so the current node is the one
     * passed to the chooser.
     */
    private ValueModel<? extends NodeModel> subjectHolder;


    /**
     * Kept as a holder so that each lookup of the application context uses the workbench context
     * current at that moment.
     */
    private WorkbenchContextHolder workbenchContextHolder;

    /**
     * Create a <code>BrowseClassCommand</code> with the given model to
     * store the selection.
     */
    public BrowseClassCommand(ValueModel<? extends NodeModel> subjectHolder,
                                            WorkbenchContextHolder workbenchContextHolder,
                                            PropertyValueModel<MWClass> classHolder,
                                            Filter<JavaClass> classFilter,
                                            ClassRepositoryHolder classRepositoryHolder)
    {

        super();

        this.classHolder       =  buildClassHolder(classHolder, classRepositoryHolder);
        this.classFilter       = classFilter;
        this.subjectHolder = subjectHolder;
        this.workbenchContextHolder = workbenchContextHolder;
    }

    public BrowseClassCommand(ValueModel<? extends NodeModel> subjectHolder,
        WorkbenchContextHolder workbenchContextHolder,
        PropertyValueModel<String> classHolder,
        Filter<JavaClass> classFilter)
{
        super();

        this.classHolder       = classHolder;
        this.classFilter       = classFilter;
        this.subjectHolder = subjectHolder;
        this.workbenchContextHolder = workbenchContextHolder;
    }

    private ApplicationContext applicationContext() {
        return workbenchContextHolder.getWorkbenchContext().getApplicationContext();
    }

    private PropertyValueModel<String> buildClassHolder(PropertyValueModel<MWClass> classHolder, final ClassRepositoryHolder classRepositoryHolder) {
        return new TransformationPropertyValueModel<String, MWClass>(classHolder)
        {
            @Override
            protected MWClass reverseTransformNonNull(String className) {
                // The repository is fetched on each write, not captured when the holder is built.
                return classRepositoryHolder.getClassRepository().typeNamed(className);
            }

            @Override
            protected String transformNonNull(MWClass type) {
                // The fully qualified type name, so types sharing a simple name stay distinct in the
                // chooser and the name resolves back through the repository.
                return type.getName();
            }
        };
    }

    private Status promptType() {
        try {
            // The chooser writes the user's choice through classHolder and returns the Status that
            // run gives back.
            return userInterfaceHelper().promptType(subjectHolder.getValue(), classHolder, classFilter);
        } catch (Exception e) {
            String message = e.getMessage();
            // Exceptions without a message get a localized fallback, so the ERROR status always
            // carries text.
            if (message == null) {
                message = resourceRepository().getString("BROWSE_CLASS_COMMAND_ERROR_MESSAGE");
            }
            return new BasicStatus(Status.ERROR, 0, e, message);
        }
    }

    private ResourceRepository resourceRepository() {
        return applicationContext().getResourceRepository();
    }

    /**
     * (Overridden)
     */
    @Override
    protected Status run(ProgressMonitor progressMonitor)
    {
        // An anonymous Runnable can only capture final locals, so the prompt's result leaves the
        // runnable through this one-element array.
        final Status[] status = new Status[1];
        try {
            UITools.syncExec(new Runnable() {
                public void run() {
                    status[0] = promptType();
                }
            });
            // The slot is read as soon as syncExec returns; it holds the prompt's result only if
            // the runnable has run by then.
            return status[0];
        } finally {
            // In a finally block so the monitor is told the command is done even when syncExec
            // throws.
            progressMonitor.done();
        }
    }

    private UserInterfaceHelper userInterfaceHelper() {
        return applicationContext().userInterfaceHelper();
    }

}

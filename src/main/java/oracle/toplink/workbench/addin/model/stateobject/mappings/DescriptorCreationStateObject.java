/*
 * Backs the descriptor creation wizard. It tracks the chosen TopLink project context and, through
 * a JDeveloperMultipleClassStateObject child, the classes selected for new descriptors. Choosing a
 * context rebuilds a map of the classes that already have descriptors in that project, shows or
 * hides the class repositories, and loads those classes into the selection. Problem collection
 * then checks the context and the selection, and classIsUnselectable reports whether a class is
 * absent from that map. Notifier and validator settings are passed on to the child so both objects
 * share them.
 */
package oracle.toplink.workbench.addin.model.stateobject.mappings;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.ProjectContextCollectionModel;
import oracle.toplink.workbench.addin.model.stateobject.JDeveloperMultipleClassStateObject;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassStateObject;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * This state object is used to store the resulting values of the descriptor
 * generation wizard.
 */
public class DescriptorCreationStateObject extends WizardStateObject {

    /**
     * Fired by setProjectContext with the old and new context.
     */
    public static final String PROJECT_CONTEXT_PROPERTY = "projectContext";

    /** JDeveloper project currently being used. */
    private volatile Project project;

    /** JDeveloper workspace. */
    private Workspace workspace;

    /**
     * Collection of <code>ProjectContext</code>s, which are a convenience class
     * and serve as a model for the IDE project.
     */
    private volatile ProjectContextCollectionModel projectContextCollectionModel;

    /** Selected <code>ProjectContext</code>. */
    private volatile TopLinkProjectContext projectContext;

    /** Stores the classes of the project's existing descriptors. */
    private Map<URL, Collection<ExternalClassDescription>> originalClassDescriptions;

    /** This state object is used to store the selected classes. */
    private volatile JDeveloperMultipleClassStateObject multipleClassStateObject;

    /**
     * Creates a new <code>DescriptorCreationStateObject</code>.
     *
     * @param project The JDeveloper <code>Project</code>
     */
    public DescriptorCreationStateObject(TopLinkContextManager contextManager, Project project, Workspace workspace) {
        super();
        // Initialization runs during construction, so the child and the default project context
        // exist before the constructor returns. Choosing that default context fires a property
        // change from inside the constructor.
        this.initialize(contextManager, project, workspace);
    }

    @Override
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        // The child is created in initialize, so this relies on initialize having run first.
        children.add(this.multipleClassStateObject);
    }

    @Override
    protected void addProblemsTo(List<Problem> currentProblems) {
        super.addProblemsTo(currentProblems);

        // The context is checked before the selection, so a missing context and an empty selection
        // can both be reported in one pass.
        this.checkProjectContext(currentProblems);
        this.checkSelectedClasses(currentProblems);
    }

    /**
     * Creates the state object that stores the selected classes, excluding
     * annotation types and enums.
     */
    private JDeveloperMultipleClassStateObject buildMultipleClassStateObject(Project project) {
        // This object is passed as the child's parent, and the type filter keeps annotation types
        // and enums out of the candidates.
        return new JDeveloperMultipleClassStateObject(
            this,
            project,
            this.buildTypeFilter()
        );
    }

    private Map<URL, Collection<ExternalClassDescription>> buildProjectClassDescriptions() {

        // This needs a non-null projectContext; updateSelectedClasses only calls it when one is
        // set.
        MWProject mwProject = this.projectContext.getModelObject();
        MWClassRepository repository = mwProject.getClassRepository();
        PathsConfiguration configuration = PathsConfiguration.getInstance(this.projectContext.getJDevProject());
        // Only the first source path entry is used, and all classes are filed under that single
        // key.
        URL sourcePath = configuration.getSourcePath().getFirstEntry();

        Map<URL, Collection<ExternalClassDescription>> allClasses = new HashMap<URL, Collection<ExternalClassDescription>>();
        Collection<ExternalClassDescription> classes = new ArrayList<ExternalClassDescription>();
        allClasses.put(sourcePath, classes);

        for (Iterator<MWDescriptor> iter = mwProject.descriptors(); iter.hasNext(); ) {
            String className = iter.next().getName();
            ExternalClassDescription classDescription = repository.externalClassDescriptionNamed(className);
            // Descriptor names the repository cannot resolve are skipped. For example, with 3
            // descriptors of which 1 is unknown, the list holds 2 descriptions.
            if (classDescription != null) {
                classes.add(classDescription);
            }
        }

        return allClasses;
    }

    private Filter<ExternalClassDescription> buildTypeFilter() {
        return new Filter<ExternalClassDescription>() {
            @Override
            public boolean accept(ExternalClassDescription classDescription) {
                // A class is rejected if it is an annotation type or an enum; every other class,
                // interfaces included, passes.
                return ! (classDescription.isAnnotationType() || classDescription.isEnum());
            }
        };
    }

    private void checkProjectContext(List<Problem> currentProblems) {
        // This problem is reported when no context was chosen, for example when the project had no
        // contexts at construction.
        if (this.projectContext == null) {
            currentProblems.add(this.buildProblem("0200"));
        }
    }

    private void checkSelectedClasses(List<Problem> currentProblems) {

        int selectedClassesSize = this.selectedClassesSize();

        // An empty selection is one problem. Otherwise a second problem is added when the selected
        // count equals the count of existing descriptor classes, for example 4 existing and 4
        // selected.
        if (selectedClassesSize == 0) {
            currentProblems.add(this.buildProblem("0201"));
        }
        else if ((this.originalClassDescriptionsSize() == this.selectedClassesSize()) &&
                 (selectedClassesSize == this.selectedClassesSize())) {
            currentProblems.add(this.buildProblem("0202"));
        }
    }

    /**
     * Returns false as soon as any path's collection contains the class, and true otherwise; the
     * lookup relies on ExternalClassDescription equality. With the empty map used when no context
     * is set, every class yields true.
     */
    public boolean classIsUnselectable(ExternalClassDescription classDescription) {
        for (Map.Entry<URL, Collection<ExternalClassDescription>> entry : this.originalClassDescriptions.entrySet()) {
            if (entry.getValue().contains(classDescription)) {
                return false;
            }
        }
        return true;
    }

    public MultipleClassStateObject<ExternalClassDescription> getMultipleClassStateObject() {
        return this.multipleClassStateObject;
    }

    @Override
    public Project getProject() {
        return this.project;
    }

    public TopLinkProjectContext getProjectContext() {
        return this.projectContext;
    }

    public ProjectContextCollectionModel getProjectContextCollectionModel() {
        return this.projectContextCollectionModel;
    }

    @Override
    public Workspace getWorkspace() {
        return this.workspace;
    }

    /**
     * Initializes this state object.
     *
     * @param contextManager The TopLink context manager
     * @param project The JDeveloper <code>Project</code>
     * @param workspace The JDeveloper <code>Workspace</code>
     */
    private void initialize(TopLinkContextManager contextManager, Project project, Workspace workspace) {

        this.project = project;
        this.workspace = workspace;
        this.projectContextCollectionModel = new ProjectContextCollectionModel(contextManager.projectContexts(project));
        // The child must exist before a context is chosen below, because setProjectContext calls
        // into it.
        this.multipleClassStateObject = this.buildMultipleClassStateObject(project);

        if (this.projectContextCollectionModel.projectContextsSize() > 0) {
            // The first available context is selected by default. When there is none, the
            // repositories are hidden and no context is set.
            this.setProjectContext((TopLinkProjectContext) this.projectContextCollectionModel.projectContexts().next());
        } else {
            this.multipleClassStateObject.hideRepositories();
        }
    }

    private int originalClassDescriptionsSize() {
        int count = 0;
        // Sums the collection sizes across all paths. With the single source-path entry built
        // above, this equals the number of resolved descriptor classes.
        for (Map.Entry<URL, Collection<ExternalClassDescription>> entry : this.originalClassDescriptions.entrySet()) {
            count += entry.getValue().size();
        }
        return count;
    }

    public Iterator<ExternalClassDescription> selectedClasses() {
        return this.multipleClassStateObject.allSelectedClasses();
    }

    public int selectedClassesSize() {
        // Counts by walking the child's iterator, so every call walks the whole selection.
        return CollectionTools.size(this.selectedClasses());
    }

    @Override
    public void setChangeNotifier(ChangeNotifier changeNotifier) {
        super.setChangeNotifier(changeNotifier);
        // The child gets the same notifier after the superclass does, so changes in both objects
        // are reported the same way.
        this.multipleClassStateObject.setChangeNotifier(changeNotifier);
    }

    /**
     * Sets the selected TopLink <code>ProjectContext</code>.
     * @param projectContext The selected TopLink project context
     */
    public void setProjectContext(TopLinkProjectContext projectContext) {
        TopLinkProjectContext oldProjectContext = this.projectContext;
        this.projectContext = projectContext;
        // The event fires before the selection is rebuilt, so listeners see the new context while
        // the selection still reflects the old one. updateLibraries runs last, after the classes
        // are replaced.
        this.firePropertyChanged(PROJECT_CONTEXT_PROPERTY, oldProjectContext, projectContext);
        this.updateSelectedClasses();
        this.multipleClassStateObject.updateLibraries();
    }

    @Override
    public void setValidator(Node.Validator validator) {
        super.setValidator(validator);
        // The same validator goes to the child, so both objects are validated the same way.
        this.multipleClassStateObject.setValidator(validator);
    }

    /**
     * Updates the original and selected classes for the current project context.
     */
    private void updateSelectedClasses() {

        // update the original descriptions
        if (this.projectContext != null) {
            // The map is rebuilt from the new project's descriptors on every context change.
            this.originalClassDescriptions = this.buildProjectClassDescriptions();
            this.multipleClassStateObject.showRepositories();
            if (this.multipleClassStateObject.isNothingSelected()) {
                // The project repository becomes the selected holder only when nothing is
                // selected, so an existing choice of holder is kept.
                this.multipleClassStateObject.setSelectedRepositoryHolder(this.multipleClassStateObject.getProjectRepositoryName());
            }
        } else {
            // With no context the map is emptied, so the existing-class count is zero and
            // classIsUnselectable returns true for every class.
            this.originalClassDescriptions = Collections.emptyMap();
            this.multipleClassStateObject.hideRepositories();
        }
        
        // update the current selected classes
        this.multipleClassStateObject.replaceSelectedClasses(
            this.multipleClassStateObject.getProjectRepositoryName(),
            this.originalClassDescriptions
        );
    }
}

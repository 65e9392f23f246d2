/*
 * Lets the user choose a workspace, and then a project in that workspace, for an
 * AbstractMigrationStateObject subject through two labeled combo boxes. Each combo has a button
 * that opens an IDE dialog to create a new workspace or project. Each combo lists the subject's
 * collection sorted by short label, with an extra NULL_VALUE entry added, and writes the selection
 * back through a property adapter. Choosing a workspace refreshes the subject's project list and
 * clears its project. The project widgets are enabled only while the subject has a workspace.
 */
package oracle.toplink.workbench.addin.wizard.migration;

import java.text.Collator;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.wizard.apptemplate.NewApplicationDialog;
import oracle.jdevimpl.wizard.project.NewEmptyProjectWizard;
import oracle.toplink.workbench.addin.model.stateobject.migration.AbstractMigrationStateObject;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Generic over the state object type so it can sit inside any subject pane whose subject extends
 * T.
 */
public class ProjectLocationPane<T extends AbstractMigrationStateObject>
    extends AbstractSubjectPane<T>
{
    public ProjectLocationPane(AbstractSubjectPane<? extends T> parentPane)
    {
        super(parentPane);
    }
    
    private JComponent buildNewProjectButton()
    {
        // Pairs the add icon and the new-project label key with the command that runs the
        // empty-project wizard.
        return buildIconButton("add", "PROJECT_LOCATION_PANE_NEW_PROJECT_BUTTON", this.buildNewProjectCommand());
    }
    
    private Command buildNewProjectCommand()
    {
        return new Command()
        {
            // Exceptions from the wizard are not caught here and leave run, but the finally block
            // still marks the monitor done.
            protected Status run(ProgressMonitor monitor)
            {
                try
                {
                    // The subject's current workspace, if any, is put into the wizard's context.
                    // With no workspace selected, the context is passed on without one.
                    Context context = new Context();
                    Workspace workspace = ProjectLocationPane.this.subject().getWorkspace();
                    
                    if (workspace != null)
                    {
                        context.setWorkspace(workspace);
                    }
                    
                    NewEmptyProjectWizard wizard = new NewEmptyProjectWizard();
                    boolean result = wizard.invoke(context);
                    
                    // The projects list is refreshed before the new project is selected, so the
                    // sorted list already holds that project when it becomes the combo's value. If
                    // the wizard is cancelled, the subject is left unchanged.
                    if (result)
                    {
                        // Update the projects list holder.
                        ProjectLocationPane.this.subject().projectsCollectionChanged();
                        
                        // Update the project holder.
                        ProjectLocationPane.this.subject().setProject(context.getProject());
                    }
                    
                    // OK is returned both when the wizard completes and when it is cancelled.
                    return BasicStatus.OK_STATUS;
                }
                finally
                {
                    monitor.done();
                }
            }
        };
    }
    
    private JComponent buildNewWorkspaceButton()
    {
        return buildIconButton("add", "PROJECT_LOCATION_PANE_NEW_WORKSPACE_BUTTON", this.buildNewWorkspaceCommand());
    }
    
    private Command buildNewWorkspaceCommand()
    {
        return new Command()
        {
            protected Status run(ProgressMonitor monitor)
            {
                try
                {
                    Context context = new Context();
                    // The dialog gets a fresh, empty context, and the new workspace and project
                    // are read afterwards from the IDE's active selection.
                    int result = NewApplicationDialog.showDialog(context);

                    // The order matters. The workspaces are refreshed, then the active workspace
                    // is selected, then the projects are refreshed for it, then the active project
                    // is selected. These calls go straight to the subject, not through the
                    // workspace holder, so the holder's project-clearing step is skipped and the
                    // project is set explicitly.
                    if (result == JOptionPane.OK_OPTION)
                    {
                        // Update the workspaces collection holder.
                        ProjectLocationPane.this.subject().workspacesCollectionChanged();
                        
                        // Update the workspace holder.
                        ProjectLocationPane.this.subject().setWorkspace(Ide.getActiveWorkspace());
                        
                        // Update the projects list holder.
                        ProjectLocationPane.this.subject().projectsCollectionChanged();
                        
                        // Update the project holder.
                        ProjectLocationPane.this.subject().setProject(Ide.getActiveProject());
                    }
                    
                    return BasicStatus.OK_STATUS;
                }
                catch (Exception exception)
                {
                    // Unlike the new-project command, any exception here becomes an ERROR status
                    // with code 0 that carries the exception and its localized message.
                    return new BasicStatus(Status.ERROR, 0, exception, exception.getLocalizedMessage());
                }
                finally
                {
                    monitor.done();
                }
            }
        };
    }
    
    private CellRendererAdapter<Project> buildProjectCellRendererAdapter()
    {
        // NULL_VALUE is rendered as the none-selected entry. A real project shows its own icon and
        // its short label with FileTools.stripExtension applied.
        return new NoneSelectedCellRendererAdapter<Project>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE)
        {
            protected Icon buildNonNullValueIcon(Project project)
            {
                return project.getIcon();
            }

            protected String buildNonNullValueText(Project project)
            {
                return FileTools.stripExtension(project.getShortLabel());
            }
        };
    }
    

    private CollectionValueModel<Project> buildProjectCollectionHolder()
    {
        // Bound to the "projects" aspect of the current subject, so projectsCollectionChanged on
        // the subject is what makes this list reload.
        return new CollectionAspectAdapter<Project, AbstractMigrationStateObject>(this.subjectHolder(), "projects")
        {
            protected Iterator<Project> getValueFromSubject()
            {
                return this.subject.projects();
            }
        };
    }

    private Comparator<Project> buildProjectComparator()
    {
        return new Comparator<Project>()
        {
            public int compare(Project project1, Project project2)
            {
                String displayString1 = project1.getShortLabel();
                String displayString2 = project2.getShortLabel();
                
                // Uses locale-sensitive collation for the default locale instead of
                // String.compareTo. For example, "alpha" sorts before "Beta" here, while compareTo
                // would put "Beta" first because 'B' (66) is less than 'a' (97).
                return Collator.getInstance().compare(displayString1, displayString2);
            }
        };
    }
    
    private PropertyValueModel<Project> buildProjectHolder()
    {
        return new PropertyAspectAdapter<Project, AbstractMigrationStateObject>(this.subjectHolder(), "project")
        {
            protected Project getValueFromSubject()
            {
                return this.subject.getProject();
            }
            
            protected void setValueOnSubject(Project value)
            {
                this.subject.setProject(value);
            }
        };
    }
    
    private ListValueModel<Object> buildProjectListHolder()
    {
        // The wrapper adds the NULL_VALUE marker to the sorted projects so "none" can be chosen.
        // The element type is Object because the list mixes that marker with Project values.
        return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, this.buildSortedProjectListHolder());
    }
    
    private ListValueModel<Project> buildSortedProjectListHolder()
    {
        return new SortedListValueModelAdapter<Project>(buildProjectCollectionHolder(), this.buildProjectComparator());
    }
    
    private ListValueModel<Workspace> buildSortedWorkspaceListHolder()
    {
        return new SortedListValueModelAdapter<Workspace>(buildWorkspaceCollectionHolder(), this.buildWorkspaceComparator());
    }
    
    private CellRendererAdapter<Workspace> buildWorkspaceCellRendererAdapter()
    {
        return new NoneSelectedCellRendererAdapter<Workspace>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE)
        {
            protected Icon buildNonNullValueIcon(Workspace workspace)
            {
                return workspace.getIcon();
            }

            protected String buildNonNullValueText(Workspace workspace)
            {
                return FileTools.stripExtension(workspace.getShortLabel());
            }
        };
    }
    
    
    private CollectionValueModel<Workspace> buildWorkspaceCollectionHolder()
    {
        return new CollectionAspectAdapter<Workspace, AbstractMigrationStateObject>(this.subjectHolder(), "workspaces")
        {
            protected Iterator<Workspace> getValueFromSubject()
            {
                return this.subject.workspaces();
            }
            
            // The workspaces adapter asks the subject for its size directly. The projects adapter
            // does not override this.
            protected int sizeFromSubject()
            {
                return this.subject.workspacesSize();
            }
        };
    }
    
    private Comparator<Workspace> buildWorkspaceComparator()
    {
        return new Comparator<Workspace>()
        {
            public int compare(Workspace workspace1, Workspace workspace2)
            {
                String displayString1 = workspace1.getShortLabel();
                String displayString2 = workspace2.getShortLabel();
                
                return Collator.getInstance().compare(displayString1, displayString2);
            }
        };
    }
    
    private PropertyValueModel<Boolean> buildWorkspaceHasBeenSpecifiedHolder()
    {
        // Tracks the same "workspace" aspect as the workspace holder, but exposes only whether a
        // workspace is set. It feeds the ComponentEnabler for the project widgets.
        return new PropertyAspectAdapter<Boolean, T>(this.subjectHolder(), "workspace")
        {
            protected Boolean getValueFromSubject()
            {
                return (this.subject.getWorkspace() != null);
            }
        };
    }
    
    private PropertyValueModel<Workspace> buildWorkspaceHolder()
    {
        return new PropertyAspectAdapter<Workspace, AbstractMigrationStateObject>(this.subjectHolder(), "workspace")
        {
            protected Workspace getValueFromSubject()
            {
                return this.subject.getWorkspace();
            }
            
            // The order is: store the workspace, reload the projects for it, then clear the
            // project. Clearing it keeps a project from the previous workspace from staying
            // selected.
            protected void setValueOnSubject(Workspace value)
            {
                this.subject.setWorkspace(value);
                this.subject.projectsCollectionChanged();
                this.subject.setProject(null);
            }
        };
    }
    
    private ListValueModel<Object> buildWorkspaceListHolder()
    {
        return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, this.buildSortedWorkspaceListHolder());
    }

   
    /**
     * The workspace row is laid out above the project row. The enabler is installed once the
     * project widgets exist, because it needs them as its target.
     */
    protected void initializeLayout()
    {
        LayoutBuilder layoutBuilder = new LayoutBuilder(this);
        
        JComponent workspaceWidgets = this.buildLabeledCombo("PROJECT_LOCATION_PANE_WORKSPACE_LABEL",
                                                             this.buildWorkspaceListHolder(),
                                                             this.buildWorkspaceHolder(),
                                                             this.buildWorkspaceCellRendererAdapter(),
                                                             this.buildNewWorkspaceButton());
        layoutBuilder.addWidgets(workspaceWidgets);
        
        JComponent projectWidgets = this.buildLabeledCombo("PROJECT_LOCATION_PANE_PROJECT_LABEL",
                                                           this.buildProjectListHolder(),
                                                           this.buildProjectHolder(),
                                                           this.buildProjectCellRendererAdapter(),
                                                           this.buildNewProjectButton());
        layoutBuilder.addWidgets(projectWidgets, true, false);
        
        this.installProjectComponentEnabler(projectWidgets);
    }
    
    private void installProjectComponentEnabler(JComponent widgets)
    {
        // The enabler is not kept in a field. It ties the project widgets' enabled state to the
        // workspace-specified holder.
        new ComponentEnabler(this.buildWorkspaceHasBeenSpecifiedHolder(), widgets);
    }
    
}

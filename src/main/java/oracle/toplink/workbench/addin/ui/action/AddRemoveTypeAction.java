/*
 * Lets the user edit which types a selected descriptor container maps, through a multiple class
 * chooser dialog. execute resolves the selected node's project root to an MWProject and its
 * JDeveloper project context, preselects the types of the container's current descriptors, and
 * opens the dialog. The post-execution callback then splits the result into added and removed
 * types and schedules an AddRemoveTypeCommand. A progress monitor and a change listener are
 * attached to that command, and when it finishes an error status is reported on the UI side. The
 * dialog lists only types that pass both the annotation and enum rejection and the replaceable
 * availableTypeFilter.
 */
package oracle.toplink.workbench.addin.ui.action;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.AddRemoveTypeCommand;
import oracle.toplink.workbench.addin.model.mappings.DescriptorContainerNode;
import oracle.toplink.workbench.addin.model.stateobject.JDeveloperMultipleClassStateObject;
import oracle.toplink.workbench.addin.ui.utility.ProgressMonitorHandler;
import oracle.toplink.workbench.addin.utility.RefreshTypeExceptionHandler;
import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.chooser.ClassDescriptionAdapter;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassChooserDialog;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassStateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.HashBag;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.filters.NullFilter;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This action displays a dialog used to add or remove types
 * to or from a descriptor container node.  The type can be
 * a class, interface, etc.
 */
public final class AddRemoveTypeAction
	extends AbstractEnablableFrameworkAction
{
	/** Context manager - to access JDeveloper related stuff */
	private final TopLinkContextManager contextManager;

	/** Filter that will pre-filter the types displayed in the dialog */
	private Filter<ExternalClassDescription> availableTypeFilter;


	/**
	 * Keeps the context manager so execute can map the selected MWProject to its
	 * TopLinkProjectContext.
	 */
	public AddRemoveTypeAction(
		WorkbenchContext context,
		TopLinkContextManager contextManager)
	{
		super(context);
		this.contextManager = contextManager;
	}
	/**
	 * Only the construction matters here: the new handler is given the command and the workbench
	 * context, and it is not stored, so nothing in this class refers to it again.
	 */
	private void attachProgressMonitorHandler(Command command)
	{
		new ProgressMonitorHandler(command, this.getWorkbenchContext());
	}
	/**
	 * Build an adapter of CellRendererAdapter.
	 */
	private CellRendererAdapter<ExternalClassDescription> buildCellRendererAdapter()
	{
		return new AbstractCellRendererAdapter<ExternalClassDescription>()
		{
			@Override
			public Icon buildIcon(ExternalClassDescription value)
			{
				// The checks run in this order and the first match wins, so a description
				// reporting more than one kind gets the icon of the earliest check; one matching
				// none of them gets the small empty icon.
				if (value.isClass())
				{
					return resourceRepository().getIcon("class.public");
				}
				if (value.isAnnotationType())
				{
					return resourceRepository().getIcon("annotation");
				}
				if (value.isInterface())
				{
					return resourceRepository().getIcon("interface");
				}
				if (value.isEnum())
				{
					return resourceRepository().getIcon("enum");
				}
				return EmptyIcon.SMALL_ICON;
			}

			@Override
			public String buildText(ExternalClassDescription value)
			{
				return value.getName();
			}
		};
	}
	/**
	 * Build a ClassDescriptionAdapter<ExternalClassDescription>.
	 */
	private ClassDescriptionAdapter<ExternalClassDescription> buildClassDescriptionAdapter()
	{
		return new ClassDescriptionAdapter<ExternalClassDescription>()
		{
			public String className(ExternalClassDescription classDescription)
			{
				return classDescription.getName();
			}
			public URL location(ExternalClassDescription classDescription)
			{
				return classDescription.getLocation();
			}
			public String packageName(ExternalClassDescription classDescription)
			{
				return ClassTools.packageNameForClassNamed(classDescription.getName());
			}
			public String shortClassName(ExternalClassDescription classDescription)
			{
				// For a name whose short form is Outer$Inner, the text shown becomes Outer.Inner;
				// the package part is supplied separately by packageName.
				String className = ClassTools.shortNameForClassNamed(classDescription.getName());
				// replace the '$' in an inner class with '.':
				return className.replace('$', '.');
			}
		};
	}
	/**
	 * Build a command change listener that will be used to listen to
	 * the command that performs the add/remove.
	 */
	private CommandChangeListener buildCommandChangeListener()
	{
		return new CommandChangeAdapter()
		{
			@Override
			public void done(final CommandChangeEvent event)
			{
				// handleCommandComplete is posted through UITools.asyncExec rather than called
				// directly, so the error handling, which can show UI, does not run inside the
				// command's own notification.
				UITools.asyncExec(new Runnable()
				{
					public void run()
					{	
						handleCommandComplete(event);
					}
				});
			}
		};
	}
	/**
	 * Builds the code that runs after the chooser closes. On cancel nothing happens. Otherwise
	 * every type now selected is passed as added, and the types preselected at open time that are
	 * no longer selected are passed as removed. For example, with {A, B} preselected and {B, C}
	 * selected at close, added is {B, C} and removed is {A}.
	 */
	private PostExecution<MultipleClassChooserDialog<ExternalClassDescription>> buildDialogPostExecution(
		final TopLinkProjectContext projectContext,
		final MultipleClassStateObject<ExternalClassDescription> stateObject,
		final Collection<ExternalClassDescription> classDescriptions)
	{
		return new PostExecution<MultipleClassChooserDialog<ExternalClassDescription>>()
		{
			public void execute(MultipleClassChooserDialog<ExternalClassDescription> dialog)
			{
				if (dialog.wasCanceled())
				{
					return;
				}
	
				Collection<ExternalClassDescription> addedTypes = CollectionTools.newCollection(stateObject.allSelectedClasses());
				Collection<ExternalClassDescription> removedTypes = classDescriptions;
				// removeAll works on the collection built by execute, not on a copy, so
				// classDescriptions itself is altered here.
				removedTypes.removeAll(addedTypes);
	
				Command command = new AddRemoveTypeCommand(
					projectContext,
					addedTypes,
					removedTypes);
	
				// The listener and the progress handler are attached before schedule, so both are
				// in place before the command starts running.
				command.addCommandChangeListener(buildCommandChangeListener());
				attachProgressMonitorHandler(command);
				command.schedule();
			}
		};
	}
	/**
	 * Build a dialog state object that will contain the current state of the
	 * dialog's controls. 
	 */
	private JDeveloperMultipleClassStateObject buildStateObject(Project jdevProject)
	{
		return new JDeveloperMultipleClassStateObject(
			jdevProject,
			this.buildTypeFilter());
	}
	/**
	 * Build a filter that will reject annotation types and enums.
	 */
	private Filter<ExternalClassDescription> buildTypeFilter()
	{
		return new Filter<ExternalClassDescription>()
		{
			public boolean accept(ExternalClassDescription classDescription)
			{
				// availableTypeFilter is read each time accept runs rather than captured when this
				// filter is built, so a later setAvailableTypeFilter call also affects filters
				// that were built earlier.
				return
					(! classDescription.isAnnotationType())
						&&
					(! classDescription.isEnum())
						&&
					// also apply the "main" filter...
					availableTypeFilter.accept(classDescription);
			}
		};
	}
	@Override
	protected void execute()
	{
		// The selected node may sit anywhere below a project; its project root holds the
		// MWProject, which is mapped to the TopLink project context and from there to the
		// JDeveloper project.
		ApplicationNode<? extends NodeModel> applicationNode = this.selectedNode();
		applicationNode = applicationNode.getProjectRoot();
		MWProject mwProject = (MWProject) applicationNode.getValue();
		TopLinkProjectContext projectContext = this.contextManager.getProjectContext(mwProject);
		Project project = projectContext.getJDevProject();
		
		// The JDeveloper project's short label serves as the repository name, as the initially
		// selected repository and as the key under which the current types are preselected.
		String projectName = project.getShortLabel();
		Collection<ExternalClassDescription> classDescriptions = selectedClassDescriptions();
		
		JDeveloperMultipleClassStateObject stateObject = this.buildStateObject(project);
		stateObject.setProjectRepositoryName(projectName);
		stateObject.setSelectedRepositoryHolder(projectName);
		stateObject.addSelectedClasses(projectName, classDescriptions);

		MultipleClassChooserDialog<ExternalClassDescription> dialog = new MultipleClassChooserDialog<ExternalClassDescription>(
			this.getWorkbenchContext(),
			stateObject,
			this.buildClassDescriptionAdapter(),
			this.buildCellRendererAdapter());
		// setDescription and setDescriptionTitle receive resource keys, while setTitle receives a
		// string already looked up in the resource repository.
		dialog.setDescription("ADD_REMOVE_TYPE_ACTION_DESCRIPTION");
		dialog.setDescriptionTitle("ADD_REMOVE_TYPE_ACTION_DESCRIPTION_TITLE");
		dialog.setTitle(this.resourceRepository().getString("ADD_REMOVE_TYPE_ACTION_TITLE"));

		// The add/remove work happens only in the callback given to showDialog, after the dialog
		// has closed.
		dialog.showDialog(buildDialogPostExecution(projectContext, stateObject, classDescriptions));
	}
	
	private DescriptorContainerNode getDescriptorContainerNode()
	{
		return (DescriptorContainerNode) this.selectedNode();
	}
	/**
	 * Only an error status is reported, through a RefreshTypeExceptionHandler; a successful
	 * completion needs no further action here.
	 */
	private void handleCommandComplete(CommandChangeEvent event)
	{
		Status status = event.getStatus();
		if (status.isError())
		{
			ExceptionHandler exceptionHandler = new RefreshTypeExceptionHandler(this.getWorkbenchContext());
			exceptionHandler.handleException(status);
		}
	}
	@Override
	protected void initialize()
	{
		super.initialize();
		this.initializeIcon("addRemoveType");
		this.initializeTextAndMnemonic("ADD_REMOVE_TYPE_ACTION_TEXT");
		this.initializeToolTipText("ADD_REMOVE_TYPE_ACTION_TOOLTIP");
		// Starts as NullFilter.instance() rather than null because buildTypeFilter calls
		// availableTypeFilter.accept without a null check.
		this.availableTypeFilter = NullFilter.instance();
	}
	/**
	 * Use a descriptor container node to return all of the "selected"
	 * class descriptions - i.e. convert the descriptors to class descriptions.
	 */
	private Collection<ExternalClassDescription> selectedClassDescriptions()
	{
		Collection<ExternalClassDescription> classDescriptions = new HashBag<ExternalClassDescription>();
		// The cast in getDescriptorContainerNode relies on the selected node being a
		// DescriptorContainerNode.
		for (Iterator<MWDescriptor> stream = this.getDescriptorContainerNode().descriptors(); stream.hasNext(); )
		{
			MWDescriptor descriptor = stream.next();
			String className = descriptor.getName();
			MWClassRepository repository = descriptor.getRepository();
			ExternalClassDescription classDescription = repository.externalClassDescriptionNamed(className);
			// A descriptor whose class name the repository cannot resolve is left out, so it is
			// neither preselected in the dialog nor part of the removed set.
			if (classDescription != null)
			{
				classDescriptions.add(classDescription);
			}
		}
		return classDescriptions;
	}
	/**
	 * Set the filter that will pre-filter the types displayed in the dialog.
	 * Pass in <code>null</code> to clear the filter.
	 */
	public void setAvailableTypeFilter(Filter<ExternalClassDescription> availableTypeFilter)
	{
		if (availableTypeFilter == null)
		{
			availableTypeFilter = NullFilter.instance();
		}
		this.availableTypeFilter = availableTypeFilter;
	}
	@Override
	protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode)
	{
		throw new UnsupportedOperationException();
	}
	@Override
	protected void updateEnabledState()
	{
		// Enabled exactly when one node is selected, which is the node that execute and
		// selectedClassDescriptions read through selectedNode().
		this.setEnabled(this.selectedNodes().length == 1);
	}
}

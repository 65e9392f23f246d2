package oracle.toplink.workbench.addin.wizard.jaxb;

import java.awt.Dimension;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.GenerateJaxb20SchemaCommand;
import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb20SchemaGenerationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.command.Command;

/**
 * The <code>Jaxb20SchemaGenerationWizard</code> generates an XML schema from a
 * workbench project.
 *
 * @see    Jaxb20SchemaGenerationPane
 */
public final class Jaxb20SchemaGenerationWizard extends AbstractTopLinkDialog<Jaxb20SchemaGenerationStateObject>
{
	/**
	 * Creates a new <code>Jaxb20SchemaGenerationWizard</code>.
	 */
	public Jaxb20SchemaGenerationWizard()
	{
		// Nothing is set up here; the dialog builds its pane, state object and command through the
		// build methods below.
		super();
	}

	@Override
	protected Command buildCommand()
	{
		// The command reads subject(), the state object made by buildStateObject, so it carries
		// the choices made in the pane.
		return new GenerateJaxb20SchemaCommand(subject());
	}

	@Override
	protected AbstractTopLinkDialogPane<Jaxb20SchemaGenerationStateObject> buildPane()
	{
		// The pane gets this dialog as its parent so it can reach the same state object.
		return new Jaxb20SchemaGenerationPane(this);
	}

	@Override
	protected Jaxb20SchemaGenerationStateObject buildStateObject(Context context)
	{
		// A new state object is built from the context the add-in was invoked on, so each run
		// starts from that context.
		return new Jaxb20SchemaGenerationStateObject(context);
	}

	/**
	 * Returns the navigation icon key.
	 *
	 * @return The base filename for the icon that will be displayed in the
	 * navigation bar
	 */
	@Override
	protected String descriptionIconKey()
	{
		return "xml.schema.large";
	}

	/**
	 * Returns the key in the resource bundle for the page description.
	 *
	 * @return The resource bundle key for the page description
	 */
	@Override
	protected String descriptionKey()
	{
		return JaxbWizardMessages.Jaxb20SchemaGenerationWizard_Description;
	}

	/**
	 * Returns the key in the resource bundle for the page description title.
	 *
	 * @return The resource bundle key for the page description title
	 */
	@Override
	protected String descriptionTitleKey()
	{
		return JaxbWizardMessages.Jaxb20SchemaGenerationWizard_DescriptionTitle;
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext)
	{
		// The parent's expansion runs first so the two bundles below are layered over whatever the
		// parent adds.
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		// The problems bundle is registered so the problem codes it defines (1010 to 1025) can be
		// resolved to messages in this dialog.
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JaxbWizardProblemsResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JaxbWizardResourceBundle.class);
		return workbenchContext;
	}

	/**
	 * Returns the key in the resource bundle for the gallery description.
	 *
	 * @return The resource bundle key for the text displayed in the gallery
	 * description
	 */
	@Override
	protected String galleryDescriptionKey()
	{
		return JaxbWizardMessages.Jaxb20SchemaGenerationWizard_Gallery_Description;
	}

	/**
	 * Returns the key in the resource bundle for the gallery display text.
	 *
	 * @return The resource bundle key for the text displayed in the gallery
	 */
	@Override
	protected String galleryDisplayStringKey()
	{
		return JaxbWizardMessages.Jaxb20SchemaGenerationWizard_Gallery_DisplayString;
	}

	/**
	 * Determines whether the specified project contains in its hierarchy at
	 * least one EJB 2.X project.
	 *
	 * @param project The JDeveloper <code>Project</code> that is to have its
	 * contents examined
	 * @return <code>true</code> if one of the projects contained is an EJB 2.X
	 * project; <code>false</code> otherwise
	 */
	private boolean hasEjbProjects(Project project)
	{
		// This goes through every TopLink project context the manager reports for the project, so
		// one EJB 2.X context anywhere in the hierarchy is enough.
		Iterator<TopLinkProjectContext> iter = contextManager().projectContexts(project);

		while (iter.hasNext())
		{
			TopLinkProjectContext projectContext = iter.next();

			// The check stops at the first match; an empty iterator yields false.
			if (projectContext.getModelObject().isEjb2XProject())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the key of the icon used by this dialog.
	 *
	 * @return The base name for the icons specified in this dialog and the
	 * child panes inside this dialog
	 */
	@Override
	protected String iconKey()
	{
		return "xml.schema";
	}

	/**
	 * Initializes the add-in.
	 *
	 * @param context The JDeveloper context where the add-in was invoked
	 */
	@Override
	protected void initialize(Context context)
	{
		super.initialize(context);
		// This runs after the parent's initialization so the progress monitor is attached to a
		// fully initialized dialog.
		attachProgressMonitorDialog();
	}

	/**
	 * Returns the initial size of the dialog.
	 *
	 * @return The initial size of the dialog
	 */
	@Override
	protected Dimension initialSize()
	{
		// The parent's size is widened by a fixed 100 pixels and the height is kept; for example,
		// a 400 wide default becomes 500.
		Dimension size = super.initialSize();
		size.width += 100;
		return size;
	}

	/**
	 * Internal method for determining whether this add-in should be enabled on
	 * the given context.
	 *
	 * @param context The JDeveloper context to check
	 * @return false if the context or its project is null or if the project is
	 * the default project or when the specified project contains at least one
	 * EJB 2.X project
	 */
	@Override
	public boolean isAvailable(Context context)
	{
		// The order of the checks matters: each one guards the next against null, and the
		// hierarchy walk, the most costly check, runs last.
		return (context != null) &&
		       (context.getProject() != null) &&
		       (!context.getProject().isDefault()) &&
		       (!hasEjbProjects(context.getProject()));
	}

	/**
	 * Returns the title of the dialog.
	 *
	 * @return The title of the dialog
	 */
	@Override
	protected String titleKey()
	{
		return JaxbWizardMessages.Jaxb20SchemaGenerationWizard_Title;
	}
}

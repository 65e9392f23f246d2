package oracle.jdeveloper.ejb;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.panels.Traversable;
import oracle.ide.util.Namespace;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;

/**
 * Stand-in for the IDE host's session facade factory: a kind of session facade the host's
 * "new session bean" wizard offers (registered with EjbAppManager). The wizard asks it for its
 * pages (getWizardPages) and, on finish, for a builder that generates the facade methods.
 */
public abstract class SessionFacadeFactory
{
	/**
	 * A wizard page to add: the panel class, made with the given constructor arguments.
	 */
	public static final class WizardPage
	{
		private final Class<?> panelClass;
		private final Class<?>[] argTypes;
		private final Object[] args;
		private final String title;
		private final String helpId;

		WizardPage(Class<?> panelClass, Class<?>[] argTypes, Object[] args, String title, String helpId)
		{
			this.panelClass = panelClass;
			this.argTypes = argTypes;
			this.args = args;
			this.title = title;
			this.helpId = helpId;
		}

		public String getTitle()
		{
			return this.title;
		}

		public String getHelpId()
		{
			return this.helpId;
		}

		public Object createPanel() throws ReflectiveOperationException
		{
			return this.panelClass.getConstructor(this.argTypes).newInstance(this.args);
		}
	}

	protected SessionFacadeFactory()
	{
	}

	protected void addPrependedWizardPages(List wizardPageList, Namespace namespace)
	{
	}

	protected void addWizardPage(List wizardPageList, Class<?> panelClass, Class<?>[] argTypes, Object[] args, String title, String helpId)
	{
		wizardPageList.add(new WizardPage(panelClass, argTypes, args, title, helpId));
	}

	/**
	 * The pages the factory adds to the wizard: its own pages, then the facade page.
	 */
	public List<Object> getWizardPages(Namespace namespace)
	{
		List<Object> pages = new ArrayList<Object>();
		addPrependedWizardPages(pages, namespace);
		pages.add(buildEditorPanel(namespace));
		return pages;
	}

	protected abstract Traversable buildEditorPanel(Namespace namespace);

	protected abstract String getFacadePageHelpId();

	protected abstract String getFacadePageTitle();

	/**
	 * The title of the facade's page in the host's wizard.
	 */
	public String getTitle()
	{
		return getFacadePageTitle();
	}

	public abstract SessionFacadeBuilder newSessionFacadeBuilder(Project project);

	public abstract List<?> getEntityContainerWrappers();

	/**
	 * Enabled where there is a workspace to generate into.
	 */
	public boolean isEnabled(Context context)
	{
		return context != null && context.getWorkspace() != null;
	}

	protected List<Project> associatedProjects(Workspace workspace)
	{
		return (workspace == null) ? new ArrayList<Project>() : workspace.projects();
	}
}

/*
 * Creates OX projects through the TopLinkContextManager and saves them again. buildProject first
 * makes the requested name unique against the names of every project context the manager holds,
 * without filtering by JDeveloper project. It then expects extraInformation to be a
 * DeploymentPlatform. save finds the project's context through the manager by the model object and
 * saves that context.
 */
package oracle.toplink.workbench.addin.model;

import java.io.IOException;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWOXProject;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

public final class OXProjectGenerator
	implements ProjectGenerator<MWOXProject>
{
	private Context context;
	private TopLinkContextManager contextManager;

	public OXProjectGenerator( TopLinkContextManager contextManager, Context context)
	{
		super();
        Assert.isNotNull(contextManager, "The TopLinkContextManager cannot be null");
        Assert.isNotNull(context, "The JDeveloper Context cannot be null");
		this.context = context;
		this.contextManager = contextManager;
	}

	public MWOXProject buildProject(String name, Object extraInformation)
	{
		// For example, if no existing project is named "Employee", that name is kept as is.
		name = NameTools.uniqueNameFor( name, this.projectNames());
		// The cast throws ClassCastException unless extraInformation is a DeploymentPlatform or
		// null.
		TopLinkProjectContext projectContext = this.contextManager.createOXProject( name, (DeploymentPlatform) extraInformation, this.context);
		return  (MWOXProject) projectContext.getModelObject();
	}

	public Project getProject()
	{
		return this.context.getProject();
	}

	private Iterator<String> projectNames()
	{
		Iterator<TopLinkProjectContext> projectContexts = this.contextManager.projectContexts();
		return new TransformationIterator<String, TopLinkProjectContext>( projectContexts) {
			protected String transform(TopLinkProjectContext next) {
				return next.getModelObject().getName();
			}
		};
	}

	public void save( MWOXProject project) throws IOException
	{
		// Assumes the project was created through this manager; the result is cast to
		// TopLinkProjectContext.
		TopLinkProjectContext context = (TopLinkProjectContext) contextManager.getContext( project);
		context.save();
	}
}

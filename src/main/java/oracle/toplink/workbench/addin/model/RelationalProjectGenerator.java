/*
 * Creates relational projects through the TopLinkContextManager and saves them. buildProject makes
 * the name unique against every project context the manager holds. The deployment platform is
 * always DeploymentPlatform.ORACLE_TOPLINK, and extraInformation is instead taken as the
 * DatabasePlatform. That platform is set on the new project's connection policy after the context
 * exists. save finds the context by the project model object and saves it.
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
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

public final class RelationalProjectGenerator
	implements ProjectGenerator<MWRelationalProject>
{
	private Context context;
	private TopLinkContextManager contextManager;

	public RelationalProjectGenerator( TopLinkContextManager contextManager, Context context)
	{
		super();
        Assert.isNotNull(contextManager, "The TopLinkContextManager cannot be null");
        Assert.isNotNull(context, "The JDeveloper Context cannot be null");
		this.context = context;
		this.contextManager = contextManager;
	}

	public MWRelationalProject buildProject(String name, Object extraInformation)
	{
		// Names are checked across all of the manager's project contexts, not only those of the
		// current JDeveloper project.
		name = NameTools.uniqueNameFor( name, this.projectNames());
		TopLinkProjectContext projectContext = this.contextManager.createRelationalProject( name, DeploymentPlatform.ORACLE_TOPLINK,
            this.context, null);
        MWRelationalProject project = (MWRelationalProject) projectContext.getModelObject();
        // Throws ClassCastException unless extraInformation is a DatabasePlatform or null.
        DatabasePlatform platform = (DatabasePlatform) extraInformation;
        // Applied after creation, so the project is returned with this database platform already
        // set.
        project.getDatabaseConnectionPolicy().setDatabasePlatform( platform);
		return project;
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

	public void save( MWRelationalProject project) throws IOException
	{
		TopLinkProjectContext context = (TopLinkProjectContext) contextManager.getContext( project);
		context.save();
	}
}

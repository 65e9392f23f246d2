/*
 * Supplies the session facade generator with a fixed set of core methods for one bean class: a
 * session factory method, then merge, persist, refresh and remove. The constructor only stores its
 * arguments. getMethodBuilders later hands them to the method builders, so every builder shares
 * the same class engine, and the CRUD builders also share the same mapping session.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdevimpl.ejb.facade.EntityBuilder;
import oracle.jdevimpl.ejb.facade.MethodBuilder;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;

final class CoreFacadeBuilder
	implements EntityBuilder
{
	private ClassEngine classEngine;
	private String sessionName;
	private String sessionXMLPath;
	private ApplicationContext applicationContext;
	private Project project;
	
	// passed to the CRUD method builders of the CoreFacade
	private MWSession session;
	
	CoreFacadeBuilder(ApplicationContext anApplicationContext, Project aProject, String sessionXMLPath, String sessionName, 
		ClassEngine classEngine, MWSession session)
	{
		this.applicationContext = anApplicationContext;
		this.project            = aProject;
		this.classEngine        = classEngine;
		this.sessionXMLPath     = sessionXMLPath;
		this.sessionName        = sessionName;
		this.session            = session;
	}
	
	public String getEntityClass()
	{
		// Yields null when no class engine was supplied, instead of failing.
		return (this.classEngine != null ? classEngine.getClassName() : null);
	}
	
	public String getLabel()
	{
		// The label text comes from the application context's resource repository by key rather
		// than being written into the code.
		return this.applicationContext.getResourceRepository().getString("CORE_FACADE_BUILDER_TITLE");
	}
	
	public List getMethodBuilders()
	{
		// A new list is built on every call; the capacity of 5 matches the five builders added
		// below, and the session factory builder comes first.
		List<MethodBuilder> coreMethods = new ArrayList<MethodBuilder>(5);
		// Session factory method
		coreMethods.add(new SessionFactoryMethodBuilder(this.project, this.sessionXMLPath, this.sessionName, 
			this.classEngine));
		// CRUD methods
		coreMethods.add(new CoreMergeMethodBuilder(this.classEngine, this.session));
		coreMethods.add(new CorePersistMethodBuilder(this.classEngine, this.session));
		coreMethods.add(new CoreRefreshMethodBuilder(this.classEngine, this.session));
		coreMethods.add(new CoreRemoveMethodBuilder(this.classEngine, this.session));
		
		return coreMethods;
	}
	
	public Project getProject()
	{
		return this.project;
	}
}

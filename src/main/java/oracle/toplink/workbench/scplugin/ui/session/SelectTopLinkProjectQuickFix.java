/*
 * Lets the user browse for a Java class to act as a database session's primary project. fix runs a
 * BrowseClassCommand with a filter and a holder built here. The filter admits only instantiable
 * classes that are instances of the type named by the session's project type name. The holder
 * receives the chosen class name and writes it into the primary project, switching its type to
 * CLASS.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.addin.ui.utility.BrowseClassCommand;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.QuickFix;

final class SelectTopLinkProjectQuickFix extends AbstractApplicationQuickFix<MWDatabaseSession>
{
	SelectTopLinkProjectQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}
	
	private Filter<JavaClass> buildProjectClassFilter() {
		// The type name is read once, when the filter is built, and captured by the anonymous
		// filter. A later change to the session's project type name does not affect a filter
		// already built.
		String projectType = this.source().getProjectTypeName();
		return new Filter<JavaClass>() {
			
			@Override
			public boolean accept(JavaClass javaClass) {
				return ClassTools.isInstantiable(javaClass) && ClassTools.isInstanceOf(javaClass, projectType);
			}
		};
	}
	
	private PropertyValueModel<String> buildProjectClassHolder() {
		return new SimplePropertyValueModel<String>() {
			// Writes straight through to the model and does not call super, so the value is stored
			// in the primary project rather than in this holder. The type is set to CLASS along
			// with the class name.
			@Override
			public void setValue(String value) {
				MWProject project = source().getPrimaryProject();
				project.setProjectType(ProjectType.CLASS);
				project.setProject(value);
			}
		};
	}
	
	@Override
	protected String descriptionKey() {
		return "SELECT_TOPLINK_PROJECT_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "SELECT_TOPLINK_PROJECT_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		Command command = new BrowseClassCommand(subjectHolder(), workbenchContextHolder(), this.buildProjectClassHolder(), this.buildProjectClassFilter());
		command.schedule();
	}
	
	/**
	 * Returns the current source session on each getValue call, so the command always sees this
	 * quick fix's session.
	 */
	private ValueModel<NodeModel> subjectHolder() {
		return new SimplePropertyValueModel<NodeModel>() {
			
			@Override
			public NodeModel getValue() {
				return source();
			}
		};
	}
	
	private WorkbenchContextHolder workbenchContextHolder() {
		return new DefaultWorkbenchContextHolder(this.workbenchContext());
	}
}

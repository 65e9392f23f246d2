/*
 * Lets the user browse for a Java class to serve as a user-defined transport manager. fix runs a
 * BrowseClassCommand with a filter and a holder built here. The filter admits only instantiable
 * classes that are instances of the type named by the manager's transport manager type name. The
 * holder's setValue passes the chosen class name straight to the source manager.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.addin.ui.utility.BrowseClassCommand;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUserDefinedTransportManager;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.QuickFix;

final class SelectTransportManagerClassQuickFix extends AbstractApplicationQuickFix<MWUserDefinedTransportManager>
{
	SelectTransportManagerClassQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}
	
	private Filter<JavaClass> buildTransportClassFilter() {
		// The type name is read once, when the filter is built, and captured by the anonymous
		// filter for every accept call.
		String typeName = this.source().getTransportManagerTypeName();
		return new Filter<JavaClass>() {
			
			@Override
			public boolean accept(JavaClass javaClass) {
				return ClassTools.isInstantiable(javaClass) && ClassTools.isInstanceOf(javaClass, typeName);
			}
		};
	}
	
	private PropertyValueModel<String> buildTransportClassHolder() {
		return new SimplePropertyValueModel<String>() {
			
			// Does not call super, so the chosen name goes only to the transport manager and is
			// never kept in this holder.
			@Override
			public void setValue(String value) {
				source().setTransportManagerClass(value);
			}
		};
	}
	
	@Override
	protected String descriptionKey() {
		return "SELECT_TRANSPORT_MANAGER_CLASS_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "SELECT_TRANSPORT_MANAGER_CLASS_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		Command command = new BrowseClassCommand(subjectHolder(), workbenchContextHolder(), this.buildTransportClassHolder(), this.buildTransportClassFilter());
		command.schedule();
	}
	
	/**
	 * Returns the current source transport manager on each getValue call, for use by the browse
	 * command.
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

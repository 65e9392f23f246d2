/*
 * Represents a database session as a node in the sessions tree. It supplies the node's display
 * string, icon, help topic and properties pane, and runs delete and rename through the actions it
 * builds. Quick fixes for a problem are gathered by a helper created in initialize, so
 * buildQuickFixes depends on initialize having run first. expandWorkbenchContext layers the
 * resource bundles used by the session, login, clustering and database panes onto the inherited
 * context.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.addin.ui.database.DatabaseResourceBundle;
import oracle.toplink.workbench.addin.ui.sessions.SessionCellRendererAdapter;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWPersistenceModel;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsplugin.ui.common.UiCommonBundle;
import oracle.toplink.workbench.scplugin.ui.RenameSessionAction;
import oracle.toplink.workbench.scplugin.ui.SessionPluginNode;
import oracle.toplink.workbench.scplugin.ui.login.LoginResourceBundle;
import oracle.toplink.workbench.scplugin.ui.session.basic.SessionBasicResourceBundle;
import oracle.toplink.workbench.scplugin.ui.session.clustering.CacheCoordinationResourceBundle;
import oracle.toplink.workbench.scplugin.ui.session.login.SessionLoginResourceBundle;
import oracle.toplink.workbench.scplugin.ui.sessions.DeleteSessionAction;
import oracle.toplink.workbench.scplugin.ui.sessions.SessionContainerNode;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

public class DatabaseSessionNode<T extends MWDatabaseSession> extends SessionPluginNode<T> {

	/**
	 * Assigned only in initialize and stays null until then. buildQuickFixes dereferences it
	 * without a check.
	 */
	private DatabaseSessionQuickFixHelper quickFixHelper;


	public DatabaseSessionNode(SessionContainerNode<? extends MWPersistenceModel> parent, T model) {
		super(parent, model);
	}

	@Override
	protected void addDisplayStringPropertyNamesTo(List<String> displayStringPropertyNames) {
		super.addDisplayStringPropertyNamesTo(displayStringPropertyNames);
		// Adds "name" to the inherited list of properties that the display string depends on.
		displayStringPropertyNames.add("name");
	}

	@Override
    protected FrameworkAction buildDeleteNodeAction(WorkbenchContext workbenchContext) {
    	return new DeleteSessionAction(workbenchContext);
    }
	
	@Override
	protected String buildDisplayString() {
		String displayString = super.buildDisplayString();
		// If the inherited display string is empty, for example for a session with no name yet,
		// the node shows a generic "without name" label from the resource repository instead.
		if (StringTools.stringIsEmpty(displayString)) {
			displayString = resourceRepository().getString("GENERIC_NODE_WITHOUT_NAME");
		}
		return displayString;
	}

	@Override
	protected String buildIconKey() {
		return SessionCellRendererAdapter.iconKey((MWSession) getValue());
	}

	@Override
	protected Iterator<ApplicationQuickFix<?>> buildQuickFixes(Problem problem) {
		// Each call builds a new list, and the helper appends the fixes that apply to the given
		// problem. With no matching fixes the iterator is empty.
		List<ApplicationQuickFix<?>> quickFixes = new ArrayList<ApplicationQuickFix<?>>();
		quickFixHelper.addQuickFixes(problem, quickFixes);
		return quickFixes.iterator();
	}

	@Override
    protected FrameworkAction buildRenameNodeAction(WorkbenchContext workbenchContext) {
    	return new RenameSessionAction(workbenchContext);
    }

    @Override
	public void delete() {
		// Deletion runs through the node's delete action, using this node's own workbench context
		// and a null action event.
		getDeleteNodeAction(getWorkbenchContext()).actionPerformed(null);
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext context) {
		// Each call returns a new context built from the previous one. The seven bundles are
		// therefore added on top of whatever the superclass context already provides.
		context = super.expandWorkbenchContext(context);
		context = context.buildExpandedResourceRepositoryContext(CacheCoordinationResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(LoginResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(SessionBasicResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(SessionLoginResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(SessionResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(UiCommonBundle.class);
		context = context.buildExpandedResourceRepositoryContext(DatabaseResourceBundle.class);
		return context;
	}

	@Override
	public String helpTopicID() {
		// Sessions with an XML login get a separate help topic. All other login types share
		// "session.general".
		if (getValue().getLoginType() == LoginType.XML) {
			return "session.general.xml";
		}
		return "session.general";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initialize(T model, TreeNodeValueModel<? extends NodeModel> parent, Plugin plugin, WorkbenchContext context) {
		super.initialize(model, parent, plugin, context);
		// The helper is built after super.initialize so that getWorkbenchContext already returns
		// the context set up by the superclass.
		this.quickFixHelper = new DatabaseSessionQuickFixHelper(getWorkbenchContext());
	}

	@Override
	public boolean isDeletable() {
		return true;
	}

	@Override
	public boolean isRenameable() {
		return true;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		// Every database session node, whatever its login type, uses SessionMainPane for its
		// properties.
		return SessionMainPane.class;
	}

	@Override
	public void rename() {
		// Like delete, renaming runs the rename action with the node's workbench context and a
		// null event.
		getRenameNodeAction(getWorkbenchContext()).actionPerformed(null);
	}
}

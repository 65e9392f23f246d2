/*
 * A tree node for a session whose type is unknown. It supplies delete and rename actions, an icon
 * chosen from the session, and a display string that falls back to a generic "no name" text. For a
 * problem, it turns each quick fix with id "session.unknown-type" into a SelectSessionTypeQuickFix
 * and drops every other quick fix. Its properties are shown with UnknownSessionPane, and its
 * workbench context is widened with SessionResourceBundle.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.addin.ui.sessions.SessionCellRendererAdapter;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWPersistenceModel;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUnknownSession;
import oracle.toplink.workbench.scplugin.ui.RenameSessionAction;
import oracle.toplink.workbench.scplugin.ui.SessionPluginNode;
import oracle.toplink.workbench.scplugin.ui.sessions.DeleteSessionAction;
import oracle.toplink.workbench.scplugin.ui.sessions.SessionContainerNode;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

public final class UnknownSessionNode
	extends SessionPluginNode<MWUnknownSession>
{
	// ********** construction **********

	public UnknownSessionNode(SessionContainerNode<? extends MWPersistenceModel> parent, MWUnknownSession session) {
		super(parent, session);
	}


	// ********** behavior **********

	private void addQuickFixes(Problem problem, List<ApplicationQuickFix<?>> quickFixes) {
		for (Iterator<QuickFix> iter = problem.quickFixes(); iter.hasNext(); ) {
			QuickFix quickFix = iter.next();
			// Only quick fixes with this id are turned into application fixes, so a problem with
			// none of them yields an empty list.
			if (quickFix.id() == "session.unknown-type") {
				quickFixes.add(this.buildSessionUnknownTypeQuickFix(quickFix));
			}
		}
	}


	// ********** ApplicationNode overrides **********

	@Override
	protected FrameworkAction buildDeleteNodeAction(WorkbenchContext context) {
		return new DeleteSessionAction(context);
	}

	@Override
	protected String buildDisplayString() {
		String displayString = super.buildDisplayString();
		// An empty inherited display string is replaced by the "GENERIC_NODE_WITHOUT_NAME" text,
		// so the node never shows a blank label.
		return StringTools.stringIsEmpty(displayString) ? this.resourceRepository().getString("GENERIC_NODE_WITHOUT_NAME") : displayString;
	}

	@Override
	protected String buildIconKey() {
		return SessionCellRendererAdapter.iconKey(this.getValue());
	}

	@Override
	protected Iterator<ApplicationQuickFix<?>> buildQuickFixes(Problem problem) {
		// A fresh list is built on each call, so returned iterators never share state.
		List<ApplicationQuickFix<?>> quickFixes = new ArrayList<ApplicationQuickFix<?>>();
		this.addQuickFixes(problem, quickFixes);
		return quickFixes.iterator();
	}

	@Override
	protected FrameworkAction buildRenameNodeAction(WorkbenchContext context) {
		return new RenameSessionAction(context);
	}

	private ApplicationQuickFix<?> buildSessionUnknownTypeQuickFix(QuickFix quickFix) {
		return new SelectSessionTypeQuickFix(this.getWorkbenchContext(), quickFix);
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext context) {
		// The parent's expansion runs first, and SessionResourceBundle is layered on the context
		// it returns.
		context = super.expandWorkbenchContext(context);
		context = context.buildExpandedResourceRepositoryContext(SessionResourceBundle.class);
		return context;
	}


	// ********** ApplicationNode implementation **********

	public String helpTopicID() {
		return "session.general";
	}

	@Override
	protected Class<? extends PropertiesPane<MWUnknownSession>> propertiesPaneClass() {
		// Tells the framework which pane class displays this node's properties.
		return UnknownSessionPane.class;
	}
}

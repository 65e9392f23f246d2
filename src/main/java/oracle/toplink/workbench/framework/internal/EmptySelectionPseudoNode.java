/*
 * Stands in as the node of an empty selection. It has no text and an empty menu and tool bar. Each
 * request for a properties page builds a fresh empty page, so nothing needs to be released.
 */
package oracle.toplink.workbench.framework.internal;

import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.EmptyPropertiesPage;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * The node shown in the editor when nothing is selected: it has no value and
 * an empty properties page.
 */
final class EmptySelectionPseudoNode
	extends PseudoNode
{
	EmptySelectionPseudoNode(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}

	@Override
	protected String buildDisplayString() {
		// The empty text means nothing is shown as the node's name.
		return "";
	}

	public GroupContainerDescription buildMenuDescription(WorkbenchContext context) {
		return new RootMenuDescription();
	}

	public GroupContainerDescription buildToolBarDescription(WorkbenchContext context) {
		return new ToolBarDescription();
	}

	public PropertiesPane<?> propertiesPane(WorkbenchContext context, ComponentFactory componentFactory, EditorViewController editorViewController) {
		// Takes the application context from the context this node holds, not from the context
		// passed in.
		return new EmptyPropertiesPage(this.getWorkbenchContext().getApplicationContext(), componentFactory);
	}

	public void releasePropertiesPane(PropertiesPane<?> propertiesPane) {
		// the page is built for each selection
	}

	@Override
	public void toString(StringBuilder sb) {
		sb.append("empty selection");
	}

}

/*
 * Checks how AbstractContextMenuHandler balances listener setup on a project that has one Java
 * file selected. The handler's menu holds a single action that counts engage and disengage calls
 * and always reports itself disabled. The menu is shown and hidden twice, and the count must
 * return to zero.
 */
package oracle.toplink.workbench.addin.ui.action;

import static org.junit.Assert.assertEquals;

import java.io.File;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.utility.node.NodeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A navigator context menu shown and hidden: each action of the menu set up for the selection on
 * show is torn down on hide, whether the selection left it enabled or not.
 */
public class ContextMenuHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void disabledActionIsTornDownWhenTheMenuHides() throws Exception {
		TopLinkAddin addin = AddinFixture.addin();
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File source = AddinFixture.addFile(context, "src/demo/Employee.java", "package demo;\npublic class Employee {\n}\n");
		context.setSelection(new Element[] { NodeFactory.findOrCreate(URLFactory.newFileURL(source)) });
		// A one-element array so the anonymous action can change it: engage adds 1 and disengage
		// subtracts 1. A nonzero end value means unbalanced calls.
		final int[] engaged = new int[1];
		AbstractContextMenuHandler handler = new AbstractContextMenuHandler(addin.getContextManager(), addin.getViewContextManager(), addin.buildWorkbenchContext()) {
			@Override
			protected ComponentContainerDescription buildMenuDescription() {
				MenuGroupDescription description = new MenuGroupDescription();
				description.add(new AbstractEnablableFrameworkAction(this.getWorkbenchContext()) {
					@Override
					protected void engageListeners(ApplicationNode<? extends NodeModel> node) {
						engaged[0]++;
					}

					@Override
					protected void disengageListeners(ApplicationNode<? extends NodeModel> node) {
						engaged[0]--;
					}

					@Override
					protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> node) {
						// Always disabled, so teardown must not depend on the action being
						// enabled.
						return false;
					}
				});
				return description;
			}
		};
		ContextMenu menu = new ContextMenu();
		menu.addContextMenuListener(handler);
		// Two rounds: an engage left over from each round would leave 2, and a single leftover
		// would leave 1.
		for (int round = 0; round < 2; round++) {
			menu.show(context, null, 0, 0);
			// menuWillHide is called on the handler directly, right after each show.
			handler.menuWillHide(menu);
		}
		assertEquals("listeners left on the selected nodes", 0, engaged[0]);
	}
}

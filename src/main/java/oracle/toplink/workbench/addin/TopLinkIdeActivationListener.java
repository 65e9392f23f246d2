/*
 * On each IDE activation, checks every open TopLink project context for its map file on disk. When
 * the file is gone, the user is warned, an update removes the node from its IDE project, and the
 * context is disposed through the context manager.
 */
package oracle.toplink.workbench.addin;

import java.io.File;
import java.net.URL;
import java.util.Iterator;

import oracle.ide.IdeActivationEvent;
import oracle.ide.IdeActivationListener;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;

final class TopLinkIdeActivationListener implements IdeActivationListener {
	private final TopLinkContextManager contextManager;
	private final WorkbenchContext workbenchContext;

	TopLinkIdeActivationListener(TopLinkContextManager contextManager, WorkbenchContext workbenchContext) {
		this.contextManager = contextManager;
		this.workbenchContext = workbenchContext;
	}

	/**
	 * @see oracle.ide.IdeActivationListener#activated(IdeActivationEvent)
	 */
	public final void activated(IdeActivationEvent e) {
		Iterator<TopLinkProjectContext> tlCtxIter = this.contextManager.projectContexts();
		while (tlCtxIter.hasNext()) {
			TopLinkProjectContext tlProjectCtx = tlCtxIter.next();
			URL mwpLoc = tlProjectCtx.getNode().getURL();
			// A file deleted or moved outside the IDE is noticed here when the IDE regains focus.
			if (!URLFileSystem.exists(mwpLoc)) {
				handleProjectRemoved(tlProjectCtx);
			}
		}
	}

	/**
	 * @see oracle.ide.IdeActivationListener#deactivated(IdeActivationEvent)
	 */
	public final void deactivated(IdeActivationEvent e) {
		// nothing
	}

	/**
	 * Handle the case where the project file was removed outside of the IDE:
	 * tell the user and remove the TopLink project from the IDE.
	 */
	private void handleProjectRemoved(TopLinkProjectContext projectContext) {
		// getFile gives the URL's path part, which the error message shows as a file path.
		File file = new File(projectContext.getNode().getURL().getFile());
		OptionPaneTools.showError(this.workbenchContext, "TOPLINK_IDE_ACTIVATION_LISTENER_PROJECT_REMOVED_TITLE", "TOPLINK_IDE_ACTIVATION_LISTENER_PROJECT_REMOVED_MESSAGE", file.getPath());
		// The removal is announced before dispose, while the context still holds its IDE project
		// and node.
		UpdateMessage.fireChildRemoved(projectContext.getJDevProject(), projectContext.getNode());
		this.contextManager.dispose(projectContext);
	}
}

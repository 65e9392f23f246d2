/*
 * Handles IDE actions on TopLink projects: refresh goes to the context manager, and delete,
 * remove-from-disk and rename are handled here when the element is an MWProjectNode. Removal first
 * runs the IDE's RemoveFromDiskCommand. Only when that command returns 0 does it delete the
 * TopLink project context of each selected project node. Rename asks
 * TopLinkCommandControllerHandler for a new name and applies it to the node's project context.
 * Failures are passed to FeedbackManager rather than thrown.
 */
package oracle.toplink.workbench.addin;

import java.io.IOException;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.node.MWProjectNode;

final class TopLinkCommandController implements Controller {

	/**
	 * Supplies the rename prompt used by handleRename; a null name from it means the user
	 * cancelled and nothing is renamed.
	 */
	private final TopLinkCommandControllerHandler commandControllerHandler;
	private final TopLinkContextManager contextManager;

	TopLinkCommandController(TopLinkContextManager contextManager, TopLinkCommandControllerHandler commandControllerHandler) {

		super();
		this.contextManager = contextManager;
		this.commandControllerHandler = commandControllerHandler;
	}

	@Override
	public boolean handleEvent(IdeAction ideAction, Context context) {

		if (ideAction == null) {
			return false;
		}

		Element element = context.getElement();
		int commandId = ideAction.getCommandId();

		// Refresh
		if (commandId == 51) {
			contextManager.refresh(context);
			// Returning false after refreshing leaves the action unconsumed, so other handlers
			// still see it.
			return false;
		}

		if (element instanceof MWProjectNode) {
			// Delete or remove from disk
			if (commandId == 20 || commandId == 47) {
				handleRemove(ideAction, context);
				return true;
			}
			// Rename
			else if (commandId == 14) {
				handleRename(context);
				return true;
			}
		}

		return false;
	}

	private void handleRemove(IdeAction ideAction, Context context) {

		CommandProcessor cmdProc = CommandProcessor.getInstance();
		Command command = CommandProcessor.createCommand("oracle.ide.cmd.RemoveFromDiskCommand", context);

		try {
			int result = cmdProc.invoke(command);

			// A result of 0 is the only one treated as success; any other value leaves every
			// TopLink project context untouched.
			if (result == 0) {

				// Walks the whole selection rather than just context.getElement(), skipping
				// elements that are not project nodes.
				for (Element element : context.getSelection()) {
					if (element instanceof MWProjectNode) {
						removeProject((MWProjectNode) element, context.getProject());
					}
				}
			}
		}
		catch (Exception exception) {
			// Catches exceptions from the command and any runtime exception from the deletion
			// loop; removeProject reports its own IOExceptions.
			FeedbackManager.reportException(exception);
		}
	}

	private void handleRename(Context context) {

		String name = commandControllerHandler.promptRename(context);

		if (name != null) {

			// The cast assumes the context found for this project and node is a
			// TopLinkProjectContext.
			TopLinkProjectContext projectContext = (TopLinkProjectContext) contextManager.getContext(
					context.getProject(), context.getNode());

			try {

				projectContext.rename(name);
			}
			catch (IOException exception) {
				FeedbackManager.reportException(exception);
			}
		}
	}

	private void removeProject(MWProjectNode node, Project jProject) {

		// A null result means no TopLink context is tracked for the node, so the deletion is
		// skipped without any report.
		TopLinkProjectContext topLinkContext = contextManager.getProjectContext(jProject, node);

		try {
			if (topLinkContext != null) {
				topLinkContext.delete();
			}
		}
		catch (IOException exception) {
			FeedbackManager.reportException(exception);
		}
	}

	/**
	 * Returns false for every action and context.
	 */
	public boolean update(IdeAction ideAction, Context context) {
		return false;
	}
}

/*
 * Prompts for a new name for the selected TopLink project node and returns it, or null when the
 * dialog is not confirmed. The current name comes from the node's project context. The names of
 * the other TopLink projects in the same JDeveloper project are given to the dialog as existing
 * names. They are produced lazily by mapping project contexts to names and filtering out the
 * current name. The dialog text is passed as resource keys.
 */
package oracle.toplink.workbench.addin;

import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.uitools.PatternHelper;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

final class TopLinkCommandControllerHandler {

	private final TopLinkContextManager contextManager;
	private final WorkbenchContext workbenchContext;

	TopLinkCommandControllerHandler(
			TopLinkContextManager contextManager,
			WorkbenchContext workbenchContext) {

		super();
		this.contextManager = contextManager;
		this.workbenchContext = workbenchContext;
	}

	String promptRename(Context context) {

		Project jProject = context.getProject();
		// The cast requires the element to be an MWProjectNode; TopLinkCommandController only
		// reaches this path after that instanceof check.
		MWProjectNode projectNode = (MWProjectNode) context.getElement();

		TopLinkProjectContext projectContext = contextManager.getProjectContext(jProject, projectNode);

		String name = projectContext.getModelObject().getName();
		// The current name is excluded so that keeping it unchanged does not count as a clash. For
		// example, with projects A, B and C, renaming B gives existing names A and C.
		Iterator<String> existingNames = topLinkProjectNamesExcept(name, projectContext.getJDevProject());

		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		builder.setExistingNames(existingNames);
		builder.setOriginalName(name);
		builder.setDescription("TOPLINK_COMMAND_CONTROLLER_RENAME_DIALOG_DESCRIPTION");
		// The current name fills the single format argument of the description title.
		builder.setDescriptionTitle("TOPLINK_COMMAND_CONTROLLER_RENAME_DIALOG_DESCRIPTION_TITLE", new Object[] { name });
		builder.setTextFieldDescription("TOPLINK_COMMAND_CONTROLLER_RENAME_DIALOG_LABEL");
		builder.setTitle("TOPLINK_COMMAND_CONTROLLER_RENAME_DIALOG_TITLE");
		builder.setTextPattern(PatternHelper.pattern(2));

		DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext);
		dialog.setResizable(false);
		dialog.setVisible(true);

		// Returns null on cancel, which handleRename treats as no change.
		return dialog.wasConfirmed() ? dialog.getNewName() : null;
	}

	private ResourceRepository resourceRepository() {

		return workbenchContext.getApplicationContext().getResourceRepository();
	}

	private Iterator<String> topLinkProjectNames(Project jProject) {

		// Each context's model object is read only as the iterator advances, not when it is built.
		return new TransformationIterator<String, TopLinkProjectContext>(contextManager.projectContexts(jProject)) {

			@Override
			protected String transform(TopLinkProjectContext next) {

				return next.getModelObject().getName();
			}
		};
	}

	private Iterator<String> topLinkProjectNamesExcept(final String existingName, Project jProject) {

		return new FilteringIterator<String>(topLinkProjectNames(jProject)) {

			@Override
			protected boolean accept(String next) {

				// The comparison is case-sensitive. Every project whose name equals the current
				// one is dropped, so a duplicate name is dropped too.
				return !existingName.equals(next);
			}
		};
	}
}

package oracle.toplink.workbench.addin.wizard;

import java.util.List;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * The abstract class for wrapping pane that is seen between the dialog's title
 * bar and the status bar.
 * 
 * Dialog panes do not perform validation.
 */
public abstract class AbstractTopLinkDialogPane<T extends WizardStateObject>
	extends AbstractWizardPane<T>
{
	protected AbstractTopLinkDialogPane(AbstractPane parent, ValueModel<? extends T> subjectHolder) {
		super(parent, subjectHolder);
	}

	protected AbstractTopLinkDialogPane(AbstractPane parent, ValueModel<? extends T> subjectHolder, Object... helperArgs) {
		super(parent, subjectHolder, helperArgs);
	}

	protected AbstractTopLinkDialogPane(AbstractTopLinkDialog<? extends T> wizard) {
		super(wizard);
	}

	protected AbstractTopLinkDialogPane(AbstractTopLinkDialog<? extends T> wizard, Object... helperArgs) {
		super(wizard, helperArgs);
	}

	// ********** validation stategy **********

	/**
	 * Add 'handleAllProblems' to this pane's list of problem names.
	 */
	@Override
	public void addProblemNamesTo(List<String> problemNames) {
		super.addProblemNamesTo(problemNames);
		// Dialog panes also report the handleAllProblems problem name on top of those the
		// superclass adds.
		problemNames.add("handleAllProblems");
	}

	/**
	 * Dialog pane does not perform validation.
	 */
	@Override
	public final boolean shouldValidate() {
		// Always false, so a container around this pane never installs a validator and never shows
		// the error pane.
		return false;
	}

	@Override
	public final void updateTraversability() {
		//do nothing 
	}
}

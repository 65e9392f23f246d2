package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JDialog;

import oracle.ide.Context;
import oracle.ide.wizard.FSMInvalidException;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractValidatingDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A wizard shown as a single dialog whose pane is built by buildPane and optionally wrapped with a
 * progress pane.
 */
public abstract class AbstractTopLinkDialog<T extends WizardStateObject>
	extends AbstractWizard<T>
{
	/**
	 * Callback used to change the height of the dialog.
	 */
	private DialogResizerHandler dialogResizerHandler;

	/**
	 * The pane displayed in the dialog.
	 */
	private AbstractTopLinkDialogPane<T> pane;



	/**
	 * Does nothing
	 */
	protected AbstractTopLinkDialog() {
		super();
	}

	protected AbstractTopLinkDialog(WorkbenchContext workbenchContext, TopLinkContextManager contextManager) {
		super(workbenchContext, contextManager);
	}

	protected AbstractTopLinkDialog(TopLinkContextManager contextManager) {
		super(contextManager);
	}

	@Override
	protected DialogHolder buildDialogHolder() throws FSMInvalidException {
		// The dialog title comes from titleKey, so subclasses must supply a key their resource
		// repository holds.
		WizardDialog dialog = new WizardDialog(this.resourceRepository().getString(this.titleKey()));
		dialog.setResizable(this.isDialogResizable());
		this.updateDescriptonIcon(dialog);
		return new WizardDialogHolder(dialog);
	}

	/**
	 * Build the pane displayed in the dialog.
	 */
	protected abstract AbstractTopLinkDialogPane<T> buildPane();

	/**
	 * Return the default description icon for the dialog.
	 */
	protected String descriptionIconKey() {
		return null;
	}

	/**
	 * Return the default description for the dialog.
	 */
	protected abstract String descriptionKey();

	/**
	 * Return the default description title for the dialog.
	 */
	protected abstract String descriptionTitleKey();

	/**
	 * Dispose the pane.
	 */
	@Override
	protected void dispose() {
		super.dispose();
		// Guarded and cleared so a second dispose does not dispose the pane again.
		if (this.pane != null) {
			this.pane.dispose();
			this.pane = null;
		}
	}

	/**
	 * Return the description for this dialog.
	 */
	protected abstract String galleryDescriptionKey();

	/**
	 * Return the key for the string identifying the dialog in the JDeveloper
	 * "New Gallery".
	 */
	protected abstract String galleryDisplayStringKey();

	/**
	 * Return the handler used to change the height of the dialog.
	 */
	protected final DialogResizerHandler getDialogResizerHandler() {
		return this.dialogResizerHandler;
	}

	@Override
	public final Icon getIcon() {
		return this.resourceRepository().getIcon(this.iconKey());
	}

	public final String getLongLabel() {
		// StringTools.CR is passed as the argument of the gallery description string.
		return this.resourceRepository().getString(this.galleryDescriptionKey(), new String[] {StringTools.CR});
	}

	@Override
	public final String getShortLabel() {
		return this.resourceRepository().getString(this.galleryDisplayStringKey());
	}

	/**
	 * Return the key for the icon corresponding to the dialog in the JDeveloper
	 * "New Gallery".
	 */
	protected abstract String iconKey();

	/**
	 * Initialize the instance.
	 */
	@Override
	protected void initialize(Context context) {
		// The resizer is created before super.initialize, so it exists during initialization the
		// superclass may trigger.
		this.dialogResizerHandler = new DialogResizerHandler();
		super.initialize(context);
	}

	/**
	 * Initialize the layout of this instance.
	 */
	@Override
	void initializeLayout(Context context) {
		// build the pane displayed in the dialog
		this.pane = this.buildPane();
	}

	/**
	 * Return the default initial size of the dialog.
	 */
	protected Dimension initialSize() {
		WizardDialog dialog = (WizardDialog) this.dialogHolder().getDialog();
		// Returns the dialog's own default size, avoiding a loop through the overridden
		// initialSize that delegates back here.
		return dialog.super_initialSize();
	}

	protected boolean isDialogResizable() {
		return true;
	}

	/**
	 * Indicates if a progress pane should be displayed or not;
	 * default is false.
	 */
	protected boolean isProgressPaneRequired() {
		return false;
	}

	/**
	 * Specify the icon to be displayed for the description; only relevant for
	 * certain look and feels.
	 */
	private void updateDescriptonIcon(WizardDialog dialog) {
		String iconKey = this.descriptionIconKey();
		if (iconKey != null) {
			dialog.setDescriptionIcon(iconKey);
		}
	}


	// ********** member classes **********

	/**
	 * Grows or shrinks the height of the dialog by the given amount.
	 */
	public final class DialogResizerHandler {
		public void updateSize(int newButtonAreaHeight) {
			JDialog dialog = (JDialog) AbstractTopLinkDialog.this.dialogHolder().getDialog();
			// Only the height changes: the given amount is added to it, so a negative value
			// shrinks the dialog.
			dialog.setSize(
				dialog.getWidth(),
				dialog.getHeight() + newButtonAreaHeight
			);
		}
	}


	// ********** inner class **********

	private class WizardDialog
		extends AbstractValidatingDialog<T>
		implements DialogHolder.Dialog
	{
		private WizardDialog(String title) {
			super(AbstractTopLinkDialog.this.workbenchContext(), title);
		}

		/**
		 * Return the pane, wrapped in a container when a progress pane
		 * is required.
		 */
		@Override
		protected AbstractSubjectPane<T> buildMainPane() {
			// Without a progress pane the dialog shows the pane directly, with no command
			// listeners, bottom panes or disabling during commands.
			if ( ! AbstractTopLinkDialog.this.isProgressPaneRequired()) {
				return AbstractTopLinkDialog.this.pane;
			}
			return new DialogPaneContainer<T>(
					this, 
					AbstractTopLinkDialog.this.pane, 
					AbstractTopLinkDialog.this.traversablePolicy(),
					AbstractTopLinkDialog.this.buildExceptionHandler());
		}

		/**
		 * the dialog works on the wizard's state object
		 */
		@Override
		protected T buildStateObject() {
			// Unchecked cast; the value of the subject holder must be a T.
			return (T) AbstractTopLinkDialog.this.subjectHolder().getValue();
		}

		@Override
		public void focusCancelButton() {
			this.getButtonFor(this.getCancelAction()).grabFocus();
		}

		@Override
		protected String helpTopicId() {
			return AbstractTopLinkDialog.this.pane.getHelpID();
		}

		/**
		 * initial focus should be on the pane
		 */
		@Override
		protected Component initialFocusComponent() {
			return AbstractTopLinkDialog.this.pane.focusableComponent();
		}

		/**
		 * during initialization, set the default description etc.
		 */
		@Override
		protected void initialize() {
			super.initialize();
			this.setDescription(AbstractTopLinkDialog.this.descriptionKey());
			this.setDescriptionIcon(AbstractTopLinkDialog.this.descriptionIconKey());
			this.setDescriptionTitle(AbstractTopLinkDialog.this.descriptionTitleKey());
		}

		/**
		 * Delegate to the enclosing dialog.
		 */
		@Override
		protected Dimension initialSize() {
			return AbstractTopLinkDialog.this.initialSize();
		}

		@Override
		protected void prepareToShow() {
			super.prepareToShow();
			((WizardStateObject) this.subject()).validateBranch();
			// OK is enabled only when the subject's branch has no problems at the time the dialog
			// opens.
			this.getOKAction().setEnabled(! ((WizardStateObject) this.subject()).hasBranchProblems());
		}

		@Override
		public boolean runDialog() {
			this.setVisible(true);
			// Blocks until the dialog closes and returns whether it was confirmed.
			return this.wasConfirmed();
		}

		protected Dimension super_initialSize() {
			return super.initialSize();
		}
	}

}

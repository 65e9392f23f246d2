package oracle.toplink.workbench.addin.wizard.sessions;

import java.awt.Insets;

import javax.swing.JComponent;

import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionStateObject;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsStateObject;
import oracle.toplink.workbench.addin.ui.sessions.SessionPane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.AnimationResizer;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ExpandablePane;

/**
 * Dialog content pane: the location pane on top and, below it, a collapsible pane showing the
 * initial session's settings.
 */
final class TopLinkSessionsWizardPane
    extends AbstractTopLinkDialogPane<SessionsStateObject> {

    /**
     * The pane used to define the properties of the session.
     */
    private SessionPane sessionPane;


	TopLinkSessionsWizardPane(
		TopLinkSessionsWizard                               wizard,
		AbstractTopLinkDialog<SessionsStateObject>.DialogResizerHandler dialogResizerHandler)
	{
		super(wizard, dialogResizerHandler);
	}

	/**
	 * Create the main pane of this <code>Component</code>.
	 *
	 * @return The <code>Component</code> used as the content's main pane
	 */
	@Override
	protected JComponent buildContentPane()
	{
		Insets insets = UITools.groupBoxMargin();

			JComponent container = buildPane();
			LayoutBuilder layoutBuilder = new LayoutBuilder(container);

			TopLinkSessionsLocationWizardPane locationPane =
				new TopLinkSessionsLocationWizardPane(this);

			// The location pane gets the group box's left and right margins so it lines up with
			// the expandable pane below.
			layoutBuilder.addWidgets(locationPane, insets.left, insets.right);
			this.addToAligners(locationPane);

			// Create the expandable pane that shows the initial session's settings
		sessionPane = new SessionPane(this, this.buildSessionStateObjectHolder());
		// The final false argument leaves the session pane collapsed initially; expanding it
		// resizes the dialog through the listener.
		ExpandablePane expandablePane = this.buildAnimatedExpandablePane(
				TopLinkSessionsWizardMessages.TopLinkSessionsWizardPane_ShowInitialSession,
				TopLinkSessionsWizardMessages.TopLinkSessionsWizardPane_HideInitialSession,
				sessionPane,
				this.buildExpandableListener(),
				false);

		layoutBuilder.addLastTop(expandablePane);
		this.addToAligners(sessionPane);

		return container;
	}

	/**
	 * Return a listener that resizes the dialog based on the new height of the pane once it has
	 * been expanded.
	 */
	private AnimationResizer.ResizerListener buildExpandableListener()
	{
		return new AnimationResizer.ResizerListener()
		{
			public void updated(int newHeight)
			{
				// The dialog's height follows the animated height of the expanding pane.
				dialogResizerHandler().updateSize(newHeight);
			}
		};
	}

	/**
	 * Build a holder for the {@link SessionStateObject} which indirectly holds together the settings
	 * used for creating the TopLink Sessions
	 */
	private ValueModel<SessionStateObject> buildSessionStateObjectHolder()
	{
		// The transformation only runs on a non-null subject, so the session pane gets null while
		// no SessionsStateObject is set.
		return new TransformationValueModel<SessionStateObject, SessionsStateObject>(this.subjectHolder())
		{
			@Override
			protected SessionStateObject transformNonNull(SessionsStateObject sessionsStateObject)
			{
				return sessionsStateObject.getSessionStateObject();
			}

		};
	}

	private AbstractTopLinkDialog.DialogResizerHandler dialogResizerHandler()
	{
		// Relies on the DialogResizerHandler passed to the constructor being stored as the first
		// helper; changing the super constructor's argument order breaks this cast.
		return (AbstractTopLinkDialog.DialogResizerHandler) this.helpers()[0];
	}

	@Override
	protected   String  helpTopicId() {
		return"wizard.sessionsCreation";
	}
}

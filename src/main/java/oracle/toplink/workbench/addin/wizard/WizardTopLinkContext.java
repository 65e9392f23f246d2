package oracle.toplink.workbench.addin.wizard;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * This <code>TopLinkContext</code> wraps a {@link WizardStateObject}, which
 * maintains the data entered by the user in all the pages of the wizard. It is
 * only used through the {@link TopLinkContextManager}.
 */
final class WizardTopLinkContext implements TopLinkContext {
	/**
	 * The owner of this context.
	 */
	private TopLinkContextManager contextManager;

	/**
	 * The state object holding the data entered in the wizard.
	 */
	private WizardStateObject stateObject;

	/**
	 * Creates a new <code>WizardTopLinkContext</code>.
	 *
	 * @param contextManager The owner of this context
	 * @param stateObject The state object of the wizard
	 */
	WizardTopLinkContext(TopLinkContextManager contextManager, WizardStateObject stateObject) {
		super();
		this.stateObject   = stateObject;
		this.contextManager = contextManager;
	}

	/**
	 * {@inheritDoc}
	 */
	public Context buildContext() {
		// Built fresh on each call from the state object's current workspace and project.
		return new Context(getWorkspace(), getJDevProject());
	}

	/**
	 * {@inheritDoc}
	 */
	public int compareTo(TopLinkContext context) {
		// Every wizard context compares equal to any other context.
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public void dispose() {
		// Disposing the context also disposes the wizard state object it wraps.
		stateObject.dispose();
	}

	/**
	 * {@inheritDoc}
	 */
	public Project getJDevProject() {
		return stateObject.getProject();
	}

	/**
	 * {@inheritDoc}
	 */
	public NodeModel getModelObject() {
		return stateObject;
	}

	/**
	 * {@inheritDoc}
	 */
	public TopLinkContextManager getOwner() {
		return contextManager;
	}

	/**
	 * {@inheritDoc}
	 */
	public Preferences getPreferences() {
		// This context has no preferences; callers receive null.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Workspace getWorkspace() {
		return stateObject.getWorkspace();
	}

	/**
	 * {@inheritDoc}
	 */
	public String preferenceName() {
		// No preference name exists for a wizard context, matching getPreferences().
		return null;
	}
}

package oracle.toplink.workbench.addin.wizard;

import oracle.ide.panels.Traversable;

/**
 * A <code>WizardStep</code> is one of the pages in the wizard. The JDeveloper
 * wizard requires a concrete implementation.
 */
final class WizardStep extends AbstractWizardStep {

	/**
	 * Creates a new <code>WizardStep</code>, which has this page's title.
	 *
	 * @param page The traversable this step wraps
	 * @param pageTitle The page title used to display this page's name in
	 * the bold panel at the top of the wizard
	 * @param stepID The universally unique ID of this step
	 * @param defaultTargetStepID The universally unique ID of the default
	 * transition step
	 */
	WizardStep(Traversable page, String pageTitle, String stepID, String defaultTargetStepID) {
		// The title is passed explicitly and not taken from the page.
		super(page, pageTitle, stepID, defaultTargetStepID);
	}

	/**
	 * Creates a new <code>WizardStep</code>, which uses the page's title. To
	 * use a custom page title, specify it using {@link
	 * #WizardStep(Traversable, String, String, String)}.
	 *
	 * @param page The traversable this step wraps
	 * @param stepID The universally unique ID of this step
	 * @param nextStepId The universally unique ID of the default transition
	 * step
	 */
	WizardStep(Traversable page, String stepID, String nextStepId) {
		// No title is passed, so the page's own title is used.
		super(page, stepID, nextStepId);
	}
}

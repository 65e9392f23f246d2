package oracle.ide.wizard;

import oracle.ide.Context;
import oracle.ide.model.TechnologyScopeConfiguration;

/**
 * Stand-in for the IDE host's wizard manager: runs a wizard on a context, with arguments, after
 * adding the technologies it needs to the context's project.
 */
public final class WizardManager {

	/** The key under which a wizard's arguments are put in its context. */
	public static final String WIZARD_ARGUMENTS = "oracle.ide.wizard.arguments";

	private static final WizardManager instance = new WizardManager();

	private WizardManager() {
		super();
	}

	public static WizardManager getInstance() {
		return instance;
	}

	public boolean invokeWizard(Wizard wizard, Context context, String[] arguments, String[] technologyScopes) {
		Context wizardContext = new Context(context);
		wizardContext.setProperty(WIZARD_ARGUMENTS, arguments);
		if ((technologyScopes != null) && (wizardContext.getProject() != null)) {
			TechnologyScopeConfiguration.getInstance(wizardContext.getProject()).updateTechnologyScope(technologyScopes);
		}
		return wizard.invoke(wizardContext);
	}
}

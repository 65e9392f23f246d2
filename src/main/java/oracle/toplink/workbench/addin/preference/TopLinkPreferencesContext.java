/*
 * Gives preference pages the add-in application, the preferences being edited and a Boolean
 * trigger model. Help, resources, UI helper and exception handling are all taken from the
 * application on each call, not cached.
 */
package oracle.toplink.workbench.addin.preference;

import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.context.AbstractPreferencesContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.preferences.Preferences;

public final class TopLinkPreferencesContext extends AbstractPreferencesContext {

	/**
	 * Not final, yet nothing here reassigns it after construction.
	 */
	private TopLinkAddin application;
	/**
	 * Handed out unchanged; this class never reads or sets its value.
	 */
	private ValueModel<Boolean> bufferTrigger;
	private Preferences preferences;

	public TopLinkPreferencesContext(TopLinkAddin application, Preferences preferences, ValueModel<Boolean> bufferTrigger) {
		super();
		this.application = application;
		this.bufferTrigger = bufferTrigger;
		this.preferences = preferences;
	}

	@Override
	public ExceptionHandler exceptionHandler() {
		// Delegates to the add-in on each call, so a handler swapped in the application is seen
		// here.
		return application.getExceptionHandler();
	}

	public Application getApplication() {
		return application;
	}

	public ValueModel<Boolean> getBufferTrigger() {
		return this.bufferTrigger;
	}

	public HelpManager getHelpManager() {
		return application.getHelpManager();
	}

	public Preferences getPreferences() {
		return this.preferences;
	}

	public ResourceRepository getResourceRepository() {
		return this.application.getResourceRepository();
	}

	public UserInterfaceHelper userInterfaceHelper() {
		return this.application.getUserInterfaceHelper();
	}
}

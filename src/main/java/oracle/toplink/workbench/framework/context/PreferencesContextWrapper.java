/*
 * Forwards each service, the buffer trigger included, to the delegate on every call, like
 * ApplicationContextWrapper but typed to PreferencesContext. Because it extends
 * AbstractPreferencesContext, its inherited expansions stay preferences contexts, and the
 * forwarding methods are written out here again.
 */
package oracle.toplink.workbench.framework.context;

import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Hands every service on to another preferences context; subclasses override
 * the services they replace.
 */
public class PreferencesContextWrapper
	extends AbstractPreferencesContext
{
	private final PreferencesContext delegate;

	public PreferencesContextWrapper(PreferencesContext delegate) {
		super();
		// Rejecting null here lets each forwarding method call the delegate without checking.
		if (delegate == null) {
			throw new NullPointerException();
		}
		this.delegate = delegate;
	}

	public ExceptionHandler exceptionHandler() {
		return this.delegate.exceptionHandler();
	}

	public Application getApplication() {
		return this.delegate.getApplication();
	}

	/**
	 * Unless a subclass overrides it, every wrapper in a chain hands out the innermost context's
	 * trigger, so all of them accept or reset the same buffered values.
	 */
	public ValueModel<Boolean> getBufferTrigger() {
		return this.delegate.getBufferTrigger();
	}

	public HelpManager getHelpManager() {
		return this.delegate.getHelpManager();
	}

	public Preferences getPreferences() {
		return this.delegate.getPreferences();
	}

	public ResourceRepository getResourceRepository() {
		return this.delegate.getResourceRepository();
	}

	public UserInterfaceHelper userInterfaceHelper() {
		return this.delegate.userInterfaceHelper();
	}

}

/*
 * Filters the database object provider factory's lifecycle events down to offline database
 * providers that this project's offline DB content set can hold, then hands each one to a subclass
 * hook for added, removed or deleted. The three listener callbacks are final and follow the same
 * steps: type check, cast, project membership check, dispatch. The project is stored once during
 * construction and read on every event to look up the settings, so it must be set before any event
 * arrives.
 */
package oracle.toplink.workbench.addin.offlinedb;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;

/**
 * Listen for changes to the local Offline Database connections in a project.
 */
public abstract class AbstractOfflineDBLifecycleListener
	implements DBObjectProviderFactory.Listener
{
	/** The project whose Offline Databases we will listen to. */
	private Project project;



	// ********** constructor/initialization **********

	public AbstractOfflineDBLifecycleListener(Project project) {
		super();
		// initialize is overridable and runs from the constructor, before any subclass field
		// initializers; an override must still store the project (for example through
		// super.initialize), or every later event looks up settings for a null project.
		this.initialize(project);
	}

	protected void initialize(Project project) {
		// This check only runs when assertions are enabled; otherwise a null project is stored and
		// only surfaces at the first event.
		assert project != null;
		this.project = project;
	}


	// ********** behavior **********

	protected Project getProject() {
		return this.project;
	}


	// ********** DBObjectProviderFactory.Listener implementation **********

	/**
	 * @see DBObjectProviderFactory.Listener#providerCreated(Object, DBObjectProvider)
	 */
	public final void providerCreated(Object identifier, DBObjectProvider pro) {
		// Any provider that is not an OfflineDBObjectProvider is dropped silently, so subclass
		// hooks only ever receive offline providers.
		if (! (pro instanceof OfflineDBObjectProvider)) {
			return;
		}
		OfflineDBObjectProvider provider = (OfflineDBObjectProvider) pro;
		// Offline providers that the project's content set cannot hold are dropped here; only
		// matching ones reach the added hook.
		if (this.providerBelongsToProject(provider)) {
			this.offlineDBObjectProviderAdded(provider);
		}
	}

	/**
	 * @see DBObjectProviderFactory.Listener#providerRemoved(Object, DBObjectProvider)
	 */
	public final void providerRemoved(Object identifier, DBObjectProvider pro) {
		// Same filter as providerCreated, routed to the removed hook.
		if (! (pro instanceof OfflineDBObjectProvider)) {
			return;
		}
		OfflineDBObjectProvider provider = (OfflineDBObjectProvider) pro;
		if (this.providerBelongsToProject(provider)) {
			this.offlineDBObjectProviderRemoved(provider);
		}
	}

	/**
	 * @see DBObjectProviderFactory.Listener#providerDeleted(Object, DBObjectProvider)
	 */
	public final void providerDeleted(Object identifier, DBObjectProvider pro) {
		// Same filter again, routed to the deleted hook, which is a separate event from removal.
		if (! (pro instanceof OfflineDBObjectProvider)) {
			return;
		}
		OfflineDBObjectProvider provider = (OfflineDBObjectProvider) pro;
		if (this.providerBelongsToProject(provider)) {
			this.offlineDBObjectProviderDeleted(provider);
		}
	}


	// ********** queries **********

	protected final boolean providerBelongsToProject(OfflineDBObjectProvider provider) {
		// The settings are looked up again on every event, so a change to the project's content
		// set applies from the next event on.
		OfflineDBProjectSettings settings = OfflineDBProjectSettings.getDatabaseSettings(this.getProject());
		ContentSet cs = settings.getContentSet();
		
		// Membership depends only on the provider's URL against the content set, not on the
		// identifier passed with the event.
		if (cs.canHaveMember(provider.getURL())) {
			return true;
		}
		
		return false;
	}


	// ********** abstract methods **********

	protected abstract void offlineDBObjectProviderAdded(OfflineDBObjectProvider provider);

	/**
	 * Called only from providerRemoved and only for a provider that passed the filter; the event
	 * identifier is not passed on.
	 */
	protected abstract void offlineDBObjectProviderRemoved(OfflineDBObjectProvider provider);

	/**
	 * Called only from providerDeleted after the same filter; subclasses decide how deletion
	 * differs from removal.
	 */
	protected abstract void offlineDBObjectProviderDeleted(OfflineDBObjectProvider provider);

}

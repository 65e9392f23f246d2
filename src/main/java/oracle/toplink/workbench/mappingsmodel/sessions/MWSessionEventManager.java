package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionEventManager;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;

/**
 * Session event manager model wrapper. 
 */
public final class MWSessionEventManager
	extends MWAbstractPersistenceModel
{
	/** A list of the names of each event listener. */
	private List<String> eventListeners;
		/**
		 * Property name for listener list changes; update(String) matches it by identity.
		 */
		public static final String EVENT_LISTENERS_LIST = "eventListeners";

	/**
	 * Construct a session event manager node.
	 */
	MWSessionEventManager(MWSession parent) {
		super(parent);
	}
	
	protected MWValidator<MWSessionEventManager> buildValidator(){
		return MWSessionEventManagerValidator.instance();
	}

	/**
	 * Cause the event manager to manage the specified event listener.
	 */
	private void addEventListener(int index, String eventListener) {
		// Duplicate and empty names are accepted here; the validator reports empty ones.
		this.addItemToList(index, eventListener, this.eventListeners, EVENT_LISTENERS_LIST);
	}

	/**
	 * Cause the event manager to manage the specified event listener.
	 */
	public void addEventListener(String eventListener) {
		this.addEventListener(this.eventListenersSize(), eventListener);
	}

	/**
	 * Extend change support to handle the event listeners.
	 */
	protected SessionEventManagerPersistencePolicy buildPersistencePolicy() {
		return new SessionEventManagerPersistencePolicy();
	}

	/**
	 * Return a list iterator of the event manager's event listeners.
	 */
	public ListIterator<String> eventListeners() {
		// Iterates a copy, so listeners can be removed while iterating.
		return new CloneListIterator<String>(this.eventListeners);
	}

	/**
	 * Return the number of the event manager's event listeners.
	 */
	public int eventListenersSize() {
		return this.eventListeners.size();
	}

	protected ExternalSessionEventManager externalForm() {
		// Reaches the external form through the parent session, so the parent's external form must
		// exist first.
		return this.getParent().externalForm().getSessionEventManager();
	}

	public MWSession getParent() {
		return (MWSession) super.getParent();
	}

	public String getSessionEventListenerTypeName() {
		return this.getDeploymentPlatformModelHelper().sessionEventListenerClass();
	}

	/**
	 * Initialize the new instance.
	 */
	protected void initialize() {
		super.initialize();
		this.eventListeners = new ArrayList<String>();
	}

	/**
	 * Cause the event manager to stop managing the specified event listener.
	 */
	public void removeEventListener(int index) {
		this.removeItemFromList(index, this.eventListeners, EVENT_LISTENERS_LIST);
	}

	/**
	 * Cause the event manager to stop managing the specified event listener.
	 */
	public void removeEventListener(String eventListener) {
		// Removes one occurrence only.
		this.removeItemFromList(eventListener, this.eventListeners, EVENT_LISTENERS_LIST);
        }

	public void replaceEventListener(String oldClassName, String newClassName) {
		// Equal names are skipped so no change event is fired.
		if (valuesAreDifferent(oldClassName, newClassName)) {
			this.replaceItemInList(oldClassName, newClassName, this.eventListeners, EVENT_LISTENERS_LIST);			
		}
	}


// ********** inner class **********

    /**
     * Interface between the model object and the
     * external representation.
     */
    private class SessionEventManagerPersistencePolicy
            implements ExternalPersistencePolicy
    {
        
        public void refresh() {
            ExternalSessionEventManager externalSessionEventManager = externalForm();
            refreshEventListenerClasses(externalSessionEventManager);
        }

        private void refreshEventListenerClasses(ExternalSessionEventManager externalSessionEventManager) {
            // The model list is cleared and reloaded in external order, firing list events for
            // both steps.
            MWSessionEventManager.this.clearList(eventListeners, EVENT_LISTENERS_LIST);
            addItemsToList(CollectionTools.list(externalSessionEventManager.eventListeners()), eventListeners, EVENT_LISTENERS_LIST);
        }
        
        public void update() {
            ExternalSessionEventManager externalSessionEventManager = externalForm();
            updateEventListenerClasses(externalSessionEventManager);
        }

        public void update(String aspectName) {
            // Other aspects are ignored; this policy persists the listener list only.
            if (aspectName == EVENT_LISTENERS_LIST) {
                updateEventListenerClasses(externalForm());
            }
        }
        
        private void updateEventListenerClasses(ExternalSessionEventManager externalSessionEventManager) {
            // Writes the whole list back, replacing what the external form held.
            externalSessionEventManager.setEventListeners(eventListeners());
        }
    }

}

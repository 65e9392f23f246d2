package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionBroker;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.FilteringListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Session broker 
 */
public final class MWSessionBroker
	extends MWSession
{
	/** A list of the names of each session managed by this session broker. */
	private List<String> sessionNames;
		/**
		 * Property name fired with every change to the session names list; persistence
		 * update(String) matches it by identity, so it must stay this constant.
		 */
		public static final String SESSION_NAMES_LIST = "sessionNames";


	/**
	 * Construct a session broker.
	 */
	MWSessionBroker(MWSessions parent) {
		super(parent, SessionType.BROKER);
	}


// ********** visitor **********

	/**
	 * anything that can have sessions as children needs to add them this way
	 */
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Only resolvable database sessions are added, each once, because sessions() filters nulls
		// and iterates unique names.
		CollectionTools.addAll(children, this.sessions());
	}

	/**
	 * return an iterator on all the projects managed by the session broker's sessions
	 */
	public final ListIterator<MWProject> allProjects() {
		// A set, so a project shared by several managed sessions is listed once; the order of the
		// result is not defined.
		Set<MWProject> projects = new HashSet<MWProject>();
		for (Iterator<MWSession> stream = this.sessions(); stream.hasNext(); ) {
			MWSession session = stream.next();
			CollectionTools.addAll(projects, session.allProjects());
		}
		return CollectionTools.listIterator(projects.iterator());
	}


// ********** initialization **********

	/**
	 * Extend change support to handle the session names.
	 */
	protected SessionBrokerPersistencePolicy buildPersistencePolicy() {
		return new SessionBrokerPersistencePolicy();
	}
	
	protected MWValidator<MWSessionBroker> buildValidator(){
		return MWSessionBrokerValidator.instance();
	}

	/**
	 * Return the databaseSession with the given name if it exists. 
	 */
	public MWDatabaseSession databaseSession(String name) {
		return this.getParent().databaseSession(name);
	}

	protected ExternalSessionBroker externalForm() {
		return (ExternalSessionBroker) super.externalForm();
	}

	public LoginType getLoginType() {
		return LoginType.NULL;
	}


	/**
	 * Initialize the new instance.
	 */
	protected void initialize() {
		super.initialize();
		this.sessionNames = new ArrayList<String>();
	}

	/**
	 * Return true if one of the broker's managed sessions is using the specified project.
	 */ 
	public boolean isProjectUsed(String path) {
		for (Iterator<MWSession> iter = this.sessions(); iter.hasNext();) {
			MWSession session = iter.next();
			if (session.isDatabase()) {
				MWDatabaseSession databaseSession = (MWDatabaseSession) session;
				// The first managed database session that uses the path ends the search; sessions
				// of other types are skipped.
				boolean used = databaseSession.isProjectUsed(databaseSession, path);
				if (used) {
					return used;
				}
			}
		}
		return false;
	}

	/**
	 * Cause the broker to manage the specified session at the specified index.
	 * The session's name is added to the list only if the boolean parameter
	 * 'overrideExistingSessionName' is true - else, listeners are just notified.
	 */
	public void manage(int index, MWSession session, boolean overrideExistingSessionName) {
		// The session is marked managed even when its name is not added, so the caller must make
		// sure the name is already in the list.
		session.setManaged(this);
		if (overrideExistingSessionName) {
			this.manage(index, session.getName());
		} else {
			// Listeners are still told the list changed, so views can redraw the now-resolvable
			// name.
			this.fireListChanged(SESSION_NAMES_LIST);
		}
	}

	/**
	 * Add the specified session name to the broker's list of session names.
	 */
	private void manage(int index, String sessionName) {
		this.addItemToList(index, sessionName, this.sessionNames, SESSION_NAMES_LIST);
	}

	/**
	 * Convenience method for manage(MWSession, boolean) - overriding existing session name, 
	 * if any, is turned ON.
	 */
	public void manage(MWSession session) {
		this.manage(session, true);
	}

	/**
	 * Cause the broker to manage the specified session.
	 * Add the specified session's name to the end of the list, if the boolean 
	 * parameter 'overrideExistingSessionName' is true - else, ignore managed session's name.
	 */
	public void manage(MWSession session, boolean overrideExistingSessionName) {
		// Appends, because the current size is the index just past the last name.
		this.manage(this.sessionNamesSize(), session, overrideExistingSessionName);
	}

	/**
	 * Cleanup
	 */
	void removed() {
		super.removed();
		// Only sessions found by name are released; names without a session are skipped.
		for (String name : this.sessionNames) {
			MWSession session = getParent().session(name);
			if (session != null) {
				session.setManaged(null);
			}
		}
	}

	/**
	 * delete the duplicate occurrences of the specified session name in the broker's list of session names
	 */
	public void removeDuplicateSessionName(String sessionName) {
		// Keeps the first occurrence and removes later ones from the end, so the index of each
		// remaining earlier copy stays valid. If the name is absent both indexes are -1 and
		// nothing is removed.
		int firstIndex = this.sessionNames.indexOf(sessionName);
		for (int i = this.sessionNames.lastIndexOf(sessionName); i > firstIndex; i = this.sessionNames.lastIndexOf(sessionName)) {
			this.removeSessionName(i);
		}
	}

	/**
	 * Remove the specified session name from the broker's collection.
	 */
	public void removeSessionName(int index) {
		this.removeItemFromList(index, this.sessionNames, SESSION_NAMES_LIST);
	}

	/**
	 * Remove the specified session name from the broker's collection.
	 */
	public void removeSessionName(String sessionName) {
		this.removeItemFromList(sessionName, this.sessionNames, SESSION_NAMES_LIST);
	}

	/**
	 * The specified session is in the process of being deleted - 
	 * be prepared for it to be unavailable to other session objects 
	 * that may reference it.
	 */
	void sessionDeleted(MWSession session) {
		// Only a change event is fired; the name itself stays in the list, so the validator can
		// report it as unknown.
		this.fireListChanged(SESSION_NAMES_LIST);
	}

	/**
	 * Return a list iterator of the broker's session names in the order they appear
	 * in the broker's session names list.
	 */
	public ListIterator<String> sessionNames() {
		// Iterates a copy, so the list may be changed while the iterator is in use.
		return new CloneListIterator<String>(this.sessionNames);
	}

	/**
	 * Return the number of broker's session names.
	 */
	public int sessionNamesSize() {
		return this.sessionNames.size();
	}

	/**
	 * The specified model session has been renamed - 
	 * replace its old name in the broker's list of session names.
	 */
	public void sessionRenamed(String oldName, String newName) {
		// Nothing happens when the old name is not in the list.
		int index = this.sessionNames.indexOf(oldName);
		if (index > -1) {
			this.replaceItemInList(oldName, newName, this.sessionNames, SESSION_NAMES_LIST);
		}
	}

	/**
	 * Return a list iterator of the database sessions named by the broker's
	 * unique session names, skipping names without a session.
	 */
	public ListIterator<MWSession> sessions() {
		return new FilteringListIterator<MWSession>(this.sessionsInternal()) {
			protected boolean accept(MWSession session) {
				return session != null;
			}
		};
	}

	/**
	 * careful: the returned list iterator is NOT filtered for nulls
	 */
	private ListIterator<MWSession> sessionsInternal() {
		// Names are looked up as database sessions only, so a name of any other session type comes
		// out as null.
		return new TransformationListIterator<MWSession, String>(this.uniqueSessionNames()) {
			protected MWSession transform(String next) {
				return MWSessionBroker.this.databaseSession(next);
			}
		};
	}

	/**
	 * Return a list iterator of the broker's unique session names
	 * (in no particular order).
	 */
	public ListIterator<String> uniqueSessionNames() {
		// Duplicates collapse through the set, so the order is lost.
		Set<String> names = new HashSet<String>(this.sessionNames);
		List<String> sessionNames = new ArrayList<String>(names);
		return new CloneListIterator<String>(sessionNames);
	}

	/**
	 * Cause the broker to stop managing the specified session
	 * and remove the session's name from the broker's collection.
	 */
	public void unmanage(MWSession session) {
		session.setManaged(null);
		// Removes one occurrence of the name; any duplicates stay in the list.
		this.removeSessionName(session.getName());
	}

	/**
	 * Remove the specified session name from the broker's collection 
	 * and unmanage the corresponding session if it exists and it's the only occurrence of the session name in the list.
	 */
	public void unmanage(String sessionName) {
		// One occurrence is removed first; if another copy remains, the session stays managed.
		this.removeSessionName(sessionName);

		 if (this.sessionNames.contains(sessionName)) {
			return;
		}

		MWSession session = this.getParent().session(sessionName);
		if (session != null) {
			session.setManaged(null);
		}
	}

// ********** inner class **********

    private class SessionBrokerPersistencePolicy
        extends MWSession.SessionPersistencePolicy {
        
        public void refresh() {
            super.refresh();
            
            ExternalSessionBroker externalSessionBroker = externalForm();
            refreshSessions(externalSessionBroker);
        }
        private void refreshSessions(ExternalSessionBroker externalSessionBroker) {
        	// Both lists are copied before either is changed, so the later manage and remove calls
        	// cannot disturb them.
        	List<String> externalSessionNames = CollectionTools.list(externalSessionBroker.sessionNames());
        	List<String> sessionNames = CollectionTools.list(sessionNames());
        	
        	List<String> newSessionNames = new ArrayList<String>(externalSessionNames);
        	
        	for (String sessionName : sessionNames) {
        		// Removes one occurrence per name, so extra external copies of a name count as new
        		// and get added.
        		newSessionNames.remove(sessionName);
        	}
        	
        	List<String> staleSessionNames = new ArrayList<String>(sessionNames);
        	for (String sessionName : externalSessionNames) {
        		staleSessionNames.remove(sessionName);
        	}

        	for (String sessionName : newSessionNames) {
        		MWSession session = getParent().databaseSession(sessionName);
        		if ((session != null) && !session.isManaged()) {
        			manage(session);
        		} else {
        			// A missing session, or one managed already, still has its name recorded
        			// without changing who manages it.
        			manage(sessionNamesSize(), sessionName);
        		}
        	}
        	
        	for (String sessionName : staleSessionNames) {
        		MWSession session = getParent().databaseSession(sessionName); 
        		// Only a session managed by this broker is released; otherwise just the name is
        		// dropped.
        		if (session != null && session.getBroker() == MWSessionBroker.this && ! externalSessionNames.contains(sessionName)) {
        			unmanage(session);
        		} else {
        			removeSessionName(sessionName);
        		}
        	}

            // Sessions whose names are now listed but which are still unmanaged are attached
            // without adding their names again.
            for (Iterator<MWDatabaseSession> iter = getParent().databaseSessions(); iter.hasNext();) {
            	MWDatabaseSession session =iter.next();
    			if (!session.isManaged() && CollectionTools.contains(MWSessionBroker.this.sessionNames(), session.getName())) {
    				manage(session, false);
    			}
    		}            
        }
        
		
        public void update() {
            super.update();
            
            ExternalSessionBroker externalSessionBroker = externalForm();
            updateSessionNames(externalSessionBroker);            
        }

        public void update(String aspectName) {
            // Identity comparison works only when callers pass this constant itself.
            if (aspectName == SESSION_NAMES_LIST) {
                updateSessionNames(externalForm());
            } else {
                super.update(aspectName);
            }
        }

        private void updateSessionNames(ExternalSessionBroker externalSessionBroker) {
            // The whole list, duplicates and empty names included, is written back in order.
            externalSessionBroker.setSessionNames(sessionNames());
        }

        private SessionBrokerPersistencePolicy() {
            super();
        }
    }

}

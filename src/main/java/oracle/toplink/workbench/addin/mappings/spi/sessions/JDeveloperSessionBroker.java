/*
 * Session element of type session-broker that keeps a list of session names as repeated
 * session-name children, ordered after all base session children.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionBroker;

@SuppressWarnings("nls")
final class JDeveloperSessionBroker extends JDeveloperSession
                                 implements ExternalSessionBroker {

	static final String SESSION_BROKER = "session-broker";
	static final String SESSION_NAME   = "session-name";

	JDeveloperSessionBroker(JDeveloperSessions parent, int index) {
		super(parent, index);
	}

	@Override
	List<String> buildElementNamesOrder() {
		List<String> names = super.buildElementNamesOrder();
		names.add(SESSION_NAME);
		return names;
	}

	public ListIterator<String> sessionNames() {
		return getChildrenTextNode(SESSION_NAME).listIterator();
	}

	public void setSessionNames(ListIterator<String> names) {
		// Replaces rather than merges: every existing session-name child is removed, then each
		// name is appended in iterator order, so an empty iterator clears the list.
		removeChildren(SESSION_NAME);
		while (names.hasNext()) {
			addChildTextNode(SESSION_NAME, names.next());
		}
	}

	@Override
	String type() {
		return SESSION_BROKER;
	}
}

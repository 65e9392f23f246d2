/*
 * Wraps a session's event-listener-classes element, whose event-listener-class children hold
 * listener class names as text.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionEventManager;

@SuppressWarnings("nls")
final class JDeveloperSessionEventManager extends AbstractExternalForm
                                       implements ExternalSessionEventManager {

	static final String EVENT_LISTENER_CLASS   = "event-listener-class";
	static final String EVENT_LISTENER_CLASSES = "event-listener-classes";

	JDeveloperSessionEventManager(AbstractExternalForm parent) {
		super(parent);
	}

	public ListIterator<String> eventListeners() {
		return getChildrenTextNode(EVENT_LISTENER_CLASS).listIterator();
	}

	@Override
	protected  String getElementName() {
		return EVENT_LISTENER_CLASSES;
	}

	public void setEventListeners(ListIterator<String> classes) {
		// Every child is rewritten in iterator order on each call instead of being edited in
		// place.
		removeChildren(EVENT_LISTENER_CLASS);
		while (classes.hasNext()) {
			addChildTextNode(EVENT_LISTENER_CLASS, classes.next());
		}
		// The container is dropped once it has no children, so an empty list leaves no
		// event-listener-classes element behind.
		if (!hasAnyChildren()) {
			removeSelf();
		}
	}
}
